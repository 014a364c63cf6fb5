/*
 * Robolectric tests of the home screen against the stub service. Each test makes accounts and
 * posts through the HTTP API, signs the app in and starts HomeActivity_. It then checks the feed
 * list, where position 0 holds the suggestions header, so posts start at position 1. Background
 * requests run on the BackgroundExecutor pool. settle waits for that pool and then runs the main
 * looper. row scrolls a position into view before reading it, since only laid-out rows exist as
 * views.
 */
package com.zalrotec.zalrotec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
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
import com.zalrotec.zalrotec.ui.usersystem.LoginActivity_;

import androidx.test.platform.app.InstrumentationRegistry;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

/** Home feed, its suggestions header, nearby ads among the posts and the side menu. */
public class HomeTest extends ServerTestBase {

    /**
     * Gives each account a unique name such as "home1" or "home2". Being static, it is never reset
     * between tests.
     */
    private static int seq = 0;

    // ---- the jobs

    @Test
    public void feedShowsOwnAndFollowedPostsAndRefreshes() throws Exception {
        // me follows friend, while other is not followed, so other's post must not reach the feed.
        Map<String, Object> me = account(), friend = account(), other = account();
        http("POST", "/api/follows", me, "{\"uid\":" + friend.get("uid") + "}");
        int mine = post(me), friendsPost = post(friend);
        post(other);
        HomeActivity_ home = open(me);
        ListView feed = feed(home);
        waitFor(() -> posts(feed).size() == 2);
        // Newest first: mine was posted before friendsPost, so the expected order is [friendsPost,
        // mine].
        assertEquals(List.of(friendsPost, mine), posts(feed).stream().map(UserActivity::getId).collect(Collectors.toList()));

        post(friend);
        home.findViewById(R.id.refreshBtn).performClick();
        // The new post shows only after the refresh button is pressed.
        waitFor(() -> posts(feed).size() == 3);

        // A comment written on the comments screen comes back as a POST_UPDATE for that one row.
        http("POST", "/api/comments", me, "{\"post_id\":" + friendsPost + ",\"comment\":\"nice\"}");
        // After the refresh the posts are [newest, friendsPost, mine]. The header sits at position
        // 0, so friendsPost is at list position 2 and at posts index 1.
        row(feed, 2).findViewById(R.id.tv_chartComment).performClick();
        Intent comments = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CommentsActivity_.class.getName(), comments.getComponent().getClassName());
        // Delivers the result the comments screen would send, with the post id as a string.
        shadowOf(home).receiveResult(comments, Activity.RESULT_OK, new Intent().putExtra("postId", "" + friendsPost));
        waitFor(() -> posts(feed).get(1).getComments() == 1);
        assertEquals("1 comments", text(row(feed, 2), R.id.tv_chartComment));
    }

    @Test
    public void suggestionsHeaderFollowsAUser() throws Exception {
        Map<String, Object> me = account();
        // A second account, so the service has someone to suggest.
        account();
        post(me); // the header shows above a feed that has posts
        HomeActivity_ home = open(me);
        ListView suggestions = (ListView) row(feed(home), 0).findViewById(R.id.suggestionsList);
        // The suggestions adapter holds one row more than there are users: with two suggested
        // users its count is 3 in a later test. That is why the first user is at position 1.
        waitFor(() -> home.suggestionsAdapter.getCount() > 1);
        // Lets the remaining background loads finish, so the rows read next are final.
        settle();
        FollowingRow first = (FollowingRow) home.suggestionsAdapter.getItem(1);
        row(suggestions, 1).findViewById(R.id.followBtn).performClick();
        waitFor(() -> row(suggestions, 1).findViewById(R.id.unfollowBtn).getVisibility() == View.VISIBLE);
        List<?> following = (List<?>) http("GET", "/api/follows?type=following&uid=" + me.get("uid"), me, null);
        // The service's following list must start with the user whose follow button was pressed.
        assertEquals(first.getId(), ((Map<?, ?>) following.get(0)).get("id"));
    }

    @Test
    public void sideMenuOpensFromTheHeaderIconAndEachItemOpensItsScreen() throws Exception {
        HomeActivity_ home = open(account());
        // Drains any screens started during setup, so each getNextStartedActivity below sees only
        // the menu item's screen.
        started(home);
        View icon = home.findViewById(R.id.iv_slideMenuToLeft), menu = home.findViewById(R.id.lay_FollowingMenuItem);
        icon.performClick();
        assertTrue(menu.isShown());
        icon.performClick();
        assertFalse(menu.isShown());
        int[] items = {R.id.favoriteBreedsBtn, R.id.lay_suggestionsBtn, R.id.lay_ExploreBtn, R.id.profileBtn,
                R.id.lay_FollowingMenuItem, R.id.settingsBtn, R.id.createPostBtn};
        Class<?>[] screens = {FavoriteBreedsActivity_.class, SuggestionsActivity_.class, ExploreActivity_.class,
                ProfileActivity_.class, Following_.class, SettingsPreferencesActivity_.class, CreatePostActivity_.class};
        // items and screens are matched by index, so both arrays must keep the same order and
        // length. Each pass reopens the menu, taps one item, checks the screen it started and
        // checks that the menu closed.
        for (int i = 0; i < items.length; i++) {
            icon.performClick();
            home.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertFalse(menu.isShown());
        }
    }

    @Test
    public void nearbyAdsShowAmongThePostsAndAreReportedSeen() throws Exception {
        // The GPS fix and the permission are both in place before the screen opens.
        inParis();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Map<String, Object> me = account();
        for (int i = 0; i < 5; i++) post(me);
        int views = adViews(me);
        HomeActivity_ home = open(me);
        ListView feed = feed(home);
        waitFor(() -> posts(feed).size() == 5);
        // The fifth post sits at list position 5. Its row is expected to show the ad section,
        // while the first post's row at position 1 is not.
        waitFor(() -> row(feed, 5).findViewById(R.id.adsSection).getVisibility() == View.VISIBLE);
        assertEquals("Dog walking in your street", text(row(feed, 5), R.id.adsSection));
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.adsSection).getVisibility());
        settle();
        // adViews counts its own look-up, so a rise of more than one means the app itself reported
        // at least one view.
        assertTrue(adViews(me) > views + 1); // the app's reports and this look-up
        assertEquals(0, home.findViewById(R.id.adBannerRelativeLayout).getHeight());
    }

    // ---- rules and error paths

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntil404() throws Exception {
        Map<String, Object> me = account();
        // Twenty-one posts: the first page shows 20 and the second page the remaining one.
        for (int i = 0; i < 21; i++) post(me);
        ListView feed = feed(open(me));
        waitFor(() -> posts(feed).size() == 20);
        // Scrolling to the last row is what asks for the next page.
        row(feed, feed.getCount() - 1);
        waitFor(() -> posts(feed).size() == 21);
        // Reaching the end again asks for a third page, which the service answers with 404.
        row(feed, feed.getCount() - 1);
        settle();
        // After the 404 no page is asked for again, even once the server would have one.
        for (int i = 0; i < 20; i++) post(me);
        // Scrolls away from the end and back, so the end is reached again after the new posts
        // exist.
        row(feed, feed.getCount() - 2);
        row(feed, feed.getCount() - 1);
        settle();
        assertEquals(21, posts(feed).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps by its real width, as on a device
    public void suggestionsBlockIsAsTallAsItsRowsAndStaysHiddenOnceHidden() throws Exception {
        Map<String, Object> me = account();
        post(me); // the header shows above a feed that has posts
        // With everyone followed, there is no one left to suggest.
        followEveryone(me);
        HomeActivity_ home = open(me);
        settle();
        // Row 0 is the suggestions header.
        assertEquals(0, row(feed(home), 0).getHeight()); // no one to suggest: the block takes no room
        account();
        account();
        // A start whose suggestions land before the feed is first laid out.
        ActivityController<HomeActivity_> start = Robolectric.buildActivity(HomeActivity_.class).create().start().postCreate(null).resume();
        settle();
        HomeActivity_ next = start.visible().get();
        settle();
        // Three rows: the hide row plus the two new accounts.
        assertEquals(3, next.suggestionsAdapter.getCount());
        ListView suggestions = (ListView) row(feed(next), 0).findViewById(R.id.suggestionsList);
        // The header ends where its last suggestion row ends, with no extra space below.
        assertEquals(row(suggestions, 2).getBottom(), row(feed(next), 0).getHeight()); // it ends with its last row
        row(suggestions, 0).findViewById(R.id.tv_hideSuggestions).performClick();
        // Hiding empties the adapter at once, with no settle needed.
        assertEquals(0, next.suggestionsAdapter.getCount());
        next.findViewById(R.id.refreshBtn).performClick();
        settle();
        // A refresh does not bring the suggestions back.
        assertEquals(0, next.suggestionsAdapter.getCount());
        assertEquals(0, row(feed(next), 0).getHeight()); // the block takes no room
        HomeActivity_ again = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        // A fresh activity also starts with the suggestions hidden, so hiding outlives the
        // activity.
        assertEquals(0, again.suggestionsAdapter.getCount());
        assertEquals(0, row(feed(again), 0).getHeight());
    }

    @Test
    public void rejectedSessionEndsInTheSignInForm() throws Exception {
        Map<String, Object> me = account();
        // A token the service rejects.
        me.put("token", "stale");
        HomeActivity_ home = open(me);
        waitFor(home::isFinishing);
        // Among the started screens, one is HomeActivity_ itself with the extra logout="1". get()
        // fails the test if there is none.
        Intent logout = started(home).stream().filter(i -> "1".equals(i.getStringExtra("logout"))).findFirst().get();
        assertEquals(HomeActivity_.class.getName(), logout.getComponent().getClassName());
        // The stored token has been cleared to an empty string.
        assertEquals("", new AppPreferences(home).token().get());
        HomeActivity_ next = Robolectric.buildActivity(HomeActivity_.class, logout).setup().get();
        // Started from the logout intent, the home screen finishes at once and opens the sign-in
        // form.
        assertTrue(next.isFinishing());
        assertTrue(started(next).stream().anyMatch(i -> LoginActivity_.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void adsComeOnceLocationIsAllowed() throws Exception {
        // The GPS fix is set, but unlike the earlier ads test no permission is granted before the
        // screen opens.
        inParis();
        Map<String, Object> me = account();
        for (int i = 0; i < 5; i++) post(me);
        HomeActivity_ home = open(me);
        ListView feed = feed(home);
        waitFor(() -> posts(feed).size() == 5);
        settle();
        // Without the permission, no ad shows.
        assertEquals(View.GONE, row(feed, 5).findViewById(R.id.adsSection).getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The test grants the permission and feeds the grant back as the system's answer to the
        // app's request.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> row(feed, 5).findViewById(R.id.adsSection).getVisibility() == View.VISIBLE);
    }

    // ---- helpers

    /** How often the nearest ad was seen, this look-up included. */
    private static int adViews(Map<String, Object> who) throws Exception {
        // Reads the "views" count from the service's answer.
        return (Integer) ((Map<?, ?>) http("GET", "/api/ads/viewed?id=b4", who, null)).get("views");
    }

    /** Follows everyone the service suggests, until it suggests no one. */
    private static void followEveryone(Map<String, Object> me) throws Exception {
        // Each round follows every user returned. The loop ends only once the service returns an
        // empty list, so it relies on followed users dropping out of later suggestions.
        for (List<?> users; !(users = (List<?>) ((Map<?, ?>) http("GET", "/api/search/suggestions", me, null)).get("users")).isEmpty(); ) {
            for (Object user : users) http("POST", "/api/follows", me, "{\"uid\":" + ((Map<?, ?>) user).get("id") + "}");
        }
    }

    /** The device's GPS knows it is in Paris. */
    private static void inParis() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        // Only the GPS provider is touched here; it is enabled and given the Paris fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
    }

    /** Waits until no background request is running or queued, then runs what they posted. */
    private static void settle() {
        // The cast only works if the default executor is a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        // The pool is checked three times in a row, since it can look idle in the gap between one
        // task ending and the next being submitted. After that, the main looper runs what the
        // tasks posted.
        for (int i = 0; i < 3; i++) waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens started since the last look, in order. */
    private static List<Intent> started(Activity from) {
        List<Intent> l = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) l.add(i);
        return l;
    }

    private static HomeActivity_ open(Map<String, Object> me) {
        signIn((Integer) me.get("uid"), (String) me.get("token"));
        // A finger-driven phone: the feed then opens with its header in view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    private static ListView feed(Activity home) {
        return (ListView) home.findViewById(R.id.resultsList);
    }

    private static List<UserActivity> posts(ListView feed) {
        List<UserActivity> l = new ArrayList<>();
        // Starts after the header views, so only posts are read.
        for (int i = feed.getHeaderViewsCount(); i < feed.getCount(); i++) l.add((UserActivity) feed.getItemAtPosition(i));
        return l;
    }

    /** The laid-out row at a list position, after scrolling it into view. */
    private static View row(ListView feed, int position) {
        // setSelection scrolls the list, and waitFor waits until the position is laid out. The
        // child index is the position minus the first visible position: for example, position 5
        // with the first visible at 3 gives child 2.
        feed.setSelection(position);
        waitFor(() -> position >= feed.getFirstVisiblePosition() && position <= feed.getLastVisiblePosition());
        return feed.getChildAt(position - feed.getFirstVisiblePosition());
    }

    /** A new account on the stub server, signed in: {uid, token}. */
    private static Map<String, Object> account() throws Exception {
        String name = "home" + (++seq);
        register(name);
        // Logs in with the password "pw".
        return login(name, "pw");
    }

    /** An image post by the given account; returns its id. */
    private static int post(Map<String, Object> who) throws Exception {
        // A plain image post with no tags or location.
        return newPost((Integer) who.get("uid"), (String) who.get("token"), Map.of("type", "image", "description", "a pet"));
    }

    private static Object http(String method, String path, Map<String, Object> who, String json) throws Exception {
        // The path is sent as given, so callers include the "/api" prefix themselves.
        return call(method, path, JSON_TYPE, json, (Integer) who.get("uid"), (String) who.get("token"));
    }
}
