package com.zalrotec.zalrotec.settings;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.presenters.AppPreferences;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Users made through the stub service's HTTP API, and a look at what the service holds. */
abstract class SettingsTestBase extends ServerTestBase {

    static final ObjectMapper JSON = new ObjectMapper();
    static final String FORM = "application/x-www-form-urlencoded";

    int uid;
    String token;

    static String register() throws Exception {
        String name = "u" + System.nanoTime();
        call("POST", "/api/user/register", FORM, form("user", Map.of("username", name, "email", name + "@mail.example", "password", "pw")), null, 0);
        return name;
    }

    /** A new user signed in as the sign-in screen leaves it: the session kept and the client holding uid and token. */
    void signIn() throws Exception {
        Map<?, ?> t = JSON.readValue(call("POST", "/api/user/login", "application/json",
                JSON.writeValueAsString(Map.of("username", register(), "password", "pw")), null, 0), Map.class);
        token = (String) t.get("token");
        uid = (Integer) t.get("uid");
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put(token);
        session.uid().put(uid);
        session.isLoggedIn().put(1);
        GlobalApplication_.getInstance().api.reportUser("uid", "" + uid);
        GlobalApplication_.getInstance().api.updatePassword("token", token);
    }

    /** A request as the signed-in user; returns the body. */
    String call(String method, String path, String type, String body) throws Exception {
        return call(method, path, type, body, token, uid);
    }

    static String form(String key, Object json) throws Exception {
        return key + "=" + URLEncoder.encode(JSON.writeValueAsString(json), "UTF-8");
    }

    private static String call(String method, String path, String type, String body, String token, int uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
            c.setRequestProperty("Cookie", "uid=" + uid + ";");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() >= 300) {
            throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** The push tokens the service holds for the user (no route reads them back). */
    static List<Object> pushTokens(int userId) {
        synchronized (server) {
            Object user = ((Map<?, ?>) field(server, "users")).get(userId);
            return new ArrayList<>((List<?>) field(user, "pushTokens"));
        }
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
