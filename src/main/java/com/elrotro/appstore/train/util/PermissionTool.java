/*
 * Wraps AndPermission's runtime request in a two-method listener. Callers learn only whether the
 * request as a whole succeeded; the granted or denied permission lists that the library passes are
 * dropped.
 */
package com.elrotro.appstore.train.util;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionTool {

    /**
     * Asks for the runtime permissions; onGranted runs when all are granted, onDenied otherwise.
     */
    public static void requestPermission(Activity activity, final PermissionQuestListener listener, String... permissions) {
        // The request begins only at start(), after both callbacks are attached; listener must be
        // non-null because the callbacks call it directly.
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onGranted();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onDenied();
                    }
                })
                .start();
    }

    public interface PermissionQuestListener {
        void onGranted();

        void onDenied();
    }
}
