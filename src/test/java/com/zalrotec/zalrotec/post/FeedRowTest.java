/*
 * Robolectric tests of what a post's row in the home feed does. Each test makes accounts and posts
 * through PostTestBase, opens the signed-in home screen and waits until the feed lists exactly the
 * expected post ids in order. It then clicks the row's views and checks both the row and the
 * service. Posts start after the list's header views, so ids and first skip them.
 */
package com.zalrotec.zalrotec.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A post's actions from its row in the home feed. */
public class FeedRowTest extends PostTestBase {

    /** The home feed of me, once it lists the posts of the given ids. */
    private static ListView feed(Account me, Integer... ids) {
        signIn(me);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        ListView feed = (ListView) home.findViewById(R.id.resultsList);
        // Waits for the exact ids in order, newest first, so stale or extra posts keep the wait
        // going.
        waitFor(() -> ids(feed).equals(List.of(ids)));
        return feed;
    }

    private static List<Integer> ids(ListView feed) {
        List<Integer> l = new ArrayList<>();
        for (int i = feed.getHeaderViewsCount(); i < feed.getCount(); i++) l.add(((UserActivity) feed.getItemAtPosition(i)).getId());
        return l;
    }

    /** The row of the feed's first post. */
    private static View first(ListView feed) {
        // The first post's position is the header count; with one header, that is position 1.
        return row(feed, feed.getHeaderViewsCount());
    }

    @Test
    public void tapOnRowOpensThePost() throws Exception {
        Account me = account();
        int id = post(me, "image", "");
        ListView feed = feed(me, id);
        first(feed).findViewById(R.id.postContent).performClick();
        // The started screen is checked only after the main looper has run 300 ms past the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf((Activity) feed.getContext()).getNextStartedActivity();
        assertEquals(PostActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("" + id, next.getStringExtra("postId"));
    }

    @Test
    public void doubleTapOnRowLikesThenUnlikes() throws Exception {
        Account me = account();
        int id = post(me, "image", "");
        ListView feed = feed(me, id);
        assertEquals("0 likes", text(first(feed), R.id.tv_NumberOfLikes));
        // a second double tap while the first like is under way is ignored
        for (int i = 0; i < 4; i++) first(feed).findViewById(R.id.postContent).performClick();
        waitFor(() -> text(first(feed), R.id.tv_NumberOfLikes).equals("1 likes"));
        // The service agrees with the row.
        assertEquals(1, postOf(me, id).get("likes"));
        first(feed).findViewById(R.id.postContent).performClick();
        // One more double tap, after the like has finished, removes the like.
        first(feed).findViewById(R.id.postContent).performClick();
        waitFor(() -> text(first(feed), R.id.tv_NumberOfLikes).equals("0 likes"));
        assertEquals(0, postOf(me, id).get("likes"));
    }

    @Test
    public void rowDeletesOwnPostAndReportsAnothers() throws Exception {
        Account me = account(), friend = account();
        call("POST", "/follows", me, JSON_TYPE, "{\"uid\":" + friend.uid + "}");
        // kept, reported and mine are posted in that order, so the feed lists them reversed: mine,
        // reported, kept.
        int kept = post(friend, "image", ""), reported = post(friend, "image", ""), mine = post(me, "image", "");
        ListView feed = feed(me, mine, reported, kept);
        // A user's own post has no report button.
        assertEquals(View.GONE, first(feed).findViewById(R.id.reportBtn).getVisibility());
        first(feed).findViewById(R.id.deleteBtn).performClick();
        confirm("Are you sure you want to delete this entry?");
        waitFor(() -> ids(feed).equals(List.of(reported, kept)));
        // The service no longer knows the deleted post.
        assertEquals(404, status("/post?post_id=" + mine, me));

        // A followed user's post has no delete button.
        assertEquals(View.GONE, first(feed).findViewById(R.id.deleteBtn).getVisibility());
        first(feed).findViewById(R.id.reportBtn).performClick();
        confirm("Are you sure you want to report this entry?");
        // After confirming the report, the reported post leaves the feed.
        waitFor(() -> ids(feed).equals(List.of(kept)));
    }
}
