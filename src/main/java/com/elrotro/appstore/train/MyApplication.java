/*
 * Sets up app-wide services when the process starts and keeps the results in static fields that
 * other code reads through the static getters. Android calls attachBaseContext before onCreate, so
 * JLibrary.InitEntry runs before MiitHelper starts the MSA SDK. onCreate then calls
 * SingEngineManager and WXUtil, starts Umeng, requests the OAID and reads the UMENG_CHANNEL value.
 */
package com.elrotro.appstore.train;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.elrotro.appstore.train.wxapi.WXUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    private static Context mContext;
    private static String channelId;
    private static String oaid;
    /**
     * Starts true, and MiitHelper overwrites it from a failing init code or from its OnSupport
     * result.
     */
    private static boolean isSupportOaid = true;
    private static int errorCode;

    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            Log.e("++++++oaid: ", "ids: " + ids);
            // oaid stays null until this callback runs, so getOaid may return null before then.
            oaid = ids;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();

        SingEngineManager.getInstance(mContext);

        WXUtil.RegisterApp(mContext);
        // Umeng
        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //get OAID
        MiitHelper helper = new MiitHelper(appIdsUpdater);
        helper.getDeviceIds(mContext);

        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, the Bundle is null and the catch sets an empty
            // channel.
            channelId = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            channelId = "";
        }
        System.out.println("UMENG_CHANNEL : " + channelId);
    }

    @Override
    protected void attachBaseContext(Context ctx) {
        super.attachBaseContext(ctx);
        JLibrary.InitEntry(ctx);
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getOaid() { return oaid;}
    public static String getErrorCode() { return String.valueOf(errorCode);}
    public static boolean isSupportOaid() { return isSupportOaid;}
    public static void setIsSupportOaid(boolean _isSupport) {
        isSupportOaid = _isSupport;
    };
    /**
     * MiitHelper uses this overload for failing init codes. The one-argument overload leaves
     * errorCode unchanged, so getErrorCode returns "0" until this one is called.
     */
    public static void setIsSupportOaid(boolean _isSupport, int _errorCode) {
        isSupportOaid = _isSupport;
        errorCode = _errorCode;
    }
}
