/*
 * Shared helpers for the post tests. Each test creates fresh accounts on the stub service, makes
 * posts through its HTTP API as those accounts, and signs the app in as one of them. account names
 * each new account from a static counter and keeps the uid and token from login, which every later
 * call as that account sends. The view helpers read text, lay out list rows so they exist, and
 * answer the latest confirmation dialog.
 */
package com.zalrotec.zalrotec.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Accounts and posts made through the stub service's HTTP API; the app signed in as one of them. */
abstract class PostTestBase extends ServerTestBase {

    /**
     * The counter is shared by every test in the JVM and is never reset, so each registered name
     * is new.
     */
    private static int accounts;

    static class Account {
        String name, token;
        int uid;
    }

    static Account account() throws Exception {
        Account a = new Account();
        // For example, the third account made is poster3.
        a.name = "poster" + (++accounts);
        register(a.name);
        Map<String, Object> t = login(a.name, "pw");
        // The uid and token come from the login answer, and every later call or sign-in as this
        // account passes both.
        a.uid = (Integer) t.get("uid");
        a.token = (String) t.get("token");
        return a;
    }

    /** Uploads a post of a's (type "image" or "video"); its id. */
    static int post(Account a, String type, String description) throws Exception {
        return newPost(a.uid, a.token, Map.of("type", type, "description", description));
    }

    /** The post as the service now holds it. */
    static Map<?, ?> postOf(Account a, int id) throws Exception {
        return (Map<?, ?>) call("GET", "/post?post_id=" + id, a, null, null);
    }

    /** The parsed JSON answer as a. */
    static Object call(String method, String path, Account a, String type, String body) throws Exception {
        // The /api prefix is added here, so callers give paths such as /comments.
        return call(method, "/api" + path, type, body, a.uid, a.token);
    }

    /** The status code of a GET as a. */
    static int status(String path, Account a) throws Exception {
        return request("GET", "/api" + path, null, null, a.uid, a.token).getResponseCode();
    }

    /** What a sign-in leaves behind: the kept session and the client's uid cookie and token header. */
    static void signIn(Account a) {
        signIn(a.uid, a.token);
    }

    static PostActivity_ openPost(int postId) {
        // postId is passed as a String built from the int, e.g. 42 becomes "42".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostActivity_.class).putExtra("postId", "" + postId);
        return Robolectric.buildActivity(PostActivity_.class, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row a list shows at position, laid out as on a screen. */
    static View row(ListView list, int position) {
        // A ListView creates its child rows only when laid out, and an exact 480 x 4000 size
        // leaves room for many rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Children are indexed from the first visible row, so position is shifted by it, and a row
        // that is not laid out gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Answers yes to the confirmation dialog, which must ask message. */
    static void confirm(String message) {
        // Only the latest dialog is read, so this must follow straight after the action that shows
        // it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
