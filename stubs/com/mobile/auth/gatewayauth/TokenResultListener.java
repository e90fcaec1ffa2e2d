package com.mobile.auth.gatewayauth;

/**
 * Stand-in for Alibaba phone-number auth's token callback: ret is TokenRet as JSON.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
