package com.zalrotec.zalrotec.post;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Accounts and posts made through the stub service's HTTP API; the app signed in as one of them. */
abstract class PostTestBase extends ServerTestBase {

    static final String JSON_TYPE = "application/json";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static int accounts;

    static class Account {
        String name, token;
        int uid;
    }

    static Account account() throws Exception {
        Account a = new Account();
        a.name = "poster" + (++accounts);
        String user = "{\"username\":\"" + a.name + "\",\"email\":\"" + a.name + "@mail.example\",\"password\":\"pw\"}";
        call("POST", "/user/register", null, "application/x-www-form-urlencoded", "user=" + URLEncoder.encode(user, UTF_8));
        Map<?, ?> t = (Map<?, ?>) call("POST", "/user/login", null, JSON_TYPE, "{\"username\":\"" + a.name + "\",\"password\":\"pw\"}");
        a.uid = (Integer) t.get("uid");
        a.token = (String) t.get("token");
        return a;
    }

    /** Uploads a post of a's (type "image" or "video"); its id. */
    static int post(Account a, String type, String description) throws Exception {
        String body = "--b\r\nContent-Disposition: form-data; name=\"details\"\r\n\r\n{\"type\":\"" + type + "\",\"description\":\""
                + description + "\"}\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n\r\nmedia\r\n--b--\r\n";
        return (Integer) ((Map<?, ?>) ((Map<?, ?>) call("POST", "/post", a, "multipart/form-data; boundary=b", body)).get("post")).get("id");
    }

    /** The post as the service now holds it. */
    static Map<?, ?> postOf(Account a, int id) throws Exception {
        return (Map<?, ?>) call("GET", "/post?post_id=" + id, a, null, null);
    }

    /** The parsed JSON answer, or the status code when the service refuses. */
    static Object call(String method, String path, Account a, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api" + path).openConnection();
        c.setRequestMethod(method);
        if (a != null) {
            c.setRequestProperty("token", a.token);
            c.setRequestProperty("Cookie", "uid=" + a.uid);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        if (c.getResponseCode() >= 400) return c.getResponseCode();
        try (InputStream in = c.getInputStream()) {
            return JSON.readValue(in, Object.class);
        }
    }

    /** What a sign-in leaves behind: the kept session and the client's uid cookie and token header. */
    static void signIn(Account a) {
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put(a.token);
        session.uid().put(a.uid);
        session.isLoggedIn().put(1);
        GlobalApplication_.getInstance().api.reportUser("uid", "" + a.uid);
        GlobalApplication_.getInstance().api.updatePassword("token", a.token);
    }

    static PostActivity_ openPost(int postId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostActivity_.class).putExtra("postId", "" + postId);
        return Robolectric.buildActivity(PostActivity_.class, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row a list shows at position, laid out as on a screen. */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Answers yes to the confirmation dialog, which must ask message. */
    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
