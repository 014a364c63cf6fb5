/*
 * Sets up a registration screen on top of RegisterActivity. It fills in preferences and the
 * application before the parent's onCreate runs, loads the register layout, and looks up the form
 * views into the parent's fields. It then sends each view's clicks to a parent handler and finally
 * calls initViews. Every other override passes its call on to the parent's method by one of two
 * routes: the screen-facing ones are posted to a Handler on the main looper, while follow, like,
 * delete, report, favourite, ad-tracking and submitRegistration calls are queued on
 * BackgroundExecutor. In both cases the override returns at once, so a caller never gets the
 * parent's result or exception directly.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.UserRegister;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Binds views and dependencies for {@link RegisterActivity} and dispatches
 * its calls either to the main thread or to the background executor.
 */
public final class RegisterActivity_
    extends RegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and all three setContentView overrides call it. Its
     * notifyViewChanged calls onViewChanged on each registered listener, which here is this
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Built when the object is constructed and tied to the main looper, so a post from any thread
     * runs on the UI thread, in the order the posts were made. Nothing here removes pending
     * runnables, so a posted call still runs if the activity finishes before the queue reaches it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this instance's notifier while the parent's onCreate runs, so that the listener
        // registration in initDependencies lands on onViewChangedNotifier_ rather than on whatever notifier
        // was installed before. The previous notifier is put back right after, so the static slot
        // is changed only for the length of this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that session and application are already set by the time
        // the parent's onCreate executes.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the old notifier is restored. It is still bound to onViewChangedNotifier_ because
        // the overrides below notify onViewChangedNotifier_ directly, so it triggers onViewChanged and fills
        // in the view fields. Until this call, every view field is null.
        setContentView(R.layout.r_layout_register);
    }

    /**
     * The bundle is accepted but never read, so restoring from saved state changes nothing here.
     */
    private void initDependencies(Bundle bundle) {
        // A new AppPreferences is built with this activity as its context on every onCreate. A
        // recreated activity therefore gets a fresh instance, not the old one.
        session = new AppPreferences(this);
        // This registers with the notifier that is current at call time. Because of the swap in
        // onCreate, that notifier is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Unlike session, this is fetched from GlobalApplication_.getInstance() rather than
        // constructed here.
        application = GlobalApplication_.getInstance();
    }

    /**
     * All three setContentView overloads follow the same order: the parent installs the content
     * first, then the notifier runs onViewChanged. Setting content a second time runs
     * onViewChanged again, which reassigns every view field, attaches new listeners and calls
     * initViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The parent call must come first. If the notify ran before the view tree existed, every
        // findViewById in onViewChanged would return null and no field or listener would be set.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same order as the layout-id overload: install the content, then look up the views.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same order again, for a view passed without layout params.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Called through onViewChangedNotifier_ with this activity as hasViews, so every lookup
     * searches the content that was just installed.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the current layout has no view with that id, and the cast
        // passes null through, so the field stays null. If the id belongs to a view of an
        // unrelated class, the cast throws ClassCastException here instead.
        registerButton = (Button) hasViews.findViewById(R.id.registerBtn);
        lastNameInput = (EditText) hasViews.findViewById(R.id.lastNameText);
        showPasswordCheckBox = (CheckBox) hasViews.findViewById(R.id.showPasswordCheckbox);
        // The view with id backBtn is kept in backButton, and its click handler further down calls
        // close().
        backButton = (ImageView) hasViews.findViewById(R.id.backBtn);
        femaleIcon = (ImageView) hasViews.findViewById(R.id.iv_femaleUser);
        formLayout = (LinearLayout) hasViews.findViewById(R.id.lay_EditTextLayout);
        photoPreview = (ImageView) hasViews.findViewById(R.id.profileImage);
        emailInput = (EditText) hasViews.findViewById(R.id.emailText);
        passwordInput = (EditText) hasViews.findViewById(R.id.passwordText);
        maleIcon = (ImageView) hasViews.findViewById(R.id.iv_maleUser);
        otherIcon = (ImageView) hasViews.findViewById(R.id.iv_notSpecifiedUser);
        firstNameInput = (EditText) hasViews.findViewById(R.id.firstNameText);
        usernameInput = (EditText) hasViews.findViewById(R.id.userNameText);
        {
            // pickImage and selectImageBtn are held only in locals, because only their clicks
            // matter. Each is handled in its own block so the local name view can be reused.
            View view = hasViews.findViewById(R.id.pickImage);
            // This null check, and the ones on the fields below, mean a layout without that view
            // gets no handler rather than a NullPointerException.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The qualified RegisterActivity_.this is needed because a bare this
                        // inside the anonymous listener would refer to the listener itself.
                        RegisterActivity_.this.onAvatarClick();
                    }

                }
                );
            }
        }
        // Each of the three gender icons gets its own listener, leading to selectOther,
        // selectFemale or selectMale. How the chosen icon is shown is left to those parent
        // methods.
        if (otherIcon!= null) {
            otherIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.selectOther();
                }

            }
            );
        }
        if (femaleIcon!= null) {
            femaleIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.selectFemale();
                }

            }
            );
        }
        {
            // This is a second image-related view with its own target. pickImage leads to
            // onAvatarClick, while selectImageBtn leads to onPhotoClick.
            View view = hasViews.findViewById(R.id.selectImageBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterActivity_.this.onPhotoClick();
                    }

                }
                );
            }
        }
        if (registerButton!= null) {
            registerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The click runs attemptRegister on the main thread. The network-side step is
                    // the background submitRegistration override further down.
                    RegisterActivity_.this.attemptRegister();
                }

            }
            );
        }
        if (maleIcon!= null) {
            maleIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.selectMale();
                }

            }
            );
        }
        if (showPasswordCheckBox!= null) {
            // An OnClickListener fires only on a user tap. A setChecked call from code changes the
            // box without running togglePasswordVisibility.
            showPasswordCheckBox.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.togglePasswordVisibility();
                }

            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.close();
                }

            }
            );
        }
        // Runs last, after every field has been assigned and every listener attached, so initViews
        // can read any of them. Because onViewChanged is reached from setContentView, initViews
        // runs again each time content is set.
        initViews();
    }

    /**
     * This and the following main-thread overrides post even when the caller is already on the UI
     * thread. The parent's body therefore runs only after the current message has finished, so its
     * effect is not visible when this method returns.
     */
    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                // RegisterActivity_.super reaches the parent's own method. A plain call here would
                // re-enter this override and post again without end.
                RegisterActivity_.super.markFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        // The exception object is captured as is and handed to the parent's showServerError on the
        // main thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.showServerError(e);
            }

        }
        );
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading share the same handler queue. A show posted before a hide is
        // therefore always run before it, even when both are posted during the same main-thread
        // message.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    @Override
    public void logError(final Exception e) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.logError(e);
            }

        }
        );
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        // Both ints are captured at call time. If the adapter's contents shift before the post
        // runs, postPosition still holds the position that was passed in.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        // The post id and the adapter reference travel together to the parent's list-side handler
        // on the main thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int userId) {
        // Only the user id is captured; the parent works out the rest on the UI thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.updateFollowState(userId);
            }

        }
        );
    }

    @Override
    public void hideLoading() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String error) {
        // The error string reaches the parent unchanged, null included. What is shown for it is
        // decided by the parent's showErrorDialog.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.showErrorDialog(error);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList) {
        // The flag is passed through unchanged, so the parent decides which list the rows belong
        // to.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.updateFollowRows(userId, inFollowersList);
            }

        }
        );
    }

    /**
     * The id, both buttons and the flag are captured together, so the parent sees one consistent
     * set of values when the post runs.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
        // unmarkFavourite and markFavourite only touch the UI side. The matching requests are the
        // background addToFavorites and removeFromFavorites overrides.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.unmarkFavourite(objectId, adapter);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                RegisterActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void deleteComment(final int commentId) {
        // Queued on BackgroundExecutor and returned from at once, so the parent's deleteComment
        // body runs on a worker thread. If that body calls one of the screen-facing methods above
        // on this object, Java dispatch sends it through the override, so it is posted back to the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    // Anything thrown, Errors included, is caught and handed to the default
                    // uncaught-exception handler along with the worker thread. The caller of
                    // deleteComment has long since returned and sees nothing.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePost(final int postId) {
        // Each tap becomes its own task. Nothing in this class pairs likePost with unlikePost or
        // cancels one when the other is queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList) {
        // The list flag travels to the worker thread with the id. The rows are updated on the UI
        // side through the updateFollowRows override above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.unfollowUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePost(final int postId) {
        // deletePost and deletePostInList are separate tasks. Their UI counterparts,
        // afterPostDeleted and afterPostDeletedInList, are the main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.deletePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
        // The adapter reference is carried onto the worker thread. Changing it there would be off
        // the UI thread, and markFavourite above is the override that moves such changes onto the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.addToFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
        // The callback is handed over unchanged. This override does not move it to the main
        // thread, so it runs on whatever thread the parent calls it from.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.unfollowUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        // The position, like the id, is fixed when the task is created, not when it runs. The UI
        // step is updateLikeState, which this class posts to the main handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.likePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.unfollowUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // The two buttons are sent to the worker thread as references. updateFollowButtons above
        // is the override that applies button changes on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
        // The breed id and adapter go to the worker thread. removeBreedFromAdapter above is the
        // override that posts the matching list change to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportPost(final int postId) {
        // reportPost and reportPostInList run as independent tasks. afterPostReported and
        // afterPostReportedInList above are their main-thread counterparts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportComment(final int commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.removeFromFavorites(objectId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback) {
        // As with followUserWithButtons, the buttons and the callback are passed through without
        // being wrapped for the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void trackAdView(final Ad ad) {
        // The Ad object is captured by reference. Changes the caller makes to it before the task
        // runs are visible to the parent's trackAdView.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback) {
        // The callback is forwarded as is, with no switch to the UI thread in this override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.followUserAndNotify(userId, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePost(final int postId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.likePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.followUserInList(userId, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int userId) {
        // followUser and unfollowUser are separate tasks. This class gives no guarantee about
        // which runs first when both are queued close together.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.followUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void submitRegistration(final UserRegister user) {
        // The UserRegister is captured by reference, so edits the caller makes to that same object
        // before the task starts are sent along with it. If the parent's submitRegistration lets
        // an HttpStatusCodeException escape, it goes to the default uncaught-exception handler
        // below rather than to showServerError.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.submitRegistration(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
