/*
 * Registers, signs in and sends requests as a fresh user of the stub service for the tests that
 * extend it. signIn registers a user with a name made unique by the clock, logs in with password
 * "pw", keeps the uid and token in fields and hands them to the inherited signIn, so it must run
 * before call, which sends every request with those fields. pushTokens reads the service's user
 * record by reflection while holding the server's lock.
 */
package com.zalrotec.zalrotec.settings;

import com.zalrotec.zalrotec.ServerTestBase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Users made through the stub service's HTTP API, and a look at what the service holds. */
abstract class SettingsTestBase extends ServerTestBase {

    int uid;
    String token;

    static String register() throws Exception {
        String name = "u" + System.nanoTime();
        register(name);
        return name;
    }

    /** A new user signed in as the sign-in screen leaves it: the session kept and the client holding uid and token. */
    void signIn() throws Exception {
        Map<String, Object> t = login(register(), "pw");
        token = (String) t.get("token");
        uid = (Integer) t.get("uid");
        signIn(uid, token);
    }

    /** A request as the signed-in user; returns the parsed answer. */
    Object call(String method, String path, String type, String body) throws Exception {
        return call(method, path, type, body, uid, token);
    }

    static String form(String key, Object json) throws Exception {
        return key + "=" + URLEncoder.encode(JSON.writeValueAsString(json), "UTF-8");
    }

    /** The push tokens the service holds for the user (no route reads them back). */
    static List<Object> pushTokens(int userId) {
        synchronized (server) {
            Object user = ((Map<?, ?>) field(server, "users")).get(userId);
            // Copied while the lock is held, so the caller's list does not change when the service
            // changes its own later.
            return new ArrayList<>((List<?>) field(user, "pushTokens"));
        }
    }
}
