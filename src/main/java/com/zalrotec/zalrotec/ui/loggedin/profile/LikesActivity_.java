/*
 * Extends LikesActivity to fill its fields, bind its views and pin many inherited methods to a
 * thread. onCreate sets session and application and reads postId. setContentView then notifies
 * onViewChangedNotifier_, which calls onViewChanged to find the views, wire the back button and
 * start loadUserSession. One group of overrides posts the inherited method to a main-looper
 * Handler; the other runs it through BackgroundExecutor. A load thus goes from onViewChanged on
 * the UI thread, to fetchLikes, likePost or unlikePost on a worker, and back to showLikes,
 * enableLikeButton, hideLoading or the error methods on the UI thread.
 */
package com.zalrotec.zalrotec.ui.loggedin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.LikesResponse;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class LikesActivity_
  extends LikesActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listener that initInjections registers, which is this activity itself. The three
   * setContentView overrides fire it, so onViewChanged runs after each content change.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Tied to the main looper, so a Runnable posted from a worker runs on the UI thread. Posted
   * Runnables run one at a time in posting order.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is swapped in first so the registration inside initInjections
    // attaches to onViewChangedNotifier_. The previous notifier is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged and, through it, loadUserSession. The views are
    // therefore bound and the first load is queued before onCreate returns.
    setContentView(R.layout.r_layout_likes);
  }
  
  private void initInjections(Bundle savedInstanceState) {
    // These are set before super.onCreate, so they are in place for that call and for
    // loadUserSession.
    session = new AppPreferences(this);
    // This registers with whichever notifier is current, which is onViewChangedNotifier_ because of the
    // swap in onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    application = GlobalApplication_.getInstance();
    // postId is read before any view exists, so it is set by the time loadUserSession starts the
    // fetch.
    loadIntentExtras();
  }
  
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // A second setContentView call would rebind the views and run loadUserSession again, starting
    // another fetch.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Same notification as the layout-id form, for content given as a View.
   */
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
    // onBackPressed exists only from API level 5, so below that a first back press, with repeat
    // count 0, is routed to it here; repeats from a held key are not. super.onKeyDown still runs
    // in every case.
    int _API = SdkVersionHelper.getSdkInt();
    if (_API < 5) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (event.getRepeatCount() == 0) {
          onBackPressed();
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews) {
    // showLikes uses these three directly, so the layout must contain separator, likesList and
    // likeBtn.
    separator = hasViews.findViewById(R.id.separator);
    likesList = ((ListView) hasViews.findViewById(R.id.likesList));
    likeButton = ((TextView) hasViews.findViewById(R.id.likeBtn));
    {
      View view = hasViews.findViewById(R.id.backBtn);
      // When the layout has no backBtn, no listener is set and only the back key returns the
      // result.
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          
          public void onClick(View view) {
            LikesActivity_.this.returnPostId();
          }
        });
      }
    }
    // Called last so that every view it and showLikes use is assigned first.
    loadUserSession();
  }
  
  /**
   * Overwrites postId only when the key is present, so a bundle without it keeps the earlier
   * value, which is 0 on first launch. Bundle.getInt returns 0 when the value under postId is not
   * an int.
   */
  private void loadIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("postId")) {
        postId = extras_.getInt("postId");
      }
    }
  }
  
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Rereads postId from the replacement intent. Nothing is refetched here, so the rows shown
    // stay those of the earlier post until another load.
    loadIntentExtras();
  }
  
  /**
   * Posted overrides return at once and run the inherited method later on the UI thread, in order
   * with every other posted call. The caller gets no signal when it has run.
   */
  @Override
  public void markFavourite(final String objectId, final SearchObjectAdapter searchObjectAdapter) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.markFavourite(objectId, searchObjectAdapter);
      }
    });
  }
  
  @Override
  public void updateFollowState(final int userId) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.updateFollowState(userId);
      }
    });
  }
  
  @Override
  public void afterPostDeleted(final int postId) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.afterPostDeleted(postId);
      }
    });
  }
  
  /**
   * fetchLikes calls this from its worker thread; the logging itself is deferred to the UI thread.
   */
  @Override
  public void logError(final Exception e) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.logError(e);
      }
    });
  }
  
  /**
   * Reached from fetchLikes only for HTTP statuses other than 404. It runs after the
   * enableLikeButton and hideLoading calls posted just before it.
   */
  @Override
  public void showServerError(final HttpStatusCodeException e) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.showServerError(e);
      }
    });
  }
  
  @Override
  public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.afterPostReportedInList(postId, adapter);
      }
    });
  }
  
  /**
   * The adapter, position and isLiked are captured when this is called, so the UI thread later
   * sees those values even if the caller's have changed.
   */
  @Override
  public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.updateLikeState(adapter, postPosition, isLiked);
      }
    });
  }
  
  @Override
  public void updateFollowRows(final int followedUserID, final boolean inFollowersList) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.updateFollowRows(followedUserID, inFollowersList);
      }
    });
  }
  
  @Override
  public void removeBreedFromAdapter(final String breedId, final BreedsAdapter adapter) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.removeBreedFromAdapter(breedId, adapter);
      }
    });
  }
  
  @Override
  public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.afterPostDeletedInList(postId, adapter);
      }
    });
  }
  
  /**
   * Posted even when called on the UI thread, as from loadUserSession and the like-button taps, so
   * it runs after the current callback returns. It is still queued before the fetch or like
   * request starts, and so before any showLikes that request leads to.
   */
  @Override
  public void showLoading() {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.showLoading();
      }
    });
  }
  
  @Override
  public void afterPostReported(final int postID) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.afterPostReported(postID);
      }
    });
  }
  
  @Override
  public void unmarkFavourite(final String objectId, final SearchObjectAdapter searchObjectAdapter) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.unmarkFavourite(objectId, searchObjectAdapter);
      }
    });
  }
  
  @Override
  public void notifyPostUpdated(final int postId) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.notifyPostUpdated(postId);
      }
    });
  }
  
  @Override
  public void removeCommentAfterReport(final int commentID) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.removeCommentAfterReport(commentID);
      }
    });
  }
  
  @Override
  public void removeCommentAfterDelete(final int commentID) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.removeCommentAfterDelete(commentID);
      }
    });
  }
  
  @Override
  public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowingUser) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowingUser);
      }
    });
  }
  
  /**
   * Carries the text built in fetchLikes' generic catch; an exception with message timeout gives
   * "Server returned ERROR timeout.".
   */
  @Override
  public void showErrorDialog(final String message) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.showErrorDialog(message);
      }
    });
  }
  
  /**
   * Called from fetchLikes only on its HTTP-error path; on success showLikes calls
   * dismissProgressDialog instead.
   */
  @Override
  public void hideLoading() {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.hideLoading();
      }
    });
  }
  
  /**
   * Every fetchLikes outcome posts this, the success path from inside showLikes. The button a tap
   * disabled therefore comes back on after the UI-thread work for that result.
   */
  @Override
  public void enableLikeButton() {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.enableLikeButton();
      }
    });
  }
  
  /**
   * Hands the response from the worker to the UI thread. Otherwise likes is changed only by the
   * taps and by the post-update receiver, which LocalBroadcastManager runs on the main thread, so
   * none of these touch it at once.
   */
  @Override
  public void showLikes(final LikesResponse response) {
    handler.post(new Runnable() {
      
      public void run() {
        LikesActivity_.super.showLikes(response);
      }
    });
  }
  
  /**
   * Background overrides queue the inherited method on a BackgroundExecutor worker and return at
   * once. Any Throwable it throws is passed to the default uncaught-exception handler, as if it
   * had escaped the thread.
   */
  @Override
  public void trackAdView(final Ad ad) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.trackAdView(ad);
        } catch (Throwable e) {
          // Thread.currentThread() here is the worker thread that ran the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void removeFromFavorites(final String objectId, final SearchObjectAdapter searchObjectAdapter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.removeFromFavorites(objectId, searchObjectAdapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  /**
   * Called from the Unlike tap after it has disabled the button and emptied likes, so the request
   * runs off the UI thread.
   */
  @Override
  public void unlikePost(final int postId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.unlikePost(postId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void reportComment(final int commentID) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.reportComment(commentID);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void unfollowUserAndNotify(final int followedUserId, final ActionCallback actionCallback) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.unfollowUserAndNotify(followedUserId, actionCallback);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void unfollowUser(final int followedUserId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.unfollowUser(followedUserId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void followUserAndNotify(final int followedUserId, final ActionCallback actionCallback) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.followUserAndNotify(followedUserId, actionCallback);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void followUserWithButtons(final int followedUserId, final Button follow, final Button unfollow, final ActionCallback actionCallback) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.followUserWithButtons(followedUserId, follow, unfollow, actionCallback);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void deleteComment(final int commentID) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.deleteComment(commentID);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void deletePost(final int postId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.deletePost(postId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void unfollowUserInList(final int followedUserID, final boolean inFollowersList) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.unfollowUserInList(followedUserID, inFollowersList);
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
      
      public void execute() {
        try {
          LikesActivity_.super.reportPostInList(postId, adapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void addToFavorites(final String objectId, final SearchObjectAdapter searchObjectAdapter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.addToFavorites(objectId, searchObjectAdapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  /**
   * postId, adapter and position are captured at the call and used on the worker.
   */
  @Override
  public void unlikePostInList(final int postId, final PostAdapter adapter, final int position) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.unlikePostInList(postId, adapter, position);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void followUserInList(final int followedUserID, final boolean inFollowersList) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.followUserInList(followedUserID, inFollowersList);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void deleteBreed(final String breedId, final BreedsAdapter adapter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.deleteBreed(breedId, adapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void unfollowUserWithButtons(final int followedUserId, final Button follow, final Button unfollow, final ActionCallback actionCallback) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.unfollowUserWithButtons(followedUserId, follow, unfollow, actionCallback);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  /**
   * Called from the Like tap in the same way as unlikePost.
   */
  @Override
  public void likePost(final int postId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.likePost(postId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void likePostInList(final int postId, final PostAdapter adapter, final int position) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.likePostInList(postId, adapter, position);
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
      
      public void execute() {
        try {
          LikesActivity_.super.deletePostInList(postId, adapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void reportPost(final int postId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.reportPost(postId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  @Override
  public void followUser(final int followedUserId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.followUser(followedUserId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
  
  /**
   * Every load passes through here, from loadUserSession and from the post-update receiver. postId
   * and page are read when the worker runs the inherited method, not when this call is made.
   */
  @Override
  public void fetchLikes() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      
      public void execute() {
        try {
          LikesActivity_.super.fetchLikes();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
}
