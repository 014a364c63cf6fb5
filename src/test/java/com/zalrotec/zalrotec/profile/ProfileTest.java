/*
 * End-to-end tests of the profile screen against the stub service. One test builds two users with
 * posts, a like and a follow, opens the signed-in user's own profile, and checks the header, each
 * of the four tabs and the post search. The other test checks that the screen closes when it has
 * no user to show.
 */
package com.zalrotec.zalrotec.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The profile screen: header, counts, website and its four tabs. */
public class ProfileTest extends PeopleTestBase {

    @Test
    public void ownProfileShowsHeaderAndTabs() throws Exception {
        // Only pia gets a website, so the website row in her header should be visible.
        int me = newUser("pia", "Loves dogs", "www.pia.example"), bo = newUser("bo", "", "");
        post(me, "first walk");
        post(me, "beach day");
        // Pia likes bo's post, so her likes tab should list only "my cat".
        like(me, post(bo, "my cat"));
        follow(me, bo);
        signIn(me);
        ProfileActivity_ a = open(0, "pia");
        ListView list = list(a);
        // Expects newest first: "beach day" was posted second and appears first.
        waitFor(() -> rows(list, R.id.postDescription).equals(List.of("beach day", "first walk")));
        View h = header(list);
        assertEquals("www.pia.example", text(h, R.id.userWebsite));
        assertEquals(View.VISIBLE, h.findViewById(R.id.userWebsite).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.editProfileBtn).getVisibility());
        // The header order is posts, likes, following, followers: two posts, one like, one follow
        // (bo), and no followers.
        assertEquals(List.of("2", "1", "1", "0"), List.of(text(h, R.id.postsCount), text(h, R.id.likesCount),
                text(h, R.id.followingCount), text(h, R.id.followedCount)));

        h.findViewById(R.id.lay_likesButton).performClick();
        waitFor(() -> rows(list, R.id.postDescription).equals(List.of("my cat")));
        h.findViewById(R.id.lay_following).performClick();
        waitFor(() -> rows(list, R.id.tvUserNameRow).equals(List.of("bo")));
        h.findViewById(R.id.lay_followers).performClick();
        // Pia has no followers, so a count of 1 means only the header row is left.
        waitFor(() -> list.getAdapter().getCount() == 1);

        // one's own posts can be searched
        h.findViewById(R.id.lay_postButton).performClick();
        waitFor(() -> rows(list, R.id.postDescription).size() == 2);
        EditText search = (EditText) a.findViewById(R.id.et_search);
        search.setText("beach");
        // The search only runs on the keyboard's search action, so setting the text alone would
        // leave both posts listed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list, R.id.postDescription).equals(List.of("beach day")));
    }

    @Test
    public void noStoredUidClosesScreen() {
        // Nothing is signed in and no userId extra is given, so the screen finishes itself during
        // setup.
        assertTrue(Robolectric.buildActivity(ProfileActivity_.class).setup().get().isFinishing());
    }
}
