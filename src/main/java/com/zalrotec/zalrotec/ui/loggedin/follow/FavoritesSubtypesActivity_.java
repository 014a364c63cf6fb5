/*
 * Extends FavoritesSubtypesActivity with the wiring it depends on. It fills session and
 * application, copies the subtypeId extra into typeId, and binds filterBox, listView and the back
 * button once a layout is installed, then calls setupListeners. Calls to the inherited
 * screen-update methods are re-posted to the main looper. The methods for loading subtypes,
 * following, liking, deleting, reporting, favourites and ad tracking are handed to the
 * AndroidAnnotations BackgroundExecutor instead. Any of these can therefore be called from any
 * thread, and a background method that calls one of the screen-update methods has that call queued
 * onto the UI thread. View binding depends on onCreate running init_ before super.onCreate and
 * setContentView last.
 */
package com.zalrotec.zalrotec.ui.loggedin.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class FavoritesSubtypesActivity_
    extends FavoritesSubtypesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a view listener during init_ and fires onViewChanged each time one
     * of the setContentView overloads below installs content; it is separate from the process-wide
     * current notifier, which onCreate only swaps it into temporarily.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper rather than to the creating thread, so runnables posted from pool
     * threads run on the UI thread; posts are queued in order and run after the posting call
     * returns, even when that call was itself made on the UI thread.
     */
    private Handler mainHandler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and the parent onCreate run,
        // so registerOnViewChangedListener in init_, and any registration made during the parent's
        // onCreate, attaches to onViewChangedNotifier_; the previous notifier is kept so it can be
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that session, application and typeId are already set
        // when the parent's onCreate code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that registrations made later elsewhere do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and this is what triggers onViewChanged, so filterBox, listView
        // and the back button are still unbound during super.onCreate.
        setContentView(R.layout.r_layout_favoritesubtypesbreeds);
    }

    /**
     * Prepares the state that does not need views: a new AppPreferences session for this activity,
     * the shared GlobalApplication_ instance, the subtype id from the launch intent, and
     * registration for the view callback.
     */
    private void init_(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        readSubtypeId();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has installed the content, because findViewById in
        // onViewChanged finds children only once they are attached; calling setContentView again
        // rebinds the fields and runs setupListeners again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        // Same notification as the layout-id overload, for a caller that supplies its own view
        // hierarchy and layout parameters.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Same notification again, for a view passed without layout parameters.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout holds an EditText with id filterBox and a ListView with id
        // list; if an id is absent, the field becomes null rather than failing here.
        filterBox = ((EditText) hasViews.findViewById(R.id.filterBox));
        listView = ((ListView) hasViews.findViewById(R.id.list));
        {
            View view = hasViews.findViewById(R.id.backBtn);
            // The back button is optional: when the layout has no backBtn, no listener is attached
            // and the remaining bindings still go ahead.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        // The click goes straight to goBack on the enclosing activity; the clicked
                        // view itself is not used.
                        FavoritesSubtypesActivity_.this.goBack();
                    }

                }
                );
            }
        }
        // Called after both fields are assigned, so setupListeners can use filterBox and listView
        // as bound above.
        setupListeners();
    }

    /**
     * Leaves typeId unchanged when the intent has no extras or no subtypeId key, so a launch
     * without the extra keeps whatever value typeId already holds.
     */
    private void readSubtypeId() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("subtypeId")) {
                // Bundle.getInt returns 0 when the key maps to a non-int value; the containsKey
                // check guards only against an absent key.
                typeId = extras_.getInt("subtypeId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extra so that typeId follows an intent set later on this activity; if the
        // new intent lacks subtypeId, the old value stays.
        super.setIntent(newIntent);
        readSubtypeId();
    }

    @Override
    public void showLoading() {
        // Posted even when already on the UI thread, so the loading indicator appears only after
        // the current main-thread work finishes.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String msg) {
        // msg is captured by the runnable, so a background task can ask for the dialog and the
        // parent shows it on the UI thread.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.showErrorDialog(msg);
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        // breedId and adapter are captured, so the parent's removal touches the adapter only on
        // the UI thread, as Android list adapters bound to a ListView expect.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        // Adapter changes after a report are queued to the UI thread; anything posted earlier from
        // the same thread runs first.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        // Same queueing for the adapter change after a delete, keeping the update off any worker
        // thread that calls it.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void hideLoading() {
        // Queued behind any earlier showLoading post from the same thread, so a show followed by a
        // hide runs in that order on the UI thread.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        // The exception is handed unchanged to the parent's handler on the UI thread.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.showServerError(e);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // objectId and adapter are captured at call time for the UI-thread adapter update.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        // userId and the list flag are copied into the runnable, so later changes by the caller do
        // not affect this update.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        // Removal by comment id is deferred to the UI thread, like the other screen-update methods
        // here.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // Mirrors markFavourite: the same captured arguments, run on the UI thread.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        // Deferred through the main handler, so a background caller returns before the refresh
        // happens.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        // Posted like the other post callbacks; it runs only after the caller's current step has
        // finished.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        // Same UI-thread deferral as removeCommentAfterDelete, keyed by comment id.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void logError(final Exception ex) {
        // Even logging goes through the main handler, so logError called from a background catch
        // block does not run on the worker thread.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.logError(ex);
            }

        }
        );
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int position, final int isLiked) {
        // position is an adapter index and isLiked an int flag, both copied at call time; if the
        // list changes before the post runs, position may point at a different row.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.updateLikeState(adapter, position, isLiked);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        // Queued to the UI thread in the order the calls were made from the calling thread.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        // Runs the parent's follow-state update on the UI thread with the captured userId.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    @Override
    public void updateFollowButtons(final int userId, final Button followButton, final Button unfollowButton, final boolean isFollowing) {
        // The two Button references are captured, so the parent changes them on the UI thread, as
        // Android views require.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.updateFollowButtons(userId, followButton, unfollowButton, isFollowing);
            }

        }
        );
    }

    @Override
    public void showSubtypes(final List<SearchObject> subtypes, final int page, final int positionInList) {
        // subtypes is captured by reference, not copied, so any change the caller makes to the
        // list before the post runs is what showSubtypes sees.
        mainHandler_.post(new Runnable() {


            public void run() {
                FavoritesSubtypesActivity_.super.showSubtypes(subtypes, page, positionInList);
            }

        }
        );
    }

    @Override
    public void reportPost(final int postId) {
        // An empty id and serial with zero delay start the task at once on the executor's pool,
        // with no id to cancel it by and no ordering against other tasks, so two quick calls can
        // run in parallel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    // Anything thrown, Errors included, is passed with the worker thread to the
                    // default uncaught exception handler; the caller has already returned and
                    // never sees it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        // Returns at once; parent code running here may call updateFollowRows, which this class
        // queues back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteComment(final int commentId) {
        // Runs on a pool thread; any removeCommentAfterDelete call made from there is re-posted to
        // the UI thread by the override above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        // The adapter is shared with the UI thread, so changes to it from this task go through
        // UI-thread methods such as afterPostDeletedInList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePost(final int postId) {
        // Same fire-and-forget pattern: the caller gets no result, and failures reach only the
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportComment(final int commentId) {
        // Runs on the pool with its own captured comment id; the report and delete tasks are not
        // ordered against each other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        // Counterpart to followUserInList with the same captured arguments; neither task is
        // ordered against the other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int position) {
        // postId, adapter and position are captured at call time; because the task has no serial,
        // a like and an unlike sent quickly for the same post can finish in either order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.likePostInList(postId, adapter, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback cb) {
        // The buttons and callback cross to the worker thread; the buttons should be changed only
        // through updateFollowButtons, which posts back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.unfollowUserWithButtons(userId, followButton, unfollowButton, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback cb) {
        // Any call the parent makes to cb from here runs on the worker thread, so a callback that
        // touches views has to post to the UI thread itself.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.followUserAndNotify(userId, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback cb) {
        // Same threading as followUserAndNotify: the callback, if invoked, runs on the pool
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.unfollowUserAndNotify(userId, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int userId) {
        // Background unfollow by user id alone, without list or button arguments.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePost(final int postId) {
        // Background unlike by post id, with no adapter to update.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int userId) {
        // Background follow by user id; like unfollowUser, the caller gets nothing back.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void trackAdView(final Ad ad) {
        // Ad tracking runs off the UI thread, and its failures go to the uncaught-exception
        // handler like those of the other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int position) {
        // Same captured arguments and ordering caveat as likePostInList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.unlikePostInList(postId, adapter, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Runs off the UI thread; a markFavourite call made from there reaches the adapter through
        // the main handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        // Any adapter change from this task is expected to go through removeBreedFromAdapter, the
        // UI-thread route above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Background counterpart of addToFavorites; the two are not serialised, so opposite
        // requests for one object may overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        // List version of reportPost; the adapter is captured but should be touched only through
        // afterPostReportedInList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback cb) {
        // Counterpart to unfollowUserWithButtons, with the same thread rules for the buttons and
        // the callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.followUserWithButtons(userId, followButton, unfollowButton, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePost(final int postId) {
        // Background like by post id, with no adapter or position.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadSubtypes(final String query, final int page, final int positionInList) {
        // The only task given an id, getSubtypes, so BackgroundExecutor.cancelAll with that id can
        // cancel subtype loads together. It still has no serial, so two loads for different pages
        // or queries may overlap, and their showSubtypes posts arrive in the order the loads
        // finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSubtypes", 0, "") {


            public void execute() {
                try {
                    FavoritesSubtypesActivity_.super.loadSubtypes(query, page, positionInList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
