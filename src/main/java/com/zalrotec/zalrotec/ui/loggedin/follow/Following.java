/*
 * Screen with two tabs, one listing followed users and one listing activity items, each with its
 * own ListView, empty view, adapter and page number. setUpViews builds both empty adapters, shows
 * the following tab and loads both lists, and onResume reloads whichever tab view is marked
 * selected. The followingSelected and youSelected flags guard tab switching, so a tab already
 * shown is not restyled, and showing one tab always deselects the other. Loaded results replace
 * the adapter contents, but the list is refreshed and the progress dialog dismissed only when that
 * tab is current; a hidden tab's data is redrawn later by its select method.
 */
package com.zalrotec.zalrotec.ui.loggedin.follow;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.FollowingFeedAdapter;
import com.zalrotec.zalrotec.adapters.YouActivityAdapter;
import com.zalrotec.zalrotec.adapters.entities.FollowingUsers;
import com.zalrotec.zalrotec.client.entities.YouAction;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpStatusCodeException;

public class Following extends CustomActivity {

    RelativeLayout followingTab;
    RelativeLayout youTab;

    TextView followingLabel;
    TextView youLabel;

    ListView followingList;
    TextView followingEmptyView;

    ListView youList;
    TextView youEmptyView;

    private FollowingFeedAdapter followingAdapter;
    private YouActivityAdapter youAdapter;

    /**
     * Page numbers sent with each request; they start at 0 and no method here advances them, so
     * every reload fetches the same page.
     */
    int followingPage = 0;
    int youPage = 0;

    /**
     * Both start false so that the first showFollowingTab call does its work; after any switch at
     * most one of them is true.
     */
    boolean followingSelected = false;
    boolean youSelected = false;

    void close() {
        finish();
    }

    /**
     * Chooses what to reload from the views' selected state, not from the flags; after a switch
     * only one tab view is selected, so only that tab is fetched.
     */
    void refreshTabs() {
        showLoading();

        if (youTab.isSelected()) {
            loadYouActions();
        }

        if (followingTab.isSelected()) {
            loadFollowingUsers();
        }
    }

    void selectYouTab() {
        youTab.setSelected(true);
        View youSeparator = youTab.findViewById(R.id.youSeparator);
        ViewGroup.LayoutParams layoutParams = youSeparator.getLayoutParams();
        // The selected tab gets a 3 dp accent underline and deselecting shrinks it to 1 dp in
        // grey; dpToPx scales by screen density, so 3 dp becomes 9 px at density 3.
        layoutParams.height = (int) AppUtils.dpToPx(this, 3);
        youSeparator.setBackgroundColor(Color.parseColor("#507DA1"));
        youLabel.setTextColor(Color.parseColor("#507DA1"));
        youSeparator.setLayoutParams(layoutParams);
        youList.setVisibility(View.VISIBLE);

        // The adapter may already hold data loaded while this tab was hidden; showYouActions
        // skipped notifying then, so the list is redrawn here.
        if (youAdapter != null) {
            youAdapter.notifyDataSetChanged();
        }
    }

    void deselectYouTab() {
        youTab.setSelected(false);
        View youSeparator = youTab.findViewById(R.id.youSeparator);
        ViewGroup.LayoutParams layoutParams = youSeparator.getLayoutParams();
        layoutParams.height = (int) AppUtils.dpToPx(this, 1);
        youSeparator.setBackgroundColor(Color.parseColor("#454545"));
        youLabel.setTextColor(Color.parseColor("#454545"));
        youSeparator.setLayoutParams(layoutParams);
        youList.setVisibility(View.GONE);

        // The list's empty view is hidden as well, since hiding the list alone would leave that
        // placeholder showing over the other tab.
        if (youEmptyView.getVisibility() == View.VISIBLE) {
            youEmptyView.setVisibility(View.GONE);
        }
    }

