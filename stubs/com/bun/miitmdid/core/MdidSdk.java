package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA device-id service, a device service that is not rebuilt here. The stand-in
 * device supports OAID: its id is made once and kept for the process.
 */
public class MdidSdk {
    private static final String OAID = UUID.randomUUID().toString();

    /**
     * Answers the listener at once and returns 0, no error.
     */
    public int InitSdk(Context context, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return OAID;
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}
