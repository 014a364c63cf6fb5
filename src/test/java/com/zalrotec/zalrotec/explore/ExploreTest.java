package com.zalrotec.zalrotec.explore;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.ExploreRow;
import com.zalrotec.zalrotec.ui.loggedin.explore.ExploreActivity_;
import com.zalrotec.zalrotec.ui.loggedin.explore.ExploreUsersTagsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Explore grid and the search screens it leads to. */
public class ExploreTest extends ExploreTestBase {

    @Test
    public void exploreGridTapOpensPost() throws Exception {
        int id = post(account("poster"), "101", 0, 0);
        signIn(account("viewer"));
        ExploreActivity_ a = start(ExploreActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ExploreActivity_.class));
        GridView grid = (GridView) a.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("" + id, next(a, PostActivity_.class).getStringExtra("postId"));
    }

    @Test
    public void searchUsersAsOneTypesPagesAndOpensProfile() throws Exception {
        for (int i = 0; i < 22; i++) account("zeta");
        signIn(account("seeker"));
        ExploreActivity_ explore = start(ExploreActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ExploreActivity_.class));
        explore.findViewById(R.id.iv_SearchExplore).performClick();
        ExploreUsersTagsActivity_ a = start(ExploreUsersTagsActivity_.class, next(explore, ExploreUsersTagsActivity_.class));
        a.findViewById(R.id.usersTab).performClick();
        ListView list = (ListView) a.findViewById(R.id.userList);
        ((EditText) a.findViewById(R.id.searchInput)).setText("zeta");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        list.setSelection(19);
        waitFor(() -> list.getAdapter().getCount() == 22);
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("zeta22\nzeta Tester", ((TextView) row.findViewById(R.id.nameTxt)).getText().toString());
        row.performClick();
        Intent profile = next(a, ProfileActivity_.class);
        assertEquals(((ExploreRow) list.getAdapter().getItem(21)).getId(), "" + profile.getIntExtra("userId", 0));
    }
}
