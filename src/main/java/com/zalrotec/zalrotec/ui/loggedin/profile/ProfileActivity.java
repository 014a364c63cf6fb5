/*
 * Shows a user's profile page as one list view: a header with the profile details, follow controls
 * and a suggestions list, and a body that switches among four paged tabs (posts, liked posts,
 * following, followers). loadProfile works out which user to show, builds the header, wires scroll
 * paging and the search field, and starts the first profile load; bindProfile fills the header
 * and, on its first run only, installs the tab click handlers and loads posts page 0. Each loadX
 * call fetches one page into its loadedX list and hands it to populateTab, which builds or extends
 * that tab's adapter, moves the page counter on, reloads the profile and clears the loading flag.
 * The scroll listener, the tab clicks and populateTab share currentTab, loading, noMoreItems and
 * the per-tab page counters, so a new page is requested only while none is in flight. A local
 * broadcast refreshes single posts, and a one-shot location read feeds nearby ads into the post
 * adapters.
 */
package com.zalrotec.zalrotec.ui.loggedin.profile;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.adapters.FollowingRowAdapter;
import com.zalrotec.zalrotec.adapters.FollowingAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.Suggestions;
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.usersystem.EditProfileActivity_;
import com.zalrotec.zalrotec.utils.ActionCallback;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.LocationHelper;
import com.zalrotec.zalrotec.utils.LogoutHandler;
import com.zalrotec.zalrotec.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpStatusCodeException;

public class ProfileActivity extends CustomActivity
{

    /**
     * The one list that shows both the header and the current tab; its adapter is swapped whenever
     * a tab's page 0 arrives.
     */
    ListView listView;
    /**
     * Inflated in loadProfile; bindProfile looks up every profile view inside it, so loadProfile
     * must run before any profile is bound.
     */
    private ViewGroup headerView;
    /**
     * Backs suggestionsList in the header; showSuggestions replaces its followingRows, and
     * updateExpandButton reads their count.
     */
    public FollowingAdapter suggestionsAdapter;
    private ListView suggestionsList;
    /**
     * Created and registered in the first onResume and kept across later resumes, so the null
     * check there stops a second registration; onDestroy unregisters it.
     */
    private BroadcastReceiver postUpdateReceiver;
    /**
     * When it is 0 and userIdString is unset, or when it is -1, loadProfile takes the id from the
     * "uid" cookie and treats the page as the viewer's own.
     */
    public int userId;
    TextView titleText;
    /**
     * Set in loadProfile when the resolved id matches the "uid" cookie; bindProfile then shows the
     * edit button instead of the follow controls, and loadProfile shows the search button instead
     * of suggestions.
     */
    private boolean isOwnProfile = false;
    /**
     * 0 posts, 1 likes, 2 following, 3 followers; the scroll listener and populateTab both switch
     * on it to decide which list to page and fill.
     */
    private int currentTab = 0;
    /**
     * Each counter is the next page to request for its tab: populateTab sets it past the page just
     * shown, and that tab's click handler puts it back to 0.
     */
    private int postsPage = 0;
    private int likesPage = 0;
    private int followingPage = 0;
    private int followersPage = 0;
    /**
     * The follow and unfollow click handlers clear these before the request starts, so further
     * taps while they are false do nothing.
     */
    public boolean canFollow = true;
    public boolean canUnfollow = true;

    /**
     * Each holds the page most recently fetched for its tab: on page 0 populateTab gives the list
     * itself to a new adapter, and on later pages it appends the list to the adapter's own rows.
     */
    private List<UserActivity> loadedPosts = new ArrayList<UserActivity>();
    private List<UserActivity> loadedLikes = new ArrayList<UserActivity>();
    private List<FollowingRow> loadedFollowing = new ArrayList<FollowingRow>();
    private List<FollowingRow> loadedFollowers = new ArrayList<FollowingRow>();

    /*----------adapters----------*/
    private PostAdapter postsAdapter = null;
    private PostAdapter likesAdapter = null;
    /**
     * refreshProfile sets both to null, so the next follow page builds a fresh adapter.
     */
    public FollowingRowAdapter followingAdapter = null;
    public FollowingRowAdapter followersAdapter = null;
    /*----------adapters----------*/

    /*----------ads in profile page---------*/
    private List<Ad> ads = new ArrayList<Ad>();
    /**
     * loadProfile already starts a profile load, so the first onResume skips it and only later
     * resumes reload the profile.
     */
    private boolean firstResume = true;
    /*----------ads in profile page---------*/

    /*--------- Post actions ---------*/
    EditText searchEditText;

    /**
     * The search panel: showPanel leaves its top margin at 0, and hidePanel leaves it at minus 55
     * dp and invisible.
     */
    RelativeLayout slidingPanel;

    /**
     * Visible only on the viewer's own profile, and hidden while a tab other than posts is shown.
     */
    ImageButton searchButton;

