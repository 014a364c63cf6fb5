/*
 * Builds the link-account screen on top of LinkAccountActivity by wiring its fields, views, launch
 * extras and threads. onCreate first fills the inherited fields and reads the "account" extra,
 * then runs the parent's onCreate and inflates the layout. Inflating the layout calls
 * onViewChanged, which looks up the title and action views, attaches the back and action click
 * handlers, and calls initialize. The remaining overrides change only which thread runs the
 * parent's method. The UI-facing ones are posted to the main looper through mainHandler. The
 * others run on a BackgroundExecutor worker, and any Throwable they raise goes to the default
 * uncaught-exception handler.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.LinkResponse;
import com.zalrotec.zalrotec.client.entities.UnlinkResponse;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Implementing HasViews lets onViewChanged call findViewById on this activity through the provider
 * argument. Implementing OnViewChangedListener lets the notifier call back into this activity once
 * a layout is set. The class is final, so these overrides are the last layer over the parent's
 * methods.
 */
public final class LinkAccountActivity_ extends LinkAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns its own notifier. The three setContentView overloads notify this instance
     * directly rather than whichever notifier is globally current, so onViewChanged reaches only
     * the listeners registered while this notifier was swapped in.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Posts UI updates onto the main thread
    private Handler mainHandler;

    /**
     * The Handler is bound to the main looper even if the activity is constructed elsewhere. A
     * runnable posted from a worker thread therefore runs on the UI thread. Because posting
     * returns at once, a wrapper returns before the parent's method has run.
     */
    public LinkAccountActivity_()
    {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Swap this activity's notifier in as the current one, so the
        // registerOnViewChangedListener call inside initFields lands on onViewChangedNotifier_ and not on
        // whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // initFields runs before super.onCreate, so session, application and socialNetworkJson
        // already hold values when the parent's onCreate executes.
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored straight after the parent's onCreate. Any listener
        // registered from here on goes to that notifier and is not captured by this activity's own
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overload below, so inflating the layout triggers
        // notifyViewChanged, then onViewChanged, then initialize. As a result, initialize only
        // ever sees a layout that already exists.
        setContentView(R.layout.r_layout_link_account);
    }

    /**
     * This sets up the state the parent reads during onCreate and later: the preferences wrapper,
     * the view-change registration, the application singleton and the account JSON string.
     */
    private void initFields(Bundle savedInstanceState)
    {
        // A new AppPreferences is built with this activity as its context on every onCreate,
        // including each recreation after a configuration change.
        session = new AppPreferences(this);
        // Because of the swap in onCreate, this registers on onViewChangedNotifier_, and onViewChanged
        // fires whenever any setContentView overload runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        // This reads the launching intent. A later setIntent reads again through the same method.
        readAccount();
    }

    /**
     * super.setContentView must run before notifyViewChanged, because onViewChanged looks views up
     * by id. With the order reversed, titleView and actionText would come back null and no click
     * handlers would be attached.
     */
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * This handles the back key only when SdkVersionHelper reports a level below 5. On those
     * levels, a back press whose repeat count is 0 calls onBackPressed. In every case the event is
     * still passed to super.onKeyDown and its result is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5)
        {
            switch (keyCode)
            {
            case KeyEvent.KEYCODE_BACK:
                // Example: holding back produces events with repeat counts 0, 1, 2 and so on. Only
                // the first event calls onBackPressed, so holding the key does not close several
                // screens at once.
                if (event.getRepeatCount() == 0)
                {
                    onBackPressed();
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This runs each time any setContentView overload is called, not just once. Each run looks the
     * views up again, attaches new click listeners, and calls initialize again.
     */
    @Override
    public void onViewChanged(HasViews provider)
    {
        // The lookups are assigned unchecked. If tv_title is not in the layout, titleView is null,
        // and any code that uses it must handle that.
        titleView = (TextView)provider.findViewById(R.id.tv_title);
        actionText = (TextView)provider.findViewById(R.id.tv_link_account);
        // backBtn is kept in a local rather than a field. It is only needed to attach the listener
        // that calls goBack.
        View view = provider.findViewById(R.id.backBtn);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    goBack();
                }
            }
);
        // The action listener is attached only when tv_link_account exists. Without it, toggleLink
        // cannot be reached from this screen.
        if (actionText != null)
            actionText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    toggleLink();
                }
            }
);
        // initialize is called last, after both views are bound and both listeners are set, so it
        // can rely on titleView, actionText and their handlers.
        initialize();
    }

    /**
     * The extra is read only when it is present. If the intent has no extras, or no "account" key,
     * socialNetworkJson keeps whatever value it held before, which may be an account read from an
     * earlier intent.
     */
    private void readAccount()
    {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("account"))
            socialNetworkJson = extras_.getString("account");
    }

    /**
     * The new intent is stored first, so that getIntent inside readAccount returns it. Reversing
     * the order would re-read the old intent's extras.
     */
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        readAccount();
    }

    /**
     * Every override from here to handleLinkResponse posts the parent's method to the main thread
     * and returns at once. The arguments are declared final so the anonymous Runnable can capture
     * them, and they are used unchanged when the runnable runs later.
     */
    public void updateFollowState(final int userId)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                // The qualified super call reaches the parent's implementation. A plain call would
                // reach this override again and post another runnable, so the parent method would
                // never run.
                LinkAccountActivity_.super.updateFollowState(userId);
            }
        }
);
    }

    /**
     * Callers on a worker thread may pass the exception here. The parent's logError then runs on
     * the UI thread some time after this method has returned.
     */
    public void logError(final Exception error)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.logError(error);
            }
        }
);
    }

    /**
     * Because the handler is shared, posts from one thread run in call order. For example,
     * removeCommentAfterDelete(7) followed by hideLoading() from the same thread runs the removal
     * before the hiding.
     */
    public void removeCommentAfterDelete(final int commentId)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.removeCommentAfterDelete(commentId);
            }
        }
);
    }

    /**
     * The adapter reference is captured as passed. The parent receives that same adapter object on
     * the main thread, so it can update the list safely from there.
     */
    public void afterPostReportedInList(final int postId, final PostAdapter adapter)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.afterPostReportedInList(postId, adapter);
            }
        }
);
    }

    public void unmarkFavourite(final String favId, final SearchObjectAdapter adapter)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.unmarkFavourite(favId, adapter);
            }
        }
);
    }

    public void afterPostDeletedInList(final int postId, final PostAdapter adapter)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.afterPostDeletedInList(postId, adapter);
            }
        }
);
    }

    public void notifyPostUpdated(final int postId)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.notifyPostUpdated(postId);
            }
        }
);
    }

    public void afterPostDeleted(final int postId)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.afterPostDeleted(postId);
            }
        }
);
    }

    public void updateFollowRows(final int userId, final boolean inFollowersList)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        }
);
    }

    /**
     * The HttpStatusCodeException is handed across threads as a reference. The parent sees the
     * same object that the worker caught.
     */
    public void showServerError(final HttpStatusCodeException error)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.showServerError(error);
            }
        }
);
    }

    /**
     * hideLoading and showLoading go through the same handler. A showLoading followed by a
     * hideLoading from one thread runs in that order, leaving the indicator hidden.
     */
    public void hideLoading()
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.hideLoading();
            }
        }
);
    }

    public void removeCommentAfterReport(final int commentId)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.removeCommentAfterReport(commentId);
            }
        }
);
    }

    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }
        }
);
    }

    /**
     * Both Button references are captured when the call is made. The parent updates those exact
     * views later on the main thread, even if the row they belong to has been reused by then.
     */
    public void updateFollowButtons(final int userId, final Button followBtn, final Button unfollowBtn, final boolean isFollowingUser)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.updateFollowButtons(userId, followBtn, unfollowBtn, isFollowingUser);
            }
        }
);
    }

    public void showErrorDialog(final String errorMessage)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.showErrorDialog(errorMessage);
            }
        }
);
    }

    public void showLoading()
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.showLoading();
            }
        }
);
    }

    /**
     * postPosition is the index passed at call time. The runnable uses it unchanged, so if the
     * adapter's contents shift before it runs, it refers to whatever item is at that index by
     * then.
     */
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }
        }
);
    }

    public void markFavourite(final String favId, final SearchObjectAdapter adapter)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.markFavourite(favId, adapter);
            }
        }
);
    }

    public void afterPostReported(final int postId)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.afterPostReported(postId);
            }
        }
);
    }

    /**
     * The unlink response is delivered on the main thread, where the parent is free to touch
     * actionText and the other views.
     */
    public void handleUnlinkResponse(final UnlinkResponse response)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.handleUnlinkResponse(response);
            }
        }
);
    }

    /**
     * The link response is delivered here in the same way as the unlink response above, through a
     * post that runs after this method returns.
     */
    public void handleLinkResponse(final LinkResponse response)
    {
        mainHandler.post(new Runnable() {

            public void run()
            {
                LinkAccountActivity_.super.handleLinkResponse(response);
            }
        }
);
    }

    /**
     * Every override from here to unlinkAccount runs the parent's method on a BackgroundExecutor
     * worker and returns immediately. Nothing from the parent reaches the caller directly. Results
     * or failures that must reach the screen have to go through the main-thread wrappers above.
     */
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    // The qualified super call avoids re-entering this override, which would
                    // schedule the same task again instead of doing the work.
                    LinkAccountActivity_.super.unfollowUserAndNotify(userId, callback);
                }
                catch (Throwable throwable)
                {
                    // Any Throwable thrown on the worker, including runtime exceptions and errors,
                    // is passed to the thread's default uncaught-exception handler instead of
                    // being discarded inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * The adapter is captured here and used on the worker thread. The list changes themselves
     * belong to the main-thread wrappers such as afterPostDeletedInList.
     */
    public void deletePostInList(final int postId, final PostAdapter adapter)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.deletePostInList(postId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * The comment id is captured as an int, so the value the caller passed is the one the parent
     * receives, whatever changes afterwards.
     */
    public void deleteComment(final int commentId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.deleteComment(commentId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void followUserAndNotify(final int userId, final ActionCallback callback)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.followUserAndNotify(userId, callback);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * inFollowersList is passed through unchanged to the parent. The matching main-thread method
     * is updateFollowRows, which takes the same pair of arguments.
     */
    public void followUserInList(final int userId, final boolean inFollowersList)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.followUserInList(userId, inFollowersList);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void reportPostInList(final int postId, final PostAdapter adapter)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.reportPostInList(postId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * favId and the adapter are passed to the parent on the worker. markFavourite and
     * unmarkFavourite are the main-thread counterparts with the same signature.
     */
    public void removeFromFavorites(final String favId, final SearchObjectAdapter adapter)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.removeFromFavorites(favId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void unfollowUserInList(final int userId, final boolean inFollowersList)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.unfollowUserInList(userId, inFollowersList);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * Calling likePost and then unlikePost for the same id schedules two separate tasks. Whether
     * they finish in the order they were called is not controlled by this override.
     */
    public void unlikePost(final int postId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.unlikePost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * The Button references are handed to a worker thread here. Any change to the buttons
     * themselves belongs on the main thread through updateFollowButtons.
     */
    public void unfollowUserWithButtons(final int userId, final Button followBtn, final Button unfollowBtn, final ActionCallback callback)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.unfollowUserWithButtons(userId, followBtn, unfollowBtn, callback);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void deletePost(final int postId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.deletePost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * The Ad object is passed by reference to the worker, so the parent reads its fields at
     * execution time rather than at call time.
     */
    public void trackAdView(final Ad ad)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.trackAdView(ad);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * breedId and the adapter are passed to the parent on the worker. removeBreedFromAdapter is
     * the main-thread method with the same argument pair.
     */
    public void deleteBreed(final String breedId, final BreedsAdapter adapter)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.deleteBreed(breedId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void reportPost(final int postId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.reportPost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void followUser(final int userId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.followUser(userId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void addToFavorites(final String favId, final SearchObjectAdapter adapter)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.addToFavorites(favId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void followUserWithButtons(final int userId, final Button followBtn, final Button unfollowBtn, final ActionCallback callback)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.followUserWithButtons(userId, followBtn, unfollowBtn, callback);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * This returns before the parent's likePost starts, so a click handler that calls it does not
     * block the UI thread.
     */
    public void likePost(final int postId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.likePost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * postPosition and the adapter are captured together. The same pair appears in
     * updateLikeState, which carries the result back on the main thread.
     */
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.likePostInList(postId, adapter, postPosition);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void unfollowUser(final int userId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.unfollowUser(userId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.unlikePostInList(postId, adapter, postPosition);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * The comment id is passed through unchanged to the parent's reportComment on a worker thread.
     */
    public void reportComment(final int commentId)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.reportComment(commentId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * Runs the parent's link call off the main thread. token and secret are passed
     * through unchanged, and any outcome has to reach the screen through handleLinkResponse or the
     * error wrappers.
     */
    public void linkAccount(final String token, final String secret)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    // The qualified super call keeps the token and secret going to the parent's
                    // implementation instead of re-entering this wrapper.
                    LinkAccountActivity_.super.linkAccount(token, secret);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    /**
     * This takes no arguments, and whatever state it needs is read by the parent on the worker. A
     * main-thread caller such as a click handler returns at once.
     */
    public void unlinkAccount()
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    LinkAccountActivity_.super.unlinkAccount();
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }
}
