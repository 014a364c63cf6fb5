/*
 * Wraps the inherited TagPost screen with view binding, intent extras and thread switching,
 * delegating every action to the superclass. onCreate makes its own OnViewChangedNotifier current
 * while init_ runs, so the listener registration in init_ lands on it; each setContentView then
 * fires onViewChanged, which binds listView, searchInput and the two buttons before calling
 * setupViews. Display-side overrides re-post the inherited call to the main looper through
 * handler_, while request-style overrides hand it to BackgroundExecutor, so none of them runs the
 * inherited body inline. The tags extra is read into initialTags at creation and again whenever
 * setIntent replaces the intent.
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
import android.widget.EditText;
import android.widget.ListView;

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

public final class TagPost_
    extends TagPost
    implements HasViews, OnViewChangedListener
{

    /**
     * notifyViewChanged on this notifier passes this activity to the listener registered on it in
     * init_, which is this activity's own onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Posts UI updates to the main thread
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps a static current notifier and returns the old one.
        // registerOnViewChangedListener inside init_ attaches to whichever notifier is current, so
        // the swap must come before init_ or this activity would register on another notifier and
        // never be told about its own views; restoring afterwards sends later registrations back
        // to the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so session, application and initialTags already hold values
        // when the inherited onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below fires onViewChanged, so the view
        // fields and setupViews see this layout.
        setContentView(R.layout.r_layout_tags);
    }

    /**
     * Assigns the inherited fields in a fixed order: preferences bound to this activity, the
     * listener registration, the shared application instance, then the intent extras. It must run
     * while onViewChangedNotifier_ is the current notifier.
     */
    private void init_(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change, through all three overloads, re-runs
        // onViewChanged, so the view fields point at the views of the latest layout and setupViews
        // runs again each time.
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

    @Override
    @SuppressWarnings({"MissingSuperCall"})
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All three conditions must hold: SDK level below 5, the back key, and its first press
        // rather than an auto-repeat. On newer levels this branch never runs and the event goes
        // straight to the inherited handling, whose result is returned in every case.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields take whatever findViewById returns, so they are null when the layout lacks
        // those ids; unlike the two buttons below, nothing checks them before setupViews.
        listView = ((ListView) hasViews.findViewById(R.id.list));
        searchInput = ((EditText) hasViews.findViewById(R.id.filterBox));
        {
            View view_ = hasViews.findViewById(R.id.moreBtn);
            // A layout without moreBtn just gets no listener and no error; the same check guards
            // backBtn below.
            if (view_!=null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        openFavoriteBreeds();
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.backBtn);
            if (view_!=null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        returnTags();
                    }

                }
                );
            }
        }
        // Called last, after the fields and both listeners are in place, and again after every
        // later setContentView.
        setupViews();
    }

    private void injectExtras_() {
        // getExtras is null for an intent carrying no extras. When the tags key is absent,
        // initialTags keeps its previous value, which may have come from an earlier intent passed
        // through setIntent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("tags")) {
                initialTags = extras_.getString("tags");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent is stored first because injectExtras_ reads it back through getIntent;
        // swapping the two lines would re-read the old extras.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Returns at once; the inherited logError runs later on the main looper. Parameters are final
     * so the Runnable can capture them, which fixes their values at posting time. Posts without
     * delay run in the order they were made, so showLoading then hideLoading called from a worker
     * thread reach the superclass in that same order.
     */
    @Override
    public void logError(final Exception e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // TagPost_.super is required inside the anonymous Runnable: a bare super would
                // address Runnable's own superclass, and calling TagPost_.this.logError would
                // re-enter this override and keep posting.
                TagPost_.super.logError(e);
            }

        });
    }

    @Override
    public void removeBreedFromAdapter(final String breed, final BreedsAdapter adapter) {
        // Same main-thread posting as logError; the breed string and adapter object passed in are
        // the ones the inherited method receives, even if the caller reassigns its variables
        // afterwards.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.removeBreedFromAdapter(breed, adapter);
            }

        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        // The exception object is handed across threads unchanged, so the inherited handler can
        // still read its status and body on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.showServerError(e);
            }

        });
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.unmarkFavourite(objectId, adapter);
            }

        });
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.markFavourite(objectId, adapter);
            }

        });
    }

    /**
     * postPosition and isLiked are fixed when the call is posted; if the adapter's rows shift
     * before the Runnable runs, the position is not recomputed.
     */
    @Override
    public void updateLikeState(final PostAdapter postAdapter, final int postPosition, final int isLiked) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.updateLikeState(postAdapter, postPosition, isLiked);
            }

        });
    }

    @Override
    public void afterPostDeleted(final int postId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.afterPostDeleted(postId);
            }

        });
    }

    @Override
    public void afterPostReported(final int postId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.afterPostReported(postId);
            }

        });
    }

    @Override
    public void showErrorDialog(final String message) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.showErrorDialog(message);
            }

        });
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.afterPostDeletedInList(postId, adapter);
            }

        });
    }

    /**
     * Even when called on the main thread this does not take effect inline: it waits until the
     * current main-thread work returns, so code right after the call runs before the inherited
     * showLoading.
     */
    @Override
    public void showLoading() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.showLoading();
            }

        });
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.notifyPostUpdated(postId);
            }

        });
    }

    /**
     * The Button references are only passed through; on this route the inherited code touches them
     * on the main thread, as Android requires for views.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        });
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.afterPostReportedInList(postId, adapter);
            }

        });
    }

    @Override
    public void updateFollowState(final int userId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.updateFollowState(userId);
            }

        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.removeCommentAfterDelete(commentId);
            }

        });
    }

    /**
     * Queued behind any earlier posts, so it cannot overtake a showLoading posted before it.
     */
    @Override
    public void hideLoading() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.hideLoading();
            }

        });
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.removeCommentAfterReport(commentId);
            }

        });
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.updateFollowRows(userId, inFollowersList);
            }

        });
    }

    @Override
    public void showFavorites(final FavoritesResponse result) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.showFavorites(result);
            }

        });
    }

    /**
     * rows is captured by reference, not copied, so changes made to that list between posting and
     * running are visible to the inherited call.
     */
    @Override
    public void showSearchResults(final List<SearchObject> rows, final int page, final String originalName, final int position) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TagPost_.super.showSearchResults(rows, page, originalName, position);
            }

        });
    }

    @Override
    public void deletePost(final int postId) {
        // A task with empty id, zero delay and empty serial starts at once and belongs to no
        // serial queue, so two such calls may run concurrently and finish in either order. The
        // inherited body runs on a worker thread and must reach views only through the main-thread
        // overrides above.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.deletePost(postId);
                } catch (Throwable exception) {
                    // Every Throwable, errors included, is forwarded to the default uncaught
                    // exception handler together with the worker thread, so failures are not lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void reportComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.reportComment(commentId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    /**
     * Same worker-thread pattern as deletePost; inFollowersList is carried through unchanged to
     * the inherited call.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void reportPost(final int postID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.reportPost(postID);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void unfollowUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.unfollowUser(userId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void likePost(final int postID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.likePost(postID);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.deletePostInList(postId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.followUserAndNotify(userId, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void deleteBreed(final String breed, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.deleteBreed(breed, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    /**
     * The two Buttons are handed to a worker thread here; the inherited code must not change them
     * directly from this thread.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.followUserWithButtons(userId, followButton, unfollowButton, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.reportPostInList(postId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    /**
     * Runs off the main thread like the other requests; the Ad object is shared with the caller,
     * not copied.
     */
    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.trackAdView(ad);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    /**
     * Like and unlike tasks share no serial queue, so a quick like followed by unlike of the same
     * post may reach the inherited code in either order.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void followUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.followUser(userId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.deleteComment(commentId);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.unfollowUserWithButtons(userId, followButton, unfollowButton, callback);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void unlikePost(final int postID) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.unlikePost(postID);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.addToFavorites(objectId, adapter);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    /**
     * Unlike the other tasks, this one carries the id getBreeds, which lets BackgroundExecutor
     * cancel pending and running searches by that id; its serial is still empty, so overlapping
     * searches can run together.
     */
    @Override
    public void searchBreeds(final String name, final int page, final int position) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("getBreeds", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.searchBreeds(name, page, position);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

    /**
     * Each call starts a new task immediately; repeated calls are not merged, so each one runs the
     * inherited load in full.
     */
    @Override
    public void loadFavorites() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TagPost_.super.loadFavorites();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception) ;
                }
            }

        })
        ;
    }

}
