/*
 * Exercises the speech-scoring session that the game drives through MainActivity and UnityBridge.
 * Init answers onReady asynchronously; then come start and stop, and each engine event is
 * forwarded to MainMono as SingSound/event::payload. The order is enforced: a start before onReady
 * or after delete is refused with -5, a second start while recording with -3, and unparsable JSON
 * with -4.
 */
package com.elrotro.appstore.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SpeechTest extends AppTestBase {
    private static final String REF = "{\"coreType\":\"en.word.score\",\"refText\":\"apple\"}";

    private static void awaitReady() {
        await(() -> unity().contains("MainMono.OnMsg: SingSound/onReady::null"));
    }

    /**
     * Returns the messages so far and clears the log, so each assertion sees only what followed
     * the last drain.
     */
    private static List<String> drain() {
        List<String> received = unity();
        org.robolectric.shadows.ShadowLog.clear();
        return received;
    }

    @Test
    public void sessionFromInitToEnd() throws Exception {
        MainActivity activity = launch();
        activity.setUserId("user-42");
        // The userId set before init is carried into the request that onResult echoes.
        activity.initSingSound("{\"wavPath\":\"/sdcard/train/wav\",\"sampleRate\":16000}");
        awaitReady();
        activity.startSingSound(REF);
        activity.stopSingSound();

        // onResult echoes the userId and the request JSON unchanged, and the JSON writer escapes
        // the wav path's slashes as \/; onEnd follows with code 0.
        assertEquals(Arrays.asList(
                "MainMono.OnMsg: SingSound/onReady::null",
                "MainMono.OnMsg: SingSound/onBegin::null",
                "MainMono.OnMsg: SingSound/onRecordStop::null",
                "MainMono.OnMsg: SingSound/onResult::{\"request\":{\"userId\":\"user-42\",\"request\":" + REF + "},\"wavPath\":\"\\/sdcard\\/train\\/wav\"}",
                "MainMono.OnMsg: SingSound/onEnd::{\"code\":0,\"message\":\"ok\"}"), unity());
    }

    @Test
    public void withoutWavPathRecordingsGoToTheCacheDir() throws Exception {
        MainActivity activity = launch();
        activity.initSingSound("{}");
        awaitReady();
        activity.startSingSound(REF);
        activity.stopSingSound();
        // The expected path is escaped the same way onResult's JSON escapes slashes.
        String cache = app.getCacheDir().getAbsolutePath().replace("/", "\\/");
        // Index 3 is onResult, after onReady, onBegin and onRecordStop.
        assertTrue(unity().get(3).endsWith("\"wavPath\":\"" + cache + "\"}"));
    }

    @Test
    public void startRefusedWhenNotReadyBusyOrBadJson() throws Exception {
        MainActivity activity = launch();
        // No init has run, so the first start is refused as not ready.
        activity.startSingSound(REF);
        assertEquals("MainMono.OnMsg: SingSound/onError::{\"code\":-5,\"message\":\"not ready\"}", unity().get(0));
        awaitReady();

        // This start begins a recording; drain drops its onBegin.
        activity.startSingSound(REF);
        drain();
        activity.startSingSound(REF);
        assertEquals(Arrays.asList("MainMono.OnMsg: SingSound/onError::{\"code\":-3,\"message\":\"busy\"}"), drain());

        // Stopping ends the recording, so the bad JSON below is refused for its parse (-4), not as
        // busy.
        activity.stopSingSound();
        drain();
        activity.startSingSound("{refText: ");
        // Only the code is fixed; the message comes from the parser's error text.
        assertTrue(drain().get(0).startsWith("MainMono.OnMsg: SingSound/onError::{\"code\":-4,"));
    }

    @Test
    public void unityCommandsReachTheEngine() throws Exception {
        MainActivity activity = launch();
        activity.initSingSound("{}");
        awaitReady();
        UnityBridge bridge = UnityBridge.Instance();
        drain();

        // Every known command answers "1"; playback, with or without a path, emits
        // onPlayCompeleted, while stopPlayBack and the real-time toggles emit nothing.
        assertEquals("1", bridge.onReceiveMessage("SingSound/playback::/sdcard/train/1.wav"));
        assertEquals("1", bridge.onReceiveMessage("SingSound/playback"));
        assertEquals("1", bridge.onReceiveMessage("SingSound/stopPlayBack"));
        assertEquals("1", bridge.onReceiveMessage("SingSound/enableRealTimeMode"));
        assertEquals("1", bridge.onReceiveMessage("SingSound/disableRealTimeMode"));
        activity.startSingSound(REF);
        // cancel ends the recording with onRecordStop but, unlike stop, sends no onResult or
        // onEnd.
        assertEquals("1", bridge.onReceiveMessage("SingSound/cancel"));
        assertEquals(Arrays.asList(
                "MainMono.OnMsg: SingSound/onPlayCompeleted::null",
                "MainMono.OnMsg: SingSound/onPlayCompeleted::null",
                "MainMono.OnMsg: SingSound/onBegin::null",
                "MainMono.OnMsg: SingSound/onRecordStop::null"), drain());

        // After delete, a new start is refused as not ready, just as before init.
        assertEquals("1", bridge.onReceiveMessage("SingSound/delete"));
        bridge.onReceiveMessage("SingSound/playback");
        activity.startSingSound(REF);
        assertEquals("MainMono.OnMsg: SingSound/onError::{\"code\":-5,\"message\":\"not ready\"}", drain().get(0));
    }

    @Test
    public void unknownOrEmptyCommandsReturnNull() {
        // No activity is launched here; unknown commands, including empty ones, answer null and
        // send the game nothing.
        UnityBridge bridge = UnityBridge.Instance();
        assertNull(bridge.onReceiveMessage("SingSound/unknown"));
        assertNull(bridge.onReceiveMessage("SingSound/unknown::arg"));
        assertNull(bridge.onReceiveMessage(""));
        assertNull(bridge.onReceiveMessage("::arg"));
        assertTrue(unity().isEmpty());
    }
}
