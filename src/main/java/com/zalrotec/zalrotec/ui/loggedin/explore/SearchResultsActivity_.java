/*
 * Sets up the explore search-results screen and moves each superclass action onto the thread it
 * needs. onCreate swaps in this activity's view notifier and fills session, application and the
 * intent fields before the superclass onCreate runs. It then sets the layout, which calls back
 * into onViewChanged to bind the views, attach the refresh and back clicks and run setUpScreen.
 * After readIntentExtras, every override either posts its superclass call to a main-looper Handler
 * or hands it to BackgroundExecutor as a task, so callers on any thread can use one set of method
 * names.
 */
package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.Distance;
import com.zalrotec.zalrotec.client.entities.ExploreObject;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class SearchResultsActivity_
    extends SearchResultsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. A listener registered while it is the current notifier hears from
     * every setContentView call here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so a Runnable posted from a background task still runs on the UI
     * thread. Runnables posted with no delay run in the order they were posted.
     */
    private Handler handler;

    public SearchResultsActivity_() {
        // Using Looper.getMainLooper() rather than the constructing thread's looper means the
        // target does not depend on which thread creates the instance.
        handler = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and returns the one it
        // replaced. registerOnViewChangedListener in init_ then attaches this activity to its own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so session, application and the intent fields are
        // already set when the superclass onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps the swap limited to this call. setContentView
        // below still works because it notifies onViewChangedNotifier_ directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call notifies the listener registered in init_, which runs onViewChanged. No view
        // field is bound before this line.
        setContentView(R.layout.r_layout_explore);
    }

    private void init_(Bundle savedInstanceState) {
        // A new AppPreferences is built for each activity instance and kept in session.
        session = new AppPreferences(this);
        // This registers with whatever notifier is current. It lands on onViewChangedNotifier_
        // only because onCreate swapped that notifier in first, so calling init_ from anywhere
        // else would attach it elsewhere.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        // Reading extras here, before super.onCreate, makes searchType, subtypeId and searchTerms
        // available to the superclass onCreate.
        readIntentExtras();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the layout is set. A later layout change
        // therefore rebinds every view field and runs setUpScreen again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * hasViews is this activity. findViewById gives null for an id absent from the layout, and the
     * fields assigned here keep that null without any check.
     */
    public void onViewChanged(HasViews hasViews) {
        minDistanceLabel = (TextView) hasViews.findViewById(R.id.tv_minRadius);
        distanceSeekBar = ((SeekBar) hasViews.findViewById(R.id.radiusSlider));
        searchSeparator = hasViews.findViewById(R.id.searchSeparator);
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        selectedDistanceLabel = (TextView) hasViews.findViewById(R.id.radiusDistance);
        searchButton = hasViews.findViewById(R.id.iv_SearchExplore);
        maxDistanceLabel = (TextView) hasViews.findViewById(R.id.tv_maxRadius);
        resultsGrid = ((GridView) hasViews.findViewById(R.id.grid));
        View refreshButton = hasViews.findViewById(R.id.refreshBtn);
        // Only the two click targets are null-checked, so a layout without refreshBtn or backBtn
        // simply gets no listener for it.
        if (refreshButton!= null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // The click arrives on the UI thread and calls reloadResults directly, with no
                    // handler post.
                    SearchResultsActivity_.this.reloadResults();
                }

            }
            );
        }
        View backButton = hasViews.findViewById(R.id.backBtn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SearchResultsActivity_.this.close();
                }

            }
            );
        }
        // setUpScreen runs last, after every field above has been assigned, so it can rely on
        // them.
        setUpScreen();
    }

    /**
     * The "searchType" and "subtypeId" extras go into the fields so named, "tags" into searchTerms. A
     * missing key, or no extras at all, leaves the field's earlier value in place.
     */
    private void readIntentExtras() {
        // getIntent returns the intent most recently passed to setIntent, so a replaced intent is
        // read here too.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("searchType")) {
                searchType = extras.getString("searchType");
            }
            if (extras.containsKey("subtypeId")) {
                subtypeId = extras.getString("subtypeId");
            }
            if (extras.containsKey("tags")) {
                searchTerms = extras.getStringArray("tags");
            }
        }
     }

    public void setIntent(Intent newIntent) {
        // The superclass call comes first so that getIntent inside readIntentExtras already
        // returns newIntent.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        // Posting defers the superclass call to a later turn of the main loop even when the caller
        // is already on the UI thread. The call returns before the work runs.
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    public void updateFollowState(final int userId) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter breedAdapter) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.removeBreedFromAdapter(breedId, breedAdapter);
            }

        }
        );
    }

    /**
     * If showLoading and then hideLoading are posted, they run in that order on the UI thread,
     * because the main-looper queue is first in, first out.
     */
    public void showLoading() {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.showLoading();
            }

        }
        );
    }

    public void afterPostDeleted(final int postId) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    public void afterPostReported(final int postId) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        }
        );
    }

    public void updateLikeState(final PostAdapter adapter, final int position, final int isLiked) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.updateLikeState(adapter, position, isLiked);
            }

        }
        );
    }

    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    /**
     * Because hideLoading is posted, a background task that calls it after showResults sees it run
     * after the posted showResults.
     */
    public void hideLoading() {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.hideLoading();
            }

        }
        );
    }

    /**
     * The exception is handed to the superclass logger on the UI thread, after any calls posted
     * before it.
     */
    public void logError(final Exception ex) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.logError(ex);
            }

        }
        );
    }

    /**
     * The HttpStatusCodeException reaches the superclass on the UI thread, so its handling can
     * touch views.
     */
    public void showServerError(final HttpStatusCodeException ex) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.showServerError(ex);
            }

        }
        );
    }

    public void removeCommentAfterDelete(final int commentId) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    public void showErrorDialog(final String error) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    public void removeCommentAfterReport(final int commentId) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    public void notifyPostUpdated(final int postId) {
        handler.post(new Runnable() {

            public void run() {
                SearchResultsActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    /**
     * A background load that calls resetResults and then showResults gets both on the UI thread in
     * that order.
     */
    public void resetResults() {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.resetResults();
            }

        }
        );
    }

    /**
     * The Runnable holds the same list reference it was given and reads it only when it runs. A
     * caller that changes the list after this call returns changes what the superclass sees.
     */
    public void showResults(final List<ExploreObject> results, final int page) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.showResults(results, page);
            }

        }
        );
    }

    /**
     * The distances list is passed by reference and read on the UI thread when the Runnable runs.
     */
    public void showDistances(final List<Distance> distanceObjects) {
        handler.post(new Runnable() {


            public void run() {
                SearchResultsActivity_.super.showDistances(distanceObjects);
            }

        }
        );
    }

    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // The superclass call runs on an executor thread, and this method returns at once without
        // a result. The task has a delay of 0 and no serial key, so it goes straight to the
        // executor's pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable exception) {
                    // A failure is passed to the default uncaught-exception handler along with the
                    // executor thread that raised it. Without this it would end inside the task
                    // and never reach that handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void trackAdView(final Ad ad) {
        // Like the other unnamed tasks here, this one has no id, so a BackgroundExecutor.cancelAll
        // call cannot target it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.trackAdView(ad);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void reportPost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.reportPost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Tasks without a serial key are not queued behind one another. addToFavorites and
        // removeFromFavorites called back to back may therefore run at the same time and finish in
        // either order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // The buttons and callback are captured and passed through unchanged, and they are used on
        // the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void deletePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.deletePost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void likePost(final int postId) {
        // likePost and unlikePost for the same postId may overlap, because each one is a separate
        // unserialized task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.likePost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void reportPostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void unfollowUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.unfollowUser(userId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void deleteComment(final int commentId) {
        // deleteComment and reportComment are sent to the superclass off the UI thread. When they
        // finish, the superclass can call removeCommentAfterDelete or removeCommentAfterReport,
        // which are posted back to the main looper above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.deleteComment(commentId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void unlikePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.unlikePost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        // The callback is passed through unchanged. Whatever the superclass does with it happens
        // on the executor thread unless it posts elsewhere.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void followUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.followUser(userId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void removeFromFavorites(final String id, final SearchObjectAdapter searchAdapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.removeFromFavorites(id, searchAdapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void deletePostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void reportComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.reportComment(commentId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void deleteBreed(final String breedId, final BreedsAdapter breedAdapter) {
        // deleteBreed runs in the background, and removeBreedFromAdapter above is the posted
        // counterpart that touches breedAdapter on the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.deleteBreed(breedId, breedAdapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void loadResults(final int page) {
        // The id getResults lets a BackgroundExecutor.cancelAll call with that id cancel a load
        // that is still pending or running. The page is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getResults", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.loadResults(page);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void loadDistances() {
        // loadDistances carries no id, so unlike the two result loads it cannot be cancelled by
        // id. Its results go back through the posted showDistances.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.loadDistances();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public void loadResultsByDistance(final int radius, final int page) {
        // The id getResultsByDistance sets this load apart from getResults, so cancelling one kind
        // leaves the other running. radius and page reach the superclass unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getResultsByDistance", 0, "") {


            public void execute() {
                try {
                    SearchResultsActivity_.super.loadResultsByDistance(radius, page);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

}
