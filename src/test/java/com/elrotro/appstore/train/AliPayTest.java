/*
 * Checks that MainActivity.aliPay hands the order to Alipay off the main thread and reports the
 * outcome to the game. It also checks that the activity's handler maps each resultStatus to the
 * status the game receives.
 */
package com.elrotro.appstore.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AliPayTest extends AppTestBase {

    @Test
    public void payRunsOffTheUiThreadAndItsStatusReachesUnity() throws Exception {
        MainActivity activity = launch();
        // Alipay refuses a second request within 3 s of the first; the clock starts at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        activity.aliPay("app_id=2015052600090779&biz_content=%7B%22out_trade_no%22%3A%2270501111111S001111119%22%7D&sign=x");
        // Polls because the answer comes from another thread and then through the main looper.
        await(() -> !unity().isEmpty());
        // Offline, Alipay answers 4000 (system busy).
        assertEquals(Collections.singletonList("WebView.PayCallback: -1"), unity());
    }

    @Test
    public void resultStatusMapsToUnityStatus() throws Exception {
        Handler handler = (Handler) get(launch(), "mHandler");
        for (String status : new String[]{"9000", "6001", "4000", "8000"}) {
            Message msg = new Message();
            msg.what = 1;
            // msg.obj gets the same Map shape that payV2 returns, holding only a resultStatus
            // entry.
            msg.obj = Collections.singletonMap("resultStatus", status);
            handler.sendMessage(msg);
        }
        // The four messages wait on the paused looper until idle() runs them in the order they
        // were sent.
        idle();
        // In sending order, 9000 maps to 1, 6001 to 0, and both 4000 and 8000 to -1.
        assertEquals(Arrays.asList("WebView.PayCallback: 1", "WebView.PayCallback: 0", "WebView.PayCallback: -1", "WebView.PayCallback: -1"), unity());
    }
}
