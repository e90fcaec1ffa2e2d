package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for Shanyan one-key login's callback for opening the auth page.
 */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