    /**
     * The id as text; it may be set before loadProfile runs, which compares it with the "uid"
     * cookie.
     */
    String userIdString = null;
    private boolean panelShown = false;

    /**
     * True means no panel animation is running and a new one may start; each animation sets it
     * false on start and back to true on end, so taps during a slide are ignored.
     */
    private boolean panelAnimating = true;

    /**
     * Filled once from LocationHelper; while it is null loadNearbyAds requests nothing.
     */
    private Location lastLocation;
    private LocationManager locationManager;
    /**
     * Kept so onDestroy can remove it if no fix came first.
     */
    private LocationListener locationListener;
    /**
     * Looked up in bindProfile and null before then; updateExpandButton checks for null because
     * showSuggestions can run before the first bind.
     */
    private ImageButton expandButton;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int locationRequestCode = 9021093;

    /**
     * Set when a page comes back empty or with 404; it stops scroll paging until a tab click, a
     * search or refreshProfile clears it.
     */
    private boolean noMoreItems = false;
    /**
     * True while a page request is running, so the scroll listener won't fire another. Callers set
     * it before a load, and populateTab or the error paths clear it.
     */
    private boolean loading = false;
    /**
     * Scroll position saved before a reload and restored by populateTab with setSelectionFromTop.
     */
    private int savedPosition = 0;
    private int savedOffset = 0;
    /**
     * bindProfile runs after every profile load, but only the first run installs the tab handlers
     * and loads posts page 0.
     */
    private boolean firstLoad = true;


    /**
     * Goes through hidePanel, so a call while the panel is sliding is ignored.
     */
    void collapsePanel()
    {
        hidePanel();
    }


    /**
     * The search panel belongs to the posts tab, so the other tabs ignore the toggle.
     */
    void togglePostsPanel()
    {
        if (this.currentTab == 0)
        {
            togglePanel();
        }
    }

    private void togglePanel()
    {
        if (this.panelShown)
        {
            this.hidePanel();
        }
        else
        {
            this.showPanel();
        }
    }

