/*
 * Launches the activity the same way the tests do and prints each device value the game reads. It
 * then drives the back key and one recording session and prints every message the game got,
 * without asserting anything.
 */
package com.elrotro.appstore.train;

import org.junit.Test;

/**
 * The app's start as a phone runs it, with Robolectric as Android and the Unity stand-in as the
 * game: `mvn -q test -Dtest=AppStart`. Not a test: plain `mvn test` leaves it out.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        // Android has made MyApplication from the manifest; the phone has an IMEI, and the user has
        // granted what MainActivity asks for.
        MainActivity activity = launch();

        System.out.println("getImei: " + activity.getImei());
        System.out.println("getGeo: " + activity.getGeo());
        System.out.println("getChannelId: " + activity.getChannelId());
        System.out.println("getOaid: " + activity.getOaid());
        System.out.println("nativeMode: " + activity.nativeMode());

        // The game's back key and its first speech-scoring session.
        activity.onBackPressed();
        activity.setUserId("player-1");
        activity.initSingSound("{\"wavPath\":\"/sdcard/train\"}");
        // A start is accepted only after the engine reports onReady, so the run waits for that
        // message.
        await(() -> unity().contains("MainMono.OnMsg: SingSound/onReady::null"));
        activity.startSingSound("{\"coreType\":\"en.sent.score\",\"refText\":\"good morning\"}");
        // Stopping right after starting makes the engine send its result, so the printed list ends
        // with onResult and onEnd.
        activity.stopSingSound();
        for (String message : unity()) {
            System.out.println("Unity received " + message);
        }
    }
}
