/*
 * Shows a grid of explore items from the API, with buttons to open user and tag search, go back,
 * or refresh. reloadExplore shows a banner ad and the loading state, then loadExploreObjects
 * fetches the feed and passes the list to showExploreObjects, which puts a new adapter on the
 * grid. needsReload is the state shared by the load path and onResume.
 */
package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.content.Intent;
import android.widget.GridView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.ExploreAdapter;
import com.zalrotec.zalrotec.client.entities.ExploreObject;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.util.List;

import org.springframework.web.client.HttpStatusCodeException;

public class ExploreActivity extends CustomActivity {
    /**
     * Starts true, so a resume skips reloading until a load has finished or failed and set it
     * false.
     */
    private boolean needsReload = true;
    private ExploreAdapter exploreAdapter;

    GridView grid;

    void openSearch() {
        startActivity(new Intent(this, ExploreUsersTagsActivity_.class));
    }

    void reloadExplore() {
        needsReload = true;
        AppUtils.showBannerAd(this, R.string.millennial_explore_placement_id);
        showLoading();
        loadExploreObjects();
    }

    void refresh() {
        reloadExplore();
    }

    void goBack() {
        finish();
    }

    /**
     * HTTP errors pass their status code to LogoutHandler; any other failure hides loading, clears
     * needsReload so the next resume loads again, and prints the trace.
     */
    void loadExploreObjects() {
        try {
            showExploreObjects(application.api.getExploreFeed());
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        } catch (Exception e) {
            hideLoading();
            needsReload = false;
            e.printStackTrace();
        }
    }

    void showExploreObjects(List<ExploreObject> objs) {
        exploreAdapter = new ExploreAdapter(this, objs);

        grid.setAdapter(exploreAdapter);

        dismissProgressDialog();

        needsReload = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once needsReload is false, each resume reloads the grid, then sets the flag false again
        // as soon as the load has been started.
        if (!needsReload) {
            reloadExplore();
            needsReload = false;
        }
    }
}
