package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import java.util.UUID;

/**
 * Stand-in for Shanyan one-key login, a carrier sign-in service that is not rebuilt here. Init
 * succeeds (1022) for a non-empty app id and fails (1023) otherwise; opening the auth page
 * succeeds (1000), and the user's login at once gives 1000 with a new random token.
 */
public class OneKeyLoginManager {
    private static OneKeyLoginManager instance;

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.getInitStatus(1023, "{\"innerDesc\":\"appId is empty\"}");
        } else {
            listener.getInitStatus(1022, "{\"innerDesc\":\"init ok\"}");
        }
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(1000, "{\"innerDesc\":\"auth page open\"}");
        loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + UUID.randomUUID() + "\"}");
    }
}
