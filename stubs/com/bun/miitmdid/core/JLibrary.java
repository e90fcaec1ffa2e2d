package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-id service's loader: the stand-in service has no native library to
 * load.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
