/*
 * Base class for the app's Robolectric tests. launch() prepares the phone and its permissions and
 * builds MainActivity; idle() and await() drive the main looper; unity() and logged() read what
 * the app wrote to ShadowLog. set and get reach private fields by reflection, and set is how
 * endProcess clears the static singletons after each test.
 */
package com.elrotro.appstore.train;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.elrotro.appstore.train.wxapi.WXUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric is Android: it makes MyApplication from the manifest before each test. The app's
 * singletons are cleared after each test, so that the next start makes them anew, as a new
 * process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String IMEI = "866123045678901";

    /**
     * Both fields belong to the test instance, so each test sees the Application that Robolectric
     * made for it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    @After
    public void endProcess() throws Exception {
        set(WXUtil.class, "wx_api", null);
        set(SingEngineManager.class, "instance", null);
        set(UnityBridge.class, "_instance", null);
    }

    /**
     * Works on static fields only, since null is passed as the owner; getDeclaredField finds
     * fields of that exact class, not inherited ones.
     */
    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Looks the field up on the object's runtime class, so a field declared in a superclass is not
     * found.
     */
    static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * A phone with an IMEI whose user has granted both permissions that MainActivity asks for.
     */
    MainActivity launch() {
        shadowOf(phone).setDeviceId(IMEI);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() runs create, start, resume and visible; idle() then runs whatever those steps
        // posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for what the app or a library does on its own threads.
     */
    static void await(BooleanSupplier done) {
        // Gives up after 30 s without failing, so the caller's next assertion reports what was
        // missing.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            try {
                // The 20 ms sleep lets other threads make progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What the game has received, as "gameObject.method: message".
     */
    static List<String> unity() {
        List<String> messages = new ArrayList<>();
        // Messages come back in log order, and only entries under UnityPlayer.TAG count, so other
        // logging is not mixed in.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns true if any entry under tag equals msg exactly; this covers logs that never reach a
     * game object.
     */
    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
