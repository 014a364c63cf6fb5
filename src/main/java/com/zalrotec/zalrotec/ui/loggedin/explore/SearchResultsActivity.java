/*
 * Shows search results in a grid, one page after another. The results come from either a keyword
 * search or a type and subtype search, and keyword searches can add a distance filter. setUpScreen
 * prepares the screen, fetches the distance steps for keyword searches, and then checks location
 * permission. Once permission is held or the permission dialog returns, startSearch installs the
 * scroll listener and loads the current page. Every load goes through loadResults or
 * loadResultsByDistance, which pass the list to showResults to replace or extend the grid and
 * advance pageIndex. The fields pageIndex, loadingInProgress and noMoreResults are shared by the
 * listeners and loaders to stop duplicate or useless requests.
 */
package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.ExploreAdapter;
import com.zalrotec.zalrotec.client.entities.Distance;
import com.zalrotec.zalrotec.client.entities.ExploreObject;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.LocationHelper;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Shows a scrollable grid of search results. Results come from keyword search or from a subtype
 * search. Keyword results can be narrowed to a distance around the user's location. Each time the
 * end of the grid is reached, the next page is loaded.
 */
public class SearchResultsActivity extends CustomActivity {
    GridView resultsGrid;
    TextView titleView;
    TextView minDistanceLabel;
    TextView maxDistanceLabel;
    SeekBar distanceSeekBar;
    TextView selectedDistanceLabel;
    View searchSeparator;
    View searchButton;

    /**
     * Null means a type and subtype search using searchType and subtypeId; a non-null array is
     * serialized to JSON for the keyword endpoints.
     */
    String[] searchTerms;

    String searchType;
    String subtypeId;

    private ObjectMapper mapper;
    private ExploreAdapter resultsAdapter;
    /**
     * Next page to request. showResults sets it to the loaded page plus one, and a new distance or
     * a reload resets it to 0.
     */
    private int pageIndex = 0;
    /**
     * Set when a load fails with 404 or 400; the scroll listener then stops asking for further
     * pages.
     */
    private boolean noMoreResults = false;
    /**
     * Keeps the scroll listener from starting a second load while one is still running.
     */
    private boolean loadingInProgress = false;
    /**
     * Seek bar position k above 0 maps to distances.get(k - 1), so position 0 always means the
     * filter is off.
     */
    private List<Distance> distances = new ArrayList<>();

    /**
     * Declared final with a constant value so it can be used as a case label in
     * onRequestPermissionsResult.
     */
    private final int locationPermissionRequestCode = 1454231;

    private LocationManager locationManager;
    private Location userLocation;

