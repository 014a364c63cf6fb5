/*
 * Covers the suggestions screen with its invite, and the two activity feeds of the Following
 * screen. opens reads the next started intent and checks its target screen and one extra, so every
 * tap that should navigate is paired with exactly one call. The feed test builds a chain of posts,
 * follows and a like through the service before signing in, so each feed holds two known rows in a
 * known order.
 */
package com.zalrotec.zalrotec.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.YouAction;
import com.zalrotec.zalrotec.ui.loggedin.follow.Following_;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.SuggestionsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Who-to-follow suggestions with the invite, and the "following" / "you" activity feeds. */
public class FeedsTest extends PeopleTestBase {

    private static void opens(Activity a, Class<?> screen, String extra, Object value) {
        // The started intent is consumed, so consecutive calls check consecutive navigations.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The extra is compared with equals, so its type matters: userId is an Integer and postId
        // a String.
        assertEquals(value, next.getExtras().get(extra));
    }

    /** The first preview in a row of the "following" feed. */
    private static View preview(View row) {
        // The first child of the previews container is itself a group, and its first child is the
        // preview that takes the tap.
        return ((ViewGroup) ((ViewGroup) row.findViewById(R.id.previews)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void suggestionsFollowAndInvite() throws Exception {
        int me = newUser("nia", "", ""), ole = newUser("ole", "", "");
        signIn(me);
        SuggestionsActivity_ a = Robolectric.buildActivity(SuggestionsActivity_.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list);
        // Suggestions load asynchronously, and the signed-in user never appears among them.
        waitFor(() -> rows(list, R.id.tvUserNameRow).contains("ole"));
        int at = rows(list, R.id.tvUserNameRow).indexOf("ole");
        assertTrue(!rows(list, R.id.tvUserNameRow).contains("nia"));
        // at is taken once ole is listed, and the same row's follow button then gives way to
        // unfollow.
        row(list, at).findViewById(R.id.followBtn).performClick();
        waitFor(() -> row(list, at).findViewById(R.id.unfollowBtn).getVisibility() == View.VISIBLE);
        assertTrue(isFollowed(me, ole));

        // The invite starts a system chooser that wraps a send intent carrying some text.
        a.findViewById(R.id.inviteBtn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).length() > 0);
    }

    @Test
    public void followingAndYouFeedsOpenPostsAndProfiles() throws Exception {
        int me = newUser("uma", "", ""), qin = newUser("qin", "", ""), rob = newUser("rob", "", "");
        // uma posts and follows qin, qin posts and follows rob, and rob likes uma's post and
        // follows uma. The following feed shows qin's two actions with the later one first.
        int mine = post(me, "my dog");
        follow(me, qin);
        int qPost = post(qin, "q post");
        follow(qin, rob);
        like(rob, mine);
        follow(rob, me);
        signIn(me);
        Following_ a = Robolectric.buildActivity(Following_.class).setup().get();

        ListView following = (ListView) a.findViewById(R.id.followingListView);
        waitFor(() -> rows(following, R.id.followingMessage).equals(List.of("started following rob.", "shared a new post.")));
        // In a follow row the preview opens the followed user's profile, and in a post row it
        // opens the post.
        preview(row(following, 0)).performClick();
        opens(a, ProfileActivity_.class, "userId", rob);
        preview(row(following, 1)).performClick();
        opens(a, PostActivity_.class, "postId", "" + qPost);
        row(following, 1).findViewById(R.id.usernameText).performClick();
        opens(a, ProfileActivity_.class, "userId", qin);

        // The you button swaps which list is visible.
        a.findViewById(R.id.youBtn).performClick();
        ListView you = (ListView) a.findViewById(R.id.youListView);
        assertEquals(View.VISIBLE, you.getVisibility());
        assertEquals(View.GONE, following.getVisibility());
        // The you feed shows rob following uma, then rob liking uma's post.
        waitFor(() -> rows(you, R.id.followingMessage).equals(List.of("started following you.", "liked your post.")));
        row(you, 1).findViewById(R.id.ivContent).performClick();
        opens(a, PostActivity_.class, "postId", "" + mine);
        row(you, 1).findViewById(R.id.usernameText).performClick();
        opens(a, ProfileActivity_.class, "userId", rob);
        // following back from the "you" feed
        row(you, 0).findViewById(R.id.ivContent).performClick();
        // The follow row's content tap follows rob back, and the adapter's item then shows the
        // user as followed.
        waitFor(() -> ((YouAction) you.getAdapter().getItem(0)).getUser().getIsFollowed() == 1);
        assertTrue(isFollowed(me, rob));
    }
}
