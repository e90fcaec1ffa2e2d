package com.xs.impl;

/**
 * Stand-in for SingSound's engine-error callback.
 */
public interface OnEndCallback {
    void onEnd(int code, String message);
}
