package com.elrotro.appstore.train;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Helper for obtaining the device OAID through the MIIT MSA SDK
 */
public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();

        // Initialize the SDK through reflection; the return value is an MdidSdkHelper error code
        int errCode = CallFromReflect(cxt);

        long timeGetId = System.currentTimeMillis();

        // Any of these error codes means the OAID is not available
        if (errCode == 1008612) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008613) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008611) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008614) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008615) {
            MyApplication.setIsSupportOaid(false, errCode);
        }

        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    /**
     * Initializes the SDK through reflection
     */
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * Initializes the SDK by calling it directly
     */
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier returns early, so the support flag stays as it was and the listener gets
        // no OAID.
        if (_supplier == null) {
            return;
        }

        // This overload leaves any previously stored error code untouched.
        MyApplication.setIsSupportOaid(isSupport);

        // The OAID is read before shutDown so the supplier is still usable.
        String oaid = _supplier.getOAID();

        _supplier.shutDown();

        // With no listener, the OAID is dropped.
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
