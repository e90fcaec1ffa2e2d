package com.elrotro.appstore.train;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start as a phone runs it, with Robolectric as Android and the Unity stand-in as the
 * game: `mvn -q test -Dtest=AppStart`. Not a test: plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // Android has made MyApplication from the manifest; the phone has an IMEI, and the user has
        // granted what the app asks.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866123045678901");
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("getImei: " + activity.getImei());
        System.out.println("getGeo: " + activity.getGeo());
        System.out.println("getChannelId: " + activity.getChannelId());
        System.out.println("getOaid: " + activity.getOaid());
        System.out.println("nativeMode: " + activity.nativeMode());

        // The game's back key and its first speech-scoring session.
        activity.onBackPressed();
        activity.setUserId("player-1");
        activity.initSingSound("{\"wavPath\":\"/sdcard/train\"}");
        while (ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().noneMatch(l -> l.msg.contains("onReady"))) {
            Thread.yield();
        }
        activity.startSingSound("{\"coreType\":\"en.sent.score\",\"refText\":\"good morning\"}");
        activity.stopSingSound();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("Unity received " + item.msg);
        }
    }
}
