package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-id service's entry point; see MdidSdk.
 */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
