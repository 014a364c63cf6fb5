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
 * Subclass that sends the display methods to the main thread and the load, fetch, check and search
 * methods to a background executor, each time calling the parent implementation. It also calls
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
        // Runs before super.onCreate so appPreferences and app are already set when the parent's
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
        appPreferences = new AppPreferences(SplashScreenActivity_.this);
        app = GlobalApplication_.getInstance();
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
    public void showCount(final int count) {
        // post always queues, even when called on the main thread, so the parent method runs later
        // and the caller returns before any view has changed. Posts from this one handler run in
        // the order they were made.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent implementation. Calling showCount on
                // this would re-enter this override and keep reposting forever.
                SplashScreenActivity_.super.showCount(count);
            }

        }
        );
    }

    @Override
    public void showSearchResults(final String query, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showSearchResults(query, adapter);
            }

        }
        );
    }

    @Override
    public void showPostsByType(final int OBJECT_TYPE, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showPostsByType(OBJECT_TYPE, adapter);
            }

        }
        );
    }

    @Override
    public void showPostsForObject(final int object_id, final PostAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showPostsForObject(object_id, adapter);
            }

        }
        );
    }

    @Override
    public void showMessageCount(final int nofMsg) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showMessageCount(nofMsg);
            }

        }
        );
    }

    @Override
    public void handleHttpError(final HttpStatusCodeException e) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.handleHttpError(e);
            }

        }
        );
    }

    @Override
    public void showObject(final int objectId, final boolean asOwner) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showObject(objectId, asOwner);
            }

        }
        );
    }

    @Override
    public void handleError(final Exception e) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.handleError(e);
            }

        }
        );
    }

    @Override
    public void updateCount(final int count) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateCount(count);
            }

        }
        );
    }

    @Override
    public void showBreeds(final String msg_str, final BreedsAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showBreeds(msg_str, adapter);
            }

        }
        );
    }

    @Override
    public void updatePostAt(final PostAdapter postAdapter, final int position, final int object_type) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updatePostAt(postAdapter, position, object_type);
            }

        }
        );
    }

    @Override
    public void refreshViews() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.refreshViews();
            }

        }
        );
    }

    @Override
    public void refreshCount(final int count) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.refreshCount(count);
            }

        }
        );
    }

    @Override
    public void updateButtons(final int count, final Button btnTxtView, final Button btnTOthUtBestChoice, final boolean asOwner) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateButtons(count, btnTxtView, btnTOthUtBestChoice, asOwner);
            }

        }
        );
    }

    @Override
    public void showPostType(final int postType) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showPostType(postType);
            }

        }
        );
    }

    @Override
    public void showMessage(final String msg_str) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showMessage(msg_str);
            }

        }
        );
    }

    @Override
    public void updateSearchResults(final String query, final SearchObjectAdapter adapter) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateSearchResults(query, adapter);
            }

        }
        );
    }

    @Override
    public void showObjectType(final int object_type) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.showObjectType(object_type);
            }

        }
        );
    }

    @Override
    public void updateViews() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_.super.updateViews();
            }

        }
        );
    }

    // Background tasks forward any failure to the thread's default uncaught exception handler
    @Override
    public void loadPosts(final int OBJECT_TYPE, final PostAdapter adapter, final int object_id) {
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
                    SplashScreenActivity_.super.loadPosts(OBJECT_TYPE, adapter, object_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadNotificationCount(final int nofNotif) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadNotificationCount(nofNotif);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadObjectButtons(final int OBJECT_TYPE, final Button btnTxtView, final Button btnViewObject, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadObjectButtons(OBJECT_TYPE, btnTxtView, btnViewObject, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void fetchCount(final int count, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.fetchCount(count, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadMessageCount(final int nofMsg) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadMessageCount(nofMsg);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void searchObjects(final String query, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.searchObjects(query, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadObject(final int objectId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadObject(objectId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void checkObjectButtons(final int OBJECT_TYPE, final Button btnTxtView, final Button btnViewObject, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.checkObjectButtons(OBJECT_TYPE, btnTxtView, btnViewObject, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadMessages(final int MSG_TYPE) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadMessages(MSG_TYPE);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadSearchObjects(final String query, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadSearchObjects(query, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadObjectsByType(final int OBJECT_TYPE) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadObjectsByType(OBJECT_TYPE);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadObjectCount(final int nofObj) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadObjectCount(nofObj);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadAd(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadAd(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadObjectDetails(final int objectId, final boolean asOwner) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadObjectDetails(objectId, asOwner);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void checkCount(final int count, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.checkCount(count, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadPost(final int postId, final PostAdapter adapter, final int object_type) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadPost(postId, adapter, object_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void fetchObjectsByType(final int object_type) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.fetchObjectsByType(object_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadPostsByType(final int object_type, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadPostsByType(object_type, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void fetchObject(final int objectId, final boolean asOwner) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.fetchObject(objectId, asOwner);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void fetchPostsByType(final int object_type, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.fetchPostsByType(object_type, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void fetchMessageCount(final int nofMsg) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.fetchMessageCount(nofMsg);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadBreeds(final String msg_str, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashScreenActivity_.super.loadBreeds(msg_str, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
