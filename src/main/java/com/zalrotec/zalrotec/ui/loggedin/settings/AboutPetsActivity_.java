/*
 * Wires the about screen to its layout and moves the overridden callbacks onto fitting threads.
 * onCreate swaps in a per-instance OnViewChangedNotifier, sets up session and application, and
 * runs the superclass onCreate. It then calls setContentView, whose overrides notify that
 * notifier, so onViewChanged binds the web view and back button and loads the about page. The
 * overridden UI callbacks are posted to a main-looper Handler. The other overridden actions run on
 * BackgroundExecutor, and any Throwable from their superclass call goes to the default uncaught
 * exception handler.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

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

public final class AboutPetsActivity_ extends AboutPetsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: the setContentView overloads notify it, and it calls onViewChanged
     * on the listener registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler;

    public AboutPetsActivity_()
    {
        // Bound to the main looper, not to the constructing thread, so posted work reaches the
        // main thread whichever thread calls a callback.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this instance's notifier so the registerOnViewChangedListener call in init_
        // lands on onViewChangedNotifier_ and not on a shared notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must come before super.onCreate: it registers the listener while the swap is in
        // effect, and it fills session and application before the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made after this line go there and not
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore. The setContentView override notifies onViewChangedNotifier_, which calls
        // onViewChanged, so the views are bound and the page starts loading inside onCreate.
        setContentView(R.layout.r_layout_about);
    }

    private void init_(Bundle savedInstanceState)
    {
        // Sets the inherited session and application fields; AppPreferences is built on this
        // activity.
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Lets the framework inflate and attach the layout first, then notifies, so findViewById
        // inside onViewChanged finds the new views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        // Same order as the layout-id overload: the passed view tree is attached before listeners
        // look up ids in it.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        // Same order again; a call to any of these overloads rebinds the views and reloads the
        // page.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Assigns the field that loadAboutUrl reads, so this line has to stay before the load call
        // at the end of the method.
        webView = (WebView)hasViews.findViewById(R.id.webview);
        View view = hasViews.findViewById(R.id.backBtn);
        // The back button is optional: without a backBtn id in the layout, no listener is set and
        // binding goes on.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View clickedView)
                {
                    // A tap on back finishes the activity through closeActivity.
                    closeActivity();
                }

            });
        // Runs on every view change, so each setContentView call starts the about page loading
        // again.
        loadAboutUrl();
    }

    @Override
    public void removeCommentAfterReport(final int commentId)
    {
        // handler.post queues the superclass call on the main thread and returns at once, even
        // when the caller is already on the main thread, so the comment is removed only after this
        // method returns.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.removeCommentAfterReport(commentId);
            }
        });
    }


    @Override
    public void notifyPostUpdated(final int postId)
    {
        // postId is read when the runnable runs, not when it is posted. The adapter contents
        // may have changed in between.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.notifyPostUpdated(postId);
            }

        });
    }

    @Override
    public void hideLoading()
    {
        // Uses the same handler as showLoading, and the main queue runs posts in order, so a hide
        // posted after a show takes effect after it.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.hideLoading();
            }

        });
    }


    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter)
    {
        // The same adapter instance reaches the superclass, so the removal acts on whatever list
        // that adapter holds when the post runs.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        });
    }


    @Override
    public void updateFollowState(final int userId)
    {
        // Deferred like the others: a follow state set by this call is not visible until the main
        // thread reaches the post.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.updateFollowState(userId);
            }

        });
    }

    @Override
    public void showLoading()
    {
        // Posted, not run inline: a showLoading followed at once by hideLoading still shows and
        // then hides, in that order.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.showLoading();
            }
        });
    }


    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked)
    {
        // Passes all three values through unchanged, e.g. postPosition 3 and isLiked 1 reach the
        // superclass as 3 and 1; they are fixed when the post is queued.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }
        });
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter)
    {
        // Lets a caller on any thread ask for the mark; the superclass code then runs on the main
        // thread with the same adapter.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.markFavourite(objectId, adapter);
            }

        });
    }

    @Override
    public void afterPostDeleted(final int postId)
    {
        // The post id is only forwarded; what afterPostDeleted does with it happens on the main
        // thread after this method returns.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.afterPostDeleted(postId);
            }

        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId)
    {
        // Mirrors removeCommentAfterReport with the delete variant of the superclass callback, on
        // the same main-thread queue.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.removeCommentAfterDelete(commentId);
            }

        });
    }

    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser)
    {
        // The two Buttons and the flag go to the superclass inside the posted runnable, so the
        // buttons are changed on the main thread.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }
        });
    }


    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter)
    {
        // Counterpart of markFavourite on the same handler, so a mark and an unmark posted in turn
        // apply in that order.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.unmarkFavourite(objectId, adapter);
            }

        });
    }


    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList)
    {
        // inFollowersList is forwarded unchanged with the user id, and the superclass reads both
        // on the main thread.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        });
    }


    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter)
    {
        // Main-thread counterpart for the list form of a deleted post; the adapter is forwarded as
        // given.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        });
    }

    @Override
    public void afterPostReported(final int postId)
    {
        // Same deferral for a reported post; the caller gets no signal when the superclass
        // callback has run.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.afterPostReported(postId);
            }

        });
    }


    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter)
    {
        // List form of the reported-post callback, with the adapter forwarded on the main queue.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.afterPostReportedInList(postId, adapter);
            }

        });
    }

    @Override
    public void showErrorDialog(final String error)
    {
        // The dialog is shown from the main thread this way, so a background task can report an
        // error through this method.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.showErrorDialog(error);
            }

        });
    }

    @Override
    public void logError(final Exception e)
    {
        // Even logging is posted, so an error logged from a worker shows up only after the main
        // thread reaches it.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.logError(e);
            }

        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException e)
    {
        // The same HttpStatusCodeException object is handed over, so the superclass sees it
        // unchanged on the main thread.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                AboutPetsActivity_.super.showServerError(e);
            }

        });
    }


    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback)
    {
        // Queues the superclass followUserWithButtons on BackgroundExecutor and returns at once;
        // the Buttons and the callback reach the superclass on a worker thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                }
                catch(Throwable e)
                {
                    // Any Throwable from the superclass call is passed, with the worker thread, to
                    // the default uncaught exception handler; the later tasks use the same route.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback)
    {
        // The caller gets nothing back from this method; the callback is passed on to the worker
        // as given.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.followUserAndNotify(userId, callback);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void unfollowUser(final int userId)
    {
        // Fire and forget: only the user id is passed, and nothing comes back to the caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.unfollowUser(userId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback)
    {
        // Same worker-thread handling as followUserWithButtons, in the unfollow direction.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter)
    {
        // The request for a reported post in a list runs on a worker; the adapter is handed over
        // as is.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.reportPostInList(postId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter)
    {
        // breedId and adapter are captured as final locals for the task.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.deleteBreed(breedId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList)
    {
        // Both arguments are fixed when the task is built, since the anonymous task reads the
        // final parameters.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.unfollowUserInList(userId, inFollowersList);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void followUser(final int userId)
    {
        // followUser returns before the superclass call has started or finished.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.followUser(userId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void deletePost(final int postId)
    {
        // deletePost runs on a worker; a failure there goes to the uncaught exception handler, not
        // to the caller of this method.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.deletePost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition)
    {
        // postPosition is fixed when the task is queued, while the list may change before the
        // request ends.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.unlikePostInList(postId, adapter, postPosition);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void unlikePost(final int postId)
    {
        // Worker-thread form of unlikePost; the call site keeps running without waiting.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.unlikePost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reportComment(final int commentId)
    {
        // Reporting a comment runs on a worker; only the comment id crosses threads.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.reportComment(commentId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList)
    {
        // List form of followUser, with the followers-list flag passed through to the worker.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.followUserInList(userId, inFollowersList);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition)
    {
        // Paired with unlikePostInList: same worker route, with the same three values forwarded as
        // given.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.likePostInList(postId, adapter, postPosition);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void reportPost(final int postId)
    {
        // Reporting a post runs on a worker, so the request does not block the caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.reportPost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback)
    {
        // Unfollow counterpart of followUserAndNotify, with the callback forwarded to the worker.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.unfollowUserAndNotify(userId, callback);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter)
    {
        // Runs on a worker, unlike markFavourite, which takes the same objectId and adapter but
        // goes to the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.addToFavorites(objectId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter)
    {
        // List form of deletePost; the adapter crosses to the worker along with the post id.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.deletePostInList(postId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }



    @Override
    public void likePost(final int postId)
    {
        // likePost runs on a worker and returns at once.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.likePost(postId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void trackAdView(final Ad ad)
    {
        // The same Ad object is handed to the worker; no copy is made here.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.trackAdView(ad);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void deleteComment(final int commentId)
    {
        // Comment deletion runs on a worker; removeCommentAfterDelete is the main-thread override
        // that takes the same kind of id.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.deleteComment(commentId);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }



    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter)
    {
        // Worker counterpart of addToFavorites for removal, with objectId and adapter forwarded
        // unchanged.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    AboutPetsActivity_.super.removeFromFavorites(objectId, adapter);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
