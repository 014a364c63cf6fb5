/*
 * Wraps ShareActivity so that the views of the R.layout.r_layout_share layout are bound to its
 * fields, its clickable rows and buttons call the matching toggle, cancel and share methods, and
 * many of its methods are moved onto other threads. onCreate installs a private
 * OnViewChangedNotifier and runs init_, which sets session, application and userActivityJson and
 * registers this object as the listener. It then restores the old notifier and sets the content
 * view, which makes the notifier call onViewChanged. onViewChanged looks up the views, attaches
 * listeners and calls initialize() last, so initialize runs after the fields from init_ and the
 * view lookups are in place. UI-facing methods are posted to the main looper through mainHandler,
 * and the remaining overridden methods run on BackgroundExecutor.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.ShareResponse;
import com.zalrotec.zalrotec.client.entities.SocialNetwork;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class ShareActivity_
    extends ShareActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier that onCreate swaps in so that the registration in init_ lands here; every
     * setContentView override then fires it, and that is the only path to onViewChanged in this
     * class.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted to it runs on the UI thread whatever
     * thread called the overriding method.
     */
    private Handler mainHandler;

    public ShareActivity_() {
        // Creating the handler in the constructor rather than in onCreate means the main-thread
        // overrides can already post if they are called before onCreate.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was installed before, which is kept so it can
        // be reinstalled after super.onCreate and the static notifier is left as it was before
        // this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so session, application and userActivityJson are
        // already set when the superclass onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the overridden setContentView notifies
        // onViewChangedNotifier_ directly, so the views still get bound.
        setContentView(R.layout.r_layout_share);
    }

    /**
     * Sets the fields that initialize() reads later; it reads getIntent(), so it depends on being
     * called from onCreate, once the activity has its intent.
     */
    private void init_(Bundle savedInstanceState) {
        super.session = new AppPreferences(this);
        // Registers with the currently installed notifier, which is onViewChangedNotifier_ only while
        // onCreate has it swapped in, so init_ must stay between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        // Reads the serialized post before any view exists, so userActivityJson is ready by the
        // time initialize() runs from onViewChanged.
        readSerializedPost();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView lets the lookups in onViewChanged search the
        // new hierarchy; notifying first would leave every view field null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Covers the View-with-LayoutParams entry point, so a layout set this way is bound too.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Covers the bare View entry point; each of the three overloads notifies, so a second call to
     * any of them rebinds all fields, replaces the listeners and runs initialize() again.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Receives the view source from the notifier. Each lookup returns null when the id is missing
     * from the current layout, and that null then overwrites the field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The four service rows are kept as RelativeLayout fields and the four icons as ImageView
        // fields; if the layout uses another view type for one of these ids, the cast throws
        // ClassCastException.
        twitterButton = ((RelativeLayout) hasViews.findViewById(R.id.btn_twitter));
        flickrButton = ((RelativeLayout) hasViews.findViewById(R.id.btn_flickr));
        facebookIcon = ((ImageView) hasViews.findViewById(R.id.iv_facebook));
        tumblrButton = ((RelativeLayout) hasViews.findViewById(R.id.btn_tumblr));
        facebookButton = ((RelativeLayout) hasViews.findViewById(R.id.btn_facebook));
        descriptionInput = ((EditText) hasViews.findViewById(R.id.et_description));
        tumblrIcon = ((ImageView) hasViews.findViewById(R.id.iv_tumblr));
        thumbnailView = ((ImageView) hasViews.findViewById(R.id.iv_photo));
        twitterIcon = ((ImageView) hasViews.findViewById(R.id.iv_twitter));
        flickrIcon = ((ImageView) hasViews.findViewById(R.id.iv_flickr));
        {
            // A listener is attached only when its row was found, so a layout without that row has
            // no handler instead of throwing a NullPointerException.
            if (twitterButton!= null) {
                twitterButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShareActivity_.this.toggleTwitter();
                    }

                }
                );
            }
        }
        {
            if (facebookButton!= null) {
                facebookButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShareActivity_.this.toggleFacebook();
                    }

                }
                );
            }
        }
        {
            // The back and share buttons are looked up only to attach listeners and are never
            // stored in fields.
            View view = hasViews.findViewById(R.id.backBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShareActivity_.this.cancel();
                    }

                }
                );
            }
        }
        {
            if (flickrButton!= null) {
                flickrButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShareActivity_.this.toggleFlickr();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.shareBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The share button goes through shareIfOptionChosen; sendShare itself is
                        // overridden below to run on BackgroundExecutor.
                        ShareActivity_.this.shareIfOptionChosen();
                    }

                }
                );
            }
        }
        {
            if (tumblrButton!= null) {
                tumblrButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShareActivity_.this.toggleTumblr();
                    }

                }
                );
            }
        }
        // Runs last, so initialize() sees every view field and listener already in place; it runs
        // again each time any setContentView overload fires the notifier.
        initialize();
    }

    /**
     * Leaves userActivityJson unchanged when there are no extras or the key is missing, so an
     * earlier value survives; with the key present, getString stores its value, which may be null.
     */
    private void readSerializedPost() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("serializedPost")) {
                userActivityJson = extras_.getString("serializedPost");
            }
        }
    }

    /**
     * Keeps userActivityJson in step with a newly set intent; the views are not rebound here, so
     * initialize() does not run again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readSerializedPost();
    }

    // The following overrides run the superclass implementation on the main thread.

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        // post always queues the Runnable, even when called on the main thread, so this method
        // returns at once and the superclass body runs on a later pass of the loop; the final
        // parameters let the Runnable capture the arguments.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                // ShareActivity_.super selects the superclass body; a plain updateLikeState call
                // here would reach this override again and keep posting without end.
                ShareActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String message) {
        // Lets a worker thread report an error, and the dialog is then shown from the UI thread.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.showErrorDialog(message);
            }

        }
        );
    }

    /**
     * Even logging is queued behind work already posted to the main thread, so an error logged
     * from a worker is handled after that work.
     */
    @Override
    public void logError(final Exception error) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.logError(error);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void hideLoading() {
        // showLoading and hideLoading post to the same Handler with no delay, so they run in the
        // order they were called, whatever the calling threads.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breed, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.removeBreedFromAdapter(breed, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowButtons(final int userId, final Button btnFollow, final Button btnUnfollow, final boolean isFollowingUser) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.updateFollowButtons(userId, btnFollow, btnUnfollow, isFollowingUser);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    @Override
    public void showServerError(final HttpStatusCodeException error) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.showServerError(error);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * Any thread may pass the share responses; the list reference is captured as is, so changes
     * made to it before the Runnable runs are seen by the superclass.
     */
    @Override
    public void showShareResults(final List<ShareResponse> response) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.showShareResults(response);
            }

        }
        );
    }

    @Override
    public void applyLinkedNetworks(final List<SocialNetwork> response) {
        // Same main-thread handoff as showShareResults, for the list of SocialNetwork entries.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShareActivity_.super.applyLinkedNetworks(response);
            }

        }
        );
    }

    // The following overrides run the superclass implementation on a background executor.

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // Each call submits a new task and returns at once; the superclass body then runs on a
        // worker thread, where Android allows no direct view changes, so UI updates must go
        // through the main-thread overrides above.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // The catch covers every Throwable, including errors, so nothing escapes from the
                // task inside the executor.
                try {
                    ShareActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable exception) {
                    // Hands the failure to the process-wide default handler, so it is reported as
                    // if it had escaped the thread instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // The adapter and the list position are captured by reference and used later on the worker
        // thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void trackAdView(final Ad result) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.trackAdView(result);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void reportPost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.reportPost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.deleteComment(commentId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.deletePost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void likePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.likePost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    /**
     * The buttons and callback are captured by reference and reach the superclass on the worker
     * thread, not on the UI thread.
     */
    @Override
    public void unfollowUserWithButtons(final int userId, final Button btnFollow, final Button btnUnfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.unfollowUserWithButtons(userId, btnFollow, btnUnfollow, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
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
                    ShareActivity_.super.reportComment(commentId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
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
                    ShareActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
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
                    ShareActivity_.super.unlikePost(postId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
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
                    ShareActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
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
                    ShareActivity_.super.followUser(userId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int userId, final Button btnFollow, final Button btnUnfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.followUserWithButtons(userId, btnFollow, btnUnfollow, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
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
                    ShareActivity_.super.unfollowUser(userId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void loadLinkedNetworks() {
        // Runs off the UI thread; if the superclass then calls applyLinkedNetworks, that override
        // posts the list back to the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.loadLinkedNetworks();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void sendShare() {
        // The caller, such as the share button path through shareIfOptionChosen, gets control back
        // before the superclass body has run.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareActivity_.super.sendShare();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

}
