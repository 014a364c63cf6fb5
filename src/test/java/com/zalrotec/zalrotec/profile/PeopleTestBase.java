package com.zalrotec.zalrotec.profile;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.presenters.AppPreferences;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Users and their doings set up straight through the stub service's HTTP API. */
abstract class PeopleTestBase extends ServerTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<Integer, String> tokens = new HashMap<>();

    /** Registers and signs in a user (password "pw1"); returns the uid. */
    static int newUser(String name, String description, String website) throws Exception {
        String user = JSON.writeValueAsString(Map.of("username", name, "email", name + "@mail.example", "password", "pw1",
                "firstname", "F" + name, "lastname", "L" + name, "description", description, "website", website));
        call(0, "POST", "/api/user/register", "application/x-www-form-urlencoded",
                ("user=" + URLEncoder.encode(user, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        Map<?, ?> login = login(name, "pw1");
        int uid = ((Number) login.get("uid")).intValue();
        tokens.put(uid, (String) login.get("token"));
        return uid;
    }

    static Map<?, ?> login(String name, String password) throws Exception {
        return (Map<?, ?>) call(0, "POST", "/api/user/login", "application/json",
                JSON.writeValueAsBytes(Map.of("username", name, "password", password)));
    }

    /** Keeps uid's sign-in the way the sign-in screen does: in the session store and the client. */
    static void signIn(int uid) {
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put(tokens.get(uid));
        session.uid().put(uid);
        session.isLoggedIn().put(1);
        GlobalApplication_.getInstance().api.reportUser("uid", "" + uid);
        GlobalApplication_.getInstance().api.updatePassword("token", tokens.get(uid));
    }

    static Object json(int uid, String method, String path, Object body) throws Exception {
        return call(uid, method, path, "application/json", body == null ? null : JSON.writeValueAsBytes(body));
    }

    static void follow(int uid, int other) throws Exception {
        json(uid, "POST", "/api/follows", Map.of("uid", other));
    }

    static void like(int uid, int post) throws Exception {
        json(uid, "POST", "/api/likes", Map.of("post_id", post));
    }

    /** A photo post by uid; returns its id. */
    static int post(int uid, String description) throws Exception {
        String b = "----b";
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"details\"\r\n\r\n"
                + JSON.writeValueAsString(Map.of("type", "image", "description", description)) + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG\r\n--" + b + "--\r\n";
        Map<?, ?> r = (Map<?, ?>) call(uid, "POST", "/api/post", "multipart/form-data; boundary=" + b, body.getBytes(StandardCharsets.UTF_8));
        return ((Number) ((Map<?, ?>) r.get("post")).get("id")).intValue();
    }

    static Map<?, ?> profile(int uid, int of) throws Exception {
        return (Map<?, ?>) json(uid, "GET", "/api/profile?uid=" + of, null);
    }

    private static Object call(int uid, String method, String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (uid != 0) {
            c.setRequestProperty("token", tokens.get(uid));
            c.setRequestProperty("Cookie", "uid=" + uid);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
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
