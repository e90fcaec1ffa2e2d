/*
 * Checks what the app sets up at start: MyApplication's singletons and SDKs, and the device id and
 * location MainActivity reads once permissions are granted. It also covers the fallbacks when no
 * IMEI or no fix is available, and the toast shown when the user refuses a permission.
 */
package com.elrotro.appstore.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void appStartMakesEveryPart() {
        // No activity is launched in this test; every check reads state left after the application
        // was made.
        assertTrue(app instanceof MyApplication);
        assertEquals("1", UnityBridge.Instance().onReceiveMessage("SingSound/cancel"));
        assertTrue(logged("Unity_Android_Plugin", "APP_ID = YOUR_WX_APP_ID"));
        assertNotNull(com.elrotro.appstore.train.wxapi.WXUtil.GetIWXAPI());
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(MyApplication.isSupportOaid());
        assertEquals(36, MyApplication.getOaid().length());
        assertEquals("huawei", MyApplication.getChannelId());
    }

    @Test
    public void grantedActivityReadsImeiAndLastFix() {
        // The last known GPS fix is set before launch, and getGeo then answers from it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAltitude(10.0);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity activity = launch();

        assertEquals("e87e1904f0d36c95d3a6bb393a18f05f", activity.getImei());
        // getGeo joins latitude, longitude and altitude with x, so 31.2, 121.5 and 10.0 give
        // 31.2x121.5x10.0.
        assertEquals("31.2x121.5x10.0", activity.getGeo());
    }

    @Test
    public void withoutImeiTheDeviceIdIsAndroidIdAndWithoutFixGeoIsZero() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(phone).setDeviceSoftwareVersion("01");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The activity is built by hand instead of through launch(), so setDeviceId is never
        // called and the phone has no IMEI.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // Without an IMEI, getImei gives the same value that getAndroidId gives for this
        // ANDROID_ID.
        assertEquals("cf95dc53f383f9a836fd749f3ef439cd", activity.getImei());
        // Without a fix, each of the three parts is 0.0.
        assertEquals("0.0x0.0x0.0", activity.getGeo());
    }

    @Test
    public void imeiRefusedAsOnAndroid10TheDeviceIdIsAndroidId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The phone refuses IMEI reads even though the app holds the permission, and getImei falls
        // back as if there were no IMEI.
        shadowOf(phone).setReadPhoneStatePermission(false);

        assertEquals("cf95dc53f383f9a836fd749f3ef439cd", launch().getImei());
    }

    @Test
    public void deniedPermissionShowsTheToast() {
        // AndPermission asks through BridgeService and BridgeActivity; the service is created here
        // and registered for binding, because Robolectric binds only registered services.
        BridgeService service = Robolectric.buildService(BridgeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class), service.onBind(new Intent()));
        // No permission is granted before this launch, so the request goes through the bridge.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        // The request opened BridgeActivity, which is built from that same intent.
        Intent ask = shadowOf(app).getNextStartedActivity();
        BridgeActivity dialog = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        // Refusing READ_PHONE_STATE ends the request as denied, and the app answers with its
        // toast.
        dialog.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        assertEquals("为了更好的体验，请打开权限！", ShadowToast.getTextOfLatestToast());
    }
}
