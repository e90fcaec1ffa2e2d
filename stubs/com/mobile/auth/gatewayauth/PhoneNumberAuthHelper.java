package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

/**
 * Stand-in for Alibaba phone-number auth, a carrier sign-in service that is not rebuilt here. The
 * environment is available when the device's SIM is ready; a login answers at once, with code
 * "600000" and a new random token when the app's secret is set, and a failure without one. It
 * shows no login page.
 */
public class PhoneNumberAuthHelper {
    private final Context context;
    private TokenResultListener listener;
    private String secret;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(context, listener);
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String secret) {
        this.secret = secret;
    }

    /**
     * No login page is shown, so no control is ever clicked.
     */
    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public boolean checkEnvAvailable() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void getLoginToken(Context context, int timeout) {
        TokenRet ret = new TokenRet();
        if (TextUtils.isEmpty(secret)) {
            ret.setCode("600017");
            listener.onTokenFailed(JSON.toJSONString(ret));
            return;
        }
        ret.setCode("600000");
        ret.setToken(UUID.randomUUID().toString());
        listener.onTokenSuccess(JSON.toJSONString(ret));
    }

    public void quitLoginPage() {
    }
}
