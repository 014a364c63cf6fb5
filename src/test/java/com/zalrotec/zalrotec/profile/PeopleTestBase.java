/*
 * Test helpers that set up users, posts, likes and follows through the stub service's HTTP calls
 * and read the profile screen's list the way it is drawn. newUser registers and logs a user in and
 * keeps the returned token in a static map keyed by uid. The other helpers that act as a user
 * (signIn, json, post and the helpers built on json) look that token up, so a uid must go through
 * newUser first or the token sent is null. open starts ProfileActivity_ and waits until its list
 * has data and the header shows the expected name; list, header, row and rows then read rows
 * through the adapter.
 */
package com.zalrotec.zalrotec.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Users and their doings set up through the stub service's HTTP API, and views read as the user sees them. */
abstract class PeopleTestBase extends ServerTestBase {

    /**
     * Written only by newUser and read by every helper that acts as a user. Being static, it holds
     * entries across tests in the same JVM.
     */
    private static final Map<Integer, String> tokens = new HashMap<>();

    /** Registers and logs in a user (password "pw1"); returns the uid. */
    static int newUser(String name, String description, String website) throws Exception {
        // First and last names come from prefixing the user name, so "pia" becomes "Fpia" and
        // "Lpia". The fixed password "pw1" is what the login below sends.
        register(name, "password", "pw1", "firstname", "F" + name, "lastname", "L" + name, "description", description, "website", website);
        Map<?, ?> login = login(name, "pw1");
        // Read through Number so that any numeric type the parsed reply holds for the uid is
        // accepted.
        int uid = ((Number) login.get("uid")).intValue();
        tokens.put(uid, (String) login.get("token"));
        return uid;
    }

    /** Keeps uid signed in as the sign-in screen does: in the session store and the client. */
    static void signIn(int uid) {
        // Location permission is granted on the test application before the session is stored, so
        // screens opened later find it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(uid, tokens.get(uid));
    }

    static Object json(int uid, String method, String path, Object body) throws Exception {
        // A null body sends no body, as GET requests need. Any other body is serialized to JSON
        // text and sent with the uid and its stored token.
        return call(method, path, JSON_TYPE, body == null ? null : JSON.writeValueAsString(body), uid, tokens.get(uid));
    }

    static void follow(int uid, int other) throws Exception {
        json(uid, "POST", "/api/follows", Map.of("uid", other));
    }

    static void like(int uid, int post) throws Exception {
        json(uid, "POST", "/api/likes", Map.of("post_id", post));
    }

    /** A photo post by uid; returns its id. */
    static int post(int uid, String description) throws Exception {
        return newPost(uid, tokens.get(uid), Map.of("type", "image", "description", description));
    }

    static Map<?, ?> profile(int uid, int of) throws Exception {
        // Returns the profile of user "of" as user uid sees it, so fields such as isFollowed are
        // relative to uid.
        return (Map<?, ?>) json(uid, "GET", "/api/profile?uid=" + of, null);
    }

    static boolean isFollowed(int uid, int other) throws Exception {
        // The service reports the flag as a number: 1 gives true, and 0 or any other value gives
        // false.
        return ((Number) profile(uid, other).get("isFollowed")).intValue() == 1;
    }

    /** A profile opened as openProfile(uid) does (0: one's own, as the side menu does), once its header is bound. */
    static ProfileActivity_ open(int uid, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity_.class);
        // With uid 0 no extra is set, so the screen has to fall back on the signed-in user, as the
        // side menu does.
        if (uid != 0) i.putExtra("userId", uid);
        ProfileActivity_ a = Robolectric.buildActivity(ProfileActivity_.class, i).setup().get();
        // Loading is asynchronous. Without this wait, later reads could see a null adapter or a
        // header that is not yet bound.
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
        // Asks the adapter for a new view with convertView null, so the result reflects the
        // adapter's current data rather than a recycled row.
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of view id in each list row below the header. */
    static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Starts after the header rows so only content rows are read. The null-adapter check runs
        // on every pass, so a list with no adapter returns an empty list.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView v = row(list, i).findViewById(id);
            // A row without that view adds null, which keeps the result the same length as the
            // number of content rows.
            out.add(v == null ? null : v.getText().toString());
        }
        return out;
    }
}
