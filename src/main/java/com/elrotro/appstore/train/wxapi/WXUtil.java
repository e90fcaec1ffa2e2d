/*
 * Holds one process-wide IWXAPI and the calls made through it. RegisterApp builds it once from the
 * "wx_app_id" entry in the application's manifest meta-data and registers that id with the SDK.
 * GetIWXAPI returns the instance, registering on demand with the application context. wxLogin and
 * wxMiniProgram use the same instance but never register it, so they act only after registration
 * has succeeded.
 */
package com.elrotro.appstore.train.wxapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elrotro.appstore.train.MyApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {
    /**
     * Stays null until RegisterApp finds a non-empty app id; once it is set, later RegisterApp
     * calls return at once.
     */
    private static IWXAPI wx_api = null;

    public static void RegisterApp(Context context) {

        if (wx_api != null) {
            return;
        }

        String APP_ID = "";

        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key makes getString return null, and a missing meta-data bundle throws
            // into the catch; either way the empty check below stops registration.
            APP_ID = info.metaData.getString("wx_app_id");
        } catch (Exception e) {

        }

        Log.i("Unity_Android_Plugin", "APP_ID = " + APP_ID);

        if (TextUtils.isEmpty(APP_ID)){
            return;
        }

        // The true flag asks the SDK to check the installed app's signature.
        wx_api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        wx_api.registerApp(APP_ID);
    }

    public static IWXAPI GetIWXAPI() {
        if (wx_api != null) {
            return wx_api;
        }

        RegisterApp(MyApplication.getContext());
        return wx_api;
    }

    public static void wxLogin() {
        if (wx_api == null) {
            Log.i("Unity_Android_Plugin", "wx_api is null!!!");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wx_api.sendReq(req);
    }

    public static void wxMiniProgram(String userName, String path, int miniprogramType) {
        if (wx_api == null) {
            Log.i("Unity_Android_Plugin", "wx_api is null!!!");
            return;
        }

        if (wx_api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            if (!TextUtils.isEmpty(userName)) {
                req.userName = userName;
            }
            // A type outside 0 to 2 is ignored, which leaves the request's default type in place.
            if (miniprogramType >= 0 && miniprogramType <= 2) {
                req.miniprogramType = miniprogramType;
            }

            wx_api.sendReq(req);
        } else {
            Toast.makeText(MyApplication.getContext(), "/(ㄒoㄒ)/~~先安装微信", Toast.LENGTH_LONG).show();
        }
    }
}
