/*
 * Runs the edit-profile screen's work methods, such as loadProfile or startProfileUpload, on
 * BackgroundExecutor worker threads, runs its display methods on the main thread, and wires the
 * layout's views to the parent activity. Each overridden method passes its arguments unchanged to
 * the matching superclass method. Work methods do so through BackgroundExecutor.execute and
 * display methods through handler_.post, so both kinds return at once and can be called from any
 * thread. onCreate installs onViewChangedNotifier_ while init_ registers this activity on it.
 * setContentView then fires notifyViewChanged, which reaches onViewChanged to look up views,
 * attach click listeners and call setupScreen.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.os.Bundle;
import android.os.Handler;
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
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class EditProfileActivity_ extends EditProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. init_ registers this activity on it while onCreate has it
     * installed as the current notifier, and each setContentView overload calls notifyViewChanged
     * on it, which is what triggers onViewChanged and view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper in the constructor, so it exists before onCreate and before any
     * posted call, and every posted display method runs on the UI thread whichever thread called
     * it.
     */
    private Handler handler_;

    public EditProfileActivity_()
    {
        handler_ = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier installs onViewChangedNotifier_ as the current static notifier and
        // returns the one it displaced. While it is installed, the registerOnViewChangedListener
        // call inside init_ attaches this activity to this instance's notifier rather than to
        // whatever was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so session and application are already assigned when
        // the superclass's onCreate executes.
        init_(bundle);
        super.onCreate(bundle);
        // Restoring the previous notifier limits the swap to this onCreate; registration has
        // already happened, so this activity stays attached to onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, yet views still bind because the
        // setContentView overrides notify the onViewChangedNotifier_ field directly, which calls
        // onViewChanged once the content view exists.
        setContentView(R.layout.r_layout_editprofile);
    }

    private void init_(Bundle bundle)
    {
        // A new AppPreferences is built with this activity as its context on each onCreate.
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView so the new hierarchy is in place when
        // onViewChanged calls findViewById. Calling any overload again rebinds every view field
        // and runs setupScreen again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        // Same notify-after-set order as the layout-id overload, for content supplied as a View.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void addToFavorites(final String objectId, final SearchObjectAdapter adapter)
    {
        // The parent body is wrapped in a BackgroundExecutor.Task and runs on a worker thread, so
        // this returns before the work is done. Any view changes the work needs should go through
        // the posted main-thread methods of this class, such as markFavourite.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    // Calling through EditProfileActivity_.super reaches the parent's
                    // implementation. Calling the plain method name would hit this override again
                    // and queue another task instead of doing the work.
                    EditProfileActivity_.super.addToFavorites(objectId, adapter);
                }
                catch (Throwable throwable)
                {
                    // Any Throwable from the parent method is handed to the default
                    // uncaught-exception handler on the worker thread, so the failure is reported
                    // like an uncaught thread error rather than ending silently with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void afterPostDeleted(final int postId)
    {
        // Display methods are posted to handler_. The parent body always runs later on the main
        // thread, even when the caller is already on it, and posted calls run in the order they
        // were posted.
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                // There is no try/catch on this path, so an exception from the parent method is
                // thrown on the main thread.
                EditProfileActivity_.super.afterPostDeleted(postId);
            }
        });
    }

    /**
     * Posted like afterPostDeleted. adapter is captured by reference, so the posted run sees
     * the adapter as it is at run time, not at call time.
     */
    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.afterPostDeletedInList(postId, adapter);
            }
        });
    }

    @Override
    public void afterPostReported(final int postId)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                // postId is copied into the runnable as an int at call time and handed to the
                // parent on the main thread.
                EditProfileActivity_.super.afterPostReported(postId);
            }
        });
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.afterPostReportedInList(postId, adapter);
            }
        });
    }

    @Override
    public void deleteBreed(final String breedId, final BreedsAdapter adapter)
    {
        // This runs off the main thread. removeBreedFromAdapter, by contrast, is posted to the
        // main thread, so a worker such as this one can call it and the adapter change then
        // happens on the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.deleteBreed(breedId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void deleteComment(final int commentId)
    {
        // commentId is captured as an int at call time. removeCommentAfterDelete and
        // removeCommentAfterReport, in contrast, are main-thread posts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.deleteComment(commentId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void deletePost(final int postId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.deletePost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void deletePostInList(final int postId, final PostAdapter adapter)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.deletePostInList(postId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void followUser(final int userId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.followUser(userId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void followUserAndNotify(final int userId, final ActionCallback callback)
    {
        // The callback is passed as-is to the parent on the worker thread. This method does not
        // switch back to the main thread before the parent uses it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.followUserAndNotify(userId, callback);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void followUserInList(final int userId, final boolean inFollowersList)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.followUserInList(userId, inFollowersList);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void followUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback)
    {
        // The two Button references are handed to the worker thread unchanged. updateFollowButtons
        // is the posted method that takes the same buttons and runs on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.followUserWithButtons(userId, follow, unfollow, callback);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void hideLoading()
    {
        // showLoading and hideLoading both go through handler_, so a show posted before a hide
        // from the same thread is applied first.
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.hideLoading();
            }
        });
    }

    @Override
    public void likePost(final int postId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.likePost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * postPosition is captured at call time. If the list changes before the task runs,
     * postPosition may no longer point at postId.
     */
    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.likePostInList(postId, adapter, postPosition);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void loadProfile()
    {
        // Returns before the profile is fetched. showProfile posts to the main thread, so it may
        // be called from this worker with the loaded UserProfile.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.loadProfile();
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Posted to the main thread like the other display methods. e stays referenced by the
     * runnable until it runs.
     */
    @Override
    public void logError(final Exception e)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.logError(e);
            }
        });
    }

    @Override
    public void markFavourite(final String objectId, final SearchObjectAdapter adapter)
    {
        // Unlike addToFavorites, which runs on a worker, this hands objectId and the
        // SearchObjectAdapter to the parent on the UI thread.
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.markFavourite(objectId, adapter);
            }
        });
    }

    @Override
    public void notifyPostUpdated(final int postId)
    {
        // postId is copied at call time. Several updates posted in a row each run separately, in
        // posting order.
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.notifyPostUpdated(postId);
            }
        });
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }
        });
    }

    @Override
    public void removeCommentAfterDelete(final int commentId)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.removeCommentAfterDelete(commentId);
            }
        });
    }

    @Override
    public void removeCommentAfterReport(final int commentId)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.removeCommentAfterReport(commentId);
            }
        });
    }

    @Override
    public void removeFromFavorites(final String objectId, final SearchObjectAdapter adapter)
    {
        // Runs on a worker like addToFavorites. unmarkFavourite is the main-thread method that
        // takes the same objectId and adapter arguments.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.removeFromFavorites(objectId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void trackAdView(final Ad ad)
    {
        // The Ad object is captured by reference and read by the parent on the worker thread, so
        // changes made to it after this call may be seen by the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.trackAdView(ad);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void reportComment(final int commentId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.reportComment(commentId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void reportPost(final int postId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.reportPost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void reportPostInList(final int postId, final PostAdapter adapter)
    {
        // The PostAdapter reference reaches the parent on the worker thread.
        // afterPostReportedInList is the main-thread method that takes the same postId and
        // adapter.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.reportPostInList(postId, adapter);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void showErrorDialog(final String error)
    {
        // The error string is captured at call time and the parent runs on the main thread, so
        // this can be called from a worker's catch block.
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.showErrorDialog(error);
            }
        });
    }

    @Override
    public void showLoading()
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.showLoading();
            }
        });
    }

    @Override
    public void showProfile(final UserProfile profile)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.showProfile(profile);
            }
        });
    }

    @Override
    public void showServerError(final HttpStatusCodeException e)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.showServerError(e);
            }
        });
    }

    @Override
    public void showUpdateSuccess()
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.showUpdateSuccess();
            }
        });
    }

    @Override
    public void startProfileUpload()
    {
        // The upload runs on a worker and this returns before it finishes. showLoading,
        // hideLoading, showUpdateSuccess and showServerError are all posted to the main thread, so
        // that worker can call them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.startProfileUpload();
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void unfollowUser(final int userId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.unfollowUser(userId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void unfollowUserAndNotify(final int userId, final ActionCallback callback)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.unfollowUserAndNotify(userId, callback);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void unfollowUserInList(final int userId, final boolean inFollowersList)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.unfollowUserInList(userId, inFollowersList);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void unfollowUserWithButtons(final int userId, final Button follow, final Button unfollow, final ActionCallback callback)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.unfollowUserWithButtons(userId, follow, unfollow, callback);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void unlikePost(final int postId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.unlikePost(postId);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void unlikePostInList(final int postId, final PostAdapter adapter, final int postPosition)
    {
        // As with likePostInList, postPosition is fixed when this method is called, not when the
        // task runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute()
            {
                try
                {
                    EditProfileActivity_.super.unlikePostInList(postId, adapter, postPosition);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.unmarkFavourite(objectId, adapter);
            }
        });
    }

    /**
     * userId and isFollowingUser are captured as values at call time, while the buttons are captured
     * by reference.
     */
    @Override
    public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
            }
        });
    }

    @Override
    public void updateFollowRows(final int userId, final boolean inFollowersList)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.updateFollowRows(userId, inFollowersList);
            }
        });
    }

    @Override
    public void updateFollowState(final int userId)
    {
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.updateFollowState(userId);
            }
        });
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked)
    {
        // adapter is captured by reference, while postPosition and isLiked are captured as int
        // values. The parent receives them on the main thread after any earlier posted calls have
        // run.
        handler_.post(new Runnable() {
            @Override
            public void run()
            {
                EditProfileActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Every field is assigned from the current content view, and a missing id leaves its field
        // null. Only the click targets below are null-checked before setupScreen runs.
        lastNameEdit = (EditText) hasViews.findViewById(R.id.lastNameTxt);
        emailEdit = (EditText) hasViews.findViewById(R.id.emailTxt);
        noGenderIcon = (ImageView) hasViews.findViewById(R.id.iv_notSpecifiedUser);
        confirmPasswordEdit = (EditText) hasViews.findViewById(R.id.confirmNewPasswordTxt);
        oldPasswordEdit = (EditText) hasViews.findViewById(R.id.oldPasswordTxt);
        websiteEdit = (EditText) hasViews.findViewById(R.id.userWebsite);
        firstNameEdit = (EditText) hasViews.findViewById(R.id.firstNameTxt);
        avatarImage = (ImageView) hasViews.findViewById(R.id.profileImage);
        maleIcon = (ImageView) hasViews.findViewById(R.id.iv_maleUser);
        newPasswordEdit = (EditText) hasViews.findViewById(R.id.newPasswordTxt);
        descriptionEdit = (EditText) hasViews.findViewById(R.id.descriptionTxt);
        femaleIcon = (ImageView) hasViews.findViewById(R.id.iv_femaleUser);
        // Listeners are attached only when the view exists, so a layout without this id skips the
        // listener instead of throwing.
        if (femaleIcon != null)
        {
            femaleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    EditProfileActivity_.this.selectFemale();
                }
            });
        }
        // The submit button is looked up locally and not kept in a field; its only role here is to
        // call validateAndSubmit on click.
        View submitButton = hasViews.findViewById(R.id.btn_SubmitRegisterData);
        if (submitButton != null)
        {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    EditProfileActivity_.this.validateAndSubmit();
                }
            });
        }
        if (maleIcon != null)
        {
            maleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    EditProfileActivity_.this.selectMale();
                }
            });
        }
        if (noGenderIcon != null)
        {
            noGenderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    EditProfileActivity_.this.selectNoGender();
                }
            });
        }
        // There are two photo controls. pickImage calls onPhotoButtonClick and selectImageBtn
        // calls onPhotoPickerClick, so they lead to different parent methods.
        View pickImageButton = hasViews.findViewById(R.id.pickImage);
        if (pickImageButton != null)
        {
            pickImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    EditProfileActivity_.this.onPhotoButtonClick();
                }
            });
        }
        View selectImageButton = hasViews.findViewById(R.id.selectImageBtn);
        if (selectImageButton != null)
        {
            selectImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    EditProfileActivity_.this.onPhotoPickerClick();
                }
            });
        }
        View backButton = hasViews.findViewById(R.id.backBtn);
        if (backButton != null)
        {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    EditProfileActivity_.this.exitScreen();
                }
            });
        }
        // setupScreen runs last, after every field is assigned and every listener attached, so it
        // sees the bound views. Because onViewChanged follows each setContentView, setupScreen
        // runs again on each such call.
        setupScreen();
    }
}
