/*
 * Adds view binding, intent reading and thread dispatch on top of SearchSubtypesActivity. onCreate
 * swaps in this activity's OnViewChangedNotifier. init then sets the session, the application and
 * typeId. Each setContentView overload fires that notifier, so onViewChanged binds the filter box,
 * the list and the back button and then calls setupViews. Many base methods are overridden to run
 * either through a main-looper Handler or through BackgroundExecutor. Callers get control back at
 * once, and the base work runs later on the chosen thread. typeId comes from the "subtypeId" extra
 * at init and again on each setIntent.
 */
package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.ActionCallback;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpStatusCodeException;

public final class SearchSubtypesActivity_
  extends SearchSubtypesActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-activity notifier that holds the listener registered in init; the three setContentView
   * overloads fire it, which is how onViewChanged is reached.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  /**
   * Bound to the main looper and built at field initialization, before onCreate, so the posting
   * wrappers work from any thread as soon as the object exists.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Register view listeners on this activity's notifier while initializing, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    // Runs before super.onCreate so session, application and the intent extra are already set when
    // the base onCreate runs. Its listener registration lands in viewChangedNotifier because that
    // notifier is swapped in at this point.
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Putting the earlier notifier back stops listeners registered after this point from landing
    // in this activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Because the setContentView override fires the notifier, this call leads to onViewChanged and
    // then setupViews before onCreate returns, all after super.onCreate has finished.
    setContentView(R.layout.r_layout_searchsubtypes);
  }

  /**
   * Must run while viewChangedNotifier is the current notifier, or the registration goes elsewhere
   * and onViewChanged never fires. session and application are assigned before typeId is read.
   */
  private void init(Bundle savedInstanceState) {
    session = new AppPreferences(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    application = GlobalApplication_.getInstance();
    readSubtypeId();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the super call lets findViewById see the new hierarchy. Setting a new
    // content view later binds the fields again and runs setupViews again.
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null when the layout lacks the id, and the field is then null. A view
    // of another class fails the cast with a ClassCastException.
    searchBox = ((EditText) hasViews.findViewById(R.id.filterBox));
    subtypeList = ((ListView) hasViews.findViewById(R.id.list));
    {
      View view = hasViews.findViewById(R.id.backBtn);
      // Only the back button is null-checked, so a layout without it just gets no back listener.
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SearchSubtypesActivity_.this.closeActivity();
          }

        }
        );
      }
    }
    // Runs last, so setupViews sees searchBox and subtypeList already assigned for the current
    // layout.
    setupViews();
  }

  private void readSubtypeId() {
    // getExtras returns null for an intent with no extras. In that case, or when the key is
    // absent, typeId keeps its earlier value.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("subtypeId")) {
        // If "subtypeId" holds a non-int value, Bundle.getInt returns 0 instead of throwing, so
        // typeId becomes 0.
        typeId = extras_.getInt("subtypeId");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // The super call comes first so getIntent returns the new intent when typeId is read again.
    // Nothing here reloads the list for the new id.
    super.setIntent(newIntent);
    readSubtypeId();
  }

  // The following overrides run the base implementation on the main thread

  @Override
  public void notifyPostUpdated(final int postId) {
    // Handler.post queues the runnable even on the main thread, so the base method runs on a later
    // looper pass. Posts run in the order they were made. For example, showLoading, showResults
    // and hideLoading posted in that order also run in that order.
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        // A qualified super call reaches the base implementation rather than this override; an
        // unqualified call would post again without end.
        SearchSubtypesActivity_.super.notifyPostUpdated(postId);
      }

    }
    );
  }

  @Override
  public void updateFollowButtons(final int userId, final Button follow, final Button unfollow, final boolean isFollowing) {
    // The two Button references are handed over as they are, and the base method changes them on
    // the main thread.
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.updateFollowButtons(userId, follow, unfollow, isFollowing);
      }

    }
    );
  }

  @Override
  public void updateFollowRows(final int userId, final boolean inFollowersList) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.updateFollowRows(userId, inFollowersList);
      }

    }
    );
  }

  @Override
  public void updateFollowState(final int userId) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.updateFollowState(userId);
      }

    }
    );
  }

  @Override
  public void removeBreedFromAdapter(final String breedId, final BreedsAdapter breedAdapter) {
    // breedAdapter is captured by reference, so the base method works on the same adapter instance
    // the caller passed.
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.removeBreedFromAdapter(breedId, breedAdapter);
      }

    }
    );
  }

  @Override
  public void afterPostReported(final int postId) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.afterPostReported(postId);
      }

    }
    );
  }

  @Override
  public void removeCommentAfterDelete(final int commentId) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.removeCommentAfterDelete(commentId);
      }

    }
    );
  }

  @Override
  public void showLoading() {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        // Posting means the loading state shows up only after the current main-thread work yields,
        // not when this method returns.
        SearchSubtypesActivity_.super.showLoading();
      }

    }
    );
  }

  @Override
  public void logError(final Exception ex) {
    // The exception is passed to the main thread by reference, and the base method logs it there
    // later.
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.logError(ex);
      }

    }
    );
  }

  @Override
  public void afterPostDeleted(final int postId) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.afterPostDeleted(postId);
      }

    }
    );
  }

  @Override
  public void afterPostDeletedInList(final int postId, final PostAdapter adapter) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.afterPostDeletedInList(postId, adapter);
      }

    }
    );
  }

  @Override
  public void removeCommentAfterReport(final int commentId) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.removeCommentAfterReport(commentId);
      }

    }
    );
  }

  @Override
  public void showServerError(final HttpStatusCodeException exception) {
    // The HttpStatusCodeException reaches the base method on the main thread, where the base
    // method shows the error.
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.showServerError(exception);
      }

    }
    );
  }

  @Override
  public void showErrorDialog(final String message) {
    // message is passed through unchanged, so a null message reaches the base showErrorDialog as
    // null.
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.showErrorDialog(message);
      }

    }
    );
  }

  @Override
  public void hideLoading() {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        // Like showLoading, this takes effect on a later looper pass. A hideLoading posted after a
        // showLoading therefore runs after it.
        SearchSubtypesActivity_.super.hideLoading();
      }

    }
    );
  }

  @Override
  public void afterPostReportedInList(final int postId, final PostAdapter adapter) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.afterPostReportedInList(postId, adapter);
      }

    }
    );
  }

  @Override
  public void unmarkFavourite(final String objectId, final SearchObjectAdapter adapter) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.unmarkFavourite(objectId, adapter);
      }

    }
    );
  }

  /**
   * postPosition and isLiked are copied as ints at call time, so later changes in the caller do
   * not affect the posted update.
   */
  @Override
  public void updateLikeState(final PostAdapter adapter, final int postPosition, final int isLiked) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.updateLikeState(adapter, postPosition, isLiked);
      }

    }
    );
  }

  @Override
  public void markFavourite(final String objectId, final SearchObjectAdapter adapter) {
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.markFavourite(objectId, adapter);
      }

    }
    );
  }

  @Override
  public void showResults(final List<SearchObject> objects, final int page, final int index) {
    // The list is captured by reference, not copied. Changes the caller makes to it before the
    // runnable runs are visible to the base showResults.
    uiHandler.post(new Runnable() {


      @Override
      public void run() {
        SearchSubtypesActivity_.super.showResults(objects, page, index);
      }

    }
    );
  }

  // The following overrides run the base implementation on a background thread

  @Override
  public void unfollowUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
    // The task has a zero delay and is handed to BackgroundExecutor, so this method returns before
    // the base work starts.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          // The Button references and the callback are passed to the worker thread as they are.
          SearchSubtypesActivity_.super.unfollowUserWithButtons(userId, followButton, unfollowButton, callback);
        } catch (Throwable e) {
          // Any Throwable from the base method is forwarded to the default uncaught exception
          // handler with the worker thread. The failure is reported like an uncaught exception
          // instead of ending silently inside the executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void unlikePost(final int postId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          // Unlike the main-thread wrappers, this one runs the base method on a worker thread, so
          // it must not touch views directly.
          SearchSubtypesActivity_.super.unlikePost(postId);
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


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.deletePost(postId);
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
          SearchSubtypesActivity_.super.reportComment(commentId);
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
          SearchSubtypesActivity_.super.unfollowUser(userId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void followUserAndNotify(final int userId, final ActionCallback callback) {
    // The callback reaches the worker thread unchanged. Whatever it does runs on whichever thread
    // the base method calls it from.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.followUserAndNotify(userId, callback);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void unfollowUserInList(final int userId, final boolean inFollowersList) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.unfollowUserInList(userId, inFollowersList);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void addToFavorites(final String objectId, final SearchObjectAdapter adapter) {
    // The adapter travels with the task, and on the worker thread it is the same instance the
    // caller passed.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.addToFavorites(objectId, adapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void deleteComment(final int commentId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.deleteComment(commentId);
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
          SearchSubtypesActivity_.super.removeFromFavorites(objectId, adapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void unfollowUserAndNotify(final int userId, final ActionCallback callback) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.unfollowUserAndNotify(userId, callback);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void followUserWithButtons(final int userId, final Button followButton, final Button unfollowButton, final ActionCallback callback) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          // Follows the same pattern as unfollowUserWithButtons, with the same argument order.
          SearchSubtypesActivity_.super.followUserWithButtons(userId, followButton, unfollowButton, callback);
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


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.reportPost(postId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void deleteBreed(final String breedId, final BreedsAdapter breedAdapter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.deleteBreed(breedId, breedAdapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void trackAdView(final Ad ad) {
    // Unlike most UI-facing calls here, trackAdView runs off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.trackAdView(ad);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void deletePostInList(final int postId, final PostAdapter adapter) {
    // adapter is captured by reference, so the base method works on the same instance the caller
    // passed.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.deletePostInList(postId, adapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void likePostInList(final int postId, final PostAdapter adapter, final int postPosition) {
    // postPosition is captured as an int when the call is made. If the list changes before the
    // task runs, the base method still gets the old position.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.likePostInList(postId, adapter, postPosition);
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
          SearchSubtypesActivity_.super.likePost(postId);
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
          SearchSubtypesActivity_.super.unlikePostInList(postId, adapter, postPosition);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void followUser(final int userId) {
    // Each call creates its own task. Two quick calls give two independent background runs with no
    // ordering guarantee between them.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SearchSubtypesActivity_.super.followUser(userId);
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
          SearchSubtypesActivity_.super.followUserInList(userId, inFollowersList);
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
          SearchSubtypesActivity_.super.reportPostInList(postId, adapter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void fetchSubtypes(final String query, final int page, final int index) {
    // Unlike the other background tasks, this one carries the id "getSubtypes", so
    // BackgroundExecutor.cancelAll can cancel pending or running fetches by that id.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getSubtypes", 0, "") {


      @Override
      public void execute() {
        try {
          // query, page and index pass through unchanged. A null query reaches the base
          // fetchSubtypes as null.
          SearchSubtypesActivity_.super.fetchSubtypes(query, page, index);
        } catch (Throwable e) {
          // A failed fetch goes to the default uncaught exception handler rather than back to the
          // caller, since the caller has already returned.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

}
