/*
 * Wires CommentsActivity into the Android lifecycle and decides which thread each of its methods
 * runs on. onCreate calls init_ before the superclass; init_ fills session, application and postId
 * and registers for view callbacks. setContentView then fires onViewChanged, which binds the
 * views, attaches the back and send listeners and calls setupSession. Methods that touch the UI
 * are reposted to the main looper through handler_, while network methods such as loadComments and
 * postComment run on BackgroundExecutor. A posted comment therefore travels: background post,
 * main-thread reload, background fetch, main-thread display.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.Comment;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class CommentsActivity_
    extends CommentsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered during init_ land here and are told when a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread in
     * posting order, after the caller has already returned.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so that
        // registerOnViewChangedListener in init_ registers on it; the previous notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so session, application and postId are set before any
        // superclass code can use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, so the layout's views are bound and
        // setupSession runs as part of this call.
        setContentView(R.layout.r_layout_comments);
    }

    /**
     * Fills the injected fields and reads postId from the launching intent's extras.
     */
    private void init_(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        readPostIdFromIntent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the view is set, so findViewById in
        // onViewChanged can find the new layout's views.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Very old platforms do not route the back key to onBackPressed
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A repeat count of 0 lets only the first press of a held key trigger
                // onBackPressed, not its auto-repeats.
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        // The superclass still receives every key, the back key included.
        return super.onKeyDown(keyCode, event)
        ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        commentsList = ((ListView) hasViews.findViewById(R.id.commentsList));
        editPenIcon = ((ImageView) hasViews.findViewById(R.id.iv_editCommentsPen));
        commentText = ((EditText) hasViews.findViewById(R.id.commentText));
        View view_backBtn = hasViews.findViewById(R.id.backBtn);
        // A layout without the back button skips its listener instead of failing; the send button
        // is handled the same way.
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Sets postId as the activity result and finishes, the same as the system back
                    // press.
                    CommentsActivity_.this.returnWithPostId();
                }

            }
            );
        }
        View view_sendCommentBtn = hasViews.findViewById(R.id.sendCommentBtn);
        if (view_sendCommentBtn!= null) {
            view_sendCommentBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Goes through sendComment so the empty-text check and the sending guard apply
                    // before any network call.
                    CommentsActivity_.this.sendComment();
                }

            }
            );
        }
        setupSession();
    }

    /**
     * If the extras are absent or lack postId, postId keeps its earlier value, which is 0 on a
     * fresh instance. The key is read as an int, while returnWithPostId sends it back as a string.
     */
    private void readPostIdFromIntent() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("postId")) {
                this.postId = extras_.getInt("postId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps postId in step when a new intent replaces the current one.
        super.setIntent(newIntent);
        readPostIdFromIntent();
    }

    @Override
    public void updateFollowButtons(final int uid, final Button followBtn, final Button unfollowBtn, final boolean isFollowingUser) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.updateFollowButtons(uid, followBtn, unfollowBtn, isFollowingUser);
            }

        }
        );
    }

    @Override
    public void hideLoading() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.updateLikeState(adapter, postPosition, isLiked);
            }

        }
        );
    }

    @Override
    public void showLoading() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void logError(final Exception e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.logError(e);
            }

        }
        );
    }

    @Override
    public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.afterPostDeletedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.removeBreedFromAdapter(breedId, adapter);
            }

        }
        );
    }

    @Override
    public void showErrorDialog(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.showErrorDialog(msg);
            }

        }
        );
    }

    @Override
    public void unmarkFavourite(final String id, final SearchObjectAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.unmarkFavourite(id, adapter);
            }

        }
        );
    }

    @Override
    public void afterPostDeleted(final int postId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.afterPostDeleted(postId);
            }

        }
        );
    }

    @Override
    public void updateFollowState(final int uid) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.updateFollowState(uid);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterReport(final int commentId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.removeCommentAfterReport(commentId);
            }

        }
        );
    }

    @Override
    public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.afterPostReportedInList(postId, adapter);
            }

        }
        );
    }

    @Override
    public void updateFollowRows(final int uid, final boolean inFollowersList) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.updateFollowRows(uid, inFollowersList);
            }

        }
        );
    }

    @Override
    public void markFavourite(final String id, final SearchObjectAdapter adapter) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.markFavourite(id, adapter);
            }

        }
        );
    }

    @Override
    public void notifyPostUpdated(final int postId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.notifyPostUpdated(postId);
            }

        }
        );
    }

    @Override
    public void showServerError(final HttpStatusCodeException e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.showServerError(e);
            }

        }
        );
    }

    @Override
    public void afterPostReported(final int postId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.afterPostReported(postId);
            }

        }
        );
    }

    @Override
    public void removeCommentAfterDelete(final int commentId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.removeCommentAfterDelete(commentId);
            }

        }
        );
    }

    @Override
    public void reloadComments() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.reloadComments();
            }

        }
        );
    }

    @Override
    public void showComments(final List<Comment> commentList) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentsActivity_.super.showComments(commentList);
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
                    CommentsActivity_.super.deletePost(postId);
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
                    CommentsActivity_.super.reportComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CommentsActivity_.super.unlikePost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CommentsActivity_.super.likePost(postId);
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
                    CommentsActivity_.super.deleteComment(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserInList(final int uid, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.unfollowUserInList(uid, inFollowersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserAndNotify(final int uid, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.followUserAndNotify(uid, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserWithButtons(final int uid, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.unfollowUserWithButtons(uid, followButton, unfollowButton, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CommentsActivity_.super.deletePostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void trackAdView(final Ad ad) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.trackAdView(ad);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserInList(final int uid, final boolean inFollowersList) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.followUserInList(uid, inFollowersList);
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
                    CommentsActivity_.super.reportPost(postId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addToFavorites(final String id, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.addToFavorites(id, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CommentsActivity_.super.unlikePostInList(postId, adapter, postPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUserWithButtons(final int uid, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.followUserWithButtons(uid, followButton, unfollowButton, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void followUser(final int uid) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.followUser(uid);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    CommentsActivity_.super.deleteBreed(breedId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorites(final String id, final SearchObjectAdapter adapter) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.removeFromFavorites(id, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.likePostInList(postId, adapter, postPosition);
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
                    CommentsActivity_.super.reportPostInList(postId, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUserAndNotify(final int uid, final ActionCallback callback) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.unfollowUserAndNotify(uid, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unfollowUser(final int uid) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.unfollowUser(uid);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void postComment(final String text) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.postComment(text);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadComments() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsActivity_.super.loadComments();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
