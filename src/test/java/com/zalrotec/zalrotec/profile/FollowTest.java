/*
 * Checks following and unfollowing from a profile's header buttons and from rows of the followers,
 * following, likers and suggestion lists, plus the links in a profile description. Accounts,
 * posts, likes and follows are made through the service first; the app then signs in, and counters
 * and buttons are compared with what isFollowed reports. scrollToEnd checks paging by selecting
 * the last row until the expected count arrives, then making sure no further page follows. The
 * last tests cover a post-update broadcast reaching the likers screen and the clickable spans of a
 * description.
 */
package com.zalrotec.zalrotec.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchResultsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.LikesActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Following from a profile's buttons and list rows, and the @name / #tag links of a description. */
public class FollowTest extends PeopleTestBase {

    @Test
    public void profileButtonsFollowAndUnfollow() throws Exception {
        // The third argument "no site" leaves the header's website view INVISIBLE rather than
        // GONE.
        int me = newUser("fay", "", ""), gus = newUser("gus", "", "no site");
        signIn(me);
        // The header and both buttons are kept, so their state can be read again after each tap.
        View h = header(list(open(gus, "gus"))), follow = h.findViewById(R.id.followBtn), unfollow = h.findViewById(R.id.unfollowBtn);
        assertEquals(View.GONE, unfollow.getVisibility());
        assertEquals(View.INVISIBLE, h.findViewById(R.id.userWebsite).getVisibility());

        follow.performClick();
        // The counter of gus's followers goes from 0 to 1 with this follow.
        waitFor(() -> text(h, R.id.followedCount).equals("1"));
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(follow.getVisibility(), unfollow.getVisibility()));
        assertTrue(isFollowed(me, gus));

