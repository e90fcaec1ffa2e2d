/*
 * Drives the calls the game makes on MainActivity one at a time and checks their effects through
 * Robolectric's shadows. The areas covered are keys and home, build mode, device ids, network and
 * user agent, the date picker, alerts, Umeng sign-in, APK install, and jumps to other apps and
 * markets. Messages to the game are read through unity(), and intents through the shadow
 * application's queue of started activities, which each read consumes.
 */
package com.elrotro.appstore.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.umeng.commonsdk.service.UMGlobalContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;

public class GameCallsTest extends AppTestBase {
    /**
     * Each back event is sent to two receivers, MainMono first and then MessageReceiver.
     */
    private static final String BACK = "MainMono.OnMsg: internal/back_pressed";
    private static final String BACK_RECEIVER = "MessageReceiver.onUnityMessage: internal/back_pressed";

    @Test
    public void backKeysGoToUnityAndTheActivityStays() {
        MainActivity activity = launch();
        // onKeyDown answers true for both back and escape, so the activity consumes them.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_ESCAPE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE)));
        activity.onBackPressed();
        // Three back events (back key, escape key, onBackPressed) give six messages, two per event
        // in a fixed order.
        assertEquals(Arrays.asList(BACK, BACK_RECEIVER, BACK, BACK_RECEIVER, BACK, BACK_RECEIVER), unity());
        // Back never finishes the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void goHomeStartsTheHomeScreen() {
        launch().goHome();
        // The home screen is started as an ACTION_MAIN intent with CATEGORY_HOME.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void nativeModeFollowsDebuggable() {
        MainActivity activity = launch();
        assertEquals("Release", activity.nativeMode());
        // Sets the debuggable flag on the activity's own ApplicationInfo after launch; nativeMode
        // reads it on every call, so its answer flips without a relaunch.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("Debug", activity.nativeMode());
    }

    @Test
    public void deviceIds() throws Exception {
        // Android answers System's "android_id" from Secure; Robolectric keeps the two apart.
        Settings.System.putString(app.getContentResolver(), "android_id", "9774d56d682e549c");
        MainActivity activity = launch();

        // A UUID round trip leaves the text unchanged, so getUUID answers in canonical lowercase
        // form.
        assertEquals(activity.getUUID(), UUID.fromString(activity.getUUID()).toString());
        // getImei answers this value while the phone has launch's IMEI; StartTest shows it falling
        // back to the same value that getAndroidId gives here.
        assertEquals("e87e1904f0d36c95d3a6bb393a18f05f", activity.getImei());
        assertEquals("cf95dc53f383f9a836fd749f3ef439cd", activity.getAndroidId());
        // The MAC answer is either empty or 32 lowercase hex digits, the shape Tools.md5Decode32
        // produces.
        assertTrue(activity.getMacAddress().matches("([0-9a-f]{32})?"));
        assertEquals(MyApplication.getOaid(), activity.getOaid());
        // The activity passes through MyApplication's OAID, which is 36 characters long, the
        // length of a hyphenated UUID.
        assertEquals(36, activity.getOaid().length());

        // Once support is switched off, the activity answers an empty OAID instead of the stored
        // one.
        MyApplication.setIsSupportOaid(false, 1008612);
        assertEquals("", activity.getOaid());
    }

