/*
 * Lets an activity bind its views once a layout is set, and runs its action methods on a fixed
 * kind of thread. onCreate installs this instance's notifier, registers the activity as a
 * listener, runs the superclass onCreate, restores the previous notifier and then sets the layout.
 * Each setContentView variant fires the notifier, which calls onViewChanged to look up views,
 * attach click handlers and call initViews. Screen-updating overrides re-post the superclass call
 * to a main-looper handler, and the remaining overrides hand it to BackgroundExecutor; in both
 * cases the caller returns before the superclass method runs.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.utils.ActionCallback;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class CreatePostActivity_
    extends CreatePostActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listeners registered while this notifier is the current one (see onCreate) are the ones
     * notifyViewChanged reaches. It is final, so every setContentView overload fires the same set.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper whatever thread builds the activity, so every Runnable posted
     * through it runs on the UI thread; all the UI-update overrides below depend on that.
     */
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

    /**
     * The order matters. The notifier swap must surround init_ so the registration there lands on
     * this activity's notifier. init_ runs before super.onCreate so session and application are
     * already set when the superclass onCreate runs. The layout is set last, after the old
     * notifier is back, and that triggers onViewChanged and the view binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current before, and it is put back
        // after super.onCreate. Without that, later registrations on the current notifier would
        // keep attaching to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.r_layout_createpost);
    }

    /**
     * Fills fields the superclass uses before any view exists: a new AppPreferences bound to this
     * context, the application singleton, and this activity's registration as its own view-change
     * listener.
     */
    private void init_(Bundle savedInstanceState) {
        session = new com.zalrotec.zalrotec.presenters.AppPreferences(this);
        // Registers on whichever notifier is current. During onCreate that is this instance's own,
        // so a later notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    /**
     * Each overload calls super first and only then notifies, because onViewChanged finds views
     * with findViewById and they exist only once the content is set. Calling setContentView again
     * rebinds the fields and click handlers to the new hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    /**
     * Same contract as the resource-id overload: notify only after the given view is installed.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    /**
     * Same contract again, for a view set without explicit layout params.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    /**
     * Assigns the three view fields by id and wires four buttons to close, submit,
     * showPickerDialog and openTagPost. A layout without one of these buttons simply gets no
     * listener for it. Each cast throws ClassCastException if its id names a view of another type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tagsView = ((TagsCompletionView) hasViews.findViewById(R.id.tagsBox));
        photoView = ((ImageView) hasViews.findViewById(R.id.thumb));
        descriptionField = ((EditText) hasViews.findViewById(R.id.description));
        View view_backBtn = hasViews.findViewById(R.id.backBtn);
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this is needed because plain this here is the anonymous
                    // listener, not the activity.
                    CreatePostActivity_.this.close();
                }

            }
            );
        }
        View view_postBtn = hasViews.findViewById(R.id.postBtn);
        if (view_postBtn!= null) {
            view_postBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreatePostActivity_.this.submit();
                }

            }
            );
        }
        View view_selectDataBtn = hasViews.findViewById(R.id.selectDataBtn);
        if (view_selectDataBtn!= null) {
            view_selectDataBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreatePostActivity_.this.showPickerDialog();
                }

            }
            );
        }
        View view_tagsBtn = hasViews.findViewById(R.id.tagsBtn);
        if (view_tagsBtn!= null) {
            view_tagsBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreatePostActivity_.this.openTagPost();
                }

            }
            );
        }
        // Runs last so initViews sees the fields assigned above. Moving it earlier would hand it
        // unassigned views.
        initViews();
    }

    /**
     * Posted to the main handler rather than run inline, so a background task can call it
     * directly. Even on the UI thread the call is deferred to a later loop turn, and it returns
     * before anything is shown.
     */
    @Override
    public void showServerError(final HttpStatusCodeException exception) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.showServerError(exception);
            }

        }
        );
    }

    /**
     * poster_id is captured when this is called, so the superclass sees that value even if the
     * caller moves on before the Runnable runs.
     */
    @Override
    public void updateFollowState(final int poster_id) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.updateFollowState(poster_id);
            }

        }
        );
    }

    /**
     * The adapter reference is captured as is, and the removal runs on the UI thread, where list
     * adapters expect changes.
     */
    @Override
    public void removeBreedFromAdapter(final String breed, final BreedsAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.removeBreedFromAdapter(breed, adapter);
            }

        }
        );
    }

    /**
     * showLoading and hideLoading share one handler queue. A show then a hide posted from the same
     * thread run in that order, so the indicator is not left on by a reordering.
     */
    @Override
    public void hideLoading() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.hideLoading();
            }

        }
        );
    }

    /**
     * Paired with markFavourite below; both change the adapter only on the main thread, whatever
     * thread asks.
     */
    @Override
    public void unmarkFavourite(final String objectName, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.unmarkFavourite(objectName, adapter);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String objectName, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.markFavourite(objectName, adapter);
            }

        }
        );
    }

    /**
     * The UI follow-up for a reported post is queued, not run inline, so a caller on a worker
     * thread does not touch views.
     */
    @Override
    public void afterPostReported(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    /**
     * The message is captured at call time, and the dialog appears only once the main loop reaches
     * this Runnable.
     */
    @Override
    public void showErrorDialog(final String message) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.showErrorDialog(message);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void showLoading() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    /**
     * postPosition is an index captured now. If the adapter's list changes before the Runnable
     * runs, the superclass receives the old index unchanged.
     */
    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    /**
     * Both button references are carried to the UI thread, so they can be changed there even when
     * the request finished on a worker.
     */
    @Override
    public void updateFollowButtons(final int poster_id, final Button follow, final Button unfollow, final boolean following) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.updateFollowButtons(poster_id, follow, unfollow, following);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int id) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.notifyPostUpdated(id);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int poster_id, final boolean inFollowersList) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.updateFollowRows(poster_id, inFollowersList);
            }

        }
        );
    }

    /**
     * Logging is also routed through the main handler, so the log call is deferred like the UI
     * updates.
     */
    @Override
    public void logError(final Exception e) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.logError(e);
            }

        }
        );
    }

    /**
     * The array is passed by reference, so writes to it after this call but before the Runnable
     * runs are seen by the superclass method.
     */
    @Override
    public void showSuccessDialog(final byte[] response) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.showSuccessDialog(response);
            }

        }
        );
    }

    /**
     * showProgress and hideProgress share the handler queue, so calls from one thread take effect
     * in the order made.
     */
    @Override
    public void showProgress() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.showProgress();
            }

        }
        );
    }

    @Override
    public void hideProgress() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                CreatePostActivity_.super.hideProgress();
            }

        }
        );
    }

    /**
     * Runs the superclass method on a BackgroundExecutor thread and returns at once. Any
     * Throwable, Errors included, is handed with the worker thread to the process-wide default
     * uncaught exception handler, so a failure surfaces like a crash instead of being lost inside
     * the executor.
     */
    @Override
    public void unlikePost(final int id) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.unlikePost(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The callback is passed through untouched; whichever thread the superclass invokes it on,
     * this wrapper adds no hop back to the main thread.
     */
    @Override
    public void unfollowUserAndNotify(final int user_id, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.unfollowUserAndNotify(user_id, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String objectName, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.addToFavorites(objectName, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Queued like the other background actions, so the caller is not held up while the ad view is
     * recorded.
     */
    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int user_id) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.followUser(user_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The buttons go to a background thread here. Changing them must go through a posted method
     * such as updateFollowButtons rather than happen on the worker.
     */
    @Override
    public void unfollowUserWithButtons(final int user_id, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.unfollowUserWithButtons(user_id, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int user_id, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.followUserAndNotify(user_id, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * postId is captured at call time; the base method gets the value as it was when the task was
     * queued.
     */
    @Override
    public void deletePost(final int postId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * breed and adapter are captured at call time. The adapter-side removal has its own
     * main-thread wrapper, removeBreedFromAdapter.
     */
    @Override
    public void deleteBreed(final String breed, final BreedsAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.deleteBreed(breed, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * inFollowersList travels with userId unchanged; the later UI step, updateFollowRows, takes
     * the same pair.
     */
    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePost(final int id) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.likePost(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int user_id, final Button follow, final Button unfollow, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.followUserWithButtons(user_id, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int user_id) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.unfollowUser(user_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The post id and adapter are captured together, so the superclass works on the adapter given
     * here even if the screen switches lists meanwhile.
     */
    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CreatePostActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CreatePostActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * postPosition is passed through as given; the wrapper does not recompute it.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CreatePostActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same shape as likePostInList: postPosition is passed through as given, and the caller
     * returns before the request runs.
     */
    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String objectName, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.removeFromFavorites(objectName, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Any exception from the superclass reaches the default handler; it does not come back to the
     * caller, who has already returned.
     */
    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreatePostActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CreatePostActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the upload off the calling thread. The caller gets no result or completion signal; this
     * returns as soon as the task is queued.
     */
    @Override
    public void uploadPost() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Nothing after this call inside the task, so any completion handling has to
                    // happen within the superclass method itself.
                    CreatePostActivity_.super.uploadPost();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
