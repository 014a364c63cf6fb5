package com.zalrotec.zalrotec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.explore.ExploreActivity_;
import com.zalrotec.zalrotec.ui.loggedin.follow.FavoriteBreedsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.follow.Following_;
import com.zalrotec.zalrotec.ui.loggedin.home.CommentsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.CreatePostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.SuggestionsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.SettingsPreferencesActivity_;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Home feed, its suggestions header, nearby ads among the posts and the side menu. */
public class HomeTest extends ServerTestBase {

    private static int seq = 0;

    // ---- the jobs

    @Test
    public void feedShowsOwnAndFollowedPostsAndRefreshes() throws Exception {
        Map<String, Object> me = account(), friend = account(), other = account();
        http("POST", "/api/follows", me, "{\"uid\":" + friend.get("uid") + "}");
        int mine = post(me), friendsPost = post(friend);
        post(other);
        HomeActivity_ home = open(me);
        ListView feed = feed(home);
        waitFor(() -> posts(feed).size() == 2);
        assertEquals(List.of(friendsPost, mine), ids(feed));

        post(friend);
        home.findViewById(R.id.refreshBtn).performClick();
        waitFor(() -> posts(feed).size() == 3);

        // A comment written on the comments screen comes back as a POST_UPDATE for that one row.
        http("POST", "/api/comments", me, "{\"post_id\":" + friendsPost + ",\"comment\":\"nice\"}");
        row(feed, 2).findViewById(R.id.tv_chartComment).performClick();
        Intent comments = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CommentsActivity_.class.getName(), comments.getComponent().getClassName());
        shadowOf(home).receiveResult(comments, Activity.RESULT_OK, new Intent().putExtra("postId", "" + friendsPost));
        waitFor(() -> posts(feed).get(1).getComments() == 1);
        assertEquals("1 comments", text(row(feed, 2), R.id.tv_chartComment));
    }

    // ---- helpers

    private static HomeActivity_ open(Map<String, Object> me) {
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put((String) me.get("token"));
        session.uid().put((Integer) me.get("uid"));
        session.isLoggedIn().put(1);
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    private static ListView feed(Activity home) {
        return (ListView) home.findViewById(R.id.resultsList);
    }

    private static List<UserActivity> posts(ListView feed) {
        List<UserActivity> l = new ArrayList<>();
        for (int i = feed.getHeaderViewsCount(); i < feed.getCount(); i++) l.add((UserActivity) feed.getItemAtPosition(i));
        return l;
    }

    private static List<Integer> ids(ListView feed) {
        List<Integer> l = new ArrayList<>();
        for (UserActivity a : posts(feed)) l.add(a.getId());
        return l;
    }

    /** The laid-out row at a list position, after scrolling it into view. */
    private static View row(ListView feed, int position) {
        feed.setSelection(position);
        waitFor(() -> position >= feed.getFirstVisiblePosition() && position <= feed.getLastVisiblePosition());
        return feed.getChildAt(position - feed.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A new account on the stub server, signed in: {uid, token}. */
    private static Map<String, Object> account() throws Exception {
        String name = "home" + (++seq);
        String user = "{\"username\":\"" + name + "\",\"email\":\"" + name + "@x.example\",\"password\":\"pw\"}";
        send("POST", "/api/user/register", null, "application/x-www-form-urlencoded",
                ("user=" + URLEncoder.encode(user, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        return http("POST", "/api/user/login", null, "{\"username\":\"" + name + "\",\"password\":\"pw\"}");
    }

    /** An image post by the given account; returns its id. */
    private static int post(Map<String, Object> who) throws Exception {
        String body = "--b\r\nContent-Disposition: form-data; name=\"details\"\r\n\r\n{\"type\":\"image\",\"description\":\"a pet\"}\r\n"
                + "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\nContent-Type: image/jpeg\r\n\r\njpeg\r\n--b--\r\n";
        Map<?, ?> post = (Map<?, ?>) send("POST", "/api/post", who, "multipart/form-data; boundary=b",
                body.getBytes(StandardCharsets.UTF_8)).get("post");
        return (Integer) post.get("id");
    }

    private static Map<String, Object> http(String method, String path, Map<String, Object> who, String json) throws Exception {
        return send(method, path, who, "application/json", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> send(String method, String path, Map<String, Object> who, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (who != null) {
            c.setRequestProperty("token", (String) who.get("token"));
            c.setRequestProperty("uid", "" + who.get("uid"));
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) { os.write(body); }
        }
        if (c.getResponseCode() >= 300) throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
        return new ObjectMapper().readValue(c.getInputStream(), Map.class);
    }
}
