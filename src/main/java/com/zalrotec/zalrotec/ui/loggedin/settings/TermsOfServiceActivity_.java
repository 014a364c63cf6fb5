/*
 * Extends the terms-of-service screen so its views are bound once a layout is set, and so each
 * overridden action runs on a chosen thread. onCreate swaps in this activity's notifier and runs
 * init_ to fill session and application and register as listener. It then runs the parent
 * onCreate, restores the old notifier and sets the terms layout. Every setContentView variant
 * fires onViewChanged, which binds the web view and back button and calls loadTerms. UI-facing
 * overrides repost the parent body to the main looper through handler; the rest run the parent
 * body on BackgroundExecutor and hand any Throwable to the default uncaught exception handler.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Serves as both the HasViews source, satisfied by the activity's inherited findViewById, and the
 * listener that onViewChangedNotifier_ calls, so notifyViewChanged(this) ends in onViewChanged
 * below.
 */
public final class TermsOfServiceActivity_
    extends TermsOfServiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone; it holds the listener registered during onCreate and is the
     * notifier every setContentView override fires, whatever notifier is globally current later.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so each Runnable posted through it runs on the UI thread whichever
     * thread made the call.
     */
    private Handler handler;

    public TermsOfServiceActivity_() {
        // Built in the constructor rather than in onCreate, so it already exists for any
        // overridden call made on this instance.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that the registerOnViewChangedListener call
        // inside it lands on this activity's own onViewChangedNotifier_ and not on whatever notifier was
        // active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so session and application are set by the time the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored right after super.onCreate, so listeners registered
        // elsewhere later are not added to this activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the restore, which does not affect binding: the setContentView overrides
        // fire onViewChangedNotifier_ directly, not the global one. This call is what leads to
        // onViewChanged and so to loadTerms.
        setContentView(R.layout.r_layout_terms);
    }

    private void init_(Bundle savedInstanceState) {
        // A fresh preferences object is built on every creation, including a recreate;
        // savedInstanceState is accepted but not read here.
        session = new AppPreferences(this);
        // This registers into whichever notifier is current, and onCreate makes that
        // onViewChangedNotifier_ during this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Each overload calls the parent first so the views exist before the listener looks them up.
     * Calling any overload again rebinds the views and runs loadTerms once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires this instance's own notifier, so only listeners registered while it was current,
        // here this activity, are called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * hasViews is this activity here. The cast of a null lookup result succeeds, so webView is
     * simply null if the layout has no R.id.webview.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        View view_backBtn = hasViews.findViewById(R.id.backBtn);
        // A layout without R.id.backBtn leaves no back handler attached rather than failing.
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The click arrives on the main thread, like every view click, and goes
                    // straight to the parent's closeScreen.
                    closeScreen();
                }

            }
            );
        }
        // Comes last so webView is already assigned when loadTerms runs; it runs again each time a
        // layout is set.
        loadTerms();
    }

    /**
     * handler.post queues the parent body even when the caller is already on the main thread, so
     * this returns before the work runs, with commentId fixed at call time.
     */
    @Override
    public void removeCommentAfterReport(final int commentId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // TermsOfServiceActivity_.super reaches the parent's body from inside the
                // Runnable; a plain removeCommentAfterReport call here would land back in this
                // override and post itself again without end.
                TermsOfServiceActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    /**
     * Posted Runnables run in the order they were posted, so unmarkFavourite then markFavourite on
     * one objectId from one thread reach the parent in that order.
     */
    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    /**
     * Callable from any thread; the parent body always runs on the main thread after this returns,
     * never inside this call.
     */
    @Override
    public void removeCommentAfterDelete(final int commentId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    /**
     * The Button references are held by the Runnable until it runs. isFollowingUser is fixed at
     * call time, so a state change between posting and running is not seen by this queued update.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    /**
     * The exception is passed on unchanged, so a failure caught on a worker thread is handled by
     * the parent on the UI thread, as Android requires for view work.
     */
    @Override
    public void showServerError(final HttpStatusCodeException e) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.showServerError(e);
            }

        }
        );
    }

    /**
     * isLiked is an int and is passed on unchanged. postPosition is the value at call time and is
     * not looked up again if the list changes before the Runnable runs.
     */
    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * A null error string is passed to the parent as null; this layer adds no check.
     */
    @Override
    public void showErrorDialog(final String error) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    /**
     * objectId and adapter are captured at call time; a null objectId is passed on without a
     * check.
     */
    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    /**
     * e is passed through unchanged. The logging runs on the main thread, in order
     * with the other posted calls.
     */
    @Override
    public void logError(final Exception e) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.logError(e);
            }

        }
        );
    }

    /**
     * Queued behind any Runnables already posted to the main looper, including ones posted by
     * other code, so it runs only after those.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * showLoading and hideLoading share the same queue: posted from one thread in that order, show
     * always runs first. Posted from two different threads, the order follows whichever post
     * reached the queue first.
     */
    @Override
    public void showLoading() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    /**
     * postId is copied into the Runnable; the call returns before the parent body runs.
     */
    @Override
    public void afterPostDeleted(final int postId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void hideLoading() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TermsOfServiceActivity_.super.hideLoading();
            }

        }
        );
    }

    /**
     * Starts the parent body on BackgroundExecutor and returns at once; the caller gets no result
     * and no signal when the work finishes.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the process-wide default
                    // uncaught exception handler with the worker thread, since the caller has
                    // already returned and cannot receive it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportPost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * callback is captured and given to the parent on the worker thread; nothing in this override
     * moves it to the main thread.
     */
    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Unlike unmarkFavourite, which posts to the main thread, this runs the parent body off the UI
     * thread, so the calling thread is not held while it works.
     */
    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Two quick calls start two tasks; nothing in this override merges duplicate calls for one
     * userId.
     */
    @Override
    public void followUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Only the reference to ad is captured, so changes made to that object before the task runs
     * are visible to the parent.
     */
    @Override
    public void trackAdView(final Ad ad) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * follow and unfollow reach the parent on a worker thread; Android views may be changed only
     * on the main thread, which a path such as updateFollowButtons provides by posting to handler.
     */
    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * userId is taken when the call is made. If the list changes before the task runs, the
     * parent body still receives that user.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * postId and postPosition are both fixed at call time, as in likePostInList; the position is
     * not rechecked against the adapter here.
     */
    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background pattern as followUser: userId is copied into the task, and a failure goes to
     * the default uncaught handler, not to the caller.
     */
    @Override
    public void unfollowUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * objectId and adapter are captured as they are. Whether a duplicate add matters is up to the
     * parent body.
     */
    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Mirrors unfollowUserWithButtons: all four arguments are captured when called and reach the
     * parent on a worker thread.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * commentId is passed on unchanged; no check for zero or negative ids is made before the task
     * starts.
     */
    @Override
    public void deleteComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * breedId and adapter go to the parent on a worker thread; removing the row on screen belongs
     * on the main thread, as removeBreedFromAdapter provides by posting to handler.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Like the other background overrides, this returns before the report is made; a Throwable
     * from the parent ends up in the default uncaught handler.
     */
    @Override
    public void reportComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TermsOfServiceActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
