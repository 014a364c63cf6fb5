/*
 * Checks the explore grid and the search screens it opens, against the stub service. Helpers from
 * ExploreTestBase create accounts and tagged posts at given coordinates, set the device location,
 * build screens and read the intent each screen starts next. The tests cover opening posts and
 * profiles from results, paging in steps of 20 including a retry after a failed page, narrowing
 * results by distance, locking the slider when no location is available, signing out on an expired
 * session, and rows that reuse recycled views.
 */
package com.zalrotec.zalrotec.explore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.ExploreAdapter;
import com.zalrotec.zalrotec.adapters.SearchPostsAdapter;
import com.zalrotec.zalrotec.adapters.entities.ExploreRow;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.explore.ExploreActivity_;
import com.zalrotec.zalrotec.ui.loggedin.explore.ExploreUsersTagsActivity_;
import com.zalrotec.zalrotec.client.entities.ExploreObject;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchResultsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchSubtypesActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Explore grid and the search screens it leads to. */
public class ExploreTest extends ExploreTestBase {

    @Test
    public void exploreGridTapOpensPost() throws Exception {
        int id = post(account("poster"), "101", 0, 0);
        signIn(account("viewer"));
        ExploreActivity_ a = start(ExploreActivity_.class, to(ExploreActivity_.class));
        GridView grid = (GridView) a.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() > 0);
        int at = 0;
        while (((ExploreObject) grid.getItemAtPosition(at)).getId() != id) at++;
        grid.getChildAt(at).findViewById(R.id.image).performClick();
        // The post is passed to its screen by id as a string extra.
        assertEquals("" + id, next(a, PostActivity_.class).getStringExtra("postId"));
    }

    @Test
    public void searchUsersAsOneTypesPagesAndOpensProfile() throws Exception {
        // 22 matching users need two pages, 20 and then 2.
        for (int i = 0; i < 22; i++) account("zeta");
        signIn(account("seeker"));
        ExploreActivity_ explore = start(ExploreActivity_.class, to(ExploreActivity_.class));
        explore.findViewById(R.id.iv_SearchExplore).performClick();
        ExploreUsersTagsActivity_ a = start(ExploreUsersTagsActivity_.class, next(explore, ExploreUsersTagsActivity_.class));
        a.findViewById(R.id.usersTab).performClick();
        ListView list = (ListView) a.findViewById(R.id.userList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The list is filled with its first unfiltered results, and the test waits for idle before
        // typing, so the typed query starts a fresh search.
        waitForIdle();
        ((EditText) a.findViewById(R.id.searchInput)).setText("zeta");
        // The adapter's query field shows the search for "zeta" has been applied, and the first
        // page holds 20.
        waitFor(() -> ((SearchPostsAdapter) list.getAdapter()).query.equals("zeta") && list.getAdapter().getCount() == 20);
        pagesAgainAfterAFailedPage(list, 22);
        View row = list.getChildAt(list.getChildCount() - 1);
        ExploreRow shown = (ExploreRow) list.getItemAtPosition(list.getPositionForView(row));
        // A user row shows the name from its ExploreRow, then a second line.
        assertEquals(shown.getName() + "\nzeta Tester", ((TextView) row.findViewById(R.id.nameTxt)).getText().toString());
        row.performClick();
        // The profile screen receives the user id as an int, while the row holds it as a string.
        assertEquals(shown.getId(), "" + next(a, ProfileActivity_.class).getIntExtra("userId", 0));
    }

    @Test
    public void searchTagsCompletedFromServiceOpensResults() throws Exception {
        signIn(account("tagger"));
        ExploreUsersTagsActivity_ a = start(ExploreUsersTagsActivity_.class, to(ExploreUsersTagsActivity_.class));
        TagsCompletionView tags = (TagsCompletionView) a.findViewById(R.id.tagsInput);
        tags.requestFocus();
        tags.getText().append("Beag");
        // One suggestion for "Beag" has come back from the service.
        waitFor(() -> tags.getAdapter().getCount() == 1);
        tags.showDropDown(); // Robolectric's window reads as gone, so the view does not open it itself
        waitFor(() -> true);
        tags.setListSelection(0);
        tags.performCompletion();
        // Completion leaves the tag name, a comma and a space in the box.
        assertEquals("Beagle, ", tags.getText().toString());
        tags.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action passes the completed names as a string array to the results screen.
        assertArrayEquals(new String[]{"Beagle"}, next(a, SearchResultsActivity_.class).getStringArrayExtra("tags"));
    }

    @Test
    public void searchResultsNarrowToPostsNearby() throws Exception {
        String[] p = account("poodles");
        // Two Poodle posts (tag 104) about one degree of latitude apart, plus a post tagged 202 at
        // the near spot that a Poodle search must leave out.
        int near = post(p, "104", 40.0, -74.0);
        post(p, "104", 41.0, -74.0);
        post(p, "202", 40.0, -74.0);
        signIn(account("searcher"));
        location(true, 40.01, -74.0);
        SearchResultsActivity_ a = start(SearchResultsActivity_.class, to(SearchResultsActivity_.class).putExtra("tags", new String[]{"Poodle"}));
        GridView grid = (GridView) a.findViewById(R.id.grid);
        SeekBar bar = (SeekBar) a.findViewById(R.id.radiusSlider);
        // Both Poodle posts are listed before any distance is set, and the slider has its five
        // steps.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && bar.getMax() == 5);
        assertTrue(bar.isEnabled());
        assertEquals("#Poodle", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("100mi", ((TextView) a.findViewById(R.id.tv_maxRadius)).getText().toString());
        bar.setProgress(3);
        // Step 3 gives 25 miles. The searcher is 0.01 degree of latitude (about 0.7 mi) from the
        // near post and about 69 mi from the far one, so only the near post remains.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("25mi", ((TextView) a.findViewById(R.id.radiusDistance)).getText().toString());
        assertEquals(near, ((ExploreObject) grid.getAdapter().getItem(0)).getId());
    }

    @Test
    public void searchResultsWithoutLocationLockTheSlider() throws Exception {
        post(account("bengals"), "204", 1.0, 1.0);
        signIn(account("lost"));
        // Runs twice, with location's flag first false and then true, at 0,0; in both cases
        // results still load, the GPS toast shows and the slider stays disabled.
        for (boolean zeroFix : new boolean[]{false, true}) {
            location(zeroFix, 0, 0);
            // Resetting clears the first pass's toast, so the check in the second pass only sees
            // the toast from that pass.
            ShadowToast.reset();
            SearchResultsActivity_ a = start(SearchResultsActivity_.class, to(SearchResultsActivity_.class).putExtra("tags", new String[]{"Bengal"}));
            GridView grid = (GridView) a.findViewById(R.id.grid);
            SeekBar bar = (SeekBar) a.findViewById(R.id.radiusSlider);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1 && bar.getMax() == 5);
            assertTrue(ShadowToast.showedToast("Please enable your GPS to use the search by distance feature"));
            assertFalse(bar.isEnabled());
        }
    }

    @Test
    public void breedSubtypesOpenTheirResults() throws Exception {
        int id = post(account("siamese"), "201", 0, 0);
        signIn(account("browser"));
        location(true, 10, 10);
        SearchSubtypesActivity_ a = start(SearchSubtypesActivity_.class,
                to(SearchSubtypesActivity_.class).putExtra("subtypeId", 2));
        ListView list = (ListView) a.findViewById(R.id.list);
        // Subtype 2 lists four breeds, with Siamese first.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        View row = list.getChildAt(0);
        assertEquals("Siamese", ((TextView) row.findViewById(R.id.nameTxt)).getText().toString());
        // A count of one uses the singular "post".
        assertEquals("1 post", ((TextView) row.findViewById(R.id.postsTxt)).getText().toString());
        row.performClick();
        SearchResultsActivity_ r = start(SearchResultsActivity_.class, next(a, SearchResultsActivity_.class));
        GridView grid = (GridView) r.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals(id, ((ExploreObject) grid.getAdapter().getItem(0)).getId());
        // Results opened from a subtype hide the radius slider.
        assertEquals(View.GONE, r.findViewById(R.id.radiusSlider).getVisibility());
    }

    @Test
    public void searchResultsLoadTheNextPageAtTheEnd() throws Exception {
        String[] p = account("bulldogs");
        // 21 posts at one place take two pages of 20 and 1.
        for (int i = 0; i < 21; i++) post(p, "105", 5, 5);
        signIn(account("scroller"));
        location(true, 5, 5);
        SearchResultsActivity_ a = start(SearchResultsActivity_.class, to(SearchResultsActivity_.class).putExtra("tags", new String[]{"Bulldog"}));
        GridView grid = (GridView) a.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
        pagesAgainAfterAFailedPage(grid, 21);
        grid.setSelection(20); // the end: page 2 is refused
        waitForIdle();
        ((SeekBar) a.findViewById(R.id.radiusSlider)).setProgress(1); // a new distance pages again
        waitForIdle();
        grid.setSelection(19);
        // Scrolling near the end after the slider change loads the 21st post.
        waitFor(() -> grid.getAdapter().getCount() == 21);
    }

    @Test
    public void searchResultsSliderOpensWhenLocationIsGrantedAtThePrompt() throws Exception {
        signIn(account("asker"));
        SearchResultsActivity_ a = start(SearchResultsActivity_.class, to(SearchResultsActivity_.class).putExtra("tags", new String[]{"Beagle"}));
        SeekBar bar = (SeekBar) a.findViewById(R.id.radiusSlider);
        waitFor(() -> bar.getMax() == 5);
        location(true, 7, 7);
        // A grant result of 0 is PERMISSION_GRANTED; a location is set first, so granting it at
        // the prompt turns the slider on.
        a.onRequestPermissionsResult(1454231, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        waitForIdle();
        assertTrue(bar.isEnabled());
    }

    @Test
    public void expiredSessionSignsOut() throws Exception {
        // The session keeps the account's first value but a token the service does not hold, so
        // its first request is refused.
        signIn(new String[]{account("expired")[0], "old-token"});
        ExploreActivity_ a = start(ExploreActivity_.class, to(ExploreActivity_.class));
        waitFor(a::isFinishing);
        assertEquals("1", next(a, HomeActivity_.class).getStringExtra("logout"));
        // The stored logged-in flag is reset to 0, and the feed is started with the logout extra
        // "1".
        assertEquals(0, new AppPreferences(a).isLoggedIn().get().intValue());
    }

    @Test
    public void recycledRowsShowTheirOwnItem() throws Exception {
        post(account("snapper"), "101", 0, 0);
        signIn(account("looker"));
        ExploreActivity_ a = start(ExploreActivity_.class, to(ExploreActivity_.class));
        GridView grid = (GridView) a.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() > 0);
        ImageView picture = grid.getChildAt(0).findViewById(R.id.image);
        picture.setImageDrawable(new ColorDrawable(Color.GRAY)); // as its loaded thumbnail
        ExploreAdapter explore = (ExploreAdapter) grid.getAdapter();
        ExploreObject noThumb = new ExploreObject();
        noThumb.setType("0");
        explore.items.add(noThumb);
        // Binds a post with type "0" and no thumbnail into the first row's view, as the grid does
        // when it recycles rows.
        explore.getView(explore.getCount() - 1, grid.getChildAt(0), grid);
        waitForIdle();
        // The recycled image must drop the picture of the earlier item rather than keep showing
        // it.
        assertNull(picture.getDrawable());

        SearchPostsAdapter rows = new SearchPostsAdapter(a, List.of(new ExploreRow("1", "Beagle", -1), new ExploreRow("2", "Poodle", 3)));
        // The view bound for row 0, whose count is -1, is reused for row 1, whose count is 3, so
        // the posts text must be shown again with the count in plural.
        View row = rows.getView(1, rows.getView(0, null, grid), grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.postsTxt).getVisibility());
        assertEquals("3 posts", text(row, R.id.postsTxt));
    }
}
