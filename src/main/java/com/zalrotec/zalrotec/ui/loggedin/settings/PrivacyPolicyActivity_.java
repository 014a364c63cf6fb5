/*
 * Wraps the privacy-policy screen of PrivacyPolicyActivity so that view binding, the back button
 * and thread switching happen around the base class's own logic. onCreate fills session and
 * application and registers this object with onViewChangedNotifier_. It then lets the base class
 * run and sets the layout, which fires onViewChanged to bind webView and the back button and start
 * loadPrivacyPolicy. Every other override only changes the thread a base-class method runs on.
 * UI-update methods are posted to the main looper through uiHandler. The remaining actions go to
 * BackgroundExecutor, and any throwable they raise is passed to the default uncaught-exception
 * handler.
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
 * Implements HasViews so onViewChanged can look views up through this activity, and
 * OnViewChangedListener so onViewChangedNotifier_ can call it back when the content view changes.
 */
public final class PrivacyPolicyActivity_
    extends PrivacyPolicyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Any listener registered while this notifier is installed, during init_ and super.onCreate,
     * is called when one of the three setContentView overrides notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper when the object is built, so every Runnable posted through it runs
     * on the UI thread whichever thread calls the posting method; the posting method returns
     * before that work runs.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped out so that the registration in init_ lands on
        // onViewChangedNotifier_. It is restored after super.onCreate so that later injections elsewhere are
        // not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that session and application are already set if the
        // base class's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so webView is still unset while the base
        // class's onCreate runs; it is assigned when this call reaches onViewChanged.
        setContentView(R.layout.r_layout_privacy);
    }

    /**
     * Sets the fields the base class reads and registers this activity as a view listener. This
     * must only run while onViewChangedNotifier_ is the installed notifier, otherwise onViewChanged is never
     * called.
     */
    private void init_(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * All three setContentView variants notify onViewChangedNotifier_ after the content is set, so views are
     * looked up only once they exist. Each call binds the views again and loads the policy again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast accepts null, so a layout without R.id.webview leaves webView null here instead
        // of throwing.
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        View view = hasViews.findViewById(R.id.backBtn);
        // A layout without R.id.backBtn gets no click handler rather than a NullPointerException.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    closeScreen();
                }

            }
            );
        }
        // Called after webView is assigned, so loadPrivacyPolicy works with the view from the
        // layout that was just set.
        loadPrivacyPolicy();
    }

    /**
     * This override and the others down to logError defer the base-class method to the main
     * thread. The arguments are captured as finals, the Runnable is queued on uiHandler, and the
     * call returns at once. Work finished on a background thread can therefore update adapters and
     * views, which Android allows only on the UI thread. Even when called from the main thread,
     * the base method runs later, after the current message, so code right after the call cannot
     * rely on its effect.
     */
    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches PrivacyPolicyActivity's version. A plain super
                // call inside the Runnable would refer to the anonymous class's parent and would
                // not compile, while calling afterPostReportedInList unqualified would loop back
                // into this override and post again without end.
                PrivacyPolicyActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * Posted calls keep the order they were made in from one thread, since uiHandler feeds a
     * single looper; for example, a removeCommentAfterDelete posted before a hideLoading runs
     * before it.
     */
    @Override
    public void removeCommentAfterDelete(final int commentId) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    /**
     * postPosition and isLiked are read when the call is made, not when the Runnable runs, so the
     * base method gets the values the caller passed even if the adapter changes in between.
     */
    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        }
        );
    }

    /**
     * hideLoading and showLoading are queued too, so showLoading followed at once by hideLoading
     * from the same thread still ends with the indicator hidden, because the two run in call
     * order.
     */
    @Override
    public void hideLoading() {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void showLoading() {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    /**
     * The exception is captured by reference and handed to the base method on the main thread.
     */
    @Override
    public void showServerError(final HttpStatusCodeException e) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.showServerError(e);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String error) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    /**
     * logError is queued like the UI methods, so an error logged from a background thread is
     * handled only when the main looper reaches the posted Runnable.
     */
    @Override
    public void logError(final Exception e) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.logError(e);
            }

        }
        );
    }

    /**
     * From here to the end, each override moves the base-class method off the calling thread: the
     * task is handed to BackgroundExecutor and the method returns at once, so callers get neither
     * a result nor an exception back. Because the base method now runs off the UI thread, any view
     * change it makes has to go through the posting overrides above.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // A direct super call is needed here as well; calling deleteBreed unqualified
                    // would dispatch back to this override and queue the task again without end.
                    PrivacyPolicyActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    // Every Throwable, Errors included, is passed to the process's default
                    // uncaught-exception handler, so a failure in the background task reaches the
                    // same handler as an uncaught exception on any other thread.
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
                    PrivacyPolicyActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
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
                    PrivacyPolicyActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The follow and unfollow Buttons are captured and reach the base method on the background
     * thread; changes to them have to be posted, for example through updateFollowButtons above,
     * which takes the same two buttons.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.removeFromFavorites(objectId, adapter);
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
                    PrivacyPolicyActivity_.super.reportPostInList(postId, adapter);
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
                    PrivacyPolicyActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.followUser(userId);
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
                    PrivacyPolicyActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * callback is handed to the base method on the background thread, so any direct call that
     * method makes to callback happens on that thread.
     */
    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.reportComment(commentId);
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
                    PrivacyPolicyActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * userId and inFollowersList are the same pair that updateFollowRows above accepts, so a
     * result can be forwarded to it from the background thread.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.followUserInList(userId, inFollowersList);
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
                    PrivacyPolicyActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Like every override in this group, trackAdView returns before the base method runs; the task
     * holds a reference to the same Ad object, not a copy.
     */
    @Override
    public void trackAdView(final Ad ad) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
