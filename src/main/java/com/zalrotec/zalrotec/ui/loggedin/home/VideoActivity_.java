/*
 * Extends VideoActivity to fill its fields and decide which thread runs each overridden method.
 * onCreate first sets the preference session, the application instance and the video URL from the
 * launching intent. It then calls the superclass and sets the layout. Setting the layout notifies
 * onViewChanged, which looks up the pause indicator, surface and progress bar and only then calls
 * setupPlayer. Methods such as showLoading, updateLikeState or afterPostDeleted are posted to the
 * main thread through uiHandler, while methods such as likePost, deletePost or deleteBreed run on
 * BackgroundExecutor, with any Throwable handed to the default uncaught exception handler, and
 * each of these overrides returns before the superclass code runs.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalrotec.zalrotec.GlobalApplication_;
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
 * Injects views and intent extras, and dispatches the superclass methods
 * either to the main thread or to the background executor.
 */
public final class VideoActivity_ extends VideoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener added in init_ and is fired directly by every setContentView overload, so
     * it keeps working after onCreate puts the previous global notifier back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Posts UI work to the main thread
    private Handler uiHandler;

    public VideoActivity_()
    {
        // Bound to the main looper rather than to the constructing thread's looper, so Runnables
        // posted from BackgroundExecutor worker threads still run on the main thread.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this activity's notifier for the duration of setup, so the listener registered
        // in init_ attaches to onViewChangedNotifier_ rather than to whatever notifier was current; the
        // previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so session, application and videoUrl are already set when
        // the superclass onCreate executes; the view fields are not, since they are found only
        // after setContentView below.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the global notifier here does not cut this activity off, because the
        // setContentView overloads notify onViewChangedNotifier_ directly rather than through the
        // global one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView(int), which leads to onViewChanged and then
        // setupPlayer; anything that needs playButton, surfaceView or progressBar must run after
        // this line.
        setContentView(com.zalrotec.zalrotec.R.layout.r_layout_video);
    }

    private void init_(Bundle savedInstanceState)
    {
        // A new AppPreferences is built on every onCreate, with this activity as its context.
        session = new AppPreferences(this);
        // Registers with the notifier swapped in by onCreate, which is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        // Reading the extra here means videoUrl is already known when setupPlayer runs from
        // onViewChanged.
        readUrl();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The superclass installs the content first, so the notify on the next line lets
        // onViewChanged find views in the new hierarchy; swapping the two lines would look up
        // views in the old or empty content.
        super.setContentView(layoutResID);
        // Every call re-runs onViewChanged, so setting the content view twice calls setupPlayer
        // twice.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        // Same order as the int overload: attach the view, then notify.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        // Layout params go to the superclass unchanged; the only addition is the notification
        // after it.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // findViewById returns null when the id is absent from the current layout, which leaves
        // the field null; an id that belongs to a view of another type fails here with
        // ClassCastException.
        playButton = (ImageView)hasViews.findViewById(com.zalrotec.zalrotec.R.id.imageViewPauseIndicator);
        surfaceView = (SurfaceView)hasViews.findViewById(com.zalrotec.zalrotec.R.id.surfaceViewFrame);
        progressBar = (ProgressBar)hasViews.findViewById(com.zalrotec.zalrotec.R.id.progressBarWait);
        // Called only after all three fields are assigned, so setupPlayer can use them; it runs
        // once per setContentView call.
        setupPlayer();
    }

    private void readUrl()
    {
        // getExtras() returns null for an intent started without extras, hence the null check
        // before containsKey.
        Bundle extras = getIntent().getExtras();
        // Without the key, videoUrl keeps the value it already had; for example, a new intent with
        // no url extra passed to setIntent leaves the previous URL in place.
        if(extras != null && extras.containsKey("url"))
        {
            // If the key maps to null or to a non-String value, getString yields null and videoUrl
            // becomes null.
            videoUrl = extras.getString("url");
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        // super.setIntent must run first so that getIntent inside readUrl returns newIntent.
        super.setIntent(newIntent);
        // Only the field is refreshed; this method does not call setupPlayer again.
        readUrl();
    }

    @Override
    public void hideLoading()
    {
        // post enqueues the call and returns at once, even when already on the main thread, so the
        // superclass runs after messages already queued; calls posted one after another from one
        // thread, such as showLoading then hideLoading, run in that order.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                // The qualified super call reaches VideoActivity's implementation; an unqualified
                // hideLoading() here would reach this override and post itself again without end.
                VideoActivity_.super.hideLoading();
            }
        }
);
    }

    @Override
    public void logError(final Exception e)
    {
        // e is captured by the Runnable, so the same exception object reaches the superclass on
        // the main thread.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.logError(e);
            }
        }
);
    }

    @Override
    public void removeCommentAfterDelete(final int commentId)
    {
        // commentId is a primitive copied into the Runnable when the call is made.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.removeCommentAfterDelete(commentId);
            }
        }
);
    }

    @Override
    public void showServerError(final HttpStatusCodeException e)
    {
        // Can be called from a BackgroundExecutor task, since the superclass work is handed to the
        // main thread.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.showServerError(e);
            }
        }
);
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter)
    {
        // The adapter reference is captured, so the superclass receives the same adapter object,
        // including any changes made to it before the Runnable runs.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.unmarkFavourite(objectId, adapter);
            }
        }
);
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter)
    {
        // Mirrors unmarkFavourite, with the same capture of objectId and adapter.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.markFavourite(objectId, adapter);
            }
        }
);
    }

    @Override
    public void showErrorDialog(final String message)
    {
        // message is passed through as given; a null message reaches the superclass as null.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.showErrorDialog(message);
            }
        }
);
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter postAdapter)
    {
        // postId and postAdapter are fixed at call time, but whatever the adapter holds when the
        // Runnable runs is what the superclass sees.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.afterPostDeletedInList(postId, postAdapter);
            }
        }
);
    }

    @Override
    public void showLoading()
    {
        // Returns before the superclass showLoading has run, so code right after this call cannot
        // assume the loading state has changed.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.showLoading();
            }
        }
);
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter)
    {
        // breedId and adapter are captured together and delivered as one call on the main thread.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }
        }
);
    }

    @Override
    public void updateFollowButtons(final int userId, final Button followButton, final Button unFollowButton, final boolean isFollowingUser)
    {
        // The two Button references are captured as passed; a null button reaches the superclass
        // as null on the main thread.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.updateFollowButtons(userId, followButton, unFollowButton, isFollowingUser);
            }
        }
);
    }

    @Override
    public void removeCommentAfterReport(final int commentId)
    {
        // Same hand-off as removeCommentAfterDelete, with commentId fixed when the call is made.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.removeCommentAfterReport(commentId);
            }
        }
);
    }

    /**
     * postPosition is an adapter index taken when the call is made. If the list changes before the
     * post runs, it may point at a different row.
     */
    @Override
    public void updateLikeState(final PostAdapter postAdapter, final int postPosition, final int isLiked)
    {
        // isLiked is an int and is passed through as given, with no conversion to a boolean here.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.updateLikeState(postAdapter, postPosition, isLiked);
            }
        }
);
    }

    @Override
    public void notifyPostUpdated(final int postId)
    {
        // postId is copied into the Runnable and delivered unchanged on the main thread.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.notifyPostUpdated(postId);
            }
        }
);
    }

    @Override
    public void afterPostDeleted(final int postId)
    {
        // Posts the superclass call; a caller on a worker thread continues without waiting for it.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.afterPostDeleted(postId);
            }
        }
);
    }

    @Override
    public void updateFollowState(final int userId)
    {
        // Same single-id hand-off as notifyPostUpdated, for a user id.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.updateFollowState(userId);
            }
        }
);
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList)
    {
        // userId and the inFollowersList flag are fixed at call time and delivered together.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        }
);
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter postAdapter)
    {
        // List counterpart of afterPostReported, carrying the PostAdapter along with postId.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.afterPostReportedInList(postId, postAdapter);
            }
        }
);
    }

    @Override
    public void afterPostReported(final int postId)
    {
        // Last of the main-thread hand-offs; like the others, it only posts and returns.
        uiHandler.post(new Runnable() {

            @Override
            public void run()
            {
                VideoActivity_.super.afterPostReported(postId);
            }
        }
);
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList)
    {
        // execute returns immediately and the superclass method runs on a BackgroundExecutor
        // thread, so the calling thread is not held while it works.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    // Any of the posting overrides above that are called from this worker thread
                    // hand their work to the main thread through uiHandler.
                    VideoActivity_.super.unfollowUserInList(userId, inFollowersList);
                }
                catch(Throwable e)
                {
                    // A Throwable is not rethrown from the task; it goes to the process-wide
                    // default handler together with the worker thread, so a failure is reported
                    // there instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * postPosition is passed through unchanged. The like count itself is updated later through
     * updateLikeState on the main thread.
     */
    @Override
    public void unlikePostInList(final int postId, final PostAdapter postAdapter, final int postPosition)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.unlikePostInList(postId, postAdapter, postPosition);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter)
    {
        // objectId and adapter are handed to the worker thread as references, so the adapter
        // becomes reachable from both that thread and the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.removeFromFavorites(objectId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void deletePost(final int postId)
    {
        // Takes no adapter, unlike deletePostInList, but uses the same background hand-off.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.deletePost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void likePost(final int postId)
    {
        // Repeated likePost calls for the same postId each start their own task; nothing in this
        // override merges or drops duplicates.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.likePost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void trackAdView(final Ad ad)
    {
        // The Ad reference is captured as given; a null ad reaches the superclass as null on the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.trackAdView(ad);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void followUserWithButtons(final int userId, final Button followButton, final Button unFollowButton, final ActionCallback callback)
    {
        // The buttons and callback are carried to the worker thread; touching the buttons directly
        // there would be off the main thread, unlike updateFollowButtons, which posts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.followUserWithButtons(userId, followButton, unFollowButton, callback);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void reportComment(final int commentId)
    {
        // Each report is its own task, so reportComment returns before the superclass method
        // starts or finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.reportComment(commentId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void unlikePost(final int postId)
    {
        // unlikePost and likePost run as separate tasks, and this class adds no ordering between a
        // like and a later unlike for the same post.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.unlikePost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter postAdapter, final int postPosition)
    {
        // As in unlikePostInList, the index is fixed when this method is called.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.likePostInList(postId, postAdapter, postPosition);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter)
    {
        // Counterpart of removeFromFavorites, with the same capture of objectId and adapter.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.addToFavorites(objectId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * Removal from the list happens later in afterPostDeletedInList on the main thread. Until then
     * the post stays in the list as it was when this call was made.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter postAdapter)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.deletePostInList(postId, postAdapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unFollowButton, final ActionCallback callback)
    {
        // Same threading as followUserWithButtons.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.unfollowUserWithButtons(userId, followButton, unFollowButton, callback);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter postAdapter)
    {
        // Runs the superclass off the main thread; afterPostReportedInList is the override in this
        // class that takes the same postId and adapter pair and posts to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.reportPostInList(postId, postAdapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void followUser(final int userId)
    {
        // Passes only the id; the variants with buttons, a list flag or a callback follow the same
        // pattern.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.followUser(userId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void reportPost(final int postId)
    {
        // reportPost and afterPostReported both take a postId; the first runs in the background,
        // the second on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.reportPost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * commentId is passed on to deleteComment unchanged. The matching list
     * update is removeCommentAfterDelete on the main thread.
     */
    @Override
    public void deleteComment(final int commentId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.deleteComment(commentId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter)
    {
        // deleteBreed and removeBreedFromAdapter take the same breedId and BreedsAdapter pair, one
        // on a worker thread and one posted to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.deleteBreed(breedId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback)
    {
        // The callback reference is carried to the worker thread; which thread it is invoked on is
        // decided by the superclass, not by this override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.followUserAndNotify(userId, callback);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList)
    {
        // inFollowersList is a boolean fixed at call time and passed with userId to the worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.followUserInList(userId, inFollowersList);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback)
    {
        // Counterpart of followUserAndNotify, with the same hand-off of userId and callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.unfollowUserAndNotify(userId, callback);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    @Override
    public void unfollowUser(final int userId)
    {
        // Last of the background overrides; like the others, any Throwable ends at the default
        // handler on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    VideoActivity_.super.unfollowUser(userId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }
}
