/*
 * Extends LinkedAccountsActivity with view binding and thread dispatch built on AndroidAnnotations
 * helpers. onCreate makes viewNotifier the current notifier while initialize fills session and
 * application and registers this activity as a listener. It then restores the old notifier and
 * sets the layout. The overridden setContentView fires the notifier, so onViewChanged binds the
 * four labels, attaches click handlers for the four account rows and the back button, and calls
 * setup. Every later override hands its superclass method either to mainHandler or to
 * BackgroundExecutor, and returns at once without waiting for it.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.zalrotec.zalrotec.client.entities.SocialNetwork;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * HasViews lets onViewChanged look views up through this activity; OnViewChangedListener is how
 * viewNotifier calls onViewChanged back after each content change.
 */
public final class LinkedAccountsActivity_ extends LinkedAccountsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance; it collects the listener registered in initialize and is fired by
     * every setContentView overload, so view binding follows this activity's own layout changes.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posted them. Posting only queues the work, so callers get control back before the superclass
     * method runs, and posts made from one thread run in the order they were made.
     */
    private Handler mainHandler =  new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register listeners on this activity's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // initialize must run while viewNotifier is the current notifier, because
        // registerOnViewChangedListener adds to whatever notifier is current; registered after the
        // restore, this activity would not be on viewNotifier and setContentView would never reach
        // onViewChanged.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The current notifier is held statically, so putting the earlier one back keeps
        // registrations made by other objects afterwards out of this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView below fires
        // viewNotifier, so onViewChanged, and with it setup, runs before onCreate returns.
        setContentView(R.layout.r_layout_linked_accounts);
    }

    private void initialize(Bundle savedInstanceState) {
        // Both fields are inherited; session takes this activity as its context and application is
        // the shared GlobalApplication_ instance, so both are ready before super.onCreate and
        // before setup runs.
        session = new AppPreferences(this);
        // Registers on the notifier that is current at this moment, which onCreate has just set to
        // viewNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Each overload calls the superclass first so the new views exist, then notifies; any later
     * content change therefore looks the views up again, attaches fresh click listeners and calls
     * setup a second time.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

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
     * Called by viewNotifier with this activity as hasViews, so each findViewById searches the
     * layout just set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The labels are stored as found, so an id missing from the layout stores null; the click
        // targets below are checked instead, and a missing one is just skipped.
        tumblrLinkedLabel = ((TextView) hasViews.findViewById(R.id.tv_labelTumblrLinked));
        facebookLinkedLabel = ((TextView) hasViews.findViewById(R.id.tv_labelFbLinked));
        flickrLinkedLabel = ((TextView) hasViews.findViewById(R.id.tv_labelFlickrLinked));
        twitterLinkedLabel = ((TextView) hasViews.findViewById(R.id.tv_labelTwLinked));
        View view_lay_tumblr = hasViews.findViewById(R.id.lay_tumblr);
        if (view_lay_tumblr!= null) {
            // Each click handler forwards to the matching inherited method on this activity, here
            // linkTumblr; the other account rows follow the same shape.
            view_lay_tumblr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedAccountsActivity_.this.linkTumblr();
                }
            });
        }
        // The back button goes to closeActivity; as with the rows, a layout without this id simply
        // leaves it without a listener.
        View view_backBtn = hasViews.findViewById(R.id.backBtn);
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedAccountsActivity_.this.closeActivity();
                }
            });
        }
        View view_lay_facebook = hasViews.findViewById(R.id.lay_facebook);
        if (view_lay_facebook!= null) {
            view_lay_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedAccountsActivity_.this.linkFacebook();
                }
            });
        }
        View view_lay_flickr = hasViews.findViewById(R.id.lay_flickr);
        if (view_lay_flickr!= null) {
            view_lay_flickr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedAccountsActivity_.this.linkFlickr();
                }
            });
        }
        View view_lay_twitter = hasViews.findViewById(R.id.lay_twitter);
        if (view_lay_twitter!= null) {
            view_lay_twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedAccountsActivity_.this.linkTwitter();
                }
            });
        }
        // Called last so setup sees the labels and click listeners already in place.
        setup();
    }

    // The following overrides run the superclass method on the main thread

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        // Queues the call rather than running it, so this returns at once even on the main thread;
        // because the runnable reaches the method through super, it does not loop back into this
        // override.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.afterPostReportedInList(postId, adapter);
            }
        });
    }

    @Override
    public void afterPostReported(final int postId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.afterPostReported( postId);
            }
        });
    }

    @Override
    public void showErrorDialog(final String error) {
        // Posting moves the dialog work onto the UI thread, which Android requires for view
        // changes, so this may be called from a background task.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.showErrorDialog( error);
            }
        });
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.unmarkFavourite( objectId, adapter);
            }
        });
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.markFavourite( objectId, adapter);
            }
        });
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.afterPostDeletedInList( postId, adapter);
            }
        });
    }

    @Override
    public void updateFollowState(final int userId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.updateFollowState( userId);
            }
        });
    }

    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        // The two Button references and the flag are captured as given; the superclass reads them
        // when the runnable runs, not when this method is called.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.updateFollowButtons( userId, follow, unfollow, isFollowingUser);
            }
        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.showServerError( e);
            }
        });
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.notifyPostUpdated(postId);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Shares mainHandler with showLoading, so a showLoading followed by a hideLoading from the
        // same thread runs in that order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.hideLoading();
            }
        });
    }

    @Override
    public void logError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.logError( e);
            }
        });
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        // postPosition is the value at call time; if the adapter's contents shift before the
        // runnable runs, the superclass still receives the old position.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.updateLikeState( adapter, postPosition, isLiked);
            }
        });
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.removeBreedFromAdapter( breedId, adapter);
            }
        });
    }

    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.showLoading();
            }
        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.removeCommentAfterDelete( commentId);
            }
        });
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.removeCommentAfterReport( commentId);
            }
        });
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.updateFollowRows( userId, inFollowersList);
            }
        });
    }

    @Override
    public void afterPostDeleted(final int postId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.afterPostDeleted(postId);
            }
        });
    }

    @Override
    public void applyLinkedNetworks(final List<SocialNetwork> linkedAccounts) {
        // The list reference is handed over unchanged, so changes the caller makes to it before
        // the runnable runs are visible to the superclass.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedAccountsActivity_.super.applyLinkedNetworks(linkedAccounts);
            }
        });
    }

    // The following overrides run the superclass method on a background thread

    @Override
    public void unfollowUser(final int userId) {
        // Zero delay: the task is submitted for immediate execution on the executor's worker
        // threads, and this method returns without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Runs off the main thread; calls the superclass makes on overridden methods
                    // still go through this class by virtual dispatch, so for example a
                    // showLoading or showErrorDialog made from here is posted to mainHandler.
                    LinkedAccountsActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    // Throwable, not just Exception, is caught and handed to the process's default
                    // uncaught handler with the worker thread as its source, since the caller has
                    // already returned and cannot receive it.
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // postPosition and adapter are captured at call time, so the superclass receives the
        // position as it was when the call was made, even if the list has moved since.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The adapter reaches the superclass on the worker thread; if the superclass then calls
     * afterPostDeletedInList, that override posts the adapter work to the main thread.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        // Likewise, if the superclass then calls removeBreedFromAdapter, that override posts to
        // the main thread, which is the route from this background task back to the adapter.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // follow and unfollow are only passed through, so the superclass receives them on a
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // follow and unfollow are only passed through, so the superclass receives them on a
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        // callback is passed through unchanged and the superclass receives it on the worker
        // thread; nothing here moves a callback invocation to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePost(final int postId) {
        // likePost and unlikePost each start their own task and this class does not order them, so
        // which one reaches the superclass first depends on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void trackAdView(final Ad ad) {
        // An exception from trackAdView goes to the default handler rather than to the caller, who
        // has already returned.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        // Because the task is queued, any callback the superclass makes happens after this method
        // has returned, on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadLinkedAccounts() {
        // Returns before any loading starts; if the superclass then calls applyLinkedNetworks,
        // that override posts the list so it is applied on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LinkedAccountsActivity_.super.loadLinkedAccounts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
