/*
 * Binds the login screen's views and click handlers into fields inherited from LoginActivity, and
 * moves many inherited methods onto a chosen thread. onCreate makes a private view-change notifier
 * current, then runs init_. init_ sets session and application and registers this activity as a
 * listener. The layout is set afterwards, which fires onViewChanged. onViewChanged looks up the
 * views, wires the sign-in, sign-up and forgot-password clicks, and then calls restoreSession. One
 * group of overrides posts the superclass call to the main looper through mainHandler. The other
 * group, including login, follow, like, report and delete, runs the superclass call on
 * BackgroundExecutor and passes any Throwable to the default uncaught exception handler.
 */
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
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.UserToken;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class LoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. It receives the listener registration made in init_ and is
     * fired by every setContentView overload, so onViewChanged reaches this activity only through
     * it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the main thread in
     * posting order. A call made from the main thread is still deferred until the current message
     * finishes, not run inline.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier must be current while init_ runs, because
        // registerOnViewChangedListener adds the listener to whichever notifier is current at that
        // moment; replaceNotifier hands back the old one so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so session and application are already set when the
        // superclass onCreate runs; no view field is bound yet at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so any listener registered after this point does not
        // land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate goes through the overridden setContentView,
        // which notifies viewChangedNotifier_ and so calls onViewChanged to bind the views.
        setContentView(R.layout.r_layout_login);
    }

    /**
     * Fills the inherited session and application fields and registers this activity on the
     * current notifier, which onCreate has made viewChangedNotifier_. Calling it outside that
     * window would register on a different notifier.
     */
    private void init_(Bundle savedInstanceState) {
        // A fresh AppPreferences is built from this activity's context for each new instance.
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Each overload calls the superclass first so the views exist before the notification. Every
     * call therefore rebinds all view fields and runs restoreSession again, not just the first
     * one.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same order as the layout-id overload: attach the view, then notify so the lookups find
        // it.
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Same order again; the notification must follow the superclass call or findViewById would
        // not see the new views.
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The sign-in button; its click is wired below only when the lookup succeeded.
        loginButton = ((Button) hasViews.findViewById(R.id.btn_SignIn));
        // The view with id tv_ForgotPassword is stored in forgotPasswordLink, and its click calls
        // openForgotPassword.
        forgotPasswordLink = ((TextView) hasViews.findViewById(R.id.tv_ForgotPassword));
        // Username and password fields are only stored here; their text is not read in this
        // method.
        usernameInput = ((EditText) hasViews.findViewById(R.id.usernameText));
        passwordInput = ((EditText) hasViews.findViewById(R.id.passwordText));
        // formLayout and buttonsLayout are stored for the superclass and get no listener here.
        formLayout = ((LinearLayout) hasViews.findViewById(R.id.lay_editTextLayout));
        buttonsLayout = ((RelativeLayout) hasViews.findViewById(R.id.lay_ForgotAndRegister));
        // The view with id tv_RegisterUser is stored in signUpLink, and its click calls
        // openRegister.
        signUpLink = ((TextView) hasViews.findViewById(R.id.tv_RegisterUser));
        // Null guard: calling setOnClickListener on a null field would throw a
        // NullPointerException, so a layout without tv_RegisterUser simply has no sign-up click.
        if (signUpLink != null) {
            signUpLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRegister();
                }
            });
        }
        // Same guard for the forgot-password link.
        if (forgotPasswordLink != null) {
            forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openForgotPassword();
                }
            });
        }
        // The sign-in click only calls onLoginClicked; reading the inputs and starting a login, if
        // any, happens there, not in this class.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLoginClicked();
                }
            });
        }
        // Runs last, after every field is assigned and every listener attached, so all bound views
        // are in place when restoreSession starts.
        restoreSession();
    }

    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }
        });
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.markFavourite(objectId, adapter);
            }
        });
    }

    @Override
    public void showErrorDialog(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showErrorDialog(error);
            }
        });
    }

    @Override
    public void afterPostReported(final int postId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.afterPostReported(postId);
            }
        });
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.unmarkFavourite(objectId, adapter);
            }
        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.removeCommentAfterDelete(commentId);
            }
        });
    }

    @Override
    public void hideLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.hideLoading();
            }
        });
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }
        });
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.removeCommentAfterReport(commentId);
            }
        });
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.afterPostReportedInList(postId, adapter);
            }
        });
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }
        });
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.afterPostDeletedInList(postId, adapter);
            }
        });
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.notifyPostUpdated(postId);
            }
        });
    }

    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showLoading();
            }
        });
    }

    @Override
    public void updateFollowState(final int userId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.updateFollowState(userId);
            }
        });
    }

    @Override
    public void logError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.logError(e);
            }
        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showServerError(e);
            }
        });
    }

    @Override
    public void afterPostDeleted(final int postId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.afterPostDeleted(postId);
            }
        });
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        });
    }

    @Override
    public void handleLoginResult(final boolean success, final UserToken token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.handleLoginResult(success, token);
            }
        });
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    // Forwarding to the default handler keeps failures from being silently dropped
                    // inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void login(final String username, final String password) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.login(username, password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
