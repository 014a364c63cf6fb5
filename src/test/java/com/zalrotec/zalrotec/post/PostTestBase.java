package com.zalrotec.zalrotec.post;

import static java.nio.charset.StandardCharsets.UTF_8;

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
import java.util.Map;

/** Accounts and posts made through the stub service's HTTP API, and an app session for one of them. */
abstract class PostTestBase extends ServerTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static int accounts;

    static class Account {
        String name, token;
        int uid;
    }

    static Account account() throws Exception {
        Account a = new Account();
        a.name = "user" + (++accounts);
        String user = JSON.writeValueAsString(Map.of("username", a.name, "email", a.name + "@mail.example", "password", "pw"));
        call("POST", "/user/register", null, "application/x-www-form-urlencoded", ("user=" + URLEncoder.encode(user, UTF_8)).getBytes(UTF_8));
        Map<?, ?> t = (Map<?, ?>) call("POST", "/user/login", null, "application/json",
                JSON.writeValueAsBytes(Map.of("username", a.name, "password", "pw")));
        a.uid = (Integer) t.get("uid");
        a.token = (String) t.get("token");
        return a;
    }

    /** Uploads a post of a's (type "image" or "video") and returns its id. */
    static int post(Account a, String type, String description) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String details = JSON.writeValueAsString(Map.of("type", type, "description", description));
        body.write(("--b\r\nContent-Disposition: form-data; name=\"details\"\r\n\r\n" + details + "\r\n"
                + "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n\r\nmedia\r\n--b--\r\n").getBytes(UTF_8));
        Map<?, ?> r = (Map<?, ?>) call("POST", "/post", a, "multipart/form-data; boundary=b", body.toByteArray());
        return (Integer) ((Map<?, ?>) r.get("post")).get("id");
    }

    /** GET as a; the parsed JSON, or the status code when the service refuses. */
    static Object get(Account a, String pathAndQuery) throws Exception {
        return call("GET", pathAndQuery, a, null, null);
    }

    static Map<?, ?> postOf(Account a, int id) throws Exception {
        return (Map<?, ?>) get(a, "/post?post_id=" + id);
    }

    static Object call(String method, String path, Account a, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api" + path).openConnection();
        c.setRequestMethod(method);
        if (a != null) {
            c.setRequestProperty("token", a.token);
            c.setRequestProperty("Cookie", "uid=" + a.uid);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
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
}
