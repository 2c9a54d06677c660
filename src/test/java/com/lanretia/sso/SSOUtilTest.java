/*
 * Robolectric tests that run SSOUtil against an EmmServer started on a free loopback port for each
 * test, so account links never carry over from one test to the next. Each test signs in a test
 * user, drives a call through finish or answerDialog from SSOExample, and compares the recorded
 * callbacks. The shared callback field is replaced after every check, so each check sees only the
 * calls made since the previous one.
 */
package com.lanretia.sso;

import static com.lanretia.sso.SSOExample.answerDialog;
import static com.lanretia.sso.SSOExample.finish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;

import com.lanretia.config.constant.ErrorCode;
import com.lanretia.sso.SSOExample.PrintingCallback;
import com.lanretia.sso.view.PublicLoginLayoutView;
import com.sun.net.httpserver.HttpServer;

import emm.EmmServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SSOUtilTest {
    /**
     * Matches onSuccess with a 36-character token of hex digits and hyphens, the shape of a UUID
     * string; the server makes a new one for every success.
     */
    private static final String TOKEN = "onSuccess\\([0-9a-f-]{36}\\)";

    private HttpServer server;
    private String url;
    private Activity activity;
    private PrintingCallback callback = new PrintingCallback();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which the URL then reads back; a new server
        // starts with no account links.
        server = EmmServer.start(0, "stubs/emm-server.properties");
        url = "http://localhost:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The session token must equal the one the data file lists for this user; otherwise the
        // server answers every path with status 4001.
        signIn(url, "zs-session-token");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void signIn(String serverUrl, String sessionToken) {
        SSOExample.storeSettings(activity, serverUrl, "zhangsan", "rc4-password", sessionToken);
    }

    private void assertCalls(String... expected) {
        assertEquals(Arrays.asList(expected), callback.calls);
        callback = new PrintingCallback();
    }

    private void assertToken() {
        List<String> calls = callback.calls;
        assertEquals(2, calls.size());
        assertEquals("onStart(true)", calls.get(0));
        // The token differs on every call, so it is checked by pattern rather than by equality.
        assertTrue(calls.get(1), calls.get(1).matches(TOKEN));
        callback = new PrintingCallback();
    }

    private void link() throws Exception {
        // Uses its own callback, so linking adds nothing to the shared callback's calls.
        finish(SSOUtil.verifyPublishAccount(activity, "oa", "public01", "secret01", new PrintingCallback()));
    }

    @Test
    public void dialogSendsWhatWasTypedAndGivesToken() throws Exception {
        SSOUtil.verifyPublishAccount(activity, "oa", callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("验证公共账户", shadowOf(dialog).getTitle().toString());
        PublicLoginLayoutView view = (PublicLoginLayoutView) shadowOf(dialog).getView();
        // The password field must hide what is typed.
        assertTrue(view.getPasswordEtv().getTransformationMethod() instanceof PasswordTransformationMethod);
        answerDialog("public01", "secret01", AlertDialog.BUTTON_POSITIVE, callback);
        assertFalse(dialog.isShowing());
        assertToken();
    }

    @Test
    public void dialogLeftEmptyFailsAndCancelSendsNothing() throws Exception {
        SSOUtil.verifyPublishAccount(activity, "oa", callback);
        // Empty name and password are expected to be sent and rejected like a wrong password; the
        // server finds no account for the ISAID and an empty name.
        answerDialog("", "", AlertDialog.BUTTON_POSITIVE, callback);
        assertCalls("onStart(true)", "onFailure(-1, 公共账户或密码错误)");

        SSOUtil.verifyPublishAccount(activity, "oa", callback);
        answerDialog("public01", "secret01", AlertDialog.BUTTON_NEGATIVE, callback);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Cancel gives no callback at all, not even onStart, so answerDialog returns without
        // waiting.
        assertCalls();
    }

    @Test
    public void verifyPublishAccountChecksPassword() throws Exception {
        finish(SSOUtil.verifyPublishAccount(activity, "oa", "public01", "secret01", callback));
        assertToken();
        finish(SSOUtil.verifyPublishAccount(activity, "oa", "public01", "wrong", callback));
        assertCalls("onStart(true)", "onFailure(-1, 公共账户或密码错误)");
    }

    @Test
    public void getSSOTokenNeedsLinkedAccountAndValidSession() throws Exception {
        // Before any link the server refuses a token for this ISAID.
        finish(SSOUtil.getSSOToken(activity, "oa", callback));
        assertCalls("onStart(true)", "onFailure(-1, 未关联公共账户)");
        link();
        finish(SSOUtil.getSSOToken(activity, "oa", callback));
        assertToken();
        // A session token the server doesn't know makes every path answer 4001, which reaches
        // onFailure with the server's status and message.
        signIn(url, "expired");
        finish(SSOUtil.getSSOToken(activity, "oa", callback));
        assertCalls("onStart(true)", "onFailure(4001, 会话无效，请重新登录)");
    }

    @Test
    public void getRelatedPublishAccountsListsLinks() throws Exception {
        link();
        finish(SSOUtil.getRelatedPublishAccounts(activity, callback));
        // The mapping is ISAID:account pairs joined by commas; a single link gives oa:public01.
        assertCalls("onStart(true)", "onSuccess(oa:public01)");
    }

    @Test
    public void transportErrorsReachOnError() throws Exception {
        // The server has contexts only for its three request paths, so a URL under /none is
        // expected to get 404. 404 is not an ErrorCode constant, so getMsg gives its generic text
        // with the number.
        signIn(url + "/none", "zs-session-token");
        finish(SSOUtil.getRelatedPublishAccounts(activity, callback));
        assertCalls("onStart(true)", "onError(404, " + ErrorCode.getMsg(404) + ")");

        signIn(url, "zs-session-token");
        // With the server stopped nothing listens on the port, so the connection is refused and
        // CONNECT_FAILED (-3) is expected, not TIMEOUT.
        server.stop(0);
        finish(SSOUtil.getSSOToken(activity, "oa", callback));
        assertCalls("onStart(true)", "onError(" + ErrorCode.CONNECT_FAILED + ", " + ErrorCode.getMsg(ErrorCode.CONNECT_FAILED) + ")");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network no request starts: the call returns null and the callbacks
        // report false and NETWORK_UNAVAILABLE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(SSOUtil.getSSOToken(activity, "oa", callback));
        assertCalls("onStart(false)", "onError(-1, " + ErrorCode.getMsg(-1) + ")");
    }
}