    /**
     * Swaps in a listener that snaps every movement back to 0 and explains why, so no distance
     * search can start without a usable location.
     */
    private void disableDistanceSeekBar() {
        distanceSeekBar.setEnabled(false);
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(0);
                Toast.makeText(SearchResultsActivity.this, "To use this functionality you need to grant Location in App Settings.", Toast.LENGTH_SHORT).show();

                selectedDistanceLabel.setText("Off");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void hideDistanceControls() {
        distanceSeekBar.setVisibility(View.GONE);
        selectedDistanceLabel.setVisibility(View.GONE);
        maxDistanceLabel.setVisibility(View.GONE);
        minDistanceLabel.setVisibility(View.GONE);
    }

    private void showDistanceControls() {
        distanceSeekBar.setVisibility(View.VISIBLE);
        selectedDistanceLabel.setVisibility(View.VISIBLE);
        maxDistanceLabel.setVisibility(View.VISIBLE);
        minDistanceLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Keyword searches fetch their distance steps here, before the location check. The first page
     * of results is loaded by startSearch, either directly or after the permission dialog answers.
     */
    void setUpScreen() {
        mapper = new ObjectMapper();

        searchSeparator.setVisibility(View.INVISIBLE);
        searchButton.setVisibility(View.INVISIBLE);

        resultsGrid.setEmptyView(findViewById(R.id.empty_list_view));

        // Exactly one term gives a hashtag title, e.g. ["pizza"] shows "#pizza"; zero or two or
        // more terms show the generic title.
        if(searchTerms != null && searchTerms.length == 1) {
            titleView.setText("#" + searchTerms[0]);
        } else {
            titleView.setText("Search Results");
        }

        // Without search terms this is a subtype search. The distance filter and the distance
        // list are used only for keyword searches.
        if(searchTerms != null) {
            showDistanceControls();
            loadInitialResults();
        } else {
            hideDistanceControls();
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without permission the search is deferred: onRequestPermissionsResult gets the
            // answer and calls startSearch itself.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    locationPermissionRequestCode);
        } else {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // The listener only unregisters itself on its first update. userLocation keeps
            // whatever requestLastKnownLocation returned.
            userLocation = LocationHelper.requestLastKnownLocation(new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    try {
                        // removeUpdates can throw SecurityException when location permission is
                        // missing, so the failure is only logged.
                        locationManager.removeUpdates(this);
                    } catch(SecurityException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            }, locationManager);

            startSearch();
        }
    }

    /**
     * Runs once the location state is settled. It decides whether the distance filter may be used,
     * installs paging, and loads the page in pageIndex, which is 0 on first entry.
     */
    private void startSearch() {
        // A fix at exactly (0, 0) is treated the same as no location at all.
        if((userLocation == null ||
                (userLocation.getLatitude() == 0 && userLocation.getLongitude() == 0))) {
            Toast.makeText(this, "Please enable your GPS to use the search by distance feature", Toast.LENGTH_SHORT).show();
            disableDistanceSeekBar();
        } else {
            distanceSeekBar.setEnabled(true);
        }

        setUpScrollListener();

        showLoading();
        if (pageIndex == 0) {
            // Cancels any keyword or distance request still running before the first page is
            // fetched, so a stale response cannot fill the new grid.
            BackgroundExecutor.cancelAll("getResultsByDistance", true);
            BackgroundExecutor.cancelAll("getResults", true);
        }

        loadResults(pageIndex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // This branch runs whether or not permission was granted. startSearch disables the
        // distance filter when no usable location results.
        switch (requestCode) {
            case locationPermissionRequestCode:
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                userLocation = LocationHelper.requestLastKnownLocation(new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        try {
                            locationManager.removeUpdates(this);
                        } catch(SecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }
                }, locationManager);

                startSearch();
                break;
        }
    }

    private void setUpScrollListener() {
        resultsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) { }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Load the next page once the end of the list has been reached
                if (firstVisibleItem + visibleItemCount == totalItemCount &&
                        !loadingInProgress && !noMoreResults && totalItemCount >= 20) {
                    showLoading();
                    loadingInProgress = true;
                    if (pageIndex == 0) {
                        BackgroundExecutor.cancelAll("getResultsByDistance", true);
                        BackgroundExecutor.cancelAll("getResults", true);
                    }

                    // The next page must use the same filter as the pages already shown: plain
                    // search at position 0, otherwise the distance step the seek bar points to.
                    if(distanceSeekBar.getProgress() == 0) {
                        loadResults(pageIndex);
                    } else {
                        if(userLocation != null)
                            loadResultsByDistance(distances.get(distanceSeekBar.getProgress() - 1).getValue(), pageIndex);
                    }
                }
            }
        });
    }

    private void loadInitialResults() {
        loadDistances();
    }

    /**
     * On an HTTP error the seek bar is left unconfigured and distances keeps its previous value,
     * which is initially an empty list. Other errors are only logged.
     */
    public void loadDistances() {
        try {
            showDistances(application.api.getDistances());
        } catch (HttpStatusCodeException ex) {

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showDistances(List<Distance> distances) {
        this.distances = distances;

        // With n steps the range is 0..n. For example, steps of 5, 10 and 25 give a maximum of 3,
        // and position 2 means 10 mi.
        distanceSeekBar.setMax(distances.size());
        minDistanceLabel.setText("Off");
        selectedDistanceLabel.setText("Off");

        distanceSeekBar.setProgress(0);

        if(userLocation == null) {
            distanceSeekBar.setEnabled(false);
        }

        // The largest step is taken to be the last one in the list. An empty list leaves the max
        // label unchanged.
        if(distances.size() > 0)
            maxDistanceLabel.setText(distances.get(distances.size() - 1).getValue() + "mi");

        // The listener is attached after setProgress(0), so the reset above does not start a
        // search.
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);

                showLoading();
                BackgroundExecutor.cancelAll("getResultsByDistance", true);
                BackgroundExecutor.cancelAll("getResults", true);

                // A new distance restarts from page 0, so its results replace the grid rather than
                // appending to it. It may page again whatever the last query reached, once its
                // first page is shown.
                pageIndex = 0;
                noMoreResults = false;
                loadingInProgress = true;

                if(progress == 0) {
                    selectedDistanceLabel.setText("Off");

                    loadResults(0);
                } else {
                    selectedDistanceLabel.setText(distances.get(progress - 1).getValue() + "mi");

                    loadResultsByDistance(distances.get(progress - 1).getValue(), 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The keyword array is sent as JSON together with the user's coordinates. A 404 or 400 is read
     * as the end of the results.
     */
    void loadResultsByDistance(int distance, int pageIndex) {
        try {
            String keywordsJson = mapper.writeValueAsString(searchTerms);

            showResults(application.api.exploreNearby(keywordsJson,
                    pageIndex,
                    distance,
                    userLocation.getLatitude(),
                    userLocation.getLongitude()), pageIndex);
        }  catch(HttpStatusCodeException ex) {
            hideLoading();
            loadingInProgress = false;
            if(ex.getStatusCode().value() == 404 || ex.getStatusCode().value() == 400) {
                noMoreResults = true;

                // Uses the field pageIndex, not the parameter. When a new distance has just reset
                // it to 0, the grid is emptied so results from the old filter do not stay visible.
                resetResults();
            }

            // Every HTTP error status, not only 404 and 400, is passed to
            // LogoutHandler.handleUnauthorized together with the session.
            LogoutHandler.handleUnauthorized(ex.getStatusCode().value(), this, session);
        } catch (InterruptedIOException ex) {
            loadingInProgress = false;
            noMoreResults = false;
        } catch (Exception ex) {
            hideLoading();
            loadingInProgress = false;

            ex.printStackTrace();
        }
    }

    /**
     * Creates an empty adapter on first use. Otherwise it clears the grid only while the field
     * pageIndex is 0, so pages already shown stay after a later page fails.
     */
    void resetResults() {
        if(resultsAdapter == null) {
            resultsAdapter = new ExploreAdapter(this, new ArrayList<ExploreObject>());
            resultsGrid.setAdapter(resultsAdapter);
        } else if(pageIndex == 0) {
            resultsAdapter.items.clear();
            resultsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the current query again from page 0, using the distance step the seek bar shows, if
     * any.
     */
    void reloadResults() {
        pageIndex = 0;
        this.noMoreResults = false;
        this.loadingInProgress = false;

        showLoading();
        loadingInProgress = true;
        if (pageIndex == 0) {
            BackgroundExecutor.cancelAll("getResultsByDistance", true);
            BackgroundExecutor.cancelAll("getResults", true);
        }

        if(distanceSeekBar.getProgress() == 0) {
            loadResults(0);
        } else {
            if(userLocation != null)
                loadResultsByDistance(distances.get(distanceSeekBar.getProgress() - 1).getValue(), 0);
        }
    }

    void close() {
        finish();
    }

    /**
     * The branch depends only on searchTerms: keywords go to searchExplore, and otherwise
     * searchType and subtypeId go to searchExploreFiltered.
     */
    void loadResults(int pageIndex) {
        try {
            List<ExploreObject> results;

            if(searchTerms != null) {
                String serializedKeywords = mapper.writeValueAsString(searchTerms);

                results = application.api.searchExplore(serializedKeywords, pageIndex);
            } else {
                results = application.api.searchExploreFiltered(searchType, subtypeId, pageIndex);
            }

            showResults(results, pageIndex);
        } catch(HttpStatusCodeException ex) {
            hideLoading();
            loadingInProgress = false;
            if(ex.getStatusCode().value() == 404 || ex.getStatusCode().value() == 400) {
                noMoreResults = true;
            }

            LogoutHandler.handleUnauthorized(ex.getStatusCode().value(), this, session);
        } catch (InterruptedIOException ex) {
            loadingInProgress = false;
            noMoreResults = false;
        } catch (Exception ex) {
            hideLoading();
            loadingInProgress = false;

            ex.printStackTrace();
        }
    }

    /**
     * The first call creates the adapter around the returned list. Later calls empty it for page 0
     * and append for higher pages.
     */
    void showResults(List<ExploreObject> results, int pageIndex) {
        if (resultsAdapter == null) {
            resultsAdapter = new ExploreAdapter(this, results);
            resultsGrid.setAdapter(resultsAdapter);
        } else {
            if (pageIndex == 0) {
                resultsAdapter.items.clear();
            }

            resultsAdapter.items.addAll(results);
            resultsAdapter.notifyDataSetChanged();
        }

        // Example: after page 2 is shown, pageIndex becomes 3, so the next scroll to the end asks
        // for page 3.
        this.pageIndex = pageIndex;
        this.pageIndex++;
        loadingInProgress = false;

        dismissProgressDialog();
    }
}
