package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for Shanyan one-key login's init callback.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
