/*
 * Gives the splash activity its threading and view-setup behaviour by overriding the parent's
 * methods and adding no logic of its own. Display methods are wrapped in a Runnable and posted
 * through mainHandler, and request methods are wrapped in a background task, so each returns at
 * once and the parent body runs later on the other thread. The shared state is the main-thread
 * handler plus a notifier that links setContentView to afterViews. In onCreate, dependencies are
 * set and this activity is registered before the parent runs, the previous notifier is restored,
 * and then the layout is set, which triggers afterViews.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Subclass that sends the display methods to the main thread and the request methods
 * to a background executor, each time calling the parent implementation. It also calls
 * afterViews once a content view is set.
 */
public final class SplashScreenActivity_
    extends SplashScreenActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-change listeners; each setContentView overload calls it, and this
     * activity is registered on it during onCreate, so every content change reaches onViewChanged.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Handler bound to the main looper and shared by every display override, so runnables posted
     * from any thread run on the main thread in the order that thread posted them.
     */
    private Handler mainHandler;

    /**
     * Uses Looper.getMainLooper() explicitly so the handler targets the main thread whatever
     * looper, if any, the constructing thread has.
     */
    public SplashScreenActivity_() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while the notifier is swapped in receive the view change after setContentView
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate so session and application are already set when the parent's
        // onCreate uses them, and so the listener registration goes into viewNotifier while it is
        // the current notifier.
        initDependencies(savedInstanceState);
        // The parent's onCreate runs while viewNotifier is still the current notifier, and with
        // session and application already assigned by initDependencies.
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so registrations made later by other
        // objects do not land in this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout after super.onCreate, so the override below fires afterViews during
        // onCreate once the parent's setup has finished.
        setContentView(R.layout.r_layout_splashscreen);
    }

    /**
     * The savedInstanceState argument is not read here; the method only fills the inherited
     * session and application fields and registers this activity as a listener.
     */
    private void initDependencies(Bundle savedInstanceState) {
        // Builds the preferences object with this activity as its context, so it must run after
        // the activity exists, which is true inside onCreate.
        session = new AppPreferences(SplashScreenActivity_.this);
        application = GlobalApplication_.getInstance();
        // Registers with whichever notifier is current; it reaches viewNotifier only because
        // onCreate swapped it in first, so calling this method outside that window would register
        // elsewhere.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifies only after super.setContentView has installed the layout, so afterViews can find
     * views from it; each call triggers afterViews again, so setting content twice runs it twice.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Same order as the resource-id overload: install the given view with its params first, then
     * notify so afterViews runs against it.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Covers the bare-view overload so that every way of setting content leads to afterViews.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * The hasViews argument is ignored; any notification from viewNotifier simply runs the
     * parent's afterViews on the calling thread, which for setContentView is the main thread.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

    /**
     * Callers return before the parent body runs; postId is captured as a final value and read
     * when the main thread reaches this runnable.
     */
    @Override
    public void afterPostDeleted(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent implementation. Calling afterPostDeleted on
                // this would re-enter this override and keep reposting forever.
                SplashScreenActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    /**
     * If the parent's addToFavorites calls markFavourite from the worker thread, dynamic dispatch
     * lands here, so the adapter is touched only on the main thread.
     */
    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    /**
     * Both arguments are held by the runnable until it runs, so the adapter stays reachable until
     * the main thread processes the post.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * Posted like the other list callbacks, so a reported-post update queued after a deleted-post
     * update from the same thread is applied second.
     */
    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * Non-list counterpart of afterPostReportedInList; it carries only the id and is deferred to
     * the main thread in the same way.
     */
    @Override
    public void afterPostReported(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    /**
     * The exception is passed unchanged to the parent, so an HTTP error caught on a worker thread
     * is shown from the main thread.
     */
    @Override
    public void showServerError(final HttpStatusCodeException e) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showServerError(e);
            }

        }
        );
    }

    /**
     * Both values are fixed when the call is made; if they change afterwards, the runnable still
     * uses the captured ones.
     */
    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    /**
     * Logging is also routed through the main-thread queue, so it happens after any display work
     * this thread posted earlier.
     */
    @Override
    public void logError(final Exception e) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.logError(e);
            }

        }
        );
    }

    /**
     * Deferred removal: the comment disappears only when the main thread processes this post, not
     * when the method returns.
     */
    @Override
    public void removeCommentAfterDelete(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    /**
     * The adapter reference travels with the runnable; callers should not expect the adapter to
     * have changed when this method returns.
     */
    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    /**
     * All three values are captured at call time; for example, a call with position 3 and isLiked
     * 1 updates position 3 even if the list shifts before the runnable runs.
     */
    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    /**
     * Because showLoading and hideLoading share one handler queue, a showLoading followed by a
     * hideLoading from the same thread runs in that order on the main thread.
     */
    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showLoading();
            }

        }
        );
    }

    /**
     * Report counterpart of removeCommentAfterDelete, deferred to the main thread in the same way.
     */
    @Override
    public void removeCommentAfterReport(final int commentId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    /**
     * The two Button references are touched only inside the runnable, so the parent updates them
     * on the main thread even when this call comes from a worker.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        }
        );
    }

    /**
     * Only the id is passed; how the post is refreshed is left to the parent, which runs on the
     * main thread.
     */
    @Override
    public void notifyPostUpdated(final int postId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    /**
     * The dialog is built by the parent on the main thread, so this can be called from a
     * background request without switching threads first.
     */
    @Override
    public void showErrorDialog(final String error) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    /**
     * Inverse of markFavourite, posted the same way so both updates for one adapter share the
     * main-thread queue.
     */
    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    /**
     * Single-id follow update, deferred like updateFollowRows and updateFollowButtons.
     */
    @Override
    public void updateFollowState(final int userId) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    /**
     * Paired with showLoading; posting both through mainHandler keeps the loading indicator on one
     * thread.
     */
    @Override
    public void hideLoading() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.hideLoading();
            }

        }
        );
    }

    // Background tasks forward any failure to the thread's default uncaught exception handler
    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // Returns immediately; the parent's likePostInList runs on an executor thread, and any
        // display override it calls comes back through mainHandler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    // The Throwable is caught so it does not escape execute; it is passed to the
                    // default handler with the worker thread as the failing thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * If the parent's deletePost calls afterPostDeleted on success, that call goes through the
     * override above and reaches the main thread without extra code.
     */
    @Override
    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The buttons are only handed on here; the parent receives them on a worker thread and must
     * reach them through the display overrides rather than directly.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The callback is passed through unchanged; which thread it is invoked on depends on the
     * parent's body, which starts on the worker thread.
     */
    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Non-list report request; runs off the main thread, with failures sent to the default
     * uncaught handler.
     */
    @Override
    public void reportPost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Request half of the favourite pair, with markFavourite as its display half; the adapter is
     * carried to the worker, so adapter changes belong on the main thread.
     */
    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Starts the like request off the main thread; the caller gets no result or status back from
     * this method.
     */
    @Override
    public void likePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Mirror of followUserWithButtons; the same buttons and callback are handed to the parent's
     * unfollow body on the worker.
     */
    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Inverse of likePost; the two are submitted as separate tasks, and this method does not order
     * them against each other.
     */
    @Override
    public void unlikePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Inverse of addToFavorites; the adapter is passed on for a later unmarkFavourite-style
     * update.
     */
    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The plain follow request takes only an id; any visible change has to come through a display
     * override such as updateFollowState.
     */
    @Override
    public void followUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Counterpart of followUser, run on the executor with the same failure routing.
     */
    @Override
    public void unfollowUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The Ad object is handed to the worker as is, so changes made to it after the call can be
     * seen by the running task.
     */
    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The inFollowersList flag is passed unchanged; the display method updateFollowRows takes the
     * same pair of values.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Counterpart of followUserAndNotify; the callback goes to the parent's body on the worker
     * thread.
     */
    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same arguments as likePostInList; postPosition is the value updateLikeState also takes for
     * its row position.
     */
    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Deletion request off the main thread; removeCommentAfterDelete is the display method that
     * takes the same comment id.
     */
    @Override
    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Pairs with afterPostDeletedInList, which takes the same id and adapter on the main thread.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Mirror of followUserInList, run on the executor with the same flag.
     */
    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Pairs with afterPostReportedInList, which takes the same id and adapter on the main thread.
     */
    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Pairs with removeCommentAfterReport, which takes the same comment id.
     */
    @Override
    public void reportComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Pairs with removeBreedFromAdapter; the breed id and adapter go to the worker, and adapter
     * changes belong on the main thread.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
