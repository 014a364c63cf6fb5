package com.zalrotec.zalrotec.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Users and their doings set up through the stub service's HTTP API, and views read as the user sees them. */
abstract class PeopleTestBase extends ServerTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<Integer, String> tokens = new HashMap<>();

    /** Registers and logs in a user (password "pw1"); returns the uid. */
    static int newUser(String name, String description, String website) throws Exception {
        String user = JSON.writeValueAsString(Map.of("username", name, "email", name + "@mail.example", "password", "pw1",
                "firstname", "F" + name, "lastname", "L" + name, "description", description, "website", website));
        call(0, "POST", "/api/user/register", "application/x-www-form-urlencoded", "user=" + URLEncoder.encode(user, "UTF-8"));
        Map<?, ?> login = login(name, "pw1");
        int uid = ((Number) login.get("uid")).intValue();
        tokens.put(uid, (String) login.get("token"));
        return uid;
    }

    static Map<?, ?> login(String name, String password) throws Exception {
        return (Map<?, ?>) json(0, "POST", "/api/user/login", Map.of("username", name, "password", password));
    }

    /** Keeps uid signed in as the sign-in screen does: in the session store and the client. */
    static void signIn(int uid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put(tokens.get(uid));
        session.uid().put(uid);
        session.isLoggedIn().put(1);
        GlobalApplication_.getInstance().api.reportUser("uid", "" + uid);
        GlobalApplication_.getInstance().api.updatePassword("token", tokens.get(uid));
    }

    static Object json(int uid, String method, String path, Object body) throws Exception {
        return call(uid, method, path, "application/json", body == null ? null : JSON.writeValueAsString(body));
    }

    static void follow(int uid, int other) throws Exception {
        json(uid, "POST", "/api/follows", Map.of("uid", other));
    }

    static void like(int uid, int post) throws Exception {
        json(uid, "POST", "/api/likes", Map.of("post_id", post));
    }

    /** A photo post by uid; returns its id. */
    static int post(int uid, String description) throws Exception {
        String part = "--b\r\nContent-Disposition: form-data; name=";
        Map<?, ?> r = (Map<?, ?>) call(uid, "POST", "/api/post", "multipart/form-data; boundary=b", part + "\"details\"\r\n\r\n"
                + JSON.writeValueAsString(Map.of("type", "image", "description", description)) + "\r\n"
                + part + "\"file\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--b--\r\n");
        return ((Number) ((Map<?, ?>) r.get("post")).get("id")).intValue();
    }

    static Map<?, ?> profile(int uid, int of) throws Exception {
        return (Map<?, ?>) json(uid, "GET", "/api/profile?uid=" + of, null);
    }

    static boolean isFollowed(int uid, int other) throws Exception {
        return ((Number) profile(uid, other).get("isFollowed")).intValue() == 1;
    }

    /** A profile opened as openProfile(uid) does (0: one's own, as the side menu does), once its header is bound. */
    static ProfileActivity_ open(int uid, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity_.class);
        if (uid != 0) i.putExtra("userId", uid);
        ProfileActivity_ a = Robolectric.buildActivity(ProfileActivity_.class, i).setup().get();
        waitFor(() -> list(a).getAdapter() != null && name.equals(text(header(list(a)), R.id.usernameText)));
        return a;
    }

    static ListView list(ProfileActivity_ a) {
        return (ListView) a.findViewById(R.id.profileList);
    }

    static View header(ListView list) {
        return row(list, 0);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of view id in each list row below the header. */
    static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView v = row(list, i).findViewById(id);
            out.add(v == null ? null : v.getText().toString());
        }
        return out;
    }

    private static Object call(int uid, String method, String path, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (uid != 0) {
            c.setRequestProperty("token", tokens.get(uid));
            c.setRequestProperty("Cookie", "uid=" + uid);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        int code = c.getResponseCode();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(out);
        }
        if (code >= 400) throw new IllegalStateException(code + " " + out);
        return JSON.readValue(out.toByteArray(), Object.class);
    }
}
