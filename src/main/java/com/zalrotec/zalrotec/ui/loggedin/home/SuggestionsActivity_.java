/*
 * Extends SuggestionsActivity to bind its views and to choose the thread each of its methods runs
 * on. In onCreate the activity registers itself with its own OnViewChangedNotifier and runs the
 * parent's onCreate, then sets the suggestions layout. Each setContentView variant fires that
 * notifier, so onViewChanged looks up the list, the empty view and the two buttons, attaches click
 * handlers and calls initialize(). Overrides that update the screen post the parent call to a
 * Handler on the main looper. The other overrides hand the parent call to BackgroundExecutor and
 * return at once.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.Suggestions;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class SuggestionsActivity_
    extends SuggestionsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this activity; listeners registered while it is the current notifier are told
     * about views after each setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so posted runnables run on the UI thread. post always queues, so
     * even a call made on the UI thread returns before the parent method runs.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be made current before injection, because
        // registerOnViewChangedListener in injectFields_ adds the listener to whichever notifier
        // is current. If this step came after, the listener would go to the previous notifier and
        // onViewChanged would not fire from this activity's setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFields_(savedInstanceState);
        // The parent onCreate runs with session and application already set.
        super.onCreate(savedInstanceState);
        // The previous notifier is put back, so registrations made later elsewhere don't land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has finished. Setting it triggers
        // onViewChanged and so initialize(), which therefore sees the parent's onCreate work done.
        setContentView(R.layout.r_layout_suggestions);
    }

    /**
     * Fills inherited fields before the parent onCreate runs: session gets preferences built with
     * this activity, and application gets the GlobalApplication_ instance. It also registers this
     * activity as a view-change listener on the notifier made current just before.
     */
    private void injectFields_(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Each setContentView variant notifies only after the parent has attached the content, so
     * findViewById in onViewChanged sees the new views. A second call runs onViewChanged again,
     * which rebinds the fields, reattaches the listeners and calls initialize() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Behaves like the layout-ID variant, for a ready-made view with explicit layout params.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Behaves like the layout-ID variant, for a ready-made view with default layout params.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView and emptyView are inherited fields; each is null if the current content has no
        // view with that id.
        listView = ((ListView) hasViews.findViewById(R.id.list));
        emptyView = ((TextView) hasViews.findViewById(R.id.empty_list_view));
        {
            View view = hasViews.findViewById(R.id.backBtn);
            // A listener is attached only when the button exists, so content without backBtn skips
            // this handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The anonymous listener reaches the activity through
                        // SuggestionsActivity_.this and calls the parent's close().
                        SuggestionsActivity_.this.close();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.inviteBtn);
            // Same presence check for inviteBtn; a click calls the parent's shareInvite().
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SuggestionsActivity_.this.shareInvite();
                    }

                }
                );
            }
        }
        // Runs last, after both fields and both click handlers are in place.
        initialize();
    }

    /**
     * The button references and the flag are captured as finals, so they are still there when the
     * runnable later changes the buttons on the UI thread, where Android views must be changed.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button followButton, final Button unfollowButton, final boolean isFollowing) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.updateFollowButtons(userId, followButton, unfollowButton, isFollowing);
            }

        }
        );
    }

    /**
     * The adapter passed in is the one the runnable uses; if the screen swaps adapters before the
     * runnable runs, the update still goes to this instance.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * The exception is held by the runnable and handed to the parent on the main thread, so a
     * worker thread can report an HTTP failure without touching views itself.
     */
    @Override
    public void showServerError(final HttpStatusCodeException ex) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.showServerError(ex);
            }

        }
        );
    }

    /**
     * The dialog is shown by the parent on the UI thread; the message string is captured at call
     * time.
     */
    @Override
    public void showErrorDialog(final String errorMessage) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.showErrorDialog(errorMessage);
            }

        }
        );
    }

    /**
     * Posted like afterPostDeletedInList; it runs after any runnables already queued on the main
     * looper.
     */
    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * The breed id string and the adapter are passed unchanged; the adapter is changed only on the
     * UI thread, where a ListView's adapter must be changed.
     */
    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    /**
     * Posts with no delay on one Handler run in the order they were posted, so a showLoading
     * posted right after this hideLoading also runs after it.
     */
    @Override
    public void hideLoading() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.hideLoading();
            }

        }
        );
    }

    /**
     * postPosition is fixed when the call is made. Rows added or removed before the runnable runs are
     * not reflected in it.
     */
    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    /**
     * Queued like hideLoading, so the loading indicator appears only after any UI work already
     * posted.
     */
    @Override
    public void showLoading() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        // The comment id is captured and removed by the parent on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        // The post id is fixed at call time; the parent refreshes that post on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        // Same main-thread hop for the single-post report result.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // The favourite mark is applied to the given adapter by the parent on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void logError(final Exception e) {
        // Logging also goes through the main thread, so errors raised on workers are logged after
        // UI work already queued.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.logError(e);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        // Same main-thread hop for the single-post delete result.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // Counterpart of markFavourite, posted the same way.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        // Both arguments are passed through unchanged; the rows are updated by the parent on the
        // UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        // Counterpart of removeCommentAfterDelete for reported comments.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        // The user id is captured; the follow state is refreshed on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    @Override
    public void showSuggestions(final Suggestions suggestions) {
        // The Suggestions object is handed to the parent on the main thread, so a background
        // loader may call this method directly.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SuggestionsActivity_.super.showSuggestions(suggestions);
            }

        }
        );
    }

    @Override
    public void reportPost(final int postId) {
        // Background task with zero delay: the caller returns at once and gets no result and no
        // exception from the parent call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    // Any Throwable, Error included, is passed to the process-wide default
                    // uncaught-exception handler together with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        // The callback goes to the parent unchanged, on the executor's worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void trackAdView(final Ad ad) {
        // The Ad object is handed to the worker thread as passed; the caller's thread does not
        // wait for the parent call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        // The adapter reference travels to the worker thread; changes to the adapter itself belong
        // on the main thread, for example through afterPostDeletedInList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // postPosition is captured at call time and passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // The object id and adapter are passed unchanged; a failure goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * inFollowersList is passed through unchanged; this override runs the call on the executor
     * whatever its value.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteBreed(final String breed, final BreedsAdapter adapter) {
        // The breed string and adapter are handed to the worker unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.deleteBreed(breed, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePost(final int postId) {
        // Runs on the executor, so the calling thread isn't blocked by the parent call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callBack) {
        // Mirrors followUserAndNotify; the callback is passed as given.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.unfollowUserAndNotify(userId, callBack);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportComment(final int commentId) {
        // Runs on the executor like reportPost; the comment id is captured at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback doAfterSuccess) {
        // The Button references go to the worker thread; changing them must happen on the main
        // thread, for example through updateFollowButtons.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.unfollowUserWithButtons(userId, followButton, unfollowButton, doAfterSuccess);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePost(final int postId) {
        // Fire-and-forget like the other background overrides; no status is returned to the
        // caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePost(final int postId) {
        // Counterpart of unlikePost, run the same way on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callBack) {
        // Counterpart of unfollowUserWithButtons; the buttons and callback are passed unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.followUserWithButtons(userId, followButton, unfollowButton, callBack);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int userId) {
        // Runs the parent's unfollow on the executor with the captured user id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        // The list variant of reportPost; the adapter is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteComment(final int commentId) {
        // Runs the parent's comment delete on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int userId) {
        // Runs the parent's follow on the executor with the captured user id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // Counterpart of unlikePostInList; postPosition is fixed when the call is made.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        // Counterpart of followUserInList; inFollowersList is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Counterpart of removeFromFavorites, run the same way on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadSuggestions() {
        // Returns before any suggestions exist; the parent load runs on a worker thread and its
        // failures go to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsActivity_.super.loadSuggestions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
