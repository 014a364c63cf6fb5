/*
 * Wraps ExploreActivity with view binding and thread routing. onCreate registers the instance with
 * a notifier, so setting the layout triggers onViewChanged, which finds the grid, wires the
 * search, back and refresh buttons and starts the first reloadExplore. The overrides fall into two
 * sets: UI methods (loading state, dialogs, adapter and follow updates, showExploreObjects) post
 * the parent call to the main looper, and network actions (likes, follows, reports, deletes,
 * favourites, loadExploreObjects) run the parent call on BackgroundExecutor. A request running in
 * the background reaches the screen through the posted overrides. Every override returns before
 * its work has run.
 */
package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.ExploreObject;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Only this subclass assigns grid and the button listeners and moves the feed request off the main
 * thread, so ExploreActivity used alone would leave grid unset.
 */
public final class ExploreActivity_ extends ExploreActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives this instance as a listener during onCreate and is told by each setContentView
     * override that content has been set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier, so the registration inside
        // initFromBundle attaches to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // session and application are assigned before super.onCreate runs, so both are already set
        // during it.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the previous notifier once registration is done; later notifications go
        // through the field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged through the override below, which runs
        // onViewChanged and with it the first feed load.
        setContentView(R.layout.r_layout_explore);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // session is the value later handed to LogoutHandler when a request fails with an HTTP
        // status.
        session = new AppPreferences(this);
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Notifying after super.setContentView means findViewById in onViewChanged already sees the
     * new layout; the other two overloads follow the same order.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A {@link Handler} targeting the UI-thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each button gets its listener only if the layout contains it, so a layout without one of
     * them is still accepted.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        grid = (GridView) hasViews.findViewById(R.id.grid);
        {
            View view = hasViews.findViewById(R.id.iv_SearchExplore);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ExploreActivity_.this.openSearch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.backBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ExploreActivity_.this.goBack();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.refreshBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ExploreActivity_.this.refresh();
                    }
                });
            }
        }
        // reloadExplore sets needsReload to true, so unless a failure clears it first, the
        // onResume after creation does not start a second load.
        reloadExplore();
    }

    /**
     * Posted to the main looper, so callers on BackgroundExecutor threads can use it; the parent
     * call runs later, after this method has returned.
     */
    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        });
    }

    /**
     * Runs the parent on the UI thread, where the adapter passed in can be changed; objId and
     * adapter are captured as given.
     */
    @Override
    public void markFavourite(final String objId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.markFavourite(objId, adapter);
            }
        });
    }

    /**
     * Posted runnables run in the order they were posted, so a deletion result posted after a
     * showLoading is applied after it.
     */
    @Override
    public void afterPostDeleted(final int postId) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.afterPostDeleted(postId);
            }
        });
    }

    /**
     * Needed because ExploreActivity.loadExploreObjects calls hideLoading from the background
     * thread when the feed request fails.
     */
    @Override
    public void hideLoading() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.hideLoading();
            }
        });
    }

    /**
     * Same posting pattern as afterPostDeleted; postId is captured at call time.
     */
    @Override
    public void afterPostReported(final int postId) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.afterPostReported(postId);
            }
        });
    }

    /**
     * The two Button references are captured and changed on the UI thread, the only thread Android
     * lets change views.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button followButton, final Button unfollowButton, final boolean isFollowingUser) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.updateFollowButtons(userId, followButton, unfollowButton, isFollowingUser);
            }
        });
    }

    /**
     * postPosition and isLiked are captured as passed; isLiked is an int here, not a boolean.
     */
    @Override
    public void updateLikeState(final PostAdapter postAdapter, final int postPosition, final int isLiked) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.updateLikeState(postAdapter, postPosition, isLiked);
            }
        });
    }

    /**
     * Even logging goes through the main looper, so an error from a background task is logged only
     * once the UI thread is free to run it.
     */
    @Override
    public void logError(final Exception e) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.logError(e);
            }
        });
    }

    /**
     * List counterpart of afterPostReported, carrying the PostAdapter that shows the post; posted
     * like the rest.
     */
    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter postAdapter) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.afterPostReportedInList(postId, postAdapter);
            }
        });
    }

    /**
     * List counterpart of afterPostDeleted; the adapter is handed unchanged to the parent on the
     * UI thread.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter postAdapter) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.afterPostDeletedInList(postId, postAdapter);
            }
        });
    }

    /**
     * Posted so that follow and unfollow requests running in the background can update the follow
     * state safely from their thread.
     */
    @Override
    public void updateFollowState(final int userId) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.updateFollowState(userId);
            }
        });
    }

    /**
     * Counterpart of markFavourite; both post to the same handler, so mark and unmark calls are
     * applied in the order they were made.
     */
    @Override
    public void unmarkFavourite(final String objId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.unmarkFavourite(objId, adapter);
            }
        });
    }

    /**
     * postId is captured when posted; the parent sees the value from that moment.
     */
    @Override
    public void notifyPostUpdated(final int postId) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.notifyPostUpdated(postId);
            }
        });
    }

    /**
     * The exception is captured and passed unchanged to the parent on the UI thread.
     */
    @Override
    public void showServerError(final HttpStatusCodeException e) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.showServerError(e);
            }
        });
    }

    /**
     * reloadExplore calls this before loadExploreObjects, so the loading state is posted before
     * the feed request starts and any result that request posts is applied after it.
     */
    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.showLoading();
            }
        });
    }

    /**
     * Posted like the other comment updates, so a background delete can call it directly.
     */
    @Override
    public void removeCommentAfterDelete(final int commentId) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.removeCommentAfterDelete(commentId);
            }
        });
    }

    /**
     * Same as removeCommentAfterDelete, for a reported comment.
     */
    @Override
    public void removeCommentAfterReport(final int commentId) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.removeCommentAfterReport(commentId);
            }
        });
    }

    /**
     * Lets background code show a dialog, which would fail if created off the UI thread.
     */
    @Override
    public void showErrorDialog(final String errorMessage) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.showErrorDialog(errorMessage);
            }
        });
    }

    /**
     * breedsAdapter is changed by the parent on the UI thread, not on the thread that called this.
     */
    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter breedsAdapter) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.removeBreedFromAdapter(breedId, breedsAdapter);
            }
        });
    }

    /**
     * Called from the background feed request; posting means grid.setAdapter,
     * dismissProgressDialog and the needsReload write all happen on the UI thread.
     */
    @Override
    public void showExploreObjects(final List<ExploreObject> objs) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreActivity_.super.showExploreObjects(objs);
            }
        });
    }

    /**
     * Runs the parent request on an executor thread; the call returns at once, so its caller sees
     * neither result nor error.
     */
    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Zero delay, so the task runs as soon as the executor takes it; the empty strings fill
        // the id and serial arguments.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                // Any Throwable from the parent is handed to the default uncaught exception
                // handler of the executor thread, so it is not lost inside the task.
                try {
                    ExploreActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same background pattern; deletePost returns before the server has been asked.
     */
    @Override
    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background pattern for a post inside a list; the adapter and position are handed to the
     * parent on the executor thread.
     */
    @Override
    public void unlikePostInList(final int postId, final PostAdapter postAdapter, final int position) {
        // postId and position are captured at call time and used unchanged when the task runs.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.unlikePostInList(postId, postAdapter, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Mirror of unlikePostInList; a like and an unlike for the same post are separate tasks with
     * no ordering between them given here.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter postAdapter, final int position) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.likePostInList(postId, postAdapter, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the parent follow request off the UI thread; updates to the screen go through the
     * posted overrides above.
     */
    @Override
    public void followUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The buttons are only passed through; changing them is left to code that runs on the UI
     * thread, such as the posted updateFollowButtons.
     */
    @Override
    public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback actionCallback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.unfollowUserWithButtons(userId, followButton, unfollowButton, actionCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Mirror of followUser for unfollowing.
     */
    @Override
    public void unfollowUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Ad tracking also runs in the background, so showing an ad never waits on this request.
     */
    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * actionCallback is passed to the parent on the executor thread, so it is invoked there unless
     * the parent posts it.
     */
    @Override
    public void unfollowUserAndNotify(final int id, final ActionCallback actionCallback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.unfollowUserAndNotify(id, actionCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Mirror of removeFromFavorites.
     */
    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Mirror of likePost, on its own task.
     */
    @Override
    public void unlikePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background half of comment deletion; the UI half is the posted removeCommentAfterDelete.
     */
    @Override
    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * inFollowersList is passed through unchanged to the parent.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Mirror of unfollowUserWithButtons for following.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback actionCallback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.followUserWithButtons(userId, followButton, unfollowButton, actionCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background half of breed deletion; removeBreedFromAdapter is the posted UI half.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter breedsAdapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.deleteBreed(breedId, breedsAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the parent like request on an executor thread.
     */
    @Override
    public void likePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background half of reporting a post; afterPostReported is the posted UI half.
     */
    @Override
    public void reportPost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * List version of reportPost, carrying the adapter through to the parent.
     */
    @Override
    public void reportPostInList(final int postId, final PostAdapter postAdapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.reportPostInList(postId, postAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background half of reporting a comment; removeCommentAfterReport is the posted UI half.
     */
    @Override
    public void reportComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * List version of deletePost, carrying the adapter through to the parent.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter postAdapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.deletePostInList(postId, postAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Mirror of followUserInList.
     */
    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Mirror of unfollowUserAndNotify; id is the user to follow.
     */
    @Override
    public void followUserAndNotify(final int id, final ActionCallback actionCallback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreActivity_.super.followUserAndNotify(id, actionCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadExploreObjects() {
        // Keeps the blocking getExploreFeed call off the UI thread; its success and failure
        // paths come back through the posted showExploreObjects and hideLoading.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // The parent catches Exception itself, so only an Error or another
                    // non-Exception Throwable reaches the handler below.
                    ExploreActivity_.super.loadExploreObjects();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
