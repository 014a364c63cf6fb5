package com.zalrotec.zalrotec.ui.usersystem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Binds this screen's views and click handlers, then reroutes many inherited methods. Those that
 * touch the screen are posted to the main thread. The rest run on a background executor. Callers
 * may use either kind from any thread. Every override returns at once, with no result and without
 * waiting for the work.
 */
public final class ForgotPasswordActivity_
        extends ForgotPasswordActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate and fires them on each setContentView, so
     * view fields are bound only once views exist.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so a post made from a worker thread runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While injection and super.onCreate run, this activity's notifier is the current one, so
        // any listener registered then attaches to it. The previous notifier comes back afterwards
        // so later registrations go where they did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs before super.onCreate so session and application are already set while the parent's
        // onCreate runs.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored. viewChangedNotifier still keeps the listener
        // added during injection, so onViewChanged still fires.
        setContentView(R.layout.r_layout_forgotpassword);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        // Registers with the current notifier, which here is viewChangedNotifier because of the
        // swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Every setContentView variant notifies after the content is set, so fields and click handlers
     * are rebound to whatever layout was just installed.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(
            View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(
            HasViews hasViews) {
        // findViewById gives null when the layout has no such id. These three fields are assigned
        // without a check, so they can be null.
        rootLayout = (LinearLayout) hasViews.findViewById(R.id.lay_editTextLayoutForgot);
        overlayLayout = (RelativeLayout) hasViews.findViewById(R.id.lay_BackAndRecover);
        emailField = (EditText) hasViews.findViewById(R.id.emailText);
        {
            View view = hasViews.findViewById(R.id.recoverBtn);
            // A listener is attached only when the button exists in the current layout. A missing
            // button is skipped.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        submit();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.backBottBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        cancel();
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
                        closeScreen();
                    }

                });
            }
        }
        // Called last, after every field above is assigned, so alignOverlay sees the bound views.
        alignOverlay();
    }

    @Override
    public void updateFollowButtons(final int id, final Button parentButton, final Button childButton, final boolean follow) {
        // The call is posted even when already on the UI thread. The parent method runs after the
        // current message finishes, not inside this call. The same holds for every posting
        // override below.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.updateFollowButtons(id, parentButton, childButton, follow);
            }
        });
    }

    @Override
    public void notifyPostUpdated(final int post) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.notifyPostUpdated(post);
            }
        });
    }

    @Override
    public void afterPostDeleted(final int post) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostDeleted(post);
            }
        });
    }

    @Override
    public void removeCommentAfterDelete(final int comment) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.removeCommentAfterDelete(comment);
            }
        });
    }

    /**
     * showLoading and hideLoading share the main-thread queue with the other posted calls. They
     * run in the order they were posted, whatever threads posted them.
     */
    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showLoading();
            }
        });
    }

    @Override
    public void unmarkFavourite(final String type, final SearchObjectAdapter so) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.unmarkFavourite(type, so);
            }
        });
    }

    @Override
    public void updateLikeState(final PostAdapter post, final int txtLikes, final int add) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.updateLikeState(post, txtLikes, add);
            }
        });
    }

    @Override
    public void afterPostDeletedInList(final int post, final PostAdapter p) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostDeletedInList(post, p);
            }
        });
    }

    @Override
    public void afterPostReported(final int post) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostReported(post);
            }
        });
    }

    @Override
    public void afterPostReportedInList(final int post, final PostAdapter p) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostReportedInList(post, p);
            }
        });
    }

    /**
     * The dialog is shown later on the main thread, so the caller can't rely on it being visible
     * when this returns.
     */
    @Override
    public void showErrorDialog(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showErrorDialog(message);
            }
        });
    }

    @Override
    public void updateFollowState(final int usr) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.updateFollowState(usr);
            }
        });
    }

    @Override
    public void removeBreedFromAdapter(final String type, final BreedsAdapter b) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.removeBreedFromAdapter(type, b);
            }
        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException http) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showServerError(http);
            }
        });
    }

    @Override
    public void markFavourite(final String type, final SearchObjectAdapter so) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.markFavourite(type, so);
            }
        });
    }

    @Override
    public void removeCommentAfterReport(final int comment) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.removeCommentAfterReport(comment);
            }
        });
    }

    @Override
    public void hideLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.hideLoading();
            }
        });
    }

    /**
     * Logging goes through the main thread too, so errors from worker tasks are logged in post
     * order with the UI updates.
     */
    @Override
    public void logError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.logError(e);
            }
        });
    }

    @Override
    public void updateFollowRows(final int id, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.updateFollowRows(id, success);
            }
        });
    }

    @Override
    public void showSuccessDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showSuccessDialog();
            }
        });
    }

    @Override
    public void deleteBreed(final String type, final BreedsAdapter b) {
        // The task has zero delay, so it is queued at once. The parent method then runs on a
        // background thread, not the caller's.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.deleteBreed(type, b);
                } catch (Throwable e) {
                    // Anything the parent throws, including errors, goes to the default
                    // uncaught-exception handler. The caller has already returned and never sees
                    // the failure.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Button arguments reach the parent on a worker thread. Changes to them must go back
     * through the main thread, for example via updateFollowButtons, which is posted.
     */
    @Override
    public void followUserWithButtons(final int user, final Button parent, final Button child, final ActionCallback cb) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUserWithButtons(user, parent, child, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePost(final int pID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.deletePost(pID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePost(final int postID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unlikePost(postID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePostInList(final int pID, final PostAdapter p) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.deletePostInList(pID, p);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserInList(final int user, final boolean keepFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUserInList(user, keepFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePost(final int postID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.likePost(postID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePostInList(final int postID, final PostAdapter p, final int txtLikes) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unlikePostInList(postID, p, txtLikes);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFromFavorites(final String type, final SearchObjectAdapter so) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.removeFromFavorites(type, so);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportComment(final int comment) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.reportComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserAndNotify(final int user, final ActionCallback cb) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUserAndNotify(user, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserWithButtons(final int user, final Button parent, final Button child, final ActionCallback cb) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUserWithButtons(user, parent, child, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUser(final int user) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUser(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserInList(final int user, final boolean keepFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUserInList(user, keepFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPost(final int postID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.reportPost(postID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Even trackAdView runs on the background executor here, not on the main handler.
     */
    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPostInList(final int postID, final PostAdapter p) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.reportPostInList(postID, p);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteComment(final int cID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.deleteComment(cID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUser(final int user) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUser(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void addToFavorites(final String type, final SearchObjectAdapter so) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.addToFavorites(type, so);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserAndNotify(final int user, final ActionCallback cb) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUserAndNotify(user, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePostInList(final int postID, final PostAdapter p, final int txtLikes) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.likePostInList(postID, p, txtLikes);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Returns before the reset request completes. Any outcome must reach the screen through the
     * posted overrides, such as showSuccessDialog or showErrorDialog.
     */
    @Override
    public void sendResetEmail(final String email) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.sendResetEmail(email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