    @Test
    public void networkAndAppInfo() throws Exception {
        MainActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wifiManager.getConnectionInfo();
        // The address is set as four bytes, and the activity's answer is expected in dotted text.
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 0, 1}));
        shadowOf(wifiManager).setConnectionInfo(wifi);
        assertEquals("192.168.0.1", activity.getIPAddress());

        // With no active network, getIPAddress answers null, not an empty string.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(activity.getIPAddress());

        // getUA returns the http.agent system property unchanged.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", activity.getUA());
        // The activity gives the same channel id that StartTest reads from MyApplication.
        assertEquals("huawei", activity.getChannelId());
    }

    @Test
    public void datePickerGivesThePickedDayOrCancel() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.MARCH, 5);
        MainActivity activity = launch();

        // Passes millis 15 hours past midnight of the set day; that still falls on the same day,
        // so the picker opens on it.
        activity.showDatePicker(String.valueOf(day.getTimeInMillis() + 15 * 3600 * 1000));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, dialog.getDatePicker().getYear());
        assertEquals(Calendar.MARCH, dialog.getDatePicker().getMonth());
        assertEquals(5, dialog.getDatePicker().getDayOfMonth());
        // Confirming without a change keeps the initial day.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Text that is not a number opens the picker on today.
        activity.showDatePicker("tomorrow");
        dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
        dialog.cancel();
        idle();

        // A confirm reports the picked day's midnight millis, so the extra 15 hours passed in are
        // gone; a cancel reports -1.
        assertEquals(Arrays.asList("Public.OnDatePicked: " + day.getTimeInMillis(), "Public.OnDatePicked: -1"), unity());
    }

    @Test
    public void alertIsShown() {
        // The title and message appear as given, and the positive button carries the app's own
        // label.
        launch().systemAlertView("提示", "网络异常");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("提示", shadowOf(alert).getTitle().toString());
        assertEquals("网络异常", shadowOf(alert).getMessage().toString());
        assertEquals("确定", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void umengProfileSignInAndOff() {
        MainActivity activity = launch();
        // Umeng keeps the first Application of the process, and Robolectric makes one for each test.
        final SharedPreferences profile = UMGlobalContext.getAppContext()
                .getSharedPreferences("mobclick_agent_user_" + app.getPackageName(), Context.MODE_PRIVATE);
        // Umeng's own profile preferences are read directly, so the test sees what the SDK stored.
        activity.onUmengSignIn("user-42");
        // The SDK writes on its own thread, so the test polls until the key appears, and after
        // sign-off until it is gone.
        await(() -> profile.contains("au_u"));
        assertEquals("user-42", profile.getString("au_u", null));
        activity.onUmengSignOff();
        await(() -> !profile.contains("au_u"));
        assertFalse(profile.contains("au_u"));
    }

    @Test
    public void installApkStartsTheInstallerForAnExistingFile() throws Exception {
        MainActivity activity = launch();
        // Allows package installs from this app on the shadow package manager, so only the file's
        // presence is in question.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        activity.installApk(new File(app.getCacheDir(), "missing.apk").getPath());
        idle();
        // A path to a file that does not exist starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        File apk = new File(app.getCacheDir(), "train-1.0.19.apk");
        assertTrue(apk.createNewFile());
        activity.installApk(apk.getPath());
        idle();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Only the data URI's last part is checked, not its scheme.
        assertTrue(installer.getData().toString().endsWith("train-1.0.19.apk"));
    }

    @Test
    public void appJumps() {
        // Makes com.example.game both installed and launchable through a MAIN/LAUNCHER intent for
        // that package.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.example.game";
        launcher.activityInfo.name = "com.example.game.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
        MainActivity activity = launch();

        assertTrue(activity.checkAppInstalled("com.example.game"));
        assertFalse(activity.checkAppInstalled("com.example.absent"));
        assertTrue(activity.openApp("com.example.game"));
        assertTrue(activity.launchAppMarket("com.huawei.appmarket", "market://details?id=com.example.game"));
        // launchAppMarket returns true before the market is started; the start happens only once
        // the looper advances.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric hands back the last started first.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("com.huawei.appmarket", market.getPackage());
        assertEquals(Uri.parse("market://details?id=com.example.game"), market.getData());
        // openApp's activity is read second, after the market's.
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // checkActivities(true) makes Robolectric throw for intents that nothing resolves; the
        // market package here is absent, yet launchAppMarket still returns true and reports only
        // through the jumpApp log.
        shadowOf(app).checkActivities(true);
        assertTrue(activity.launchAppMarket("com.example.absentmarket", "market://details?id=com.example.game"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(logged("jumpApp", "launchAppMarket-->not installed"));
    }

    @Test
    public void appJumpsWithEmptyArgumentsAreFalse() {
        MainActivity activity = launch();
        assertFalse(activity.checkAppInstalled(""));
        assertFalse(activity.openApp(null));
        assertFalse(activity.launchAppMarket("com.huawei.appmarket", ""));
        assertFalse(activity.launchAppMarket("", "market://details?id=com.example.game"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.emptyList(), unity());
    }
}