    void selectFollowingTab() {
        followingTab.setSelected(true);
        View followingSeparator = followingTab.findViewById(R.id.followingSeparator);
        ViewGroup.LayoutParams layoutParams = followingSeparator.getLayoutParams();
        layoutParams.height = (int) AppUtils.dpToPx(this, 3);
        followingSeparator.setBackgroundColor(Color.parseColor("#507DA1"));
        followingLabel.setTextColor(Color.parseColor("#507DA1"));
        followingSeparator.setLayoutParams(layoutParams);
        followingList.setVisibility(View.VISIBLE);

        if (followingAdapter != null) {
            followingAdapter.notifyDataSetChanged();
        }
    }

    void deselectFollowingTab() {
        followingTab.setSelected(false);
        View followingSeparator = followingTab.findViewById(R.id.followingSeparator);
        ViewGroup.LayoutParams layoutParams = followingSeparator.getLayoutParams();
        layoutParams.height = (int) AppUtils.dpToPx(this, 1);
        followingSeparator.setBackgroundColor(Color.parseColor("#454545"));
        followingLabel.setTextColor(Color.parseColor("#454545"));
        followingSeparator.setLayoutParams(layoutParams);
        followingList.setVisibility(View.GONE);

        if (followingEmptyView.getVisibility() == View.VISIBLE) {
            followingEmptyView.setVisibility(View.GONE);
        }
    }

    void showFollowingTab() {
        // Does nothing when this tab is already current, so repeated taps neither restyle nor
        // redraw it.
        if (!followingSelected) {
            youSelected = false;
            followingSelected = true;

            deselectYouTab();
            selectFollowingTab();
        }
    }

    void showYouTab() {
        if (!youSelected) {
            followingSelected = false;
            youSelected = true;

            deselectFollowingTab();
            selectYouTab();
        }
    }

    void setUpViews() {
        AppUtils.showBannerAd(this, R.string.millennial_activity_placement_id);

        followingList.setEmptyView(followingEmptyView);
        youList.setEmptyView(youEmptyView);

        // Adapters start empty so that both lists are attached before any data arrives; the show
        // methods later fill them in place.
        followingAdapter = new FollowingFeedAdapter(this, new ArrayList<>());
        followingList.setAdapter(followingAdapter);

        youAdapter = new YouActivityAdapter(this, new ArrayList<>());
        youList.setAdapter(youAdapter);

        // The following tab is selected before loading, so its result is drawn as soon as it
        // arrives, while the activity data is stored until that tab opens.
        showFollowingTab();
        showLoading();
        loadFollowingUsers();
        loadYouActions();
    }

    void loadFollowingUsers() {
        try {
            // An HTTP error status hides the loader and passes its numeric code to LogoutHandler;
            // other failures are logged and the loader is left as it is.
            List<FollowingUsers> response = application.api.getFollowedUsers(followingPage);
            showFollowingUsers(response);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    void loadYouActions() {
        try{
            List<YouAction> response = application.api.getYouActions(youPage);
            showYouActions(response);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    void showFollowingUsers(List<FollowingUsers> result) {
        // Change adapter data
        if (followingAdapter == null) {
            followingAdapter = new FollowingFeedAdapter(this, result);
        } else {
            // Items are replaced, not appended, so the list holds only the latest response.
            followingAdapter.items.clear();
            followingAdapter.items.addAll(result);
        }

        // Only the current tab's result closes the progress dialog and redraws; a hidden tab's
        // result is stored without touching either.
        if (followingSelected) {
            dismissProgressDialog();
            followingAdapter.notifyDataSetChanged();
        }
    }

    void showYouActions(List<YouAction> result) {
        // Change adapter data
        if (youAdapter == null) {
            youAdapter = new YouActivityAdapter(this, result);
        } else {
            youAdapter.actions.clear();
            youAdapter.actions.addAll(result);
        }

        if (youSelected) {
            dismissProgressDialog();
            youAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab each time the screen returns to the foreground.
        refreshTabs();
    }
}
