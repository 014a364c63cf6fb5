/*
 * Hosts the single-post screen on top of PostActivity: it binds view fields and the back button
 * once a layout is set, reads the post id from the intent, and moves the parent's methods onto the
 * right thread. onCreate swaps in its own notifier and runs init_, which sets session, application
 * and postId. It then lets the parent create, restores the notifier and sets the layout, whose
 * setContentView triggers onViewChanged and so startLoading. UI-facing overrides post the parent's
 * code to a main-looper Handler, and work overrides run the parent's code on BackgroundExecutor.
 * In both cases the caller returns before the parent's code runs.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Every public override below, apart from onCreate, the setContentView overloads, onViewChanged
 * and setIntent, changes only which thread runs the parent's method. Arguments pass through
 * unchanged and nothing is returned.
 */
public final class PostActivity_
    extends PostActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and registered against in init_. Each setContentView overload
     * notifies through it, and that is how onViewChanged learns that a layout is attached.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper when the instance is constructed, so runnables posted from any
     * thread run on the UI thread. All the UI-thread wrappers below share this one Handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier before init_. registerOnViewChangedListener adds
        // to whichever notifier is current, so without this swap onViewChanged would never be
        // called.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so session, application and postId are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whatever notifier was current, so registrations made later elsewhere are not
        // added to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate and after the restore. Setting the layout notifies
        // onViewChangedNotifier_, which calls onViewChanged, so fields are bound only once views
        // exist. Example: if this call ran before init_, the notifier would have no listener yet
        // and every view field would stay null.
        setContentView(R.layout.r_layout_post);
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, that is between the two replaceNotifier
     * calls in onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        // Writes the parent's session field before super.onCreate, so it is non-null from the
        // parent's onCreate onward.
        super.session = new AppPreferences(this);
        // Registers this activity with the current notifier, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        // Sets postId before the parent's onCreate and before startLoading first runs.
        readPostId();
    }

    @Override
    public void setContentView(int layoutResID) {
        // super runs first because the notify must follow layout inflation; otherwise findViewById
        // in onViewChanged would find nothing. Calling any overload again rebinds every field and
        // reruns startLoading.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same order as the resource-id overload: attach the view, then notify.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Same attach-then-notify order, so all three overloads lead to the same binding.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each result is cast to its expected type. An id missing from the layout leaves that
        // field null, while an id bound to a different view type throws ClassCastException here.
        avatarView = ((ImageView) hasViews.findViewById(R.id.iv_logoUserRow));
        postImageView = ((ImageView) hasViews.findViewById(R.id.postContent));
        likeButton = ((ImageView) hasViews.findViewById(R.id.iv_heartLike));
        playIcon = ((ImageView) hasViews.findViewById(R.id.videoIcon));
        descriptionView = ((TextView) hasViews.findViewById(R.id.postDescription));
        commentCountView = ((TextView) hasViews.findViewById(R.id.tv_chartComment));
        ownerMenuButton = ((ImageView) hasViews.findViewById(R.id.deleteBtn));
        timeView = ((TextView) hasViews.findViewById(R.id.tv_timeText));
        usernameView = ((TextView) hasViews.findViewById(R.id.tv_NameRow));
        // Kept as a plain View, so no cast is applied and any view type is accepted for this id.
        adContainer = hasViews.findViewById(R.id.adsSeparator);
        shareMenuButton = ((ImageView) hasViews.findViewById(R.id.reportBtn));
        likeAnimationIcon = ((ImageView) hasViews.findViewById(R.id.likedIndicatorSmall));
        commentButton = ((ImageView) hasViews.findViewById(R.id.iv_chartComment));
        likeCountView = ((TextView) hasViews.findViewById(R.id.tv_NumberOfLikes));
        adTextView = ((TextView) hasViews.findViewById(R.id.adsSection));
        likedIndicator = ((ImageView) hasViews.findViewById(R.id.likedIndicator));
        View view_backBtn = hasViews.findViewById(R.id.backBtn);
        // Only the back button is null-checked. If the layout lacks it, no click listener is set
        // and no error is raised.
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Runs on the main thread, because view clicks are dispatched there.
                    closeActivity();
                }

            }
            );
        }
        // Called last, after every field and the back listener are set. startLoading is not
        // rerouted in this class, so it runs on the main thread here. It runs again each time a
        // setContentView overload is called.
        startLoading();
    }

    private void readPostId() {
        // getExtras returns null when the intent carries no extras; in that case postId keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key also leaves postId untouched, so a later intent without postId keeps
            // the earlier id. If the stored value is not a String, Bundle.getString returns null
            // and postId becomes null.
            if (extras_.containsKey("postId")) {
                super.postId = extras_.getString("postId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first so that getIntent inside readPostId already returns
        // newIntent. Only postId is refreshed; nothing in this method reloads the post or reruns
        // startLoading.
        super.setIntent(newIntent);
        readPostId();
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        // Posted even when already on the main thread, so the parent's method runs on a later loop
        // pass, not before this returns. Runnables run in the order they were posted, and none are
        // removed when the activity finishes. Arguments are captured as final references: a
        // mutable object such as adapter is read when the runnable runs, not when it was posted.
        handler.post(new Runnable() {


            @Override
            public void run() {
                // PostActivity_.super selects the parent's method from inside the anonymous class.
                // A plain updateLikeState call here would reach this override and post again on
                // every pass, never running the parent's code.
                PostActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        // userId is an int, so its value is copied into the runnable at call time, and later
        // changes by the caller cannot affect it.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // objectId is an immutable String, but the parent sees adapter in whatever state it is in
        // when the runnable runs.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowButtons(final int userId, final Button followBtn, final Button unfollowBtn, final boolean isFollowed) {
        // Both Button references reach the parent unchanged. Whatever the parent does with them
        // happens on the main thread, so a worker thread may call this directly.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.updateFollowButtons(userId, followBtn, unfollowBtn, isFollowed);
            }

        }
        );
    }

    @Override
    public void showLoading() {
        // The call is posted rather than run inline. Example: a worker that calls showLoading and
        // then hideLoading gets both parent methods run on the main thread in that order, because
        // the handler keeps post order.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        // The runnable holds the exception until it runs, so anything the parent reads from e is
        // read on the main thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.showServerError(e);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        // commentId is forwarded without any range check; zero or negative values reach the parent
        // as given.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        // postId here is the int parameter. It shadows, and is unrelated to, the String postId
        // field set by readPostId.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        // Queued behind runnables already posted to the main looper, so it runs after earlier UI
        // updates from the same thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        // Neither breedId nor adapter is checked for null here; both reach the parent as given.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        // The int id is copied, but adapter is shared by reference, so the parent sees the
        // adapter's contents as they are when the runnable runs.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        // inFollowersList is a boolean copied at call time, as is userId.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        // Same main-thread hop as afterPostReported, with the adapter passed along by reference.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String error) {
        // error is forwarded as given, null included. The parent's dialog code therefore always
        // runs on the main thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        // A caller on a worker thread returns before the parent's method runs, so it cannot
        // observe the screen's state after the delete.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        // Uses the same Handler as removeCommentAfterDelete, so if both are posted for one comment
        // they run in the order they were posted.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void logError(final Exception e) {
        // Logging also goes through the main thread. It runs after UI runnables posted before it,
        // not at the moment of failure.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.logError(e);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // The pair to unmarkFavourite: the same hop and the same reference capture of adapter.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void hideLoading() {
        // Pairs with showLoading through the shared Handler. Calls from one thread are applied in
        // the order they were made.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void showAds(final List<Ad> ads) {
        // ads is the caller's list reference, so any edits made to it before the runnable runs are
        // visible to the parent.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.showAds(ads);
            }

        }
        );
    }

    @Override
    public void showPost(final UserActivity post) {
        // post is captured by reference, so the parent renders the UserActivity object as it
        // stands when the runnable runs.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PostActivity_.super.showPost(post);
            }

        }
        );
    }

    @Override
    public void likePost(final int postId) {
        // Hands the parent's likePost to BackgroundExecutor and returns at once. The parent's code
        // therefore runs off the main thread, and any view update it needs has to go through one
        // of the Handler-posting wrappers above.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.likePost(postId);
                } catch (Throwable exception_) {
                    // A Throwable from the parent is not rethrown to the caller, which has already
                    // returned. It is passed, with the worker thread, to the process-wide default
                    // uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void deleteComment(final int commentId) {
        // No result is returned. Any outcome of the delete has to be reported by the parent's own
        // code.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.deleteComment(commentId);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // adapter is handed to a worker thread here. Changes that should reach the screen need to
        // go back through a main-thread wrapper such as markFavourite.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void reportPost(final int postId) {
        // Same background hand-off and Throwable routing as likePost, with postId copied at call
        // time.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.reportPost(postId);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int userId) {
        // userId is copied into the task, so the id used is the one given at call time.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.followUser(userId);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        // If the parent calls callback directly, it runs on the worker thread, because this
        // wrapper does not move it to the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        // Runs on the worker, like followUserInList. The inFollowersList flag is copied at call
        // time.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        // The adapter reference crosses to the worker thread unchanged. Reflecting the deletion in
        // the list is left to afterPostDeletedInList, which posts to the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // postPosition is a snapshot taken at call time. Example: called with position 3, and then
        // a row above it is removed before the task runs; the parent still receives 3.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int userId) {
        // Returns before the parent's unfollowUser starts, so the caller cannot rely on the follow
        // state having changed yet.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.unfollowUser(userId);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        // As with followUserAndNotify, callback is invoked on whatever thread the parent's code
        // uses, which here is the worker.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void trackAdView(final Ad ad) {
        // ad is passed by reference. Its fields are read by the parent when the task runs, not at
        // call time.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.trackAdView(ad);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void deletePost(final int postId) {
        // The int id is fixed at call time. A failure inside the parent goes to the default
        // uncaught exception handler, not to the caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.deletePost(postId);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        // breedId and adapter pass to the worker unchecked. removeBreedFromAdapter is the matching
        // main-thread wrapper.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        // Same shape as unfollowUserInList; the two flags reach the parent exactly as passed.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        // Runs on the worker. afterPostReportedInList is the main-thread counterpart taking the
        // same two arguments.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // The counterpart to addToFavorites, with the same off-main-thread handling of adapter.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // postPosition is copied at call time, as in likePostInList, so later list changes do not
        // adjust it.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void unlikePost(final int postId) {
        // The counterpart to likePost. Each call submits its own task and this wrapper keeps no
        // record of earlier ones.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.unlikePost(postId);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void reportComment(final int commentId) {
        // commentId is copied into the task. removeCommentAfterReport is the main-thread wrapper
        // for the follow-up.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.reportComment(commentId);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int userId, final Button followBtn, final Button unfollowBtn, final ActionCallback callback) {
        // The Button views reach the parent on a worker thread. Changing them belongs in
        // updateFollowButtons, which posts to the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.followUserWithButtons(userId, followBtn, unfollowBtn, callback);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button followBtn, final Button unfollowBtn, final ActionCallback callback) {
        // The same thread rule as followUserWithButtons: neither button should be touched directly
        // from this task.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.unfollowUserWithButtons(userId, followBtn, unfollowBtn, callback);
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void loadNearbyAds() {
        // Takes no arguments, so every call submits an identical task. This wrapper does not
        // cancel or merge earlier ones.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.loadNearbyAds();
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

    @Override
    public void loadPost() {
        // Each call, including the ones startLoading may cause, submits a new task. Results are
        // shown only if the parent passes them to a posted wrapper such as showPost.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PostActivity_.super.loadPost();
                } catch (Throwable exception_) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
                }
            }

        }
        );
    }

}
