/*
 * Robolectric test that drives SSOUtil against a running EMM server named by the system properties
 * emm.server, emm.user, emm.password, emm.token, emm.isaid, emm.account and emm.accountPassword.
 * PrintingCallback records the callbacks, and storeSettings writes the preferences the library
 * reads. finish and answerDialog wait for the background work and then run the callbacks queued on
 * the main looper. SSOUtilTest reuses all of these helpers.
 */
package com.lanretia.sso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.lanretia.sso.callback.SSOCallback;
import com.lanretia.sso.view.PublicLoginLayoutView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the host app: stores the server setting and the EMM session, then runs each SSOUtil job
 * and prints every callback. Run it while the EMM server stand-in runs (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class SSOExample {

    /** Prints each callback it gets and keeps it. */
    static class PrintingCallback implements SSOCallback {
        /**
         * Holds the calls in text form, e.g. onStart(true) then onSuccess(token); SSOUtilTest
         * compares them character for character.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void onStart(boolean isNetworkOn) { add("onStart(" + isNetworkOn + ")"); }
        public void onSuccess(String content) { add("onSuccess(" + content + ")"); }
        public void onFailure(int code, String msg) { add("onFailure(" + code + ", " + msg + ")"); }
        public void onError(int errorNo, String strMsg) { add("onError(" + errorNo + ", " + strMsg + ")"); }

        private void add(String call) {
            System.out.println("  " + call);
            calls.add(call);
        }

        boolean ended() {
            // True once a result has arrived: two or more calls, or a single call that is not
            // onStart; e.g. [onStart(true)] gives false and [onStart(true), onSuccess(x)] gives
            // true.
            return calls.size() > 1 || calls.size() == 1 && !calls.get(0).startsWith("onStart");
        }
    }

    /** What the host app and the EMM client store for the library. */
    static void storeSettings(Context context, String server, String user, String rc4Password, String token) {
        // The file names and keys are literals that must equal the constants in URLBuilder and
        // EMMInternalUtil. commit writes synchronously, so the values are in place before the next
        // SSOUtil call.
        context.getSharedPreferences("emm_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", server).commit();
        context.getSharedPreferences("emm_sandbox", Context.MODE_PRIVATE).edit()
                .putString("username", user).putString("rc4_password", rc4Password)
                .putString("token", token).commit();
    }

    /** Waits for the request to end, then runs the callbacks it posted to the main thread. */
    static void finish(AsyncTask<?, ?, ?> task) throws Exception {
        // Blocks for at most 20 seconds and throws TimeoutException after that; only then does
        // idling the main looper run the onPostExecute callbacks that the task posted.
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the open login dialog and presses a button; waits a bounded time for an answer. */
    static void answerDialog(String name, String password, int button, PrintingCallback callback)
            throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        PublicLoginLayoutView view = (PublicLoginLayoutView) shadowOf(dialog).getView();
        view.getUserNameEtv().setText(name);
        view.getPasswordEtv().setText(password);
        dialog.getButton(button).performClick();
        // Idling runs the button's click handling, which may start a request.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 200 times at 100 ms, about 20 seconds, idling the looper each round so
        // queued callbacks run. It stops at once if no callback came at all, as after Cancel, and
        // stops when ended() sees a result.
        for (int i = 0; i < 200 && !callback.calls.isEmpty() && !callback.ended(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        storeSettings(activity, System.getProperty("emm.server"), System.getProperty("emm.user"),
                System.getProperty("emm.password"), System.getProperty("emm.token"));
        String isaid = System.getProperty("emm.isaid");
        String account = System.getProperty("emm.account");
        String accountPassword = System.getProperty("emm.accountPassword");

        System.out.println("1. verifyPublishAccount through the dialog");
        PrintingCallback callback = new PrintingCallback();
        // The return value is not used here; answerDialog fills in and confirms the dialog, then
        // polls the callback instead of waiting on a task.
        SSOUtil.verifyPublishAccount(activity, isaid, callback);
        answerDialog(account, accountPassword, AlertDialog.BUTTON_POSITIVE, callback);

        System.out.println("2. verifyPublishAccount with name and password");
        // The direct forms return the started task, which finish waits on before the next step.
        finish(SSOUtil.verifyPublishAccount(activity, isaid, account, accountPassword, new PrintingCallback()));

        System.out.println("3. getSSOToken");
        finish(SSOUtil.getSSOToken(activity, isaid, new PrintingCallback()));

        System.out.println("4. getRelatedPublishAccounts");
        finish(SSOUtil.getRelatedPublishAccounts(activity, new PrintingCallback()));
    }
}
