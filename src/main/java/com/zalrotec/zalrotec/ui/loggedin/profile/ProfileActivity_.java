/*
 * Wires up the profile screen's views and routes its work between threads by extending
 * ProfileActivity. onCreate makes this instance's view-change notifier current, runs init to set
 * preferences, the application instance and the userId extra, then calls the parent onCreate and
 * sets the layout. Setting the layout fires onViewChanged, which binds fields, attaches click
 * listeners and calls loadProfile. The UI-facing overrides post the parent body to a main-looper
 * Handler, while the rest run the parent body on AndroidAnnotations' BackgroundExecutor, so both
 * groups use the parent's fields from different threads.
 */
package com.zalrotec.zalrotec.ui.loggedin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.Suggestions;
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Implements HasViews so onViewChanged can look views up through this activity. Implements
 * OnViewChangedListener so viewChangedNotifier can call it back after each setContentView.
 */
public final class ProfileActivity_
        extends ProfileActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance and only holds listeners registered while it is the static current
     * notifier. That is why onCreate swaps it in before init registers this activity.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so each posted runnable runs on the UI thread in the order it was
     * posted, whatever thread made the call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener call in init registers with whichever notifier
        // is current, so this swap makes it land on viewChangedNotifier. previousNotifier is kept
        // so the old one can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // init runs before super.onCreate, so session, application and userId are already set when
        // the parent onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that later registrations by other objects no longer go
        // to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and still reaches this activity, because the
        // setContentView overrides call viewChangedNotifier directly. This call triggers
        // onViewChanged and, through it, loadProfile.
        setContentView(com.zalrotec.zalrotec.R.layout.r_layout_profile);
    }

    private void init(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        // This is a static call on the current notifier, which at this point is
        // viewChangedNotifier because onCreate replaced it just before calling init.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        // Runs last in init, so a userId extra is in place before the parent onCreate. With no
        // such extra, userId keeps whatever value the field already had.
        readUserIdExtra();
    }

    /**
     * Each overload calls the parent first so the new views exist, then notifies, so the lookups
     * in onViewChanged find the new hierarchy. Calling any overload again rebinds every field,
     * re-adds the listeners and calls loadProfile again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Uses the same set-then-notify order as the layout-id overload, for a view with explicit
     * layout params.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Uses the same set-then-notify order, for a bare view that gets default layout params.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * findViewById returns null for an id that the current layout lacks, so these fields can end
     * up null. Each listener block below checks for null before attaching anything.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.findViewById(com.zalrotec.zalrotec.R.id.headerUserText);
        // The view with id searchBtn is stored in searchButton, and its click toggles the
        // posts panel. Keep the field, the id and the listener below in step when editing the
        // layout.
        searchButton = (ImageButton) hasViews.findViewById(com.zalrotec.zalrotec.R.id.searchBtn);
        searchEditText = (EditText) hasViews.findViewById(com.zalrotec.zalrotec.R.id.et_search);
        listView = (ListView) hasViews.findViewById(com.zalrotec.zalrotec.R.id.profileList);
        slidingPanel = (RelativeLayout) hasViews.findViewById(com.zalrotec.zalrotec.R.id.lay_search);
        {
            // The cancel view's click calls collapsePanel. If the layout has no such view, no
            // listener is set and binding goes on with the next block.
            View view = hasViews.findViewById(com.zalrotec.zalrotec.R.id.cancelBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.collapsePanel();
                    }
                });
            }
        }
        {
            // A missing settingsBtn view is skipped the same way. When the view is present, its
            // click runs goHome on the main thread, where click callbacks are delivered.
            View view = hasViews.findViewById(com.zalrotec.zalrotec.R.id.settingsBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.goHome();
                    }
                });
            }
        }
        {
            // The back view's click calls close. The anonymous listener refers to this activity
            // through ProfileActivity_.this for as long as the view keeps it.
            View view = hasViews.findViewById(com.zalrotec.zalrotec.R.id.backBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.close();
                    }
                });
            }
        }
        // This check relies on searchButton having just been bound above, so this block must
        // stay after the lookups.
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.togglePostsPanel();
                }
            });
        }
        // Called only after every field and listener above is in place, so loadProfile can use
        // them. Because onViewChanged runs on every setContentView, loadProfile also runs once per
        // layout change.
        loadProfile();
    }

    /**
     * userId is overwritten only when extras exist and contain the key. For example, an intent
     * with no extras leaves userId as it was. Bundle.getInt returns 0 when the key holds a value
     * that is not an int.
     */
    private void readUserIdExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("userId")) {
                userId = extras_.getInt("userId");
            }
        }
    }

    /**
     * Re-reads userId from the new intent but does not reload anything itself. A new intent
     * without the key keeps the previous value, so a userId of 7 stays 7.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readUserIdExtra();
    }

    /**
     * The runnable is posted rather than run inline, even when the call comes from the main
     * thread. The call therefore returns at once, and the parent body runs on a later turn of the
     * loop with the captured postId. Every override from here down to updateActivity follows this
     * pattern.
     */
    @Override
    public void afterPostDeleted(final int postId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // ProfileActivity_.super reaches the parent body. A plain call to afterPostDeleted
                // would hit this override again and post another runnable, without end.
                ProfileActivity_.super.afterPostDeleted(postId);
            }
        });
    }

    @Override
    public void afterPostReported(final int postId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.afterPostReported(postId);
            }
        });
    }

    /**
     * The userId parameter shadows the activity's userId field, so the posted body gets the value
     * passed in, not the field.
     */
    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        });
    }

    /**
     * The runnable holds the exception object until it runs on the main thread. This lets a
     * worker-thread caller report it without touching views itself.
     */
    @Override
    public void showServerError(final HttpStatusCodeException exc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.showServerError(exc);
            }
        });
    }

    /**
     * Takes the adapter as a parameter rather than from a field, so each list's own adapter goes
     * with its postId across the thread hop.
     */
    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.afterPostReportedInList(postId, adapter);
            }
        });
    }

    /**
     * Logging is posted too, so it runs on the main thread after any UI runnables queued before
     * it.
     */
    @Override
    public void logError(final Exception exc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.logError(exc);
            }
        });
    }

    /**
     * The text is captured as given and passed to the parent unchanged, including null.
     */
    @Override
    public void showErrorDialog(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.showErrorDialog(text);
            }
        });
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        // The postId is captured now but looked up in the adapter as it stands when the runnable
        // runs. Any list change posted earlier is applied first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.afterPostDeletedInList(postId, adapter);
            }
        });
    }

    /**
     * As in updateFollowRows, the userId parameter shadows the field, and the runnable captures
     * the argument.
     */
    @Override
    public void updateFollowState(final int userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.updateFollowState(userId);
            }
        });
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }
        });
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.removeCommentAfterReport(commentId);
            }
        });
    }

    /**
     * hideLoading and showLoading below post to the same handler, so they take effect in posting
     * order. If show is posted first and hide second, the loader ends up hidden, even when the two
     * calls come from different threads.
     */
    @Override
    public void hideLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.hideLoading();
            }
        });
    }

    @Override
    public void markFavourite(final String id, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.markFavourite(id, adapter);
            }
        });
    }

    /**
     * The Button references travel inside the runnable, so the parent body changes them on the
     * main thread, which is where Android views may be changed.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button followButton, final Button unfollowButton, final boolean isFollowingUser) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.updateFollowButtons(userId, followButton, unfollowButton, isFollowingUser);
            }
        });
    }

    @Override
    public void unmarkFavourite(final String id, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.unmarkFavourite(id, adapter);
            }
        });
    }

    @Override
    public void showLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.showLoading();
            }
        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.removeCommentAfterDelete(commentId);
            }
        });
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.notifyPostUpdated(postId);
            }
        });
    }

    @Override
    public void updateLikeState(final PostAdapter postAdapter, final int position, final int isLiked) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.updateLikeState(postAdapter, position, isLiked);
            }
        });
    }

    /**
     * page is captured when the call is made. Two quick calls queue two runnables, and the later
     * page runs last.
     */
    @Override
    public void populateTab(final int page) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.populateTab(page);
            }
        });
    }

    /**
     * The profile is passed by reference, so any change a worker makes to that object after
     * posting is visible when the runnable runs.
     */
    @Override
    public void bindProfile(final UserProfile profile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.bindProfile(profile);
            }
        });
    }

    /**
     * The list reference is captured, not a copy of the list, so the parent body sees the list's
     * contents as they are when it runs.
     */
    @Override
    public void showAds(final List<Ad> ads) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.showAds(ads);
            }
        });
    }

    @Override
    public void showSuggestions(final Suggestions suggestions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.showSuggestions(suggestions);
            }
        });
    }

    /**
     * Last of the posted overrides. A background body that produces a UserActivity can hand it
     * here to reach the screen.
     */
    @Override
    public void updateActivity(final UserActivity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.updateActivity(activity);
            }
        });
    }

    /**
     * From here to the end, every override wraps its parent body in a BackgroundExecutor task and
     * returns at once. Their results can reach views only through the posted overrides above.
     */
    @Override
    public void reportPostInList(final int postId, final PostAdapter postAdapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // super again keeps the call from re-entering this override, which would
                    // schedule another task each time.
                    ProfileActivity_.super.reportPostInList(postId, postAdapter);
                } catch (Throwable e) {
                    // Any Throwable, errors included, goes to the process-wide default
                    // uncaught-exception handler along with the worker thread, the same way an
                    // uncaught exception on that thread would be handled.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFromFavorites(final String id, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.removeFromFavorites(id, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The callback is passed to the parent body on the worker thread. Nothing here moves its
     * invocation onto the main thread.
     */
    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Like followUser, this takes only an id. Its task captures the int and nothing else from the
     * caller.
     */
    @Override
    public void unfollowUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter postAdapter, final int position) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.unlikePostInList(postId, postAdapter, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The two Button references go to the worker thread. Any visible change to them has to come
     * back through a posted method such as updateFollowButtons.
     */
    @Override
    public void followUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.followUserWithButtons(userId, followButton, unfollowButton, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * postId and position are final copies taken when the call is made, so the task uses those
     * values even if the caller's variables change later.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter postAdapter, final int position) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.likePostInList(postId, postAdapter, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Ad object is captured by reference and handed to the parent body on the worker thread.
     */
    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.unfollowUserWithButtons(userId, followButton, unfollowButton, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUser(final int userId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Takes the same postId and PostAdapter types as afterPostDeletedInList, the posted override
     * that can change that adapter on the main thread.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter postAdapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.deletePostInList(postId, postAdapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportPost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * removeBreedFromAdapter, above, is the posted override that takes the same breedId and
     * BreedsAdapter types and so can touch the adapter on the main thread.
     */
    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * markFavourite, above, is the posted override that takes the same id and SearchObjectAdapter
     * types as this background one.
     */
    @Override
    public void addToFavorites(final String id, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.addToFavorites(id, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        // The background body runs without the main-thread ordering the posted methods get.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlikePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * inFollowersList is passed through as it is. The posted updateFollowRows takes the same pair
     * of arguments.
     */
    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportComment(final int commentId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Takes no arguments, so the task captures only this activity. Any field the parent body reads
     * is read when the worker runs, not at call time.
     */
    @Override
    public void loadNearbyAds() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.loadNearbyAds();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * pageNumber is copied into the task when the call is made. Calls for pages 1 and 2 schedule
     * two separate tasks, each with its own number.
     */
    @Override
    public void loadFollowers(final int pageNumber) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.loadFollowers(pageNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Captures nothing, so any activity field the parent body reads, userId included, has its
     * value at run time. A setIntent between call and run can therefore change userId first.
     */
    @Override
    public void loadUserProfile() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.loadUserProfile();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Like loadFollowers, each call schedules its own task with the page number fixed at call
     * time.
     */
    @Override
    public void loadPosts(final int pageNumber) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.loadPosts(pageNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Takes the post id as a String, unlike the int ids of the other post methods, and passes it
     * to the parent unchanged.
     */
    @Override
    public void refreshPost(final String id) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.refreshPost(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Returns before the suggestions are fetched. Results reach the screen only through whatever UI
     * method the parent body calls, such as showSuggestions.
     */
    @Override
    public void loadSuggestions() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.loadSuggestions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each call schedules a separate task carrying the page number given.
     */
    @Override
    public void loadLikes(final int pageNumber) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.loadLikes(pageNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same per-call task and copied page number as loadFollowers. The result must come back
     * through a posted method.
     */
    @Override
    public void loadFollowing(final int pageNumber) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.loadFollowing(pageNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
