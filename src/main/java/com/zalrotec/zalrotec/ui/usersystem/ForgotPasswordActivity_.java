/*
 * Wraps the forgot-password screen so that services and views are wired in before its logic runs,
 * and so that each inherited action runs on a fixed thread. onCreate makes this instance's view
 * notifier current while it injects the preferences session and the application, restores the
 * previous notifier, and then sets the layout. Each setContentView override then fires that
 * notifier, which calls onViewChanged to bind the form fields and the three click handlers.
 * Overrides from updateFollowButtons through showSuccessDialog are posted to a main-looper
 * Handler. The rest, from deleteBreed through sendResetEmail, run on BackgroundExecutor, and any
 * Throwable they raise is handed to the default uncaught exception handler.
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
 * Declared final, so no subclass can change which thread a given override uses.
 */
public final class ForgotPasswordActivity_
        extends ForgotPasswordActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance. onCreate makes it current only while injecting, so this
     * activity registers with it, and later setContentView calls reach onViewChanged here.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper whatever thread builds the activity. Runnables posted through it
     * therefore run on the UI thread even when the caller is a BackgroundExecutor task.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The notifier swap must surround injection so that the registration lands on this instance's
     * notifier. It also ensures session and application are set before the superclass onCreate can
     * read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // injection is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectDependencies(savedInstanceState);
        // Runs with session and application already set but before setContentView. The superclass
        // onCreate therefore sees formLayout, buttonsLayout and emailField unassigned and no click
        // listeners attached.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made elsewhere from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the swap has ended still reaches onViewChanged, because the
        // setContentView override notifies viewChangedNotifier directly.
        setContentView(R.layout.r_layout_forgotpassword);
    }

    /**
     * savedInstanceState is accepted but never read. Both fields are assigned before the
     * superclass onCreate runs.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        // A new AppPreferences is built on each creation of the activity, tied to this context.
        session = new AppPreferences(this);
        // Registers with whichever notifier is current. That is viewChangedNotifier only because
        // onCreate installed it just before this call. Outside that window, the listener would
        // attach to a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Each setContentView variant calls the superclass first so the views exist, then notifies, so
     * onViewChanged can find them by id. Setting a new layout later rebinds every field and
     * listener against that layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * The same set-then-notify order, for a view given with explicit layout parameters.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * The same set-then-notify order, for a bare view.
     */
    @Override
    public void setContentView(
            View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * The casts assume the layout's ids name those widget types. A wrong type throws
     * ClassCastException here, while a missing id just leaves the field null.
     */
    @Override
    public void onViewChanged(
            HasViews hasViews) {
        formLayout = (LinearLayout) hasViews.findViewById(R.id.lay_editTextLayoutForgot);
        buttonsLayout = (RelativeLayout) hasViews.findViewById(R.id.lay_BackAndRecover);
        emailField = (EditText) hasViews.findViewById(R.id.emailText);
        {
            View view = hasViews.findViewById(R.id.recoverBtn);
            // Skipped when the layout has no such id, so the screen simply lacks a submit trigger
            // instead of failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The click listener runs on the UI thread, so submit starts there.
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
                        // The bottom back button calls cancel, while the top back button bound
                        // below calls closeScreen.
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
        // Called last, after every field above is assigned, so alignButtons sees the bound views.
        alignButtons();
    }

    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        // Posting defers the update to a later message even when already on the UI thread, so the
        // buttons are not yet changed when this method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches ForgotPasswordActivity's version. An
                // unqualified call would re-enter this override and post again endlessly.
                ForgotPasswordActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }
        });
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        // The id is captured as a final so the runnable can still read it after this method
        // returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.notifyPostUpdated(postId);
            }
        });
    }

    @Override
    public void afterPostDeleted(final int postId) {
        // Deferred like the others, so the superclass reaction to a deletion happens on the UI
        // thread after the current message finishes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostDeleted(postId);
            }
        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        // The comment id travels unchanged into the posted runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.removeCommentAfterDelete(commentId);
            }
        });
    }

    @Override
    public void showLoading() {
        // A Handler delivers undelayed messages in the order they were posted. A showLoading
        // followed by hideLoading from one thread therefore runs in that same order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showLoading();
            }
        });
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // The adapter reference is held by the runnable until it runs on the UI thread, where
        // adapter changes are allowed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.unmarkFavourite(objectId, adapter);
            }
        });
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        // The position and like value are captured at call time, so later changes by the caller do
        // not affect the posted update.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }
        });
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        // The same post-to-UI pattern, passing both the id and the adapter that holds the post.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostDeletedInList(postId, adapter);
            }
        });
    }

    @Override
    public void afterPostReported(final int postId) {
        // Deferred to the UI thread like the deletion callbacks above.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostReported(postId);
            }
        });
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        // The list variant keeps the adapter so the superclass can update that list on the UI
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.afterPostReportedInList(postId, adapter);
            }
        });
    }

    @Override
    public void showErrorDialog(final String error) {
        // Worker threads may pass the message straight in; the dialog work itself happens later on
        // the UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showErrorDialog(error);
            }
        });
    }

    @Override
    public void updateFollowState(final int userId) {
        // Only the user id is captured; the superclass decides what changes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.updateFollowState(userId);
            }
        });
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        // The breed id and adapter are captured together, so the removal acts on the adapter
        // passed at call time.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }
        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        // The exception object stays referenced by the runnable until the UI thread runs it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showServerError(e);
            }
        });
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // Counterpart of unmarkFavourite, with the same capture of object id and adapter.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.markFavourite(objectId, adapter);
            }
        });
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        // Same routing as removeCommentAfterDelete, reaching the report-specific superclass
        // method.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.removeCommentAfterReport(commentId);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Goes through the same handler as showLoading, so the two keep their posting order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.hideLoading();
            }
        });
    }

    @Override
    public void logError(final Exception e) {
        // Logging is deferred to the main thread too, so it runs after any messages already queued
        // there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.logError(e);
            }
        });
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        // The boolean is captured at call time and passed through as given.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        });
    }

    @Override
    public void showSuccessDialog() {
        // Posted so that work finishing on an executor thread can show the dialog without touching
        // views there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ForgotPasswordActivity_.super.showSuccessDialog();
            }
        });
    }

    /**
     * Returns at once while the superclass work runs on an executor thread. Any views it changes
     * must be reached through the handler-posted overrides above, since Android views may only be
     * touched on the UI thread.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        // The middle task argument is the delay, which is zero here, so the task is queued to run
        // straight away.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // A qualified super call, so the executor thread runs the superclass body
                    // rather than re-entering this override.
                    ForgotPasswordActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    // Every Throwable, errors included, is handed to the default handler together
                    // with the worker thread, instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // The two buttons and the callback are captured as finals, so they can be used after this
        // method returns.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePost(final int postId) {
        // Runs off the UI thread; the matching UI step is the posted afterPostDeleted.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePost(final int postId) {
        // The same executor routing as likePost; calls are not serialized here relative to each
        // other.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        // The adapter passed in is handed on unchanged to the executor thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        // The follow-list flag is captured as given and reaches the superclass on the worker
        // thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePost(final int postId) {
        // Returns before the superclass call finishes, so callers cannot read its outcome here.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // The position is captured at call time. If the list changes before the task runs, that
        // stale position is what the superclass receives.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // The same executor routing as addToFavorites.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportComment(final int commentId) {
        // Executes on a worker thread, with failures sent to the default handler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        // The callback is captured and passed on unchanged, to be used by the superclass from the
        // worker thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // Mirrors followUserWithButtons, capturing the same four arguments.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUser(final int userId) {
        // Executor-routed like followUser.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        // Executor-routed like unfollowUserInList, with the same capture of the id and flag.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPost(final int postId) {
        // Runs off the UI thread; the matching UI step is the posted afterPostReported.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.reportPost(postId);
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
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        // The list variant, capturing the adapter with the post id.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteComment(final int commentId) {
        // Its UI counterpart, removeCommentAfterDelete, is handler-posted.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUser(final int userId) {
        // Returns at once; the superclass body runs later on the executor.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // The object id and adapter are captured as given for the worker thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        // Captures the callback exactly as followUserAndNotify does.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // The position is captured at call time, as in unlikePostInList.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The email is passed through exactly as given. This method returns before the superclass work
     * completes, so no result is available to the caller here.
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
