/*
 * Test helpers for the explore screens, run against the stub service. Accounts are made and logged
 * in through its HTTP API and passed around as a two-element array {uid, token}. Each helper turns
 * the uid back into an int when it talks to the service or signs the app in. The other helpers
 * stage a GPS fix and start activities under Robolectric.
 */
package com.zalrotec.zalrotec.explore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zalrotec.zalrotec.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Accounts and posts made straight through the stub service's HTTP API, and a signed-in app. */
abstract class ExploreTestBase extends ServerTestBase {

    /**
     * Counts every account made through account(). The count is added to each name, so two calls
     * with the same name still register different users. Being static, it is never reset between
     * tests.
     */
    private static int users;

    /** Registers and logs in a new user; returns {uid, token}. */
    static String[] account(String name) throws Exception {
        // The pre-increment happens only here, and the next line reuses users as it stands, so
        // both calls use the same suffix. For example, the third call with "fan" registers and
        // then logs in "fan3".
        register(name + ++users, "firstname", name, "lastname", "Tester");
        Map<?, ?> t = login(name + users, "pw");
        // The uid is turned into text so the whole account fits in one String array; signIn and
        // the other helpers parse it back.
        return new String[]{String.valueOf(t.get("uid")), (String) t.get("token")};
    }

    /** Signs the app in as this account, as the sign-in screen leaves it. */
    static String[] signIn(String[] s) {
        // Returns the same array, so callers can write signIn(account("x")) and keep the account.
        signIn(Integer.parseInt(s[0]), s[1]);
        return s;
    }

    /** An image post with the given tag ids at the given place; returns its id. */
    static int post(String[] s, String tags, double lat, double lng) throws Exception {
        // Map.of rejects null values, so tags must not be null; lat and lng are boxed to Double.
        return newPost(Integer.parseInt(s[0]), s[1], Map.of("type", "image", "tags", tags, "description", "pet",
                "latitude", lat, "longitude", lng));
    }

    /** The parsed JSON answer of a request as account s. */
    static Object http(String method, String path, String body, String[] s) throws Exception {
        // Adds the "/api" prefix, so callers pass paths such as "/breeds".
        return call(method, "/api" + path, JSON_TYPE, body, Integer.parseInt(s[0]), s[1]);
    }

    /** Location permission granted; a GPS fix at lat,lng, or none when fix is false. */
    static void location(boolean fix, double lat, double lng) {
        // The permission is granted before the providers are set up, so the app sees it as already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Only GPS is left enabled, so the fix set below is the one a last-known-location lookup
        // can return.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = null;
        if (fix) {
            l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lng);
        }
        // When fix is false, l stays null and clears any fix an earlier call left behind, which
        // gives the no-fix case.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * setup() runs the activity through create, start, resume and visible, then window focus is
     * reported as a device does once a screen is shown.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }
}
