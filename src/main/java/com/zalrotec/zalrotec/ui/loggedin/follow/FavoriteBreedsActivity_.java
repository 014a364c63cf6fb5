/*
 * Binds this screen's views and runs the favorites screen's methods on fixed threads. Methods that
 * touch the UI are queued to the main thread through uiHandler_, and request methods run on
 * AndroidAnnotations' BackgroundExecutor. onCreate registers this object with an
 * OnViewChangedNotifier, and the setContentView overrides fire it. onViewChanged then binds the
 * fields, sets the click listeners and calls setupFilterBox once the layout exists. A load
 * therefore starts on a worker thread, and its result or error comes back to the main thread
 * through a posted Runnable.
 */
package com.zalrotec.zalrotec.ui.loggedin.follow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.FavoritesResponse;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class FavoriteBreedsActivity_
    extends FavoriteBreedsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView override tells it the views
     * changed, which calls onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread. It is
     * queued behind work already there, even when it is posted from that thread.
     */
    private Handler uiHandler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registerOnViewChangedListener call in
        // init_ register on it; the previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // init_ runs before super.onCreate, so session and application are set before the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which binds the views and starts both loads, all inside
        // onCreate and therefore before onResume.
        setContentView(R.layout.r_layout_favoritebreeds);
    }

    private void init_(Bundle savedInstanceState) {
        // Each activity instance gets its own preferences wrapper, while application is the shared
        // global instance.
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    public void setContentView(int layoutResID) {
        // Each of the three overloads notifies after the layout is in place, so findViewById in
        // onViewChanged finds the new views whichever overload is used.
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        // breedList and filterBox are not null-checked, and setupFilterBox uses both directly, so
        // the layout has to contain the list and filterBox ids.
        breedList = ((ListView) hasViews.findViewById(R.id.list));
        favoritesTab = ((TextView) hasViews.findViewById(R.id.favoritesBtn));
        addNewTab = ((TextView) hasViews.findViewById(R.id.addNewBtn));
        filterBox = ((EditText) hasViews.findViewById(R.id.filterBox));
        // The tab and back views get listeners only when they are present in the layout.
        if (addNewTab!= null) {
            addNewTab.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FavoriteBreedsActivity_.this.showAddNewTab();
                }
            });
        }
        if (favoritesTab!= null) {
            favoritesTab.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FavoriteBreedsActivity_.this.showFavoritesTab();
                }
            });
        }
        View view = hasViews.findViewById(R.id.backBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FavoriteBreedsActivity_.this.goBack();
                }
            });
        }
        // Called last, so the fields and tab listeners are set before the loads start and the
        // watcher is added.
        setupFilterBox();
    }

    /**
     * This and the other posting overrides copy their arguments into final parameters that the
     * Runnable captures. The base method runs later on the main thread, so the call returns before
     * any of its work is done.
     */
    public void notifyPostUpdated(final int postId) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.notifyPostUpdated(postId);
            }
        });
    }

    /**
     * The adapter reference is captured as given; the base method sees whatever state that adapter
     * has when the Runnable runs, not when markFavourite was called.
     */
    public void markFavourite(final String objectId, final SearchObjectAdapter searchAdapter) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.markFavourite(objectId, searchAdapter);
            }
        });
    }

    public void removeCommentAfterReport(final int commentId) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.removeCommentAfterReport(commentId);
            }
        });
    }

    public void afterPostReportedInList(final int postId, final PostAdapter postAdapter) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.afterPostReportedInList(postId, postAdapter);
            }
        });
    }

    public void updateFollowState(final int userId) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.updateFollowState(userId);
            }
        });
    }

    public void removeCommentAfterDelete(final int commentId) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.removeCommentAfterDelete(commentId);
            }
        });
    }

    public void showErrorDialog(final String message) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.showErrorDialog(message);
            }
        });
    }

    /**
     * setupFilterBox calls this before starting the loads. It runs only after the current
     * main-thread work, including onCreate, ends. It is queued before either load can post its
     * result, so it still runs ahead of the dismissProgressDialog in showFavorites or
     * showSearchResults.
     */
    public void showLoading() {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.showLoading();
            }
        });
    }

    /**
     * The base load methods call this from their worker thread on an HTTP error; posting moves the
     * work to the main thread.
     */
    public void hideLoading() {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.hideLoading();
            }
        });
    }

    public void afterPostReported(final int postId) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.afterPostReported(postId);
            }
        });
    }

    /**
     * Runs with the breedsAdapter given, which need not be the current favoritesAdapter if
     * showFavorites has built a new one since.
     */
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter breedsAdapter) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.removeBreedFromAdapter(breedId, breedsAdapter);
            }
        });
    }

    /**
     * positionToUpdate and isLiked are captured per call, so two quick calls queue two Runnables
     * with their own values, run in posting order.
     */
    public void updateLikeState(final PostAdapter postAdapter, final int positionToUpdate, final int isLiked) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.updateLikeState(postAdapter, positionToUpdate, isLiked);
            }
        });
    }

    /**
     * The HttpStatusCodeException object itself is carried to the main thread, where the base
     * method reads it.
     */
    public void showServerError(final HttpStatusCodeException e) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.showServerError(e);
            }
        });
    }

    public void unmarkFavourite(final String objectId, final SearchObjectAdapter searchAdapter) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.unmarkFavourite(objectId, searchAdapter);
            }
        });
    }

    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.updateFollowRows(userId, inFollowersList);
            }
        });
    }

    public void afterPostDeletedInList(final int postId, final PostAdapter postAdapter) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.afterPostDeletedInList(postId, postAdapter);
            }
        });
    }

    /**
     * Base loadBreeds and loadFavorites call this from worker threads for non-HTTP failures;
     * posting hands the exception over to the main thread.
     */
    public void logError(final Exception e) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.logError(e);
            }
        });
    }

    public void afterPostDeleted(final int postId) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.afterPostDeleted(postId);
            }
        });
    }

    /**
     * The Button views pass through unchanged and reach the base method only on the main thread,
     * where Android allows view changes.
     */
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }
        });
    }

    /**
     * Carries the list from the worker running loadBreeds to the main thread. In the shown code,
     * searchAdapter is therefore only written from that one thread.
     */
    public void showSearchResults(final List<SearchObject> results) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.showSearchResults(results);
            }
        });
    }

    /**
     * Carries the response from loadFavorites. filterBox's text is read when the Runnable runs, so
     * text typed while the request was out is still applied.
     */
    public void showFavorites(final FavoritesResponse response) {
        uiHandler_.post(new Runnable() {


            public void run() {
                FavoriteBreedsActivity_ .super.showFavorites(response);
            }
        });
    }

    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        // This and the other executor overrides run the base method on a worker thread and return
        // at once, so the caller gets no result and no exception back. A Throwable from the base
        // body goes to the default uncaught-exception handler, together with the worker thread.
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * positionToUpdate is fixed when the call is made and is not adjusted if the list's rows
     * change before the worker runs.
     */
    public void unlikePostInList(final int postId, final PostAdapter postAdapter, final int positionToUpdate) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.unlikePostInList(postId, postAdapter, positionToUpdate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void likePostInList(final int postId, final PostAdapter postAdapter, final int positionToUpdate) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.likePostInList(postId, postAdapter, positionToUpdate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void unfollowUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void followUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void reportPost(final int postId) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Button views are handed to a worker thread here; any change to them has to go back to
     * the main thread, for example through the posted updateFollowButtons.
     */
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void deletePostInList(final int postId, final PostAdapter postAdapter) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.deletePostInList(postId, postAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The adapter reference travels with objectId to the worker thread; it is the same object the
     * caller holds, not a copy.
     */
    public void addToFavorites(final String objectId, final SearchObjectAdapter searchAdapter) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.addToFavorites(objectId, searchAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void removeFromFavorites(final String objectId, final SearchObjectAdapter searchAdapter) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.removeFromFavorites(objectId, searchAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Ad object is shared with the worker thread by reference.
     */
    public void trackAdView(final Ad adObject) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.trackAdView(adObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void unlikePost(final int id) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.unlikePost(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void likePost(final int id) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.likePost(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void followUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void reportPostInList(final int postId, final PostAdapter postAdapter) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.reportPostInList(postId, postAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The breedsAdapter passed in is captured at call time, even if showFavorites later replaces
     * favoritesAdapter with a new one.
     */
    public void deleteBreed(final String breedId, final BreedsAdapter breedsAdapter) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.deleteBreed(breedId, breedsAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void reportComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps the breeds request off the main thread. The base body catches Exception itself, so
     * this catch sees only Errors or what its own catch blocks throw.
     */
    public void loadBreeds() {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.loadBreeds();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Called from both setupFilterBox and onResume, and each call is a separate task. Each result
     * builds a new favorites adapter when its posted showFavorites runs, and the last one to run
     * is the one kept.
     */
    public void loadFavorites() {
        org.androidannotations.api.BackgroundExecutor .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FavoriteBreedsActivity_ .super.loadFavorites();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