    /**
     * Slides the panel 55 dp down over 250 ms and makes it visible as soon as the slide starts. A
     * TranslateAnimation moves only what is drawn, so at the end the animation is cleared and
     * topMargin is set to 0 to hold the panel where it was drawn.
     */
    private void showPanel()
    {

        if (this.panelAnimating)
        {
            final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, AppUtils.dpToPx(this, 55));
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation)
                {
                    ProfileActivity.this.panelAnimating = false;
                    slidingPanel.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    ProfileActivity.this.panelAnimating = true;
                    ProfileActivity.this.panelShown = true;

                    // Clearing the animation before changing the margin stops the panel being
                    // offset twice, by both the leftover transform and the new layout.
                    slidingPanel.clearAnimation();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slidingPanel.getLayoutParams();
                    lp.topMargin = 0;
                    slidingPanel.setLayoutParams(lp);
                }
            });

            slidingPanel.startAnimation(animation);
        }

    }


    void showSearchButton()
    {
        searchButton.setVisibility(View.VISIBLE);
    }
    /**
     * Closes an open panel first, so it is not left on screen on a tab that has no search.
     */
    void hideSearchButton()
    {
        if (this.panelShown)
        {
            this.hidePanel();
        }
        searchButton.setVisibility(View.GONE);
    }

    /**
     * The reverse of showPanel: it slides the panel 55 dp up, then hides the keyboard, moves the
     * layout margin to minus 55 dp and makes the panel invisible.
     */
    private void hidePanel()
    {

        if (this.panelAnimating)
        {
            final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -1 * AppUtils.dpToPx(this, 55));
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation)
                {
                    ProfileActivity.this.panelAnimating = false;
                }
                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
                @Override
                public void onAnimationEnd(Animation animation)
                {// hide keyboard
                    // hideSoftInputFromWindow needs a view to take a window token from; when
                    // nothing has focus a new, unattached View is used so the call still has one.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focusedView = getCurrentFocus();
                    if (focusedView == null)
                    {
                        focusedView = new View(ProfileActivity.this);
                    }
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                    ProfileActivity.this.panelAnimating = true;
                    ProfileActivity.this.panelShown = false;

                    slidingPanel.clearAnimation();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slidingPanel.getLayoutParams();
                    // The margin equals the distance slid, so the layout ends where the animation
                    // drew the panel.
                    lp.topMargin = (int) (-1 * AppUtils.dpToPx(ProfileActivity.this, 55));
                    slidingPanel.setLayoutParams(lp);

                    slidingPanel.setVisibility(View.INVISIBLE);
                }
            });

            slidingPanel.startAnimation(animation);
        }
    }

    /*--------- Post actions ---------*/

    void close()
    {
        finish();
    }

    void openEditProfile()
    {
        // Opens profile editing; because firstResume is false by then, returning here reloads the
        // profile in onResume.
        Intent edit = new Intent(this, EditProfileActivity_.class);
        startActivity(edit);
    }

    void goHome()
    {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing home screen in the task is brought forward and
        // the screens above it are removed; finish also ends this one.
        Intent intent = new Intent(this, HomeActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Sets up the whole screen, so it needs listView, searchButton, searchEditText and titleText
     * already bound. Example: userId 42 gives userIdString "42", which counts as the viewer's own
     * profile only if it equals the "uid" cookie; userId -1 takes the cookie's id instead, and no
     * cookie closes the screen.
     */
    void loadProfile()
    {
        if (this.userId != 0)
            userIdString = "" + this.userId;

        if (userIdString == null || this.userId == -1)
        {
            userIdString = application.api.getCookie("uid");
            if (userIdString == null)
            {
                finish();
                return;
            }

            // A cookie value that is not a decimal integer makes parseInt throw
            // NumberFormatException here.
            this.userId = Integer.parseInt(userIdString);
            this.isOwnProfile = true;
        }
        else
        {
            if (userIdString.equals(application.api.getCookie("uid")))
                this.isOwnProfile = true;
        }

        // Inflated with listView as parent but not attached, so it gets list layout params while
        // addHeaderView does the attaching.
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.header_profile, listView, false);

        suggestionsList = (ListView) headerView.findViewById(R.id.suggestionsList);
        ArrayList<FollowingRow> rows = new ArrayList<>();
        suggestionsAdapter = new FollowingAdapter(this, rows);
        suggestionsList.setAdapter(suggestionsAdapter);

        // Suggestions are shown only on other users' profiles, and the search button only
        // on one's own.
        if(!isOwnProfile)
            searchButton.setVisibility(View.GONE);
        else
            suggestionsList.setVisibility(View.GONE);

        // The header is not selectable and sits at position 0, so every tab's rows come after it
        // in the list's positions.
        listView.addHeaderView(headerView, null, false);

        // Suggestions are fetched even on the viewer's own profile, where the list stays hidden.
        loadSuggestions();

        AppUtils.showBannerAd(ProfileActivity.this, R.string.millennial_profile_placement_id);

        // Without the permission, the location read and the ads load wait for
        // onRequestPermissionsResult.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    locationRequestCode);
        }
        else
        {
            locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
            // The listener removes itself on the first fix, or onDestroy removes it, so location is
            // read once and not tracked.
            lastLocation = LocationHelper.requestLastKnownLocation(locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location)
                {
                    try
                    {
                        locationManager.removeUpdates(this);
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle)
                {

                }

                @Override
                public void onProviderEnabled(String s)
                {

                }

                @Override
                public void onProviderDisabled(String s)
                {

                }
            }, locationManager);

            // Runs straight after the read, so only the location available at this point is used;
            // later fixes are not passed to it.
            loadNearbyAds();
        }


        // Pages the current tab when the user scrolls to the end of the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // totalItemCount counts the header too. Example: header plus 20 rows gives 21;
                // with first visible 15 and 6 visible, 15 + 6 equals 21, so the next page is
                // requested. A list with fewer than 20 items in total never pages.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loading && !noMoreItems && totalItemCount >= 20)
                {
                    // Kept so populateTab can return to this row once the new page is in;
                    // savedOffset keeps whatever the last tab click stored.
                    savedPosition = firstVisibleItem;
                    showLoading();
                    loading = true;
                    switch (currentTab)
                    {
                        case 0:
                            loadPosts(postsPage);
                            break;
                        case 1:
                            loadLikes(likesPage);
                            break;
                        case 2:
                            loadFollowing(followingPage);
                            break;
                        case 3:
                            loadFollowers(followersPage);
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }
        });

        // loading is set before the first profile load, so scroll events from the header appearing
        // can't start paging early.
        showLoading();
        loading = true;
        loadUserProfile();

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The results page on from their own first page, shown from the top.
                    noMoreItems = false;
                    savedPosition = 0;
                    savedOffset = 0;
                    // loadPosts reads searchEditText itself, so the typed text goes out as its
                    // username argument.
                    loadPosts(0);
                    hidePanel();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Repeats the one-shot location read and the ads load from loadProfile once the permission
     * prompt for locationRequestCode closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case locationRequestCode: {
                locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
                lastLocation = LocationHelper.requestLastKnownLocation(locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location)
                    {
                        try
                        {
                            locationManager.removeUpdates(this);
                        }
                        catch (SecurityException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle)
                    {

                    }

                    @Override
                    public void onProviderEnabled(String s)
                    {

                    }

                    @Override
                    public void onProviderDisabled(String s)
                    {

                    }
                }, locationManager);

                loadNearbyAds();

                break;
            }
        }
    }

    /**
     * Both failure paths hide the spinner; an HTTP error's status code goes to LogoutHandler
     * together with the session.
     */
    void loadSuggestions()
    {
        try
        {
            Suggestions users = application.api.getSuggestions();
            showSuggestions(users);
        }
        catch (HttpStatusCodeException e)
        {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        }
        catch (Exception e)
        {
            hideLoading();
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Always empties the list first. A null result leaves it empty and leaves the expand button as
     * it was, since updateExpandButton runs only for a non-null result.
     */
    void showSuggestions(Suggestions users)
    {
        suggestionsAdapter.followingRows.clear();
        if (users != null)
        {

            suggestionsAdapter.followingRows.addAll(users.getUsers());
            updateExpandButton();
        }

        suggestionsAdapter.notifyDataSetChanged();
    }

    /**
     * Selected means the suggestions are collapsed, which shows the top arrow, and not selected
     * shows the bottom arrow; the button is hidden when there are no suggestions.
     */
    private void updateExpandButton()
    {
        if(expandButton != null)
        {
            if (suggestionsAdapter.followingRows.size() > 0)
            {
                expandButton.setVisibility(View.VISIBLE);
                if (expandButton.isSelected())
                    expandButton.setImageResource(R.drawable.icon_top_arrow);
                else
                    expandButton.setImageResource(R.drawable.icon_bottom_arrow);

            }
            else
                expandButton.setVisibility(View.GONE);
        }
    }

    /**
     * Requests nothing while lastLocation is null; otherwise it sends the location's latitude and
     * longitude together with 20, and failures only hide the spinner.
     */
    void loadNearbyAds()
    {
        try
        {
            if(lastLocation != null)
            {
                List<Ad> ads = application.api.getNearbyAds(lastLocation.getLatitude(), lastLocation.getLongitude(), 20);
                showAds(ads);
            }
        }
        catch (HttpStatusCodeException e)
        {
            hideLoading();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            hideLoading();
        }
    }


    /**
     * Replaces the ads of both post adapters in place, so the rows shown pick up the new ads
     * without a reload.
     */
    void showAds(List<Ad> ads)
    {
        this.ads = ads;

        if (postsAdapter != null)
        {
            postsAdapter.ads = ads;
            postsAdapter.notifyDataSetChanged();
        }
        if (likesAdapter != null)
        {
            likesAdapter.ads = ads;
            likesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the profile and rebinds the header. populateTab calls it after every page, so the
     * counts in the header follow each load.
     */
    public void loadUserProfile()
    {
        try
        {
            UserProfile profile = application.api.getUserProfile(this.userId);
            bindProfile(profile);
        }
        catch (HttpStatusCodeException e)
        {
            this.loading = false;
            hideLoading();

            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        }
        catch (Exception e)
        {
            this.loading = false;

            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Resets both follow tabs to page 0 and drops their adapters, so the next populateTab builds
     * fresh ones instead of appending. Only a follow tab on show is reloaded, since populateTab
     * fills whichever tab is current; as after a tab click, scroll paging waits for that reload
     * and then pages on again.
     */
    public void refreshProfile()
    {
        this.followingPage = 0;
        this.followersPage = 0;
        this.followingAdapter = null;
        this.followersAdapter = null;
        if (this.currentTab >= 2)
        {
            this.loading = true;
            this.noMoreItems = false;
        }

        this.loadUserProfile();
        if (this.currentTab == 2)
            this.loadFollowing(this.followingPage);
        if (this.currentTab == 3)
            this.loadFollowers(this.followersPage);
    }

    /**
     * Fills the header from profile and re-sets its click listeners each time; setOnClickListener
     * replaces the previous one, so listeners don't pile up. The first run also sets the tab
     * markers, an empty list adapter and the tab handlers, and starts loading posts.
     */
    void bindProfile(final UserProfile profile)
    {
        ImageView avatar = (ImageView) headerView.findViewById(R.id.avatar);
        TextView username = (TextView) headerView.findViewById(R.id.usernameText);
        TextView description = (TextView) headerView.findViewById(R.id.userDescription);
        TextView userFullname = (TextView) headerView.findViewById(R.id.userFullname);
        TextView website = (TextView) headerView.findViewById(R.id.userWebsite);

        final LinearLayout postsButton = (LinearLayout) headerView.findViewById(R.id.lay_postButton);
        final LinearLayout likesButton = (LinearLayout) headerView.findViewById(R.id.lay_likesButton);
        final LinearLayout followingButton = (LinearLayout) headerView.findViewById(R.id.lay_following);
        final LinearLayout followedButton = (LinearLayout) headerView.findViewById(R.id.lay_followers);

        TextView postsCount = (TextView) headerView.findViewById(R.id.postsCount);
        TextView likesCount = (TextView) headerView.findViewById(R.id.likesCount);
        TextView followingCount = (TextView) headerView.findViewById(R.id.followingCount);
        TextView followedCount = (TextView) headerView.findViewById(R.id.followedCount);

        final Button followButton = (Button) headerView.findViewById(R.id.followBtn);
        final Button unfollowButton = (Button) headerView.findViewById(R.id.unfollowBtn);

        expandButton = (ImageButton) headerView.findViewById(R.id.btn_expand);

        RelativeLayout editProfileButton = (RelativeLayout) headerView.findViewById(R.id.editProfileBtn);
        if (this.isOwnProfile)
        {
            followButton.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
            editProfileButton.setVisibility(View.VISIBLE);

            editProfileButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openEditProfile();
                }
            });
        }
        else
        {
            // A value of 0 means not followed; any other value shows the unfollow button. The
            // expand button's background follows this: blue when not followed, green when
            // followed.
            if (profile.getIsFollowed() == 0)
            {
                expandButton.setBackgroundResource(R.drawable.rounded_blue_button);

                followButton.setVisibility(View.VISIBLE);
                unfollowButton.setVisibility(View.GONE);
                editProfileButton.setVisibility(View.GONE);

            }
            else
            {
                expandButton.setBackgroundResource(R.drawable.rounded_green_button);

                unfollowButton.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
                editProfileButton.setVisibility(View.GONE);
            }
            updateExpandButton();
            expandButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A selected button means the list is collapsed, so this click expands it; the
                    // other branch collapses it.
                    if (expandButton.isSelected())
                    {
                        expandButton.setSelected(false);

                        expandButton.setImageResource(R.drawable.icon_bottom_arrow);
                        ViewAnimations.expand(suggestionsList, new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                expandButton.setSelected(false);
                                expandButton.setImageResource(R.drawable.icon_bottom_arrow);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {

                            }
                        });
                    }
                    else
                    {
                        expandButton.setSelected(true);

                        expandButton.setImageResource(R.drawable.icon_top_arrow);
                        ViewAnimations.collapse(suggestionsList, new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                expandButton.setSelected(true);
                                expandButton.setImageResource(R.drawable.icon_top_arrow);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {

                            }
                        });
                    }
                }
            });
            followButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Guards against double taps while a follow request is running.
                    if (canFollow)
                    {
                        canFollow = false;

                        followWithButtonsAndLoading(
                                profile.getUid(),
                                unfollowButton,
                                followButton,
                                new ActionCallback()
                                {

                                    @Override
                                    public void onDone()
                                    {
                                        // onDone swaps the buttons through runOnUiThread, so the
                                        // callback may be called from any thread.
                                        runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                followButton.setVisibility(View.GONE);
                                                unfollowButton.setVisibility(View.VISIBLE);
                                                expandButton.setBackgroundResource(R.drawable.rounded_green_button);
                                            }
                                        });
                                    }
                                });
                    }
                }
            });

            unfollowButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same guard as for follow, using canUnfollow.
                    if (canUnfollow)
                    {
                        canUnfollow = false;

                        unfollowWithButtonsAndLoading(
                                profile.getUid(),
                                unfollowButton,
                                followButton,
                                new ActionCallback()
                                {
                                    @Override
                                    public void onDone()
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                unfollowButton.setVisibility(View.GONE);
                                                followButton.setVisibility(View.VISIBLE);
                                                expandButton.setBackgroundResource(R.drawable.rounded_blue_button);
                                            }
                                        });
                                    }
                                }
                        );
                    }
                }
            });
        }


        // A null or empty URL loads the bundled placeholder image instead.
        if (profile.getAvatar_url() != null && profile.getAvatar_url().length() > 0)
        {
            Picasso.with(this)
                    .load(profile.getAvatar_url())
                    .into(avatar);
        }
        else
        {
            Picasso.with(this)
                    .load(R.drawable.screen_register_uploadphoto_iv)
                    .into(avatar);
        }

        username.setText(profile.getUsername());
        titleText.setText(profile.getUsername());

        // The full-name line is hidden first and shown again only when both names and a
        // description exist; with names but no description, the name goes into the description
        // view instead. Example: "Ann" and "Lee" with an empty description put "Ann Lee" in the
        // description view.
        userFullname.setVisibility(View.GONE);

        if (profile.getFirstname() != null && profile.getLastname() != null && profile.getDescription() != null && profile.getDescription().length() > 0)
        {
            userFullname.setText(
                    Html.fromHtml("<font color='#333333' size='15sp'>" +
                            profile.getFirstname() + " " + profile.getLastname() +
                            "</font>")
            );

            userFullname.setVisibility(View.VISIBLE);

            // Wraps each #word and @word made of ASCII letters and digits in a coloured font tag
            // before linkifying. Example: "hi #cats!" becomes "hi <font
            // color='#005fac'>#cats</font>!"; a word stops at the first character outside that
            // set, such as "_".
            String desc = profile.getDescription()
                    .replaceAll("#([a-zA-Z0-9]+)", "<font color='#005fac'>#$1</font>")
                    .replaceAll("@([a-zA-Z0-9]+)", "<font color='#005fac'>@$1</font>");
            // LinkMovementMethod lets taps reach the clickable spans that linkifyTagsAndMentions
            // adds.
            description.setMovementMethod(LinkMovementMethod.getInstance());
            description.setText(AppUtils.linkifyTagsAndMentions(this, desc), TextView.BufferType.SPANNABLE);
        }
        else if (profile.getDescription() != null && profile.getDescription().length() > 0)
        {
            String desc = profile.getDescription()
                    .replaceAll("#([a-zA-Z0-9]+)", "<font color='#005fac'>#$1</font>")
                    .replaceAll("@([a-zA-Z0-9]+)", "<font color='#005fac'>@$1</font>");
            description.setMovementMethod(LinkMovementMethod.getInstance());
            description.setText(AppUtils.linkifyTagsAndMentions(this, desc), TextView.BufferType.SPANNABLE);
        }
        else if (profile.getFirstname() != null && profile.getLastname() != null)
        {
            description.setText(
                    Html.fromHtml("<font color='#333333' size='15sp'>" +
                            profile.getFirstname() + " " + profile.getLastname() +
                            "</font>")
            );
        }
        else
        {
            description.setVisibility(View.GONE);
        }

        // A website that fails Patterns.WEB_URL is made INVISIBLE rather than GONE, so it still
        // holds its space in the layout.
        if (profile.getWebsite() != null && profile.getWebsite().length() > 0 && Patterns.WEB_URL.matcher(profile.getWebsite()).matches())
        {
            website.setVisibility(View.VISIBLE);
            website.setText(profile.getWebsite());
            website.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    String url = profile.getWebsite();
                    if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1)
                    {
                        url = "http://" + profile.getWebsite();
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            });
        }
        else
        {
            website.setVisibility(View.INVISIBLE);
        }

        postsCount.setText(profile.getPosts());
        likesCount.setText(profile.getLikes());
        followingCount.setText(profile.getFollowing());
        followedCount.setText(profile.getFollowers());

        if (firstLoad)
        {
            postsButton.findViewById(R.id.v_posts).setVisibility(View.VISIBLE);
            likesButton.findViewById(R.id.v_likes).setVisibility(View.INVISIBLE);
            followingButton.findViewById(R.id.v_following).setVisibility(View.INVISIBLE);
            followedButton.findViewById(R.id.v_followers).setVisibility(View.INVISIBLE);

            // An empty adapter lets the list show the header while the first page of posts loads.
            PostAdapter feedAdapter = new PostAdapter(this, new ArrayList<UserActivity>(), false, true);
            listView.setAdapter(feedAdapter);

            firstLoad = false;

            postsButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    if (isOwnProfile)
                        showSearchButton();
                    // Each tab click records the scroll position, and populateTab restores it
                    // after the new adapter is set.
                    savedPosition = listView.getFirstVisiblePosition();
                    final View v = listView.getChildAt(0);
                    savedOffset = (view == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                    // Resets paging for the posts tab; this click also shows the spinner, while
                    // the other tab clicks only set loading.
                    currentTab = 0;
                    postsPage = 0;
                    showLoading();
                    loading = true;
                    noMoreItems = false;

                    postsButton.findViewById(R.id.v_posts).setVisibility(View.VISIBLE);
                    likesButton.findViewById(R.id.v_likes).setVisibility(View.INVISIBLE);
                    followingButton.findViewById(R.id.v_following).setVisibility(View.INVISIBLE);
                    followedButton.findViewById(R.id.v_followers).setVisibility(View.INVISIBLE);

                    ProfileActivity.this.loadPosts(0);
                }
            });
            likesButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    // Leaving the posts tab hides the search button, which also closes the search
                    // panel.
                    hideSearchButton();
                    // Same position record as on the posts tab.
                    savedPosition = listView.getFirstVisiblePosition();
                    final View v = listView.getChildAt(0);
                    savedOffset = (view == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                    currentTab = 1;
                    likesPage = 0;
                    loading = true;
                    noMoreItems = false;

                    postsButton.findViewById(R.id.v_posts).setVisibility(View.INVISIBLE);
                    likesButton.findViewById(R.id.v_likes).setVisibility(View.VISIBLE);
                    followingButton.findViewById(R.id.v_following).setVisibility(View.INVISIBLE);
                    followedButton.findViewById(R.id.v_followers).setVisibility(View.INVISIBLE);

                    ProfileActivity.this.loadLikes(0);
                }
            });
            followingButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    hideSearchButton();
                    savedPosition = listView.getFirstVisiblePosition();
                    final View v = listView.getChildAt(0);
                    savedOffset = (view == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                    // Switching to following starts its paging again from page 0.
                    currentTab = 2;
                    followingPage = 0;
                    loading = true;
                    noMoreItems = false;

                    postsButton.findViewById(R.id.v_posts).setVisibility(View.INVISIBLE);
                    likesButton.findViewById(R.id.v_likes).setVisibility(View.INVISIBLE);
                    followingButton.findViewById(R.id.v_following).setVisibility(View.VISIBLE);
                    followedButton.findViewById(R.id.v_followers).setVisibility(View.INVISIBLE);

                    ProfileActivity.this.loadFollowing(0);
                }
            });
            followedButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    hideSearchButton();
                    savedPosition = listView.getFirstVisiblePosition();
                    final View v = listView.getChildAt(0);
                    savedOffset = (view == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                    // Switching to followers starts its paging again from page 0.
                    followersPage = 0;
                    currentTab = 3;
                    loading = true;
                    noMoreItems = false;

                    postsButton.findViewById(R.id.v_posts).setVisibility(View.INVISIBLE);
                    likesButton.findViewById(R.id.v_likes).setVisibility(View.INVISIBLE);
                    followingButton.findViewById(R.id.v_following).setVisibility(View.INVISIBLE);
                    followedButton.findViewById(R.id.v_followers).setVisibility(View.VISIBLE);

                    ProfileActivity.this.loadFollowers(0);
                }
            });

            // Starts posts page 0; loading was set in loadProfile, and populateTab clears it.
            loadPosts(0);
        }

        // Runs on every bind, so the header reloads triggered from populateTab also end the
        // spinner.
        hideLoading();

    }


    /**
     * Called from the post-update broadcast; a null id is ignored, and a failed fetch leaves the
     * rows as they were.
     */
    public void refreshPost(String postId)
    {
        if(postId != null)
        {
            try
            {
                UserActivity updatedPost = application.api.getPost(postId);
                updateActivity(updatedPost);
            }
            catch (HttpStatusCodeException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                hideLoading();
            }
        }
    }

    /**
     * Copies comments, likes, liked state, description and tags into the matching post in both
     * post adapters, so the same post is updated on the posts and likes tabs. Each adapter stops
     * at its first match; a null post changes nothing.
     */
    void updateActivity(UserActivity updatedPost)
    {
        if (updatedPost != null)
        {
            if (postsAdapter != null && postsAdapter.posts != null && postsAdapter.posts.size() > 0)
            {
                for (UserActivity post : postsAdapter.posts)
                {

                    if (updatedPost.getId() == post.getId())
                    {
                        post.setComments(updatedPost.getComments());
                        post.setLikes(updatedPost.getLikes());
                        post.setIsLiked(updatedPost.getIsLiked());
                        post.setDescription(updatedPost.getDescription());
                        post.setTags(updatedPost.getTags());

                        postsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            if (likesAdapter != null && likesAdapter.posts != null && likesAdapter.posts.size() > 0)
            {
                for (UserActivity post : likesAdapter.posts)
                {
                    if (updatedPost.getId() == post.getId())
                    {
                        post.setComments(updatedPost.getComments());
                        post.setLikes(updatedPost.getLikes());
                        post.setIsLiked(updatedPost.getIsLiked());
                        post.setDescription(updatedPost.getDescription());
                        post.setTags(updatedPost.getTags());

                        likesAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Shows the page just fetched for the current tab. Example: scrolling the posts tab with
     * postsPage 2 calls loadPosts(2); page 2 is appended, postsPage becomes 3, the profile is
     * reloaded and the saved position is restored.
     */
    void populateTab(int page)
    {
        hideLoading();

        switch (currentTab)
        {
            case 0:

                // Only an empty page ends paging; a short page that still has rows does not.
                if (loadedPosts == null || loadedPosts.size() == 0)
                    noMoreItems = true;

                if (page == 0)
                {
                    // A new adapter on page 0 replaces whatever tab was shown before.
                    postsAdapter = new PostAdapter(this, loadedPosts, false, true);
                    postsAdapter.ads = this.ads;
                    listView.setAdapter(postsAdapter);
                }
                else
                    postsAdapter.posts.addAll(loadedPosts);

                postsAdapter.notifyDataSetChanged();

                postsPage = page + 1;
                // By this point firstLoad is already false, so the bindProfile this triggers does
                // not call loadPosts again.
                loadUserProfile();
                break;

            case 1:

                if (loadedLikes == null || loadedLikes.size() == 0)
                    noMoreItems = true;

                if (page == 0)
                {
                    // The likes tab builds its PostAdapter with true as the third argument, where
                    // the posts tab passes false.
                    likesAdapter = new PostAdapter(this, loadedLikes, true, true);
                    likesAdapter.ads = this.ads;
                    listView.setAdapter(likesAdapter);
                }
                else
                    likesAdapter.posts.addAll(loadedLikes);

                likesAdapter.notifyDataSetChanged();

                likesPage = page + 1;
                loadUserProfile();
                break;

            case 2:

                if (loadedFollowing == null || loadedFollowing.size() == 0)
                    noMoreItems = true;

                if (page == 0)
                {
                    // The following tab passes true to FollowingRowAdapter, and the followers tab
                    // passes false.
                    followingAdapter = new FollowingRowAdapter(this, loadedFollowing, true);
                    listView.setAdapter(followingAdapter);
                }
                else
                    followingAdapter.rows.addAll(loadedFollowing);

                followingAdapter.notifyDataSetChanged();

                followingPage = page + 1;
                loadUserProfile();
                break;

            case 3:

                if (loadedFollowers == null || loadedFollowers.size() == 0)
                    noMoreItems = true;

                if (page == 0)
                {
                    followersAdapter = new FollowingRowAdapter(this, loadedFollowers, false);
                    listView.setAdapter(followersAdapter);
                }
                else
                    followersAdapter.rows.addAll(loadedFollowers);

                followersAdapter.notifyDataSetChanged();

                // This matches page + 1 only while page equals followersPage, which holds because
                // clicks and refreshProfile reset it to 0 and scrolling passes the counter in.
                followersPage++;
                loadUserProfile();
                break;

        }

        try
        {
            listView.setSelectionFromTop(savedPosition, savedOffset);
        }
        catch (Exception e)
        {
            // restoring the scroll position is best effort
        }

        // Cleared only after the adapter and the scroll position are set.
        loading = false;

    }

    /**
     * The search field's text, when not empty, goes as the username argument, so a search stays in
     * effect for later pages too.
     */
    void loadPosts(int page)
    {
        try
        {
            String username = "";

            if(searchEditText.getText().toString().length() > 0)
                username = searchEditText.getText().toString();
            loadedPosts = application.api.getActivityFeed(this.userId, page, username);
            populateTab(page);

        }
        catch (HttpStatusCodeException e)
        {
            loading = false;
            // 404 is taken as "no more pages". populateTab still runs, with no rows, so the tab
            // switch and the loading state finish.
            if (e.getStatusCode().value() == 404) noMoreItems = true;
            hideLoading();
            loadedPosts = new ArrayList<UserActivity>();
            populateTab(page);

            // The status code goes to LogoutHandler only after the tab has been settled.
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        }
        catch (Exception e)
        {
            loading = false;
            hideLoading();

            logError(e);
            e.printStackTrace();
        }

    }

    /**
     * Same flow as loadPosts without the search text: a 404 ends paging and populateTab still runs
     * with an empty list.
     */
    void loadLikes(int page)

    {
        try
        {
            loadedLikes = application.api.getLikedPosts(this.userId, page);
            populateTab(page);

        }
        catch (HttpStatusCodeException e)
        {
            if (e.getStatusCode().value() == 404) noMoreItems = true;
            loading = false;
            hideLoading();
            loadedLikes = new ArrayList<UserActivity>();
            populateTab(page);

            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        }
        catch (Exception e)
        {
            loading = false;
            hideLoading();

            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow for the following tab; its rows are FollowingRow entries.
     */
    void loadFollowing(int page)
    {
        try
        {
            loadedFollowing = application.api.getFollowing(this.userId, page);
            populateTab(page);

        }
        catch (HttpStatusCodeException e)
        {
            if (e.getStatusCode().value() == 404) noMoreItems = true;
            loading = false;
            hideLoading();
            loadedFollowing = new ArrayList<FollowingRow>();
            populateTab(page);

            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        }
        catch (Exception e)
        {
            loading = false;
            hideLoading();

            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow for the followers tab.
     */
    void loadFollowers(int page)
    {
        try
        {
            loadedFollowers = application.api.getFollowers(this.userId, page);
            populateTab(page);

        }
        catch (HttpStatusCodeException e)
        {
            if (e.getStatusCode().value() == 404) noMoreItems = true;
            loading = false;
            hideLoading();
            loadedFollowers = new ArrayList<FollowingRow>();
            populateTab(page);

            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        }
        catch (Exception e)
        {
            loading = false;
            hideLoading();

            logError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Removes the receiver registered in onResume; the location listener is removed only if
        // one was created.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(postUpdateReceiver);
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (postUpdateReceiver == null)
        {
            // Listens for "com.zalrotec.zalrotec.POST_UPDATE" and reloads the post named by its
            // "postId" extra.
            postUpdateReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    String id = intent.getStringExtra("postId");

                    refreshPost(id);
                }
            };

            LocalBroadcastManager.getInstance(this).registerReceiver(postUpdateReceiver, new IntentFilter("com.zalrotec.zalrotec.POST_UPDATE"));
        }

        // A stored value of 1 skips reloading the suggestions on resume; any other value reloads
        // them.
        int style = session.hideSuggestions().get();

        if (style != 1)
        {
            loadSuggestions();
        }

        if (!firstResume)
        {
            this.loadUserProfile();
        }
        else
        {
            firstResume = false;
        }
    }




}
