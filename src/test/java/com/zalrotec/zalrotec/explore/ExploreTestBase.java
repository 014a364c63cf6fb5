package com.zalrotec.zalrotec.explore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.presenters.AppPreferences;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Accounts and posts made straight through the stub service's HTTP API, and a signed-in app. */
abstract class ExploreTestBase extends ServerTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static int users;

    /** Registers and logs in a new user; returns {uid, token}. */
    static String[] account(String name) throws Exception {
        String user = JSON.writeValueAsString(Map.of("username", name + ++users, "email", name + users + "@x.example",
                "password", "pw", "firstname", name, "lastname", "Tester"));
        http("POST", "/user/register", "application/x-www-form-urlencoded",
                ("user=" + URLEncoder.encode(user, "UTF-8")).getBytes(StandardCharsets.UTF_8), null);
        Map<?, ?> t = (Map<?, ?>) http("POST", "/user/login", "application/json",
                JSON.writeValueAsBytes(Map.of("username", name + users, "password", "pw")), null);
        return new String[]{String.valueOf(t.get("uid")), (String) t.get("token")};
    }

    /** Signs the app in as this account, as the sign-in screen leaves it. */
    static String[] signIn(String[] s) {
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.uid().put(Integer.parseInt(s[0]));
        session.token().put(s[1]);
        session.isLoggedIn().put(1);
        GlobalApplication_.getInstance().api.reportUser("uid", s[0]);
        GlobalApplication_.getInstance().api.updatePassword("token", s[1]);
        return s;
    }

    /** An image post with the given tag ids at the given place; returns its id. */
    static int post(String[] s, String tags, double lat, double lng) throws Exception {
        String details = JSON.writeValueAsString(Map.of("type", "image", "tags", tags, "description", "pet",
                "latitude", lat, "longitude", lng));
        String b = "--B\r\nContent-Disposition: form-data; name=\"details\"\r\n\r\n" + details
                + "\r\n--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--B--\r\n";
        Map<?, ?> r = (Map<?, ?>) http("POST", "/post", "multipart/form-data; boundary=B", b.getBytes(StandardCharsets.UTF_8), s);
        return (Integer) ((Map<?, ?>) r.get("post")).get("id");
    }

    static Object http(String method, String path, String type, byte[] body, String[] s) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api" + path).openConnection();
        c.setRequestMethod(method);
        if (s != null) {
            c.setRequestProperty("Cookie", "uid=" + s[0] + ";");
            c.setRequestProperty("token", s[1]);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
        }
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            if (code >= 400) throw new IllegalStateException(code + " " + out);
            return JSON.readValue(out.toByteArray(), Object.class);
        }
    }

    /** Location permission granted; a GPS fix at lat,lng, or none when fix is false. */
    static void location(boolean fix, double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = null;
        if (fix) {
            l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lng);
        }
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** The screen the activity started last, as the given class. */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }
}
