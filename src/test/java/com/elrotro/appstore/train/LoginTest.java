/*
 * Checks MainActivity's two one-key login paths: alicomLogin, which needs a ready SIM, and
 * shanyanLogin, which opens an auth page. Each sends the game a JSON token with a checkType on
 * success, or a bare Fail otherwise. Private listener fields are pulled out by reflection so that
 * answers can be fed in directly. A replaced OneKeyLoginManager singleton scripts that SDK's
 * callbacks.
 */
package com.elrotro.appstore.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

public class LoginTest extends AppTestBase {
    /**
     * Success carries the JSON after "::"; Fail carries nothing.
     */
    private static final String SUCCESS = "MessageReceiver.onUnityMessage: OneKeyLogin/Success::";
    private static final String FAIL = "MessageReceiver.onUnityMessage: OneKeyLogin/Fail";

    /**
     * OneKeyLoginManager keeps a static instance; clearing it keeps one test's replacement from
     * reaching the next.
     */
    @After
    public void endShanyan() throws Exception {
        set(OneKeyLoginManager.class, "instance", null);
    }

    @Test
    public void alicomLoginGivesTheTokenWhenTheSimIsReady() throws Exception {
        MainActivity activity = launch();
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        activity.alicomLogin();
        // The helper made by the first call is checked below to be reused by the second.
        Object helper = get(activity, "mAlicomAuthHelper");
        // With the SIM absent, the second call reports Fail.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        activity.alicomLogin();

        assertSame(helper, get(activity, "mAlicomAuthHelper"));
        assertEquals(2, unity().size());
        // An alicom success sends checkType "2" and a 36-character token of hex digits and
        // hyphens; Pattern.quote keeps the prefix's braces and quotes literal.
        assertTrue(unity().get(0), unity().get(0).matches(Pattern.quote(SUCCESS + "{\"checkType\":\"2\",\"token\":\"") + "[-0-9a-f]{36}\"}"));
        assertEquals(FAIL, unity().get(1));
    }

    @Test
    public void alicomAnswersOtherThan600000SendNothingAndFailuresSendFail() throws Exception {
        MainActivity activity = launch();
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        activity.alicomLogin();
        TokenResultListener listener = (TokenResultListener) get(activity, "mTokenListener");
        // Clears what launch and the first login logged, so only the listener calls below count.
        org.robolectric.shadows.ShadowLog.clear();

        listener.onTokenSuccess("{\"code\":\"600001\",\"token\":\"t\"}");
        listener.onTokenSuccess("not json");
        listener.onTokenFailed("{\"code\":\"600011\"}");
        // A success whose code is 600001, or whose body is not JSON, sends nothing; only
        // onTokenFailed produces the single Fail.
        assertEquals(Collections.singletonList(FAIL), unity());
    }

    @Test
    public void shanyanLoginInitsThenOpensTheAuthPage() {
        launch().shanyanLogin();
        assertEquals(1, unity().size());
        // A shanyan success sends checkType "1", where alicom sends "2".
        assertTrue(unity().get(0), unity().get(0).matches(Pattern.quote(SUCCESS + "{\"checkType\":\"1\",\"token\":\"") + "[-0-9a-f]{36}\"}"));
    }

    @Test
    public void shanyanBackOutOtherCodesAndBadBodyFail() throws Exception {
        // One-element arrays let the anonymous manager read values that the test changes between
        // calls.
        final int[] code = {1011};
        final String[] body = {"{}"};
        set(OneKeyLoginManager.class, "instance", new OneKeyLoginManager() {
            @Override
            public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
                // Each openLoginAuth reports open status 1000 first, then the scripted login code
                // and body.
                openListener.getOpenLoginAuthStatus(1000, "{}");
                loginListener.getOneKeyLoginStatus(code[0], body[0]);
            }
        });
        MainActivity activity = launch();
        activity.shanyanLogin();
        code[0] = 1023;
        activity.shanyanLogin();
        code[0] = 1000;
        body[0] = "<html>";
        activity.shanyanLogin();
        body[0] = null;
        activity.shanyanLogin();
        // Codes 1011 and 1023 fail, and with code 1000 a non-JSON or null body also fails: four
        // calls give four Fail messages.
        assertEquals(Arrays.asList(FAIL, FAIL, FAIL, FAIL), unity());
    }
}