        unfollow.performClick();
        waitFor(() -> text(h, R.id.followedCount).equals("0"));
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(follow.getVisibility(), unfollow.getVisibility()));
        assertTrue(!isFollowed(me, gus));
    }

    @Test
    public void headerFollowKeepsThePagesOfTheShownTab() throws Exception {
        int me = newUser("ora", "", ""), pat = newUser("pat", "", "");
        // 21 posts and 21 followers give each tab more than one page of rows.
        for (int i = 0; i < 21; i++) {
            post(pat, "walk");
            follow(newUser("fan" + i, "", ""), pat);
        }
        signIn(me);
        ListView list = list(open(pat, "pat"));
        View h = header(list);
        // posts tab with both pages shown: following keeps them
        scrollToEnd(list, 22);
        h.findViewById(R.id.followBtn).performClick();
        waitFor(() -> text(h, R.id.followedCount).equals("22"));
        waitForIdle();
        // Following keeps all 22 rows instead of dropping back to the first page.
        assertEquals(22, list.getAdapter().getCount());

        // followers tab scrolled to its end: unfollowing reloads it, and it pages on again
        h.findViewById(R.id.lay_followers).performClick();
        // 23 rows are the header, 21 fans and the viewer, who now follows.
        scrollToEnd(list, 23);
        h.findViewById(R.id.unfollowBtn).performClick();
        waitFor(() -> text(h, R.id.followedCount).equals("21"));
        // After the unfollow the tab reloads and pages on to 22 rows: the header and the 21 fans.
        scrollToEnd(list, 22);
    }

    /** Scrolls the list to its last row until it holds count rows and no more come. */
    private static void scrollToEnd(ListView list, int count) {
        waitFor(() -> {
            // Selecting the last row on each poll is what asks for the next page.
            list.setSelection(list.getAdapter().getCount() - 1);
            return list.getAdapter().getCount() == count;
        });
        waitForIdle();
        // After idling, selecting the last row once more must load nothing, so the count stays
        // exactly as given.
        list.setSelection(count - 1);
        waitForIdle();
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void listRowsFollowAndOpenProfiles() throws Exception {
        int me = newUser("kai", "", ""), lu = newUser("lu", "", ""), mo = newUser("mo", "", "");
        // kai and mo both follow lu, so lu's followers list kai and then mo.
        follow(me, lu);
        follow(mo, lu);
        signIn(me);
        // on another's followers tab a row toggles; one's own row has no buttons
        ProfileActivity_ a = open(lu, "lu");
        ListView list = list(a);
        header(list).findViewById(R.id.lay_followers).performClick();
        waitFor(() -> rows(list, R.id.tvUserNameRow).equals(List.of("kai", "mo")));
        waitForIdle();
        // Row 0 is the header, so kai, the viewer's own row, is row 1 and shows neither button.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.followBtn).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.unfollowBtn).getVisibility());
        row(list, 2).findViewById(R.id.followBtn).performClick();
        waitFor(() -> row(list, 2).findViewById(R.id.unfollowBtn).getVisibility() == View.VISIBLE);
        assertTrue(isFollowed(me, mo));
        row(list, 2).findViewById(R.id.tvUserNameRow).performClick();
        // A name tap opens that user's profile with userId as an int.
        assertEquals(mo, shadowOf(a).getNextStartedActivity().getIntExtra("userId", 0));

        // on one's own following tab an unfollowed row leaves the list
        ListView own = list(open(0, "kai"));
        header(own).findViewById(R.id.lay_following).performClick();
        waitFor(() -> rows(own, R.id.tvUserNameRow).equals(List.of("lu", "mo")));
        waitForIdle();
        // lu sits at row 1 after the header; unfollowing drops the row and lowers the following
        // count to 1.
        row(own, 1).findViewById(R.id.unfollowBtn).performClick();
        waitFor(() -> rows(own, R.id.tvUserNameRow).equals(List.of("mo")) && text(header(own), R.id.followingCount).equals("1"));
        assertTrue(!isFollowed(me, lu));
    }

    @Test
    public void likersRowsAndProfileSuggestionsFollow() throws Exception {
        int me = newUser("ned", "", ""), liv = newUser("liv", "", ""), sam = newUser("sam", "", "");
        int post = post(me, "mine");
        like(liv, post);
        signIn(me);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LikesActivity_.class).putExtra("postId", post);
        // The likers screen is built directly with an int postId.
        ListView likers = (ListView) Robolectric.buildActivity(LikesActivity_.class, i).setup().get().findViewById(R.id.likesList);
        waitFor(() -> rows(likers, R.id.tvUserNameRow).equals(List.of("liv")));
        // Row 0 here is liv, because the likers list has no header.
        row(likers, 0).findViewById(R.id.followBtn).performClick();
        waitFor(() -> row(likers, 0).findViewById(R.id.unfollowBtn).getVisibility() == View.VISIBLE);
        assertTrue(isFollowed(me, liv));

        // the suggestions in the header of another user's profile
        ListView suggestions = (ListView) header(list(open(liv, "liv"))).findViewById(R.id.suggestionsList);
        waitFor(() -> rows(suggestions, R.id.tvUserNameRow).contains("sam"));
        // at is sam's position among the rows, taken once sam has appeared.
        int at = rows(suggestions, R.id.tvUserNameRow).indexOf("sam");
        row(suggestions, at).findViewById(R.id.followBtn).performClick();
        waitFor(() -> row(suggestions, at).findViewById(R.id.unfollowBtn).getVisibility() == View.VISIBLE);
        assertTrue(isFollowed(me, sam));
    }

    @Test
    public void likersRefetchedOnAPostUpdateShowOnceAndAFailedFetchSaysSo() throws Exception {
        int me = newUser("vic", "", ""), wes = newUser("wes", "", "");
        int post = post(me, "mine");
        like(wes, post);
        signIn(me);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LikesActivity_.class).putExtra("postId", post);
        ListView likers = (ListView) Robolectric.buildActivity(LikesActivity_.class, i).setup().get().findViewById(R.id.likesList);
        waitFor(() -> rows(likers, R.id.tvUserNameRow).equals(List.of("wes")));
        // The broadcast carries postId as a String and makes the screen fetch the likers again,
        // after which wes must still be listed only once.
        Intent update = new Intent("com.zalrotec.zalrotec.POST_UPDATE").putExtra("postId", "" + post);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(update);
        waitForIdle();
        assertEquals(List.of("wes"), rows(likers, R.id.tvUserNameRow));

        offline(true);
        // The second refetch runs offline, so it fails and leaves an error dialog showing.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(update);
        waitForIdle();
        offline(false);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing() && shadowOf(shown).getMessage().toString().startsWith("Server returned ERROR "));
    }

    private static void tap(TextView view, String word) {
        Spanned s = (Spanned) view.getText();
        int at = s.toString().indexOf(word);
        // The first clickable span at the word's first character is clicked, as a tap on the word
        // would do.
        s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void mentionsAndTagsInDescription() throws Exception {
        // jo's description mentions ivy, a name with no account, and a tag.
        int me = newUser("ivy", "", ""), jo = newUser("jo", "Pal of @ivy and @nobody, #Labrador fan", "");
        signIn(me);
        ProfileActivity_ a = open(jo, "jo");
        TextView d = header(list(a)).findViewById(R.id.userDescription);

        tap(d, "@ivy");
        // The mention is resolved before a profile opens, hence the wait for a started activity.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals(me, profile.getIntExtra("userId", 0));

        tap(d, "@nobody");
        waitFor(() -> "No user found".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown name only shows a toast and starts nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        tap(d, "#Labrador");
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultsActivity_.class.getName(), search.getComponent().getClassName());
        // The tag reaches the search screen without its # sign.
        assertEquals(List.of("Labrador"), Arrays.asList(search.getStringArrayExtra("tags")));
    }
}
