/*
 * Wraps the Following screen so that its views are looked up, its buttons are wired and its
 * methods are moved to the right thread around the superclass logic. onCreate installs a
 * per-instance notifier and sets session and application before the superclass onCreate runs.
 * setContentView then inflates the layout and triggers onViewChanged, which binds the view fields,
 * attaches click handlers and finally calls setUpViews. The display overrides post the superclass
 * call to the main looper through handler. The network-style overrides run it on
 * BackgroundExecutor and pass any Throwable to the default uncaught exception handler.
 */
package com.zalrotec.zalrotec.ui.loggedin.follow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.adapters.entities.FollowingUsers;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.YouAction;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Implements HasViews so it can hand itself to the notifier for view lookups, and
 * OnViewChangedListener so that notifier calls onViewChanged once a layout is set.
 */
public final class Following_
    extends Following
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance, filled with listeners during onCreate and fired by each
     * setContentView overload after the view hierarchy is replaced.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whichever thread calls
     * the override. Posting is asynchronous even on the main thread, so each posting override
     * returns before the superclass body has run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier, so the registerOnViewChangedListener
        // call inside initInjection lands on this instance's viewNotifier; the old one is restored
        // straight after super.onCreate.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate so that session and application are already assigned when the
        // superclass onCreate executes.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier here keeps objects created later from registering on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
        // Comes after super.onCreate, so the view fields are still unbound while the superclass
        // onCreate runs; they are assigned only when this call reaches onViewChanged.
        setContentView(R.layout.r_layout_following);
    }

    private void initInjection(Bundle savedInstanceState) {
        // The preferences object is built with this activity as its context.
        session = new AppPreferences(this);
        // Registers with whichever notifier is current, which is viewNotifier because of the swap
        // in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application comes from the static instance, not from getApplication.
        application = GlobalApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the super call lets onViewChanged find views in the new layout;
        // with the order reversed, the lookups would search the old hierarchy or none at all.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same order as the layout-id overload: replace the content first, then let listeners
        // rebind.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // A plain View goes through the same rebinding as the other two overloads.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the id is absent from the current layout, so each field
        // can end up null. A view of a different type throws ClassCastException at the cast.
        followingEmptyView = ((TextView) hasViews.findViewById(R.id.followingListEmptyView));
        youEmptyView = ((TextView) hasViews.findViewById(R.id.youListEmptyView));
        youList = ((ListView) hasViews.findViewById(R.id.youListView));
        followingLabel = ((TextView) hasViews.findViewById(R.id.followingLabel));
        youTab = ((RelativeLayout) hasViews.findViewById(R.id.youBtn));
        followingList = ((ListView) hasViews.findViewById(R.id.followingListView));
        youLabel = ((TextView) hasViews.findViewById(R.id.youLabel));
        followingTab = ((RelativeLayout) hasViews.findViewById(R.id.followingBtn));
        // The click handler is attached only when the tab exists in the layout; a null tab is
        // skipped silently.
        if (followingTab!= null) {
            followingTab.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The listener calls through Following_.this, so the handler reaches the
                    // activity rather than the anonymous listener.
                    Following_.this.showFollowingTab();
                }

            }
            );
        }
        // The back and refresh buttons are used only for their click handlers and are not kept in
        // fields.
        View view_backBtn = hasViews.findViewById(R.id.backBtn);
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // close is reached only through this listener, and only when the layout has a
                    // backBtn.
                    Following_.this.close();
                }

            }
            );
        }
        if (youTab!= null) {
            youTab.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Following_.this.showYouTab();
                }

            }
            );
        }
        // As with the back button, a layout without refreshBtn gets no refresh handler.
        View view_refreshBtn = hasViews.findViewById(R.id.refreshBtn);
        if (view_refreshBtn!= null) {
            view_refreshBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // refreshTabs runs on the main thread here, since click callbacks arrive
                    // there.
                    Following_.this.refreshTabs();
                }

            }
            );
        }
        // Called last, after every field is assigned and every listener attached, so setUpViews
        // sees the complete set, with null for any id the layout lacks.
        setUpViews();
    }

    @Override
    public void updateFollowState(final int userId) {
        // The userId is captured in the Runnable; the superclass update runs on a later pass of
        // the main loop.
        handler.post(new Runnable() {


            @Override
            public void run() {
                // Following_.super targets the superclass body directly; calling this override
                // again would post once more on every run and never reach that body.
                Following_.super.updateFollowState(userId);
            }

        });
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        // Posting lets a worker-thread caller request a post refresh without touching views
        // itself.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.notifyPostUpdated(postId);
            }

        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException ex) {
        // The exception object is held by the Runnable until the main thread shows the error.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.showServerError(ex);
            }

        });
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        // Both arguments are final copies of primitives, so later changes by the caller cannot
        // affect the queued update.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.updateFollowRows(userId, inFollowersList);
            }

        });
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // The adapter is handed to the main thread, where changing it and the list it feeds is
        // allowed.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.unmarkFavourite(objectId, adapter);
            }

        });
    }

    @Override
    public void logError(final Exception ex) {
        // Error logging also goes through the main-thread queue, so it runs after any Runnable
        // already posted.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.logError(ex);
            }

        });
    }

    /**
     * The postId is captured at call time and looked up in the adapter only when the posted task
     * runs.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.afterPostDeletedInList(postId, adapter);
            }

        });
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        // Pairs with deleteBreed, which runs on the background executor; removal from the adapter
        // is done here on the main thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.removeBreedFromAdapter(breedId, adapter);
            }

        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        // Pairs with deleteComment below: the deletion runs in the background, and removing the
        // row is posted here.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.removeCommentAfterDelete(commentId);
            }

        });
    }

    @Override
    public void updateFollowButtons(final int userId, final Button followBtn, final Button unfollowBtn, final boolean isFollowingUser) {
        // The two Button references are only touched once the Runnable runs on the UI thread,
        // which is what the background follow and unfollow methods with buttons need.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.updateFollowButtons(userId, followBtn, unfollowBtn, isFollowingUser);
            }

        });
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        // Pairs with reportComment, which runs on the background executor.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.removeCommentAfterReport(commentId);
            }

        });
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // Counterpart of unmarkFavourite, posted to the same queue; calls made from one thread run
        // in the order they were posted.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.markFavourite(objectId, adapter);
            }

        });
    }

    @Override
    public void afterPostReported(final int postId) {
        // Reporting happens in reportPost on a worker thread; this is the main-thread follow-up.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.afterPostReported(postId);
            }

        });
    }

    @Override
    public void afterPostDeleted(final int postId) {
        // Main-thread follow-up to deletePost.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.afterPostDeleted(postId);
            }

        });
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        // Counterpart of afterPostDeletedInList for reported posts, with the same adapter handoff.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.afterPostReportedInList(postId, adapter);
            }

        });
    }

    @Override
    public void showErrorDialog(final String errorMessage) {
        // The message string is captured at call time and shown once the main thread reaches the
        // task.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.showErrorDialog(errorMessage);
            }

        });
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int position, final int isLiked) {
        // The position is fixed when the call is made, but the adapter is read only when the task
        // runs, so the two are combined at that later point.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.updateLikeState(adapter, position, isLiked);
            }

        });
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading share one queue, so a show followed by a hide from the same
        // thread takes effect in that order.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.showLoading();
            }

        });
    }

    @Override
    public void hideLoading() {
        // As a queued Runnable, the hide runs after any display update posted earlier from the
        // same thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.hideLoading();
            }

        });
    }

    @Override
    public void showYouActions(final List<YouAction> youActions) {
        // The list reference itself is passed on; the main thread reads whatever the list holds
        // when the task runs.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.showYouActions(youActions);
            }

        });
    }

    @Override
    public void showFollowingUsers(final List<FollowingUsers> following) {
        // Target of the data produced on the following side; it runs on the UI thread, where the
        // following list view may be changed.
        handler.post(new Runnable() {


            @Override
            public void run() {
                Following_.super.showFollowingUsers(following);
            }

        });
    }

    @Override
    public void deleteComment(final int commentId) {
        // A task with a delay of 0 that is queued at once; the call returns immediately, and the
        // deletion finishes later on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    // Any Throwable from the superclass body, including unchecked ones, goes to
                    // the default uncaught exception handler, so it reaches the app's crash
                    // handling instead of ending unseen inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void followUserWithButtons(final int userId, final Button followBtn, final Button unfollowBtn, final ActionCallback callback) {
        // The buttons travel to the worker thread unchanged; updateFollowButtons is the posting
        // override that can apply visual changes to them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.followUserWithButtons(userId, followBtn, unfollowBtn, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUser(final int userId) {
        // Runs off the main thread, so any view change it causes has to go through one of the
        // posting overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The userId is captured now and used when the background task runs.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unlikePost(final int postId) {
        // The like and unlike calls each run as a separate background task; this override does
        // nothing to order them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deletePost(final int postId) {
        // Background counterpart of afterPostDeleted, which posts to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        // The adapter reaches the worker thread; afterPostReportedInList is the posting override
        // that can update it safely.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        // The callback is invoked from within the superclass body, so unless that body posts it,
        // it runs on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reportPost(final int postId) {
        // Background half of reporting a post; afterPostReported is the main-thread half.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The adapter and postPosition go to the worker thread unchanged. Updating the row must go through
     * updateLikeState, which posts to the main thread.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Works together with markFavourite, which posts the adapter change to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        // As with unfollowUserAndNotify, the callback runs on whatever thread the superclass body
        // calls it from.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button followBtn, final Button unfollowBtn, final ActionCallback callback) {
        // Mirror of followUserWithButtons, with the same button handoff through
        // updateFollowButtons.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.unfollowUserWithButtons(userId, followBtn, unfollowBtn, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void followUser(final int userId) {
        // The userId is captured and used when the worker runs; the caller gets no result back
        // from this void call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        // The breedId and adapter go to the worker, and removeBreedFromAdapter is the posting step
        // for the list change.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        // Background half of removing a post in a list; afterPostDeletedInList posts the adapter
        // change.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Unlike the display methods above, trackAdView runs on the background executor, so any view work
     * it does has to be sent back to the main thread.
     */
    @Override
    public void trackAdView(final Ad ad) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reportComment(final int commentId) {
        // Counterpart of deleteComment; removeCommentAfterReport is the matching main-thread step.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void likePost(final int postId) {
        // Single-post variant of likePostInList, with no adapter or position to pass on.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // Like likePostInList, the adapter and position go to the worker unchanged, and
        // updateLikeState posts the row change.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Background counterpart of unmarkFavourite.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        // The boolean flag is passed through unchanged, matching the flag that updateFollowRows
        // takes on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadFollowingUsers() {
        // The following list is fetched on a worker thread; getting it onto the screen has to go
        // through showFollowingUsers, which posts to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.loadFollowingUsers();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadYouActions() {
        // Same pattern for the You tab: fetching runs here, and showYouActions is the posting step
        // that displays the result.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Following_.super.loadYouActions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
