/*
 * Extends PushNotificationsActivity so that, on creation, the layout's toggles and buttons are
 * bound to the parent's fields, the back and save buttons get click handlers, and loadUserId()
 * runs. onCreate makes onViewChangedNotifier_ the current notifier while initialize() registers
 * this activity with it. Each setContentView overload then fires that notifier, which calls
 * onViewChanged. The other overrides only change the thread the parent's method runs on: one group
 * posts the call to handler so it runs on the main looper, and the other hands it to
 * BackgroundExecutor so it runs off the main thread. Each of these thread-switching overrides
 * returns as soon as the call is queued, before the parent's code has run.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * SettingsPreferencesActivity starts this class rather than its parent, which is what makes the
 * view binding and the thread switching below take effect; being final, none of these wrappers can
 * be overridden again.
 */
public final class PushNotificationsActivity_
    extends PushNotificationsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity instance gets its own notifier; initialize registers this activity on it, and
     * the setContentView overloads fire it directly, so binding does not depend on which notifier
     * is globally current when the layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    // Used to run UI updates on the main thread.
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The order matters. Installing our notifier before initialize() makes the registration there
     * land on this activity's onViewChangedNotifier_, not on whatever notifier was current. Restoring the
     * previous one after super.onCreate keeps nested activities from sharing listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whatever notifier was current, so it can be put back once
        // super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. This still works because setContentView notifies
        // the onViewChangedNotifier_ field directly, which triggers onViewChanged and binds the fields.
        setContentView(R.layout.r_layout_pushnotification);
    }

    /**
     * Assigns session and application before super.onCreate runs, so both are already set when the
     * parent's onCreate code executes. session is a new AppPreferences over this activity on every
     * onCreate.
     */
    private void initialize(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        // Registers with the notifier installed at this moment, which onCreate has set to this
        // activity's onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * All three overloads follow the same pattern: the framework attaches the views first, then
     * the notifier fires, so findViewById in onViewChanged finds the new views. Notifying before
     * super would look up views that are not in the window yet.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call rebinds all fields, sets the click listeners again and runs loadUserId again,
        // so calling setContentView twice loads twice.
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
     * Stores each view of the layout just set in the parent's fields. findViewById returns null
     * for an id absent from the layout: the toggles are then stored as null without a check, while
     * the back and save buttons are wired only when found. A cast throws ClassCastException if an
     * id names a view of another type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        firstPhotoToggle = ((ToggleButton) hasViews.findViewById(R.id.toggleFirstPhoto));
        saveButton = ((Button) hasViews.findViewById(R.id.saveBtn));
        zalrotecToggle = ((ToggleButton) hasViews.findViewById(R.id.togglePetsAnnouncements));
        commentToggle = ((ToggleButton) hasViews.findViewById(R.id.toggleComments));
        likeToggle = ((ToggleButton) hasViews.findViewById(R.id.toggleLikes));
        remindersToggle = ((ToggleButton) hasViews.findViewById(R.id.toggleReminders));
        productsToggle = ((ToggleButton) hasViews.findViewById(R.id.toggleProductAnnouncements));
        partnersToggle = ((ToggleButton) hasViews.findViewById(R.id.togglePartnersOffers));
        followToggle = ((ToggleButton) hasViews.findViewById(R.id.toggleFollows));
        {
            // The back button is not kept in a field; it is looked up only to attach a listener
            // that calls closeScreen().
            View view = hasViews.findViewById(R.id.backBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The qualified this is needed because plain this inside the anonymous
                        // listener is the listener itself.
                        PushNotificationsActivity_.this.closeScreen();
                    }

                }
                );
            }
        }
        // The save button is wired to onSaveClicked(), not to saveSettings().
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PushNotificationsActivity_.this.onSaveClicked();
                }

            }
            );
        }
        // Runs last, after every field above is assigned, so loadUserId sees the bound views. This
        // class does not override it, so it runs at once on the thread that called setContentView.
        loadUserId();
    }

    /**
     * Posting wrapper: the parent's method is not called here but queued on handler and run later
     * on the main thread, so background code can call it without touching views off the main
     * thread. Even a call made on the main thread is deferred until the current message finishes,
     * and queued calls run in the order they were posted. commentId is captured as a final local
     * for the Runnable.
     */
    @Override
    public void removeCommentAfterDelete(final int commentId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                // The .super form reaches the parent's version; a plain call here would hit this
                // override again and post itself endlessly.
                PushNotificationsActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    /**
     * The show is only queued, so code running right after this call still sees the old view
     * state; a hideLoading posted later runs after it, in posting order.
     */
    @Override
    public void showLoading() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    /**
     * A worker that catches a failure can call this and return at once; the dialog appears only
     * when the main looper reaches the posted Runnable.
     */
    @Override
    public void showErrorDialog(final String error) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        }
        );
    }

    /**
     * Logging also goes through the main-thread queue, so the exception object stays referenced by
     * the Runnable until it runs.
     */
    @Override
    public void logError(final Exception e) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.logError(e);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    /**
     * Takes Spring's HttpStatusCodeException, which carries the HTTP status and response body of a
     * failed REST call, and passes it unchanged to the parent on the main thread.
     */
    @Override
    public void showServerError(final HttpStatusCodeException e) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.showServerError(e);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    /**
     * Counterpart of showLoading; because both post to the same handler, a show followed by a hide
     * from one thread runs in that order.
     */
    @Override
    public void hideLoading() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * adapter, postPosition and isLiked are passed through as given; how the int isLiked is read
     * is up to the parent.
     */
    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    /**
     * A save that finishes on a worker thread can call this directly; the parent's handling then
     * runs on the main thread.
     */
    @Override
    public void onSettingsSaved() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.onSettingsSaved();
            }

        }
        );
    }

    /**
     * profile is passed by reference, so changes made to that object after this call but before
     * the Runnable runs are seen by the parent.
     */
    @Override
    public void applyProfile(final UserProfile profile) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                PushNotificationsActivity_.super.applyProfile(profile);
            }

        }
        );
    }

    /**
     * Background wrapper: the parent's method runs on a BackgroundExecutor thread and this call
     * returns before it starts. It must not touch views there; view changes go through the posting
     * wrappers above. Nothing here waits or returns a result, so the caller learns the outcome
     * only through what the parent's method itself calls.
     */
    @Override
    public void unfollowUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // As with the posting wrappers, .super keeps this call from re-entering the
                    // override and queueing itself again.
                    PushNotificationsActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    // Any Throwable, Errors included, is handed to the process-wide default
                    // uncaught exception handler, with the worker as the failing thread, instead
                    // of reaching the executor; on Android that handler normally ends the process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Whatever the parent does with callback happens on the worker thread unless the parent moves
     * that work to the main thread itself.
     */
    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.unfollowUserAndNotify(userId, callback);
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
                    PushNotificationsActivity_.super.deletePostInList(postId, adapter);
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
                    PushNotificationsActivity_.super.deletePost(postId);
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
                    PushNotificationsActivity_.super.followUser(userId);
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
                    PushNotificationsActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * follow and unfollow are view objects passed to a worker thread; updateFollowButtons above
     * takes the same buttons and runs on the main thread.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * postPosition is fixed when the call is made; if the adapter's list changes before the worker
     * runs, that position may no longer hold postId.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.likePostInList(postId, adapter, postPosition);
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
                    PushNotificationsActivity_.super.followUserAndNotify(userId, callback);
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
                    PushNotificationsActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * removeBreedFromAdapter above is the main-thread method that takes the same breedId and
     * adapter.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * markFavourite and unmarkFavourite above take the same objectId and adapter but run on the
     * main thread.
     */
    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.removeFromFavorites(objectId, adapter);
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
                    PushNotificationsActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Two quick calls to likePost and unlikePost are queued separately, and this class does not
     * order their network work.
     */
    @Override
    public void likePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.followUserInList(userId, inFollowersList);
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
                    PushNotificationsActivity_.super.unfollowUserInList(userId, inFollowersList);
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
                    PushNotificationsActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * A failure here reaches the default uncaught exception handler, not the code that asked for
     * the report, which has already returned.
     */
    @Override
    public void reportComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.reportComment(commentId);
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
                    PushNotificationsActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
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
                    PushNotificationsActivity_.super.addToFavorites(objectId, adapter);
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
                    PushNotificationsActivity_.super.reportPostInList(postId, adapter);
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
                    PushNotificationsActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The parent's loading runs on a worker thread; applyProfile above takes a UserProfile and
     * applies it on the main thread.
     */
    @Override
    public void loadProfile() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.loadProfile();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The save button's listener calls onSaveClicked, so this runs only when some code calls
     * saveSettings. The parent's save, including any reads of the toggle fields, then happens on a
     * worker thread, and onSettingsSaved above is the posting wrapper for the saved state.
     */
    @Override
    public void saveSettings() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PushNotificationsActivity_.super.saveSettings();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
