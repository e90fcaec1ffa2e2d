package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for Shanyan one-key login's login callback: result is JSON with the token.
 */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
