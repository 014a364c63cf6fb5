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

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper in the constructor, so every runnable posted through it runs on the
     * UI thread, whichever thread posts it.
     */
    private Handler mainHandler;

    public SplashScreenActivity_() {
        // Using Looper.getMainLooper rather than the current thread's looper fixes the target even
        // if the instance were built off the main thread.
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
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set. This instance is still
        // notified because setContentView signals the viewNotifier field directly, not the current
        // global notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged and so afterViews, which then sees the inflated
        // r_layout_splashscreen views.
        setContentView(R.layout.r_layout_splashscreen);
    }

    private void initDependencies(Bundle savedInstanceState) {
        // The activity itself is passed as the context, so the preferences object holds a
        // reference to this activity.
        session = new AppPreferences(SplashScreenActivity_.this);
        application = GlobalApplication_.getInstance();
        // Registers with whichever notifier is current at this moment, which during onCreate is
        // viewNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notification comes after the parent call so the new views exist before afterViews looks
        // them up. All three overloads do this, so every later setContentView call runs afterViews
        // again.
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per content view change, not once per activity.
        afterViews();
    }

    @Override
    public void afterPostDeleted(final int count) {
        // post always queues, even when called on the main thread, so the parent method runs later
        // and the caller returns before any view has changed. Posts from this one handler run in
        // the order they were made.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent implementation. Calling afterPostDeleted on
                // this would re-enter this override and keep reposting forever.
                SplashScreenActivity_.super.afterPostDeleted(count);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String query, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.markFavourite(query, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int OBJECT_TYPE, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.afterPostDeletedInList(OBJECT_TYPE, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int object_id, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.afterPostReportedInList(object_id, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int nofMsg) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.afterPostReported(nofMsg);
            }

        }
        );
    }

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

    @Override
    public void updateFollowRows(final int objectId, final boolean asOwner) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateFollowRows(objectId, asOwner);
            }

        }
        );
    }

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

    @Override
    public void removeCommentAfterDelete(final int count) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.removeCommentAfterDelete(count);
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String msg_str, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.removeBreedFromAdapter(msg_str, adapter);
            }

        }
        );
    }

    @Override
    public void updateLikeState(final PostAdapter postAdapter, final int position, final int object_type) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateLikeState(postAdapter, position, object_type);
            }

        }
        );
    }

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

    @Override
    public void removeCommentAfterReport(final int count) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.removeCommentAfterReport(count);
            }

        }
        );
    }

    @Override
    public void updateFollowButtons(final int count, final Button btnTxtView, final Button btnTOthUtBestChoice, final boolean asOwner) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateFollowButtons(count, btnTxtView, btnTOthUtBestChoice, asOwner);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postType) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.notifyPostUpdated(postType);
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String msg_str) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showErrorDialog(msg_str);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String query, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.unmarkFavourite(query, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int object_type) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateFollowState(object_type);
            }

        }
        );
    }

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
    public void likePostInList(final int OBJECT_TYPE, final PostAdapter adapter, final int object_id) {
        // The parent method runs on a BackgroundExecutor thread, and the caller continues at once
        // without waiting for it. The display overrides above may be called from there, since they
        // repost to the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // Catching Throwable also covers Errors, so nothing the parent method throws is
                // lost inside the executor.
                try {
                    // As with the posted runnables, the qualified super call keeps this from
                    // scheduling itself again.
                    SplashScreenActivity_.super.likePostInList(OBJECT_TYPE, adapter, object_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deletePost(final int nofNotif) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deletePost(nofNotif);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void followUserWithButtons(final int OBJECT_TYPE, final Button btnTxtView, final Button btnViewObject, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUserWithButtons(OBJECT_TYPE, btnTxtView, btnViewObject, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void followUserAndNotify(final int count, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUserAndNotify(count, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reportPost(final int nofMsg) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.reportPost(nofMsg);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addToFavorites(final String query, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.addToFavorites(query, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void likePost(final int objectId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.likePost(objectId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserWithButtons(final int OBJECT_TYPE, final Button btnTxtView, final Button btnViewObject, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUserWithButtons(OBJECT_TYPE, btnTxtView, btnViewObject, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unlikePost(final int MSG_TYPE) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unlikePost(MSG_TYPE);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void removeFromFavorites(final String query, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.removeFromFavorites(query, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void followUser(final int OBJECT_TYPE) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUser(OBJECT_TYPE);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUser(final int nofObj) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUser(nofObj);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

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

    @Override
    public void followUserInList(final int objectId, final boolean asOwner) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.followUserInList(objectId, asOwner);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserAndNotify(final int count, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUserAndNotify(count, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int object_type) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unlikePostInList(postId, adapter, object_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteComment(final int object_type) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deleteComment(object_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deletePostInList(final int object_type, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deletePostInList(object_type, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void unfollowUserInList(final int objectId, final boolean asOwner) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.unfollowUserInList(objectId, asOwner);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reportPostInList(final int object_type, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.reportPostInList(object_type, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reportComment(final int nofMsg) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.reportComment(nofMsg);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteBreed(final String msg_str, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.deleteBreed(msg_str, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
