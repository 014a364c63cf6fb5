/*
 * Binds the home screen's views and sends its overridden actions to the right thread before each
 * one runs its parent body. In onCreate, the session, application and logout flag are set before
 * the parent runs. The layout is then set, and that triggers onViewChanged: it looks up the feed
 * list, suggestions list and header image, wires the refresh button and header taps, and finally
 * calls setup. Overrides that touch views, adapters or dialogs post their parent body to the main
 * looper. The remaining actions hand their parent body to BackgroundExecutor so it runs on a
 * worker thread. The logout flag comes from the launching intent and is read again whenever
 * setIntent replaces it.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.Suggestions;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Only silences the lint check about locale-less formatting or case conversion; it changes nothing
 * at run time.
 */
@SuppressLint("DefaultLocale")
public final class HomeActivity_
    extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. The setContentView overloads notify it directly, so view binding
     * still works after onCreate has restored the global notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper when the activity object is built. Runnables posted from any thread
     * run on the UI thread, and those posted from one thread run in the order they were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so that registerOnViewChangedListener in
        // initFields registers this activity on it. The previous notifier is kept so it can be put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so session, application and logoutFlag are already set
        // when HomeActivity.onCreate reads them.
        initFields(savedInstanceState);
        // The parent's onCreate runs before any layout is set here, so this class has not yet
        // assigned feedList, suggestionsList or headerImage, and setup has not run.
        super.onCreate(savedInstanceState);
        // Restored right after the parent returns, so objects created later register with whatever
        // notifier was active before rather than with this activity's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout reaches onViewChanged through the overload below. Views are bound and
        // setup is called only at this point, after the parent's onCreate has finished.
        setContentView(R.layout.r_layout_home);
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier. Otherwise
     * registerOnViewChangedListener would attach this activity elsewhere, and setContentView would
     * never reach onViewChanged.
     */
    private void initFields(Bundle savedInstanceState) {
        // A new preferences object is built for each onCreate, using this activity as its context.
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        // Reads the intent that started the activity, before the parent's onCreate can look at
        // logoutFlag.
        readLogoutFlag();
    }

    /**
     * Each overload lets the parent install the layout first and only then notifies, so
     * findViewById inside onViewChanged sees the new hierarchy. Calling setContentView again
     * rebinds the fields, re-attaches the listeners and runs setup once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
            onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same install-then-notify order as the resource-ID overload, for a view passed with explicit
     * layout params.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
            onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same install-then-notify order, for a view passed without params.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
            onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The notifier calls this after every setContentView. findViewById returns null for an ID the
     * layout lacks, so feedList, suggestionsList and headerImage are assigned without checks and
     * may be null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        feedList = ((ListView) hasViews.findViewById(R.id.resultsList));
        suggestionsList = ((ListView) hasViews.findViewById(R.id.suggestionsList));
        headerImage = ((ImageView) hasViews.findViewById(R.id.iv_slideMenuToLeft));
        {
            // The refresh button is kept in no field; only its click listener refers to it. A
            // layout without it simply gets no refresh action.
            View view = hasViews.findViewById(R.id.refreshBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Click listeners run on the UI thread, so initData is called there, once
                        // per tap.
                        HomeActivity_.this.initData();
                    }

                }
                );
            }
        }
        // Without the header image there is no tap target to open or close the sliding menu.
        if (headerImage!= null) {
            headerImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Runs on the UI thread for each tap on the header image.
                    HomeActivity_.this.toggleSlidingMenu();
                }

            }
            );
        }
        // Runs last, after the fields and listeners are assigned, so setup sees the bound views,
        // or null where the layout lacks an ID.
        setup();
    }

    /**
     * Leaves logoutFlag unchanged when the intent has no extras or no "logout" key, so a value
     * read from an earlier intent survives. Bundle.getString gives null when the key holds a value
     * that is not a String.
     */
    private void readLogoutFlag() {
        Bundle extras = getIntent().getExtras();
        if ((extras!= null)&&extras.containsKey("logout")) {
            logoutFlag = extras.getString("logout");
        }
    }

    /**
     * The flag is re-read after super.setIntent, so that getIntent inside readLogoutFlag already
     * returns newIntent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readLogoutFlag();
    }

    /**
     * The dialog is shown on the main thread even when a worker task reports the error. The call
     * returns at once, and the dialog appears on a later pass of the main loop.
     */
    @Override
    public void showErrorDialog(final String message) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .showErrorDialog(message);
            }

        }
        );
    }

    /**
     * The parent body changes the adapter, so it is posted to the main thread, where Android list
     * adapters must be changed. The id and adapter are captured as final values.
     */
    @Override
    public void markFavourite(final String id, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .markFavourite(id, adapter);
            }

        }
        );
    }

    /**
     * Posted to the main thread so the parent body can drop the comment from the list after a
     * worker-thread delete.
     */
    @Override
    public void removeCommentAfterDelete(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    /**
     * Posted like markFavourite. When both are posted from one thread, they run in the order they
     * were posted.
     */
    @Override
    public void unmarkFavourite(final String id, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .unmarkFavourite(id, adapter);
            }

        }
        );
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        // postPosition is captured at call time. If the adapter's contents change before the runnable
        // runs, the index may no longer point at the same row.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    /**
     * Pairs with deletePostInList further down: that runs on a worker, and this applies the change
     * to the adapter on the main thread.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * Logging also goes through the main thread, so it runs only after the work posted before it.
     */
    @Override
    public void logError(final Exception exception) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .logError(exception);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .removeCommentAfterReport(commentId);
            }

        }
        );
    }

    /**
     * Posted rather than run directly. A showLoading followed by a hideLoading from the same
     * thread is applied in that order, never reversed.
     */
    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .showLoading();
            }

        }
        );
    }

    /**
     * The adapter is changed on the main thread. Its worker-side partner is deleteBreed.
     */
    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    /**
     * Like showErrorDialog, the exception is handed over unchanged and shown on the main thread.
     */
    @Override
    public void showServerError(final HttpStatusCodeException httpException) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .showServerError(httpException);
            }

        }
        );
    }

    /**
     * Pairs with showLoading. A hide posted before any show has nothing to cancel and is not held
     * back for a later show.
     */
    @Override
    public void hideLoading() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .hideLoading();
            }

        }
        );
    }

    /**
     * The buttons are views, so they are touched only inside this posted runnable on the main
     * thread.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button followButton, final Button unfollowButton, final boolean isFollowingUser) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .updateFollowButtons(userId, followButton, unfollowButton, isFollowingUser);
            }

        }
        );
    }

    /**
     * Posted so that the parent body can refresh the list row for postId on the main thread.
     */
    @Override
    public void notifyPostUpdated(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .notifyPostUpdated(postId);
            }

        }
        );
    }

    /**
     * Runs on the main thread after the worker-side deletePost.
     */
    @Override
    public void afterPostDeleted(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .afterPostDeleted(postId);
            }

        }
        );
    }

    /**
     * Main-thread side of reportPostInList. The postId and adapter reach the parent unchanged.
     */
    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * Main-thread side of reportPost.
     */
    @Override
    public void afterPostReported(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .afterPostReported(postId);
            }

        }
        );
    }

    /**
     * Posted so the follow rows are redrawn on the main thread. inFollowersList is passed on as
     * given.
     */
    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    /**
     * Main-thread update for a single user's follow state.
     */
    @Override
    public void updateFollowState(final int userId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .updateFollowState(userId);
            }

        }
        );
    }

    /**
     * The list reference is passed on, not copied here. Changes the caller makes before the
     * runnable runs are visible to the parent.
     */
    @Override
    public void setAds(final List<Ad> ads) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .setAds(ads);
            }

        }
        );
    }

    /**
     * The suggestions object is handed to the parent on the main thread, by reference.
     */
    @Override
    public void showSuggestions(final Suggestions suggestions) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .showSuggestions(suggestions);
            }

        }
        );
    }

    /**
     * The activity list is passed by reference and shown on the main thread.
     */
    @Override
    public void showActivities(final List<UserActivity> activities) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .showActivities(activities);
            }

        }
        );
    }

    /**
     * Posted so that the parent body can change one row's view on the main thread.
     */
    @Override
    public void updateActivity(final UserActivity userActivity) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                HomeActivity_
                    .super
                    .updateActivity(userActivity);
            }

        }
        );
    }

    /**
     * Runs the parent body on a BackgroundExecutor worker with no delay and returns at once. Any
     * Throwable, including an Error, is passed to the default uncaught exception handler rather
     * than dropped by the executor.
     */
    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    // Called on the worker thread that hit the failure, so the handler sees that
                    // thread, not the main one.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The parent body runs on a worker thread. Any change it makes to the adapter's views would
     * have to go through a posted method such as unmarkFavourite.
     */
    @Override
    public void removeFromFavorites(final String id, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .removeFromFavorites(id, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Worker-side counterpart of unlikePostInList. updateLikeState is the posted method that takes
     * the same adapter and position.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // postId and postPosition are fixed when the task is queued. The parent sees those values even
        // if the list moves before the worker runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Starts the report off the main thread. afterPostReported is the posted method for the
     * main-thread follow-up.
     */
    @Override
    public void reportPost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        // inFollowersList is passed through unchanged. The parent decides which list the result
        // applies to.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the delete off the main thread. removeBreedFromAdapter takes the same breedId and
     * adapter on the main thread.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The buttons and callback are handed to a worker thread. Any change to the buttons from there
     * would have to go through a posted method such as updateFollowButtons.
     */
    @Override
    public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .unfollowUserWithButtons(userId, followButton, unfollowButton, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Returns before the parent body runs, so a caller cannot tell whether the view was recorded.
     */
    @Override
    public void trackAdView(final Ad ad) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The callback is passed to the parent on the worker thread. The thread it is invoked on
     * depends on the parent.
     */
    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Worker-side delete for a post shown in a list. afterPostDeletedInList applies the adapter
     * change on the main thread.
     */
    @Override
    public void deletePostInList(final int id, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .deletePostInList(id, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs off the main thread. removeCommentAfterDelete is the posted method for the list change.
     */
    @Override
    public void deleteComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Worker-side unfollow by id alone. updateFollowState is the posted method for a single user.
     */
    @Override
    public void unfollowUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Mirrors followUserInList. inFollowersList reaches the parent unchanged.
     */
    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs off the main thread. removeCommentAfterReport is the posted method for the list change.
     */
    @Override
    public void reportComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Worker-side partner of markFavourite. Both take the same id and adapter.
     */
    @Override
    public void addToFavorites(final String id, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .addToFavorites(id, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Follows by id alone on a worker. The call returns before the parent body runs.
     */
    @Override
    public void followUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Mirrors unfollowUserWithButtons: the buttons and callback go to a worker thread unchanged.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .followUserWithButtons(userId, followButton, unfollowButton, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Mirrors likePostInList. postId and postPosition are fixed when the task is queued.
     */
    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Mirrors followUserAndNotify. The callback thread depends on the parent.
     */
    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Like by id alone, off the main thread.
     */
    @Override
    public void likePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Unlike by id alone, off the main thread.
     */
    @Override
    public void unlikePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Worker-side delete by id alone. afterPostDeleted is the posted method for the main-thread
     * follow-up.
     */
    @Override
    public void deletePost(final int id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .deletePost(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Returns before anything is loaded, so callers cannot rely on suggestions being present right
     * after the call. showSuggestions is the posted method for displaying them.
     */
    @Override
    public void loadSuggestions() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .loadSuggestions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Takes the post id as a String, unlike the int ids the other post methods take. It is passed
     * to the parent unchanged on a worker.
     */
    @Override
    public void refreshPost(final String postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .refreshPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The token is sent from a worker thread. The call returns before sending finishes.
     */
    @Override
    public void sendToken(final String token) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .sendToken(token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Registration runs off the main thread, so the caller is not blocked while it works.
     */
    @Override
    public void registerGcm() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .registerGcm();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Loads off the main thread. showActivities is the posted method for displaying a list of
     * activities.
     */
    @Override
    public void loadActivities() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .loadActivities();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Loads off the main thread. setAds is the posted method that hands a list of ads to the
     * parent on the main thread.
     */
    @Override
    public void loadNearbyAds() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_
                        .super
                        .loadNearbyAds();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
