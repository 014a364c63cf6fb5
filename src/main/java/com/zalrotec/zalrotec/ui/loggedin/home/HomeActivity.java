/*
 * Drives the signed-in home screen: a paged post feed with a suggestions header, location-based
 * ads, a left sliding menu to other screens, and push token registration. setup runs the startup
 * sequence: it applies the session's uid cookie and token to the API client, checks Google Play
 * services, gets a location (asking for permission if needed), builds the menu, header and scroll
 * paging, then loads suggestions and the first feed page. Feed pages accumulate in activities,
 * while pageIndex, loading, endReached and scrollPosition coordinate the scroll listener,
 * loadActivities and showActivities. Ads and post updates that arrive later patch the current
 * adapter in place; post updates come through a local broadcast receiver registered in onResume.
 * Notification intents delivered to onNewIntent either log out or open a post or profile.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.adapters.FollowingAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.Suggestions;
import com.zalrotec.zalrotec.client.entities.TokenRequest;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.explore.ExploreActivity_;
import com.zalrotec.zalrotec.ui.loggedin.follow.FavoriteBreedsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.follow.Following_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.SettingsPreferencesActivity_;
import com.zalrotec.zalrotec.ui.usersystem.LoginActivity_;
import com.zalrotec.zalrotec.utils.LogoutHandler;
import com.zalrotec.zalrotec.utils.LocationHelper;
import com.zalrotec.zalrotec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpStatusCodeException;

@SuppressLint("DefaultLocale")
public class HomeActivity extends CustomActivity {
    private String logTag = "ZalroTec";
    private SlidingMenu slidingMenu;
    private LocationManager locationManager;
    private Location lastLocation;
    private LocationListener locationListener;
    /**
     * Sent with the location permission request and matched in onRequestPermissionsResult; any
     * other request code is ignored there.
     */
    private final int permissionRequestCode = 129393;
    private PostAdapter activityAdapter;
    ListView feedList;
    private ViewGroup headerView;
    ImageView headerImage;
    ListView suggestionsList;
    public FollowingAdapter suggestionsAdapter;
    /**
     * Only the value "1" counts: setup then clears the session and goes to the login screen
     * instead of building the feed.
     */
    String logoutFlag;
    /**
     * Index of the next feed page to fetch; starts at 0 and advances only when a page brings at
     * least one post.
     */
    int pageIndex = 0;
    /**
     * Latest nearby ads; handed to every new PostAdapter, so rebuilding the adapter for each page
     * keeps them.
     */
    private List<Ad> ads = new ArrayList<Ad>();
    /**
     * Set by an empty page or a 404; stops the scroll listener from requesting more until initData
     * resets it.
     */
    private boolean endReached = false;
    /**
     * True from the moment a page request starts until loadActivities fails or showActivities
     * finishes; the scroll listener and initData do nothing while it is set.
     */
    private boolean loading = false;
    /**
     * First visible row when paging began; showActivities restores it because it replaces the
     * list's adapter, which would otherwise jump back to the top.
     */
    private int scrollPosition = 0;
    /**
     * All posts loaded so far across pages; each new adapter is built over this same list.
     */
    private List<UserActivity> activities = new ArrayList<>();
    /**
     * Created once in onResume and kept, so later resumes do not register a second receiver.
     */
    private BroadcastReceiver postUpdateReceiver;

    /**
     * Swiping is turned off in setupSlidingMenu, so this call and the item clicks are what open or
     * close the menu.
     */
    void toggleSlidingMenu() {
        slidingMenu.toggle();
    }

    /**
     * Ignored while a load is running. Otherwise resets paging to page 0 and reapplies the uid
     * cookie and token header before any request.
     */
    public void initData() {
        if (!loading) {
            // A fresh list is built rather than cleared, so the current adapter keeps showing the
            // old posts until showActivities replaces it with one over the new list.
            activities = new ArrayList<>();
            pageIndex = 0;
            endReached = false;
            scrollPosition = 0;
            loading = true;
            showLoading();
            String token = session.token().get();
            int userId = session.uid().get();
            application.api.setCookie("uid", "" + userId);
            application.api.setToken("token", token);
            loadActivities();
            int suggestionsVisibility = session.hideSuggestions().get();
            if (suggestionsVisibility != 1) {
                loadSuggestions();
            }
            loadNearbyAds();
        }
    }

    /**
     * Called by the post update receiver with the broadcast's postId; a null id does nothing. HTTP
     * errors are only printed and leave the row as it was.
     */
    public void refreshPost(String postId) {
        if (postId != null) {
            try {
                UserActivity activity = application.api.getPost(postId);
                updateActivity(activity);
            } catch (HttpStatusCodeException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                hideLoading();
            }
        }
    }

    /**
     * Finds the loaded row with the same id and copies the comment list, like count and liked flag
     * onto it, so the row updates without reloading the page. Only the first match changes, and
     * its other fields stay as they were.
     */
    void updateActivity(UserActivity activity) {
        if (activity != null && activityAdapter != null && activityAdapter.posts != null && activityAdapter.posts.size() > 0) {
            for (UserActivity act : activityAdapter.posts) {
                if (activity.getId() == act.getId()) {
                    act.setComments(activity.getComments());
                    act.setLikes(activity.getLikes());
                    act.setIsLiked(activity.getIsLiked());
                    activityAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Needs a fix: with no lastLocation this returns at once, and the location listener does not
     * call it when a fix arrives, so ads appear on a later call such as initData. Asks for at most
     * 20 ads around the fix; HTTP errors are dropped and the previous ads stay.
     */
    void loadNearbyAds() {
        if (this.lastLocation != null) {
            try {
                int limit = 20;
                List<Ad> ads = application.api.getNearbyAds(lastLocation.getLatitude(),
                        lastLocation.getLongitude(), limit);
                setAds(ads);
            } catch (HttpStatusCodeException ex) {
            } catch (Exception ex) {
                ex.printStackTrace();
                hideLoading();
            }
        }
    }

    /**
     * Keeps the list even when no adapter exists yet; showActivities hands it to the adapter it
     * creates.
     */
    void setAds(List<Ad> ads) {
        this.ads = ads;
        if (activityAdapter != null) {
            activityAdapter.ads = this.ads;
            activityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String logout = extras.getString("logout");
            String type = extras.getString("type");
            String id = extras.getString("id");
            if (logout != null && logout.equals("1")) {
                session.clear();
                Intent i = new Intent(this, LoginActivity_.class);
                this.startActivity(i);
                this.finish();
            } else if (type != null) {
                if (type.equals("like")) {
                    Intent pi = new Intent(this, PostActivity_.class);
                    pi.putExtra("postId", "" + Integer.parseInt(id));
                    this.startActivity(pi);
                } else if (type.equals("follow")) {
                    openProfile(Integer.parseInt(id));
                } else if (type.equals("comment")) {
                    Intent pi = new Intent(this, PostActivity_.class);
                    pi.putExtra("postId", "" + Integer.parseInt(id));
                    this.startActivity(pi);
                }
            }
        }
    }

    /**
     * Startup sequence. It attaches the scroll listener and header to feedList, so feedList must
     * exist before this runs. The cookie and token are set first because later steps in this
     * method call the API.
     */
    void setup() {
        String token = session.token().get();
        int userId = session.uid().get();
        application.api.setCookie("uid", "" + userId);
        application.api.setToken("token", token);
        if (logoutFlag != null && logoutFlag.equals("1")) {
            session.clear();
            Intent i = new Intent(this, LoginActivity_.class);
            this.startActivity(i);
            this.finish();
        } else {
            // Without Play services no push token is requested, and the rest of the screen is
            // still built below.
            if (checkPlayServices()) {

                registerGcm();
            } else {
                Log.i(logTag, "No valid Google Play Services APK found.");
            }
            // Without the permission, the request is sent and location setup moves to
            // onRequestPermissionsResult; setup carries on without waiting for the answer.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        permissionRequestCode);
            } else {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // The listener keeps its first fix and unregisters itself; onDestroy removes it if
                // none came. lastLocation is whatever the helper returns now and may be null, in
                // which case loadNearbyAds does nothing until a fix has come.
                lastLocation = LocationHelper.requestLastKnownLocation(locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        lastLocation = location;
                        try {
                            locationManager.removeUpdates(this);
                        } catch (SecurityException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                }, locationManager);
                loadNearbyAds();
            }
            setupSlidingMenu();
            feedList.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                // Loads the next page once the end of the feed is visible
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: with 21 rows in total, firstVisibleItem 15 and 6 rows visible, 15 +
                    // 6 = 21, so the next page loads. The minimum of 20 rows keeps a short feed
                    // from asking for more.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !loading && !endReached && totalItemCount >= 20) {
                        scrollPosition = firstVisibleItem;
                        showLoading();
                        // Set before the request, so onScroll calls that arrive in the meantime
                        // see it and do not start a second load.
                        loading = true;
                        loadActivities();
                    }
                }
            });
            AppUtils.showBannerAd(this, R.string.millennial_home_placement_id);
            // feedList is passed only to supply layout params; with false the header is not
            // attached to it here.
            headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.header_home, feedList, false);
            suggestionsList = (ListView) headerView.findViewById(R.id.suggestionsList);
            List<FollowingRow> suggestions = new ArrayList<>();
            suggestionsAdapter = new FollowingAdapter(this, suggestions, this.session);
            suggestionsList.setAdapter(suggestionsAdapter);
            // Added before loadActivities gives the list an adapter, which older ListView versions
            // require. Passing false keeps the header from being selectable.
            feedList.addHeaderView(headerView, null, false);

            int suggestionsVisibility = session.hideSuggestions().get();
            if (suggestionsVisibility != 1) {
                loadSuggestions();
            } else {
                // Hidden when the session setting equals 1, and no suggestions request is made.
                suggestionsList.setVisibility(View.GONE);
            }

            showLoading();
            loading = true;
            loadActivities();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                lastLocation = LocationHelper.requestLastKnownLocation(locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        lastLocation = location;
                        try {
                            locationManager.removeUpdates(this);
                        } catch (SecurityException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                }, locationManager);
                loadNearbyAds();
            }
        }
    }

    /**
     * Fetches suggestions and shows them. An HTTP error passes its status code to LogoutHandler;
     * other errors are logged and printed. Both error paths call hideLoading.
     */
    void loadSuggestions() {
        try {

            Suggestions suggestions = application.api.getSuggestions();
            showSuggestions(suggestions);
        } catch (HttpStatusCodeException ex) {
            hideLoading();
            LogoutHandler.handleUnauthorized(ex.getStatusCode().value(), this, this.session);
        } catch (Exception e) {
            hideLoading();
            logError(e);
            e.printStackTrace();
        }
    }

    void showSuggestions(Suggestions suggestions) {
        // Rows are cleared even when suggestions is null, so a null result empties the header
        // list.
        suggestionsAdapter.followingRows.clear();
        if (suggestions != null) {
            suggestionsAdapter.followingRows.addAll(suggestions.getUsers());
        }
        suggestionsAdapter.notifyDataSetChanged();
        // Inside the feed's header a list would measure one row only, so it is given the height
        // of all its rows: none when there are no suggestions. It is measured at the screen's
        // width, which the feed fills, because the feed may not have been laid out yet.
        suggestionsList.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        suggestionsList.getLayoutParams().height = suggestionsList.getMeasuredHeight();
        suggestionsList.requestLayout();
    }


    /**
     * Requests the page at pageIndex. On success showActivities clears loading; on failure it is
     * cleared here, so a later scroll or initData can try again. A 404 marks the end of the feed,
     * and every HTTP status is passed to LogoutHandler.
     */
    void loadActivities() {
        try {
            List<UserActivity> activities = application.api.getHomeFeed(pageIndex);
            showActivities(activities);
        } catch (HttpStatusCodeException ex) {
            hideLoading();
            loading = false;
            if (ex.getStatusCode().value() == 404) {
                endReached = true;
            }
            LogoutHandler.handleUnauthorized(ex.getStatusCode().value(), this, this.session);
        } catch (Exception e) {
            loading = false;
            hideLoading();
            e.printStackTrace();

        }
    }


    /**
     * Appends the page and rebuilds the adapter over the whole list, then reapplies ads and the
     * scroll position. Example: two pages of 20 posts give an adapter over 40 posts and pageIndex
     * 2. A null or empty page sets endReached and leaves pageIndex unchanged. loading is cleared
     * whichever branch ran.
     */
    void showActivities(List<UserActivity> posts) {
        try {
            if (posts != null && posts.size() > 0) {
                activities.addAll(posts);
                activityAdapter = new PostAdapter(this, activities);
                activityAdapter.ads = this.ads;
                feedList.setAdapter(activityAdapter);
                feedList.setSelection(scrollPosition);
                pageIndex++;
            } else {
                endReached = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissProgressDialog();
        loading = false;
    }


    /**
     * Returning false leaves the touch unconsumed, so the click listeners set in setupSlidingMenu
     * still fire.
     */
    private void highlightOnTouch(final LinearLayout layout) {
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout.setBackgroundColor(Color.parseColor("#2a343e"));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    layout.setBackgroundColor(Color.parseColor("#00000000"));
                }
                return false;
            }
        });
    }

    private void setupSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.slide_menu_left);

        // Swipe opening is off, so the menu moves only through toggleSlidingMenu and the close
        // calls in the item listeners below.
        slidingMenu.setSlidingEnabled(false);

        // These ids must exist in slide_menu_left; otherwise the lookups return null and the
        // listener calls below throw.
        LinearLayout followingRow = (LinearLayout) slidingMenu.findViewById(R.id.lay_FollowingMenuItem);
        LinearLayout suggestionsBtn = (LinearLayout) slidingMenu.findViewById(R.id.lay_suggestionsBtn);
        LinearLayout profileBtn = (LinearLayout) slidingMenu.findViewById(R.id.profileBtn);
        LinearLayout exploreBtn = (LinearLayout) slidingMenu.findViewById(R.id.lay_ExploreBtn);
        LinearLayout favoritesBtn = (LinearLayout) slidingMenu.findViewById(R.id.favoriteBreedsBtn);
        LinearLayout settingsBtn = (LinearLayout) slidingMenu.findViewById(R.id.settingsBtn);
        LinearLayout createPostBtn = (LinearLayout) slidingMenu.findViewById(R.id.createPostBtn);

        highlightOnTouch(exploreBtn);
        highlightOnTouch(followingRow);
        highlightOnTouch(profileBtn);
        highlightOnTouch(favoritesBtn);
        highlightOnTouch(settingsBtn);
        highlightOnTouch(createPostBtn);

        // Each item closes the menu first if it is open, then starts its screen.
        favoritesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu != null) {
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                }
                Intent i = new Intent(HomeActivity.this, FavoriteBreedsActivity_.class);
                HomeActivity.this.startActivity(i);
            }
        });

        suggestionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu != null) {
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                }
                Intent i = new Intent(HomeActivity.this, SuggestionsActivity_.class);
                HomeActivity.this.startActivity(i);
            }
        });


        exploreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu != null) {
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                }
                Intent i = new Intent(HomeActivity.this, ExploreActivity_.class);
                HomeActivity.this.startActivity(i);
            }
        });


        profileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu != null) {
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                }
                Intent i = new Intent(HomeActivity.this, ProfileActivity_.class);
                HomeActivity.this.startActivity(i);
            }
        });

        followingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu != null) {
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                }
                Intent i = new Intent(HomeActivity.this, Following_.class);
                HomeActivity.this.startActivity(i);
            }
        });

        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (slidingMenu != null) {
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                }
                Intent i = new Intent(HomeActivity.this, SettingsPreferencesActivity_.class);
                HomeActivity.this.startActivity(i);
            }
        });

        createPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (slidingMenu != null) {
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                }
                Intent i = new Intent(HomeActivity.this, CreatePostActivity_.class);
                HomeActivity.this.startActivity(i);
            }
        });
    }

    /**
     * Gets a push token for the app's sender id under the GCM scope and sends it on. Failures
     * while getting the token are swallowed so setup continues; sendToken handles its own errors.
     */
    void registerGcm() {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            String token = instanceID.getToken(senderId,
                    "GCM", null);
            sendToken(token);
        } catch (Exception ex) {

        }
    }

    /**
     * Wraps the token in a TokenRequest and registers it with the API. HTTP errors are ignored and
     * other errors are only printed, so a failed registration does not stop the screen.
     */
    void sendToken(String token) {
        try {

            TokenRequest request = new TokenRequest("0", token);

            application.api.registerPushToken(request);
        } catch (HttpStatusCodeException ex) {

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A recoverable error shows the system's
     * dialog and an unrecoverable one finishes the screen; both return false, so registerGcm is
     * skipped.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                Log.i(logTag, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        int suggestionsVisibility = session.hideSuggestions().get();
        if (suggestionsVisibility != 1) {
            loadSuggestions();
        }
        if (this.postUpdateReceiver == null) {
            this.postUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String id = intent.getStringExtra("postId");
                    refreshPost(id);
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(this.postUpdateReceiver,
                    new IntentFilter("com.zalrotec.zalrotec.POST_UPDATE"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.postUpdateReceiver);
        // Location updates still waiting for a first fix end with the screen.
        if (locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }
    }
}
