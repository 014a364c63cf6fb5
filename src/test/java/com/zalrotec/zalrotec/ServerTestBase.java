/*
 * Shared base for the app's Robolectric tests, with one stub service per test class. It offers
 * helpers that set up users and posts by calling the service directly over HttpURLConnection,
 * helpers that sign the app in or cut its network, and helpers that drive screens, wait for
 * background work and fake a gallery pick. Tests call the setup helpers first, then build screens,
 * then use waitFor or waitForIdle before checking what the screens show.
 */
package com.zalrotec.zalrotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrotec.zalrotec.presenters.AppPreferences;

import org.androidannotations.api.BackgroundExecutor;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub service on a free port of this machine and points the app's service setting
 * at it before the application object is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * One service for all tests of a class, shared through this static field by the setup helpers
     * and the app.
     */
    protected static StubServer server;
    protected static final ObjectMapper JSON = new ObjectMapper();
    protected static final String FORM = "application/x-www-form-urlencoded", JSON_TYPE = "application/json";

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port. baseUrl then carries the chosen port.
        server = new StubServer(0);
        server.start();
        System.setProperty("zalrotec.service", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits until no background task of the screens runs or waits, and the main looper is idle. */
    protected static void waitForIdle() {
        // The cast holds only while DEFAULT_EXECUTOR is a ThreadPoolExecutor. Its counts cover
        // both running and queued tasks.
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        waitFor(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds; background requests finish meanwhile. */
    protected static void waitFor(BooleanSupplier condition) {
        // 30 seconds in all. After that the test fails instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling first runs posted main-thread work, such as displayUsers, before the
            // condition is tested, so results that come back through mainHandler are counted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers name through the service: password "pw", email name@x.example, then the given key, value pairs. */
    protected static void register(String name, String... fields) throws Exception {
        // Map.of is immutable, so it is copied into a HashMap that the extra pairs can change. A
        // pair such as "password", "x" replaces the default.
        Map<String, String> user = new HashMap<>(Map.of("username", name, "email", name + "@x.example", "password", "pw"));
        // fields holds keys at even positions and values at odd ones, so its length must be even.
        for (int i = 0; i < fields.length; i += 2) user.put(fields[i], fields[i + 1]);
        // The user goes as one form field holding URL-encoded JSON. uid 0 sends no credentials.
        call("POST", "/api/user/register", FORM, "user=" + URLEncoder.encode(JSON.writeValueAsString(user), "UTF-8"), 0, null);
    }

    /** Logs name in through the service; its answer: uid and token. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> login(String name, String password) throws Exception {
        return (Map<String, Object>) call("POST", "/api/user/login", JSON_TYPE, JSON.writeValueAsString(Map.of("username", name, "password", password)), 0, null);
    }

    /** A request to the service, as uid with its token unless uid is 0; the answer is left unread. */
    protected static HttpURLConnection request(String method, String path, String type, String body, int uid, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // uid 0 means anonymous: neither the token header nor the uid cookie is sent.
        if (uid != 0) {
            c.setRequestProperty("token", token);
            c.setRequestProperty("Cookie", "uid=" + uid);
        }
        if (body != null) {
            // Writing the body opens the connection and sends the request. With no body, the
            // request goes out only when the caller reads the response.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /** A request that must succeed; the parsed JSON answer, or the bytes of a /media/ file. */
    protected static Object call(String method, String path, String type, String body, int uid, String token) throws Exception {
        HttpURLConnection c = request(method, path, type, body, uid, token);
        // Any 3xx, 4xx or 5xx status fails the test with the method, path and code.
        if (c.getResponseCode() >= 300) {
            throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            // Media paths return raw bytes. Everything else is parsed into maps, lists, strings
            // and numbers.
            return path.startsWith("/media/") ? in.readAllBytes() : JSON.readValue(in, Object.class);
        }
    }

    /** Uploads a post of uid's with the given details and a photo file; its id. */
    protected static int newPost(int uid, String token, Map<String, ?> details) throws Exception {
        // A hand-built multipart body with boundary b: a details part holding the JSON, and a file
        // part a.jpg whose content is the four bytes JPEG.
        String body = "--b\r\nContent-Disposition: form-data; name=\"details\"\r\n\r\n" + JSON.writeValueAsString(details)
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--b--\r\n";
        Map<?, ?> r = (Map<?, ?>) call("POST", "/api/post", "multipart/form-data; boundary=b", body, uid, token);
        // The answer is expected as {post: {id: n, ...}}, and JSON integers parse as Integer.
        return (Integer) ((Map<?, ?>) r.get("post")).get("id");
    }

    /** Keeps uid signed in as the sign-in screen leaves it: in the session store and in the client. */
    protected static void signIn(int uid, String token) {
        // Written through the same AppPreferences file the app reads, so a screen built afterwards
        // starts signed in.
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put(token);
        session.uid().put(uid);
        session.isLoggedIn().put(1);
        // The client gets the same uid cookie and token header that request sends.
        GlobalApplication_.getInstance().api.setCookie("uid", "" + uid);
        GlobalApplication_.getInstance().api.setToken("token", token);
    }

    /**
     * Offline (true): each request of the app's client fails as with no network, before it is
     * sent; false reaches the service again.
     */
    protected static void offline(boolean off) {
        // getDeclaredField looks only in the client's own class, so restTemplate must be declared
        // there.
        RestTemplate t = (RestTemplate) field(GlobalApplication_.getInstance().api, "restTemplate");
        // The failing factory throws when a request is created, so nothing reaches the service.
        // Passing false restores a plain HTTP factory.
        t.setRequestFactory(off ? (uri, method) -> { throw new IOException("No network"); } : new SimpleClientHttpRequestFactory());
    }

    /**
     * Scrolls to row 19, the end of a first page, with no network, then again with the network
     * back: the page that failed is asked for again, and the list grows to count rows.
     */
    protected static void pagesAgainAfterAFailedPage(AbsListView list, int count) {
        offline(true);
        list.setSelection(19);
        // Lets the failed request and its main-thread follow-up finish before the network returns,
        // so the two selections do not overlap.
        waitForIdle();
        offline(false);
        list.setSelection(19);
        waitFor(() -> list.getAdapter().getCount() == count);
    }

    /** A private field of the stub service's data (for what no route reads back). */
    protected static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, so text watchers fire as if the text were typed, but no key events
     * are sent.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The screen the activity started last, as the given class. */
    protected static Intent next(Activity a, Class<?> expected) {
        // Takes the intent off the shadow's queue, so a second call sees the screen started after
        // it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Taps the screen's button that opens the one gallery app for photos, which hands back uri. */
    protected static void pickPhoto(Activity a, int button, Uri uri) {
        // A ResolveInfo for ACTION_PICK on external images makes the shadow package manager report
        // exactly one gallery activity for the screen's pick intent.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Pick";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        a.findViewById(button).performClick();
        // The screen must start the pick for a result. That intent is then answered with RESULT_OK
        // and uri as its data, as the gallery would answer it.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * The device's media store as a gallery pick reads it: item 7 at path, turned by 90 degrees.
     * Robolectric.setupContentProvider(Gallery.class, "media") puts it in place.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the screen queries. It is also compared with the first selection
         * argument.
         */
        public static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // A cursor with the caller's columns. It stays empty unless the request names item 7
            // or path.
            MatrixCursor c = new MatrixCursor(columns);
            if (uri.getPath().endsWith("/7") || (args != null && path.equals(args[0]))) {
                // Only the first column is filled, so each query must ask for exactly one column:
                // DATA gets path and any other column gets 90. For example, .../media/7 with
                // {DATA} yields one row holding path.
                c.addRow(new Object[]{columns[0].equals(MediaStore.Images.Media.DATA) ? path : 90});
            }
            return c;
        }

        /**
         * Returning true marks the provider as loaded. The remaining operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
