/*
 * Robolectric tests that drive the app's WeChat pay, login and mini-program calls, then check both
 * what reaches WeChat and what comes back. installWeChat registers a package named com.tencent.mm
 * whose signature is built from the SDK's own WX_APP_SIGNATURE constant, so the SDK's checks see a
 * genuine WeChat; the tests that send to WeChat call it first. answer plays WeChat's reply: it
 * writes a response into a Bundle, sends it through MMessageActV2, takes the intent that produces,
 * and starts the given entry activity with it. Unity output is checked as "gameObject.method:
 * message" strings, the form the UnityPlayer stub logs.
 */
package com.elrotro.appstore.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.elrotro.appstore.train.wxapi.WXEntryActivity;
import com.elrotro.appstore.train.wxapi.WXPayEntryActivity;
import com.elrotro.appstore.train.wxapi.WXUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeChatTest extends AppTestBase {

    /**
     * WeChat as a phone has it: signed with WeChat's certificate, which the SDK checks, and naming
     * its pay entry.
     */
    private void installWeChat() throws Exception {
        // getDeclaredField with setAccessible reaches the field whatever its access, and get(null)
        // reads it as a static field, so no SDK object is needed.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /**
     * WeChat's answer, sent as WeChat sends it, to the app's entry activity.
     */
    private <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send starts an activity instead of returning one, so the intent is taken
        // from the shadow's queue of started activities. The token extra is added to that intent
        // before Robolectric builds the entry activity from it.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup() runs create, start and resume, so the entry activity has handled the response
        // before it is returned, and callers can check isFinishing on it.
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void payRequestGoesToWeChatAndItsAnswerToUnity() throws Exception {
        installWeChat();
        launch().weChatPay("wxapp", "1900000109", "wx201410272009395522657a690389285100", "nonce", "1414561699", "sign", "Sign=WXPay");

        // The SDK's pay call shows up as the next started activity. Each extra below carries one
        // weChatPay argument, in argument order from appid to packagevalue.
        Bundle sent = shadowOf(app).getNextStartedActivity().getExtras();
        assertEquals("wxapp", sent.getString("_wxapi_payreq_appid"));
        assertEquals("1900000109", sent.getString("_wxapi_payreq_partnerid"));
        assertEquals("wx201410272009395522657a690389285100", sent.getString("_wxapi_payreq_prepayid"));
        assertEquals("nonce", sent.getString("_wxapi_payreq_noncestr"));
        assertEquals("1414561699", sent.getString("_wxapi_payreq_timestamp"));
        assertEquals("sign", sent.getString("_wxapi_payreq_sign"));
        assertEquals("Sign=WXPay", sent.getString("_wxapi_payreq_packagevalue"));

        PayResp paid = new PayResp();
        paid.errCode = 0;
        assertTrue(answer(WXPayEntryActivity.class, paid).isFinishing());
        // A pay code of 0 reaches Unity as status 1.
        assertEquals(Arrays.asList("WebView.PayCallback: 1"), unity());
    }

    @Test
    public void payAnswerCodesMapToUnityStatus() {
        // WeChat is not installed here, so only the answer path runs. Each code yields one Unity
        // message, in order: -1 gives -1, -2 gives 0, and -5 gives -1.
        int[] codes = {-1, -2, -5};
        for (int code : codes) {
            PayResp resp = new PayResp();
            resp.errCode = code;
            answer(WXPayEntryActivity.class, resp);
        }
        assertEquals(Arrays.asList("WebView.PayCallback: -1", "WebView.PayCallback: 0", "WebView.PayCallback: -1"), unity());
    }

    @Test
    public void loginSendsAuthRequestAndLogsTheAnswer() throws Exception {
        installWeChat();
        // wxLogin is static and runs after installWeChat. Its auth request is the next started
        // activity, addressed to the com.tencent.mm package.
        WXUtil.wxLogin();

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "081xyz";
        // The log records only whether a code arrived, so the assertion checks for true rather
        // than for the code 081xyz.
        assertTrue(answer(WXEntryActivity.class, resp).isFinishing());
        assertTrue(logged("Unity_Android_Plugin", "onResp code received: true"));

        // The same response object is reused with a new code and sent to a fresh entry activity.
        // The expected log text ends with a space.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(WXEntryActivity.class, resp).isFinishing());
        assertTrue(logged("Unity_Android_Plugin", "onResp ERR_USER_CANCEL "));
    }

    @Test
    public void miniProgramOpensInWeChatOrAsksToInstallIt() throws Exception {
        MainActivity activity = launch();
        // With WeChat not yet installed, the call's only visible result is a toast, checked by its
        // exact text.
        activity.wxMiniProgram("gh_d43f693ca31f", "pages/index?id=1", 0);
        assertEquals("/(ㄒoㄒ)/~~先安装微信", ShadowToast.getTextOfLatestToast());

        // Registers WeChatProvider under the authority that the SDK queries for a mini-program
        // launch. The list is reset after that and before the second call, so exactly one query is
        // expected.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        WeChatProvider.asked = new ArrayList<>();
        installWeChat();
        activity.wxMiniProgram("gh_d43f693ca31f", "pages/index?id=1", 0);
        assertEquals(1, WeChatProvider.asked.size());
        String asked = WeChatProvider.asked.get(0);
        // A query is recorded as its path plus Arrays.toString of its selection args, for example
        // "[gh_d43f693ca31f, pages/index?id=1, 0]". So the check looks for the three args joined
        // by a comma and a space.
        assertTrue(asked, asked.startsWith("/launchWXMiniprogram") && asked.contains("gh_d43f693ca31f, pages/index?id=1, 0"));
    }

    /**
     * WeChat's side of a mini-program launch: it records what it is asked.
     */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static, so that the test can read what the instance created by Robolectric recorded. It
         * is null until a test assigns it, and a query before that would throw a
         * NullPointerException.
         */
        static List<String> asked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            asked.add(uri.getPath() + Arrays.toString(selectionArgs));
            // Returns no cursor, because the test needs only the record of what was asked.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
