/*
 * Receives the result the WeChat app returns after a request such as login. On creation the
 * activity hands its launching intent to the shared IWXAPI from WXUtil, which calls back onResp;
 * the outcome is logged by error code and the activity then closes. Incoming requests in onReq are
 * ignored.
 */
package com.elrotro.appstore.train.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK reads the intent and calls onReq or onResp on this handler.
        WXUtil.GetIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        return;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Log.i("Unity_Android_Plugin", "onResp OK");
            // Only login responses carry an auth code; other successful response types are logged
            // as OK only.
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp _resp = (SendAuth.Resp) baseResp;
                // The auth code is a credential, so only its presence is logged
                Log.i("Unity_Android_Plugin", "onResp code received: " + (_resp.code != null));
            }
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Log.i("Unity_Android_Plugin", "onResp ERR_USER_CANCEL ");
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            Log.i("Unity_Android_Plugin", "onResp ERR_AUTH_DENIED");
        } else {
            Log.i("Unity_Android_Plugin", "onResp default errCode " + baseResp.errCode);
        }
        // No layout is set, so the activity finishes on every outcome once the callback has been
        // handled.
        finish();
    }
}
