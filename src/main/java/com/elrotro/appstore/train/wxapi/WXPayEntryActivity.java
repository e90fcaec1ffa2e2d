/*
 * Receives WeChat payment results and forwards them to Unity. The launching intent, or a later one
 * delivered to this running instance, goes to the shared IWXAPI. Its onResp callback maps the SDK
 * error code to a status string and sends it to the Unity object "WebView" through its PayCallback
 * method.
 */
package com.elrotro.appstore.train.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WXUtil.GetIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the original launch
        // intent.
        setIntent(intent);
        WXUtil.GetIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.d("WXPay", "ErrStr:" + baseResp.errStr);

        String unityPayStatus = "0"; //成功1，失败-1，取消0
        // The int code is switched on as a string, so any code other than 0, -1 or -2 falls to
        // default; for example, -3 yields "-1".
        switch (String.valueOf(baseResp.errCode)) {
            case "0"://微信支付成功
                unityPayStatus = "1";
                break;
            case "-1"://支付失败
                unityPayStatus = "-1";
                break;
            case "-2"://微信支付取消
                unityPayStatus = "0";
                break;
            default:
                unityPayStatus = "-1";
                break;
        }

        // Unity receives only "1", "-1" or "0".
        UnityPlayer.UnitySendMessage("WebView", "PayCallback", unityPayStatus);
        finish();
    }
}
