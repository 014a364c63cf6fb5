/*
 * Wires the settings screen on top of SettingsPreferencesActivity and sends the base class's calls
 * to the right thread. During onCreate it sets shared fields, subscribes itself to a per-instance
 * view notifier and inflates the layout. Every setContentView then fires onViewChanged, which
 * looks up the rows and buttons and attaches click handlers that call base methods. Methods such
 * as showLoading or updateLikeState are re-posted to the main looper, and actions such as likePost
 * or deleteBreed run on BackgroundExecutor. Both kinds pass the arguments captured at call time to
 * the same-named super method.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

// Binds views and clicks, and moves the base activity's calls onto the main thread or a background task.
public final class SettingsPreferencesActivity_
    extends SettingsPreferencesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance. It holds only the listeners registered while it is
     * installed as the static current notifier, and onCreate installs it so that this activity
     * becomes its listener.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper when the instance is constructed, so runnables posted from any
     * thread run on the UI thread, in the order each posting thread queued them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one, so the listener registration
        // inside initialize lands on viewNotifier. The previous notifier is restored right after
        // super.onCreate, so anything registered later goes to whichever notifier was active
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        // initialize has already run at this point, so session and application are set before the
        // base onCreate executes.
        super.onCreate(savedInstanceState);
        // replaceNotifier changes static state shared by every caller. Without the restore,
        // viewNotifier would stay installed and later registrations from other objects would land
        // in this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called only after the notifier swap is undone. The override below notifies viewNotifier,
        // which runs onViewChanged and binds every click handler to this layout.
        setContentView(R.layout.r_layout_settingspreferences);
    }

    /**
     * Sets fields the base class reads and subscribes this activity to whichever notifier is
     * installed at that moment. It must run while viewNotifier is installed, as onCreate arranges.
     */
    private void initialize(Bundle savedInstanceState) {
        // A new AppPreferences is built on each onCreate with this activity as its context, so a
        // recreated activity gets its own instance.
        session = new AppPreferences(this);
        // Registration goes to whatever notifier is installed now. That is viewNotifier only
        // because onCreate installed it first; calling initialize at another time would subscribe
        // this activity to a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Every setContentView variant notifies viewNotifier after the layout is in place, so swapping
     * layouts rebinds pushNotificationsLayout and all click handlers against the new views. A
     * variant without the notify would leave that layout's rows and buttons without handlers.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The base layout is set first, so the lookups in onViewChanged search the new view tree
        // rather than the old one.
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Same rule as the resource variant: the supplied view becomes the tree that onViewChanged
     * searches.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Runs once per setContentView call, so it can run several times on one instance. Each run
     * replaces the earlier listeners, because setOnClickListener keeps only one listener per view
     * and handlers do not stack.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned even when the view is absent, so pushNotificationsLayout becomes null for a
        // layout without lay_PushNotification. Code that reads pushNotificationsLayout must allow
        // for null.
        pushNotificationsLayout = ((RelativeLayout) hasViews.findViewById(R.id.lay_PushNotification));
        // Each row is looked up by id and skipped when absent, so a layout that lacks some of
        // these ids still binds the rest without a NullPointerException.
        View view_lay_LinkedAccounts = hasViews.findViewById(R.id.lay_LinkedAccounts);
        if (view_lay_LinkedAccounts!= null) {
            view_lay_LinkedAccounts.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // openLinkedAccounts is not overridden in this class, so the base method runs
                    // directly on the main thread inside the click.
                    openLinkedAccounts();
                }

            }
            );
        }
        // Like the linked accounts row, the terms, privacy and about rows call base methods that
        // this class does not reroute, so each runs synchronously in its click.
        View view_lay_TermsOfService = hasViews.findViewById(R.id.lay_TermsOfService);
        if (view_lay_TermsOfService!= null) {
            view_lay_TermsOfService.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openTermsOfService();
                }

            }
            );
        }
        View view_lay_PrivacyPolicy = hasViews.findViewById(R.id.lay_PrivacyPolicy);
        if (view_lay_PrivacyPolicy!= null) {
            view_lay_PrivacyPolicy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openPrivacyPolicy();
                }

            }
            );
        }
        View view_lay_AboutPets = hasViews.findViewById(R.id.lay_AboutPets);
        if (view_lay_AboutPets!= null) {
            view_lay_AboutPets.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openAboutPets();
                }

            }
            );
        }
        // The buttons get the same null check as the rows, so the logout and back actions do
        // nothing in a layout without logoutBtn or backBtn.
        View view_logoutBtn = hasViews.findViewById(R.id.logoutBtn);
        if (view_logoutBtn!= null) {
            view_logoutBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // logout is not overridden here, so it runs synchronously on the main thread
                    // and any slow work inside it delays the click's return.
                    logout();
                }

            }
            );
        }
        View view_backBtn = hasViews.findViewById(R.id.backBtn);
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    closeScreen();
                }

            }
            );
        }
        // Reuses the field instead of a fresh lookup. The push notifications row gets its click
        // handler only when pushNotificationsLayout was found above.
        if (pushNotificationsLayout!= null) {
            pushNotificationsLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openPushNotifications();
                }

            }
            );
        }
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // Handler.post always queues, even when the caller is already on the main thread. The base
        // unmarkFavourite therefore runs later, and this call returns before its effect is
        // visible.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                // The qualified super call is required inside the anonymous Runnable. A plain call
                // to unmarkFavourite would dispatch back to this override and post again without
                // end.
                SettingsPreferencesActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        // The exception object is captured by the Runnable and passed unchanged to the base
        // showServerError on the main thread.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.showServerError(e);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading post to the same handler. Calls made from one thread
        // therefore run in call order, and a hideLoading posted right after showLoading cannot
        // overtake it.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.showLoading();
            }

        }
        );
    }

    /**
     * postPosition is captured when the call is made. If the adapter's list shifts before the post
     * runs, the base method receives a position that may point at a different row.
     */
    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    /**
     * logError is also posted, so an error logged from a background task is handled on the main
     * thread after any UI work queued ahead of it.
     */
    @Override
    public void logError(final Exception e) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.logError(e);
            }

        }
        );
    }

    /**
     * The Runnable holds the adapter reference until it runs, which keeps the adapter and this
     * activity reachable until then.
     */
    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    /**
     * If a base background method calls updateFollowButtons, virtual dispatch routes the call to
     * this override, so the button update runs on the main thread.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        }
        );
    }

    /**
     * postId is taken when the call is made. The base method runs later on the main
     * thread, after any changes queued ahead of it.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * Posting hideLoading means a loading state hidden from a background task is changed on the
     * main thread, after any earlier posts from the same thread.
     */
    @Override
    public void hideLoading() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    /**
     * The error text reaches the base showErrorDialog on the main thread whichever thread called,
     * because Android dialogs and views must be handled on the UI thread.
     */
    @Override
    public void showErrorDialog(final String error) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SettingsPreferencesActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // BackgroundExecutor runs the base method off the main thread, and this call returns at
        // once. The follow and unfollow Buttons are passed as references, so any change to them
        // has to go back through the main thread, as updateFollowButtons above does.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the base implementation. An unqualified
                    // call would re-enter this override and schedule another task.
                    SettingsPreferencesActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    // Anything thrown, including Errors, is handed to the default uncaught
                    // exception handler with the current thread, so a failure is reported there
                    // rather than ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * postId is captured now but used when the task runs. If the list changes in between, the
     * post may no longer be in it.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * trackAdView runs on the background executor, not the main thread. Any view work inside it has to
     * be posted by the base method.
     */
    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * commentId is a primitive copied into the task, so nothing the caller does afterwards changes
     * which comment the base deleteComment receives.
     */
    @Override
    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * likePost returns before the base method has run, so the caller cannot learn the outcome from
     * this call.
     */
    @Override
    public void likePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * addToFavorites runs in the background, while markFavourite is posted to the main thread. If
     * the base method calls markFavourite, that call is dispatched here and moves back to the UI
     * thread.
     */
    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * reportPost and the other background overrides all follow the same steps: capture the
     * arguments, schedule the task, return. The base method's own code decides what happens on
     * success or failure.
     */
    @Override
    public void reportPost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * inFollowersList is passed through unchanged. A row update that follows from it runs on the
     * main thread only when it goes through updateFollowRows, which posts.
     */
    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * deletePost runs in the background here, while afterPostDeleted is always posted to the main
     * thread, so the two never run on the same thread.
     */
    @Override
    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * deleteBreed is handled like the other background actions, while removeBreedFromAdapter is
     * posted to the main thread.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The adapter is handed to a background thread. Adapter changes that reach views must happen
     * on the main thread, and afterPostReportedInList does that by posting.
     */
    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * postPosition travels with the task unchanged, so the base method gets the position from the
     * time of the call, not from the time the task runs.
     */
    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * As with the other background overrides, an exception from the base method never returns to
     * the caller, which has already returned; it only reaches the default uncaught exception
     * handler.
     */
    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPreferencesActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
