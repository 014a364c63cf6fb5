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
 * Adds view binding and thread routing on top of PrivacyPolicyActivity. Overrides that update the
 * screen are posted to the main thread, and overrides that talk to the server run on
 * BackgroundExecutor. Callers may invoke either kind from any thread, and none of them block the
 * caller.
 */
public final class PrivacyPolicyActivity_
    extends PrivacyPolicyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
     * called the override.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped out so that the registration in init_ lands on
        // viewInjector. It is restored after super.onCreate so that later injections elsewhere are
        // not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // init_ runs before super.onCreate, so session, application and the view listener are
        // already set while the base class creates itself.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called only after the previous notifier is restored. The override below fires
        // onViewChanged, which binds the views and starts loading the policy.
        setContentView(R.layout.r_layout_privacy);
    }

    /**
     * Sets the fields the base class reads and registers this activity as a view listener. This
     * must only run while viewInjector is the installed notifier, otherwise onViewChanged is never
     * called.
     */
    private void init_(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * All three setContentView variants notify viewInjector after the content is set, so views are
     * looked up only once they exist. Each call binds the views again and loads the policy again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No null check here: if the layout has no R.id.webview, webView becomes null.
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        View view = hasViews.findViewById(R.id.backBtn);
        // A layout without R.id.backBtn simply gets no back handler.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    closeScreen();
                }

            }
            );
        }
        // Runs after webView is assigned, so the loader can use it. It runs on every content
        // change, not only the first one.
        loadPrivacyPolicy();
    }

    @Override
    public void afterPostReportedInList(final int position, final PostAdapter post) {
        // Returns at once. The base method runs later on the main thread, in the order the calls
        // were posted, with the same argument references that were passed in.
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.afterPostReportedInList(position, post);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int position, final PostAdapter post) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.afterPostDeletedInList(position, post);
            }

        }
        );
    }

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
    public void removeBreedFromAdapter(final String breedName, final BreedsAdapter adapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.removeBreedFromAdapter(breedName, adapter);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String itemId, final SearchObjectAdapter itemAdapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.markFavourite(itemId, itemAdapter);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean follow) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.updateFollowRows(userId, follow);
            }

        }
        );
    }

    @Override
    public void updateLikeState(final PostAdapter post, final int likePost, final int position) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.updateLikeState(post, likePost, position);
            }

        }
        );
    }

    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean fromSelectedBreedsList) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.updateFollowButtons(userId, follow, unfollow, fromSelectedBreedsList);
            }

        }
        );
    }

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
    public void unmarkFavourite(final String itemId, final SearchObjectAdapter itemAdapter) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.unmarkFavourite(itemId, itemAdapter);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postPosition) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.notifyPostUpdated(postPosition);
            }

        }
        );
    }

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
    public void afterPostDeleted(final int postPosition) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.afterPostDeleted(postPosition);
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String msg) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.showErrorDialog(msg);
            }

        }
        );
    }

    @Override
    public void logError(final Exception e) {
        // Error logging is also posted to the main thread, so the background tasks below can call
        // it directly.
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                PrivacyPolicyActivity_.super.logError(e);
            }

        }
        );
    }

    @Override
    public void deleteBreed(final String breedName, final BreedsAdapter adapter) {
        // The base method runs on a BackgroundExecutor thread with no delay, and this call returns
        // at once with no result. Anything the base method does to views has to go through the
        // posted methods above, such as hideLoading or showErrorDialog.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.deleteBreed(breedName, adapter);
                } catch (Throwable e) {
                    // Any Throwable, including Errors, is passed to the default uncaught exception
                    // handler instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int position, final PostAdapter post, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.likePostInList(position, post, postPosition);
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
     * These Buttons reach the background thread as plain references. Android only allows changing
     * them on the main thread, for example through the posted updateFollowButtons.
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
    public void addToFavorites(final String itemId, final SearchObjectAdapter itemAdapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.addToFavorites(itemId, itemAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String itemId, final SearchObjectAdapter itemAdapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.removeFromFavorites(itemId, itemAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportPostInList(final int position, final PostAdapter post) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.reportPostInList(position, post);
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
    public void unlikePostInList(final int position, final PostAdapter post, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.unlikePostInList(position, post, postPosition);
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
                    PrivacyPolicyActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePostInList(final int position, final PostAdapter post) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.deletePostInList(position, post);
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

    @Override
    public void followUserInList(final int position, final boolean userInList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.followUserInList(position, userInList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int position, final boolean userInList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyActivity_.super.unfollowUserInList(position, userInList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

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
