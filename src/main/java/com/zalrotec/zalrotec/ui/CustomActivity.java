/*
 * Base activity for the app's screens, giving them one shared progress-dialog slot and one
 * error-dialog slot, server calls through application.api for favorites, posts, comments, follows
 * and likes, and the local list updates that follow those calls. Each request method calls the API
 * directly and, when it returns, passes to an after or update method that dismisses the progress
 * dialog and then branches with instanceof on the concrete screen (HomeActivity, ProfileActivity,
 * PostActivity, LikesActivity, SuggestionsActivity, CommentsActivity) to change that screen's
 * adapter. HTTP failures go to showServerError or LogoutHandler, and other exceptions go to
 * logError; every one of these also dismisses the progress dialog. The fields application and
 * session are read here but never assigned in this class, so a subclass has to set them before any
 * request, confirm handler or state restore runs. Post changes reach other screens as a local
 * POST_UPDATE broadcast carrying the post id as a string.
 */
package com.zalrotec.zalrotec.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalrotec.zalrotec.GlobalApplication;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.adapters.entities.FollowModel;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.adapters.PostAdapter;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.AddFavoritesRequest;
import com.zalrotec.zalrotec.client.entities.Breed;
import com.zalrotec.zalrotec.client.entities.Comment;
import com.zalrotec.zalrotec.client.entities.PostLikeRequest;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchResultsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.CommentsActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.CommentsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.SuggestionsActivity;
import com.zalrotec.zalrotec.ui.loggedin.profile.LikesActivity;
import com.zalrotec.zalrotec.ui.loggedin.profile.LikesActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.utils.ActionCallback;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Abstract, so it is only used through subclasses, including the generated classes ending in an
 * underscore that the open methods below start.
 */
public abstract class CustomActivity extends Activity {
    /**
     * Holds the api client that every request in this class uses, and whose uid cookie and token
     * header the confirm handlers and onRestoreInstanceState set.
     */
    public GlobalApplication application;
    /**
     * Created lazily by the first showProgress call and then reused for every later loading call,
     * so it stays null until then and the dismiss helpers must check for null.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Holds only the latest dialog built by showErrorDialog; the confirm dialogs built below are
     * not kept here, so dismissAlertDialog never closes them.
     */
    public AlertDialog alertDialog = null;
    /**
     * This code and commentsRequestCode are passed to startActivityForResult by openLikes and
     * openComments, and are the only two request codes onActivityResult acts on.
     */
    public final int likesRequestCode = 93869;
    public final int commentsRequestCode = 97782;
    /**
     * Source of the stored token and uid. They are read again at each confirm click and on state
     * save and restore, rather than cached in this class.
     */
    public AppPreferences session;

    /**
     * The platform's findViewById is generic, so on its own it does not implement the plain
     * View findViewById(int) of HasViews, which every _ subclass is.
     */
    @Override
    public View findViewById(int id) {
        // Only delegates to the platform, so the lookup behaves exactly like the Activity one.
        return super.findViewById(id);
    }

    /**
     * Shorthand for showProgress with a fixed message.
     */
    public void showLoading() {
        showProgress("Loading...");
    }

    /**
     * Both dialogs are dismissed first so that only one blocking dialog is ever visible. The
     * message is applied only when the dialog is first built; later calls reuse that instance, so
     * showProgress("A") followed by showProgress("B") shows "A" both times. The dialog cannot be
     * cancelled, so it stays until a dismiss helper runs.
     */
    public void showProgress(String message) {
        dismissProgressDialog();
        dismissAlertDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,
                    AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
        }
        // The dismiss just above has already hidden the dialog, so in practice show runs each
        // time; the check keeps a second show from running on a dialog that is already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * The matching close for showLoading; the request methods below reach the same dismiss through
     * their after, update or error paths.
     */
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Marks one indicator with the blue circle and resets every other one to white; with no others
     * given, only the active one changes. It is static, so it needs no activity state.
     */
    public static void setCircleSelection(ImageView active, ImageView... others) {
        active
                .setBackgroundResource(R.drawable.screen_register_circle_blue);
        for (ImageView other : others) {
            other
                    .setBackgroundResource(R.drawable.screen_register_circle_white);
        }
    }

    /**
     * Null until showProgress has run once; after that the same instance is dismissed again and
     * again.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Null until showErrorDialog has run once.
     */
    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Removes a favorite breed on the server and then from the adapter. An HTTP error hides
     * loading and passes the status code to LogoutHandler.handleUnauthorized instead of showing an
     * error dialog. Any other exception is logged, which also clears both dialogs.
     */
    public void deleteBreed(String breedId, BreedsAdapter adapter) {
        try {
            application.api.removeFavorite(breedId);

            removeBreedFromAdapter(breedId, adapter);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this,
                    session);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * The id is turned into a string with + "" before comparing, so a breed id of 42 matches "42".
     * Only the first match is removed, found by the counter i that keeps pace with the loop. The
     * adapter's current query is then applied again so the filtered view also loses the item. The
     * progress dialog is dismissed even when no breed matches.
     */
    public void removeBreedFromAdapter(String breedId, BreedsAdapter adapter) {
        int i = 0;
        for (Breed deleted : adapter.favorites.getBreeds()) {
            if ((deleted.getId() + "").equals(breedId)) {
                adapter.favorites.getBreeds().remove(i);
                adapter.filter(adapter.query);
                adapter.notifyDataSetChanged();
                // Leaving the loop right after the removal keeps the iteration from going on over
                // a list that has just changed.
                break;
            }
            i++;
        }
        dismissProgressDialog();

    }

    /**
     * Shows a modal dialog with an empty title and a single Ok button. Any open progress or error
     * dialog is closed first. The new dialog is stored in alertDialog so that dismissAlertDialog,
     * logError, showProgress and onDestroy can close it later.
     */
    public void showErrorDialog(String error) {
        dismissProgressDialog();
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("");
        builder.setMessage(error).setCancelable(false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int whichButton) {

                        dlg.dismiss();
                    }
                });
        this.alertDialog = builder.create();
        // Any exception thrown by show is ignored, so in that case no dialog appears and nothing
        // is logged.
        try {
            this.alertDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * For 4xx codes the response body is parsed as JSON and its "message" field is shown; for
     * example 404 with body {"message":"Not found"} shows "Not found". A 404 with a body that is
     * not JSON, or has no "message" key, shows "Server returned ERROR 404.". A 500 skips parsing
     * and shows the same generic text.
     */
    public void showServerError(HttpStatusCodeException e) {
        dismissProgressDialog();
        int statusCode = e.getStatusCode().value();
        if (statusCode >= 400 && statusCode < 500) {
            try {
                JSONObject o = new JSONObject(e.getResponseBodyAsString());
                String errorMsg = o.getString("message");
                showErrorDialog(errorMsg);
            } catch (JSONException e1) {
                showErrorDialog("Server returned ERROR " + statusCode + ".");
            }
        } else {
            showErrorDialog("Server returned ERROR " + statusCode + ".");
        }
    }

    /**
     * Sends the object id as an AddFavoritesRequest and, on success, flags the item locally. The
     * error handling is the same as in deleteBreed: an HTTP error goes to LogoutHandler, and
     * anything else is logged.
     */
    public void addToFavorites(String objectId, SearchObjectAdapter adapter) {
        try {

            application.api.addFavorite(new AddFavoritesRequest(objectId));

            markFavourite(objectId, adapter);

        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this,
                    session);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as addToFavorites but calls removeFavorite, which deleteBreed also uses, and then
     * clears the local flag.
     */
    public void removeFromFavorites(String objectId, SearchObjectAdapter adapter) {
        try {

            application.api.removeFavorite(objectId);
            unmarkFavourite(objectId, adapter);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this,
                    session);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets the favourite flag to the string "false" on every item in allItems with this id. There
     * is no break, so duplicate entries all change. Because allItems is edited rather than the
     * filtered list, the change holds when the filter changes. The index i keeps pace with the
     * loop, so get(i) is the same object as o.
     */
    public void unmarkFavourite(String objectId, SearchObjectAdapter adapter) {
        int i = 0;
        for (SearchObject o : adapter.allItems) {
            if (o.getId().equals(objectId)) {
                adapter.allItems.get(i).setIsFavourite("false");
            }
            i++;
        }
        adapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    /**
     * Mirror of unmarkFavourite: writes the string "true" on every match, then refreshes the list
     * and closes the progress dialog.
     */
    public void markFavourite(String objectId, SearchObjectAdapter adapter) {
        int i = 0;
        for (SearchObject o : adapter.allItems) {
            if (o.getId().equals(objectId)) {
                adapter.allItems.get(i).setIsFavourite("true");
            }
            i++;
        }
        adapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    /**
     * Closes both dialogs so that a failed request never leaves the screen blocked. Logs under the
     * tag "SampleApp", with a fixed text when the exception or its message is null.
     */
    public void logError(Exception e) {
        dismissProgressDialog();
        dismissAlertDialog();
        if (e == null || e.getMessage() == null) {
            Log.e("SampleApp", " exception without message ");
        } else {
            Log.e("SampleApp", " " + e.getMessage());
        }

    }

    /**
     * Dialogs still open when the activity is destroyed are closed here, so they do not outlive
     * their window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissAlertDialog();
        dismissProgressDialog();
    }

    /**
     * Starts the generated profile screen with userId as an int extra; the like, follow and delete
     * code below treats a profile userId of 0 as the user's own profile.
     */
    public void openProfile(int userId) {
        Intent myIntent = new Intent(this, ProfileActivity_.class);
        myIntent.putExtra("userId", userId);
        startActivity(myIntent);

    }

    /**
     * The extra keys are "subtypeId" and "searchType", and the screen that receives them must read
     * these exact spellings.
     */
    public void openSearchResults(String subTypeId, String searchType) {
        Intent myIntent = new Intent(this, SearchResultsActivity_.class);
        myIntent.putExtra("subtypeId", subTypeId);
        myIntent.putExtra("searchType", searchType);
        startActivity(myIntent);
    }

    /**
     * Started for a result so that, when the likes screen returns a postId, onActivityResult can
     * tell other screens about it.
     */
    public void openLikes(int postId) {
        Intent myIntent = new Intent(this, LikesActivity_.class);
        myIntent.putExtra("postId", postId);
        startActivityForResult(myIntent, likesRequestCode);

    }

    /**
     * Acts only on results from openLikes or openComments that carry a postId extra, and turns
     * them into a local POST_UPDATE broadcast for receivers in this process. The "" + prefix
     * always yields a string; if getString returns null, the extra becomes "null".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        if ((requestCode == commentsRequestCode || requestCode == likesRequestCode)
                && data != null
                && data.getExtras() != null
                && data.getExtras().containsKey("postId")) {
            Intent intent = new Intent("com.zalrotec.zalrotec.POST_UPDATE");

            intent.putExtra("postId", "" + data.getExtras().getString("postId"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    intent);

        }
    }

    /**
     * Reports the ad's business id as viewed. There is no try/catch here, so any exception from
     * the client reaches the caller.
     */
    public void trackAdView(Ad ad) {
        application.api.markAdViewed(ad.getP_business_id());
    }

    /**
     * On success, hands to afterPostDeleted. Both failure paths, showServerError and logError,
     * close the progress dialog that the confirm handler opened. Unlike the favorites methods, an
     * HTTP error shows its message instead of going to LogoutHandler.
     */
    public void deletePost(int postId) {
        try {
            application.api.deletePost(postId);

            afterPostDeleted(postId);
        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {

            logError(e);
        }
    }

    /**
     * Started for a result with commentsRequestCode so that onActivityResult rebroadcasts the post
     * id when the comments screen returns it.
     */
    public void openComments(int postId) {
        Intent myIntent = new Intent(this, CommentsActivity_.class);
        myIntent.putExtra("postId", postId);
        startActivityForResult(myIntent, commentsRequestCode);

    }

    /**
     * Asks before deleting a post that is shown on its own rather than in a list. The dialog is
     * not kept in alertDialog. Choosing No only closes it, so no request is sent and no loading is
     * shown.
     */
    public void confirmDeletePost(final int postId) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("Delete post")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Loading is shown first, then the uid cookie and token header are
                                // put on the shared client before the request is sent. Every
                                // outcome of deletePost dismisses the progress dialog again,
                                // through afterPostDeleted, showServerError or logError.
                                showLoading();
                                String token = session.token().get();
                                int uid = session.uid().get();
                                application.api
                                        .setCookie("uid", uid + "");
                                application.api
                                        .setToken("token", token);
                                deletePost(postId);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * List variant of confirmDeletePost: the adapter is passed on so that, on a profile screen,
     * the deleted post can be dropped from the list at once.
     */
    public void confirmDeletePostInList(final int postId, final PostAdapter adapter) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("Delete post")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Same order as in confirmDeletePost: loading, then uid cookie and
                                // token header, then the request.
                                showLoading();
                                String token = session.token().get();
                                int uid = session.uid().get();
                                application.api
                                        .setCookie("uid", uid + "");
                                application.api
                                        .setToken("token", token);
                                deletePostInList(postId, adapter);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * Asks before reporting a single post. After a successful report, afterPostReported refreshes
     * the screen in the same way as after a deletion.
     */
    public void confirmReportPost(final int postId) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("Report post")
                .setMessage("Are you sure you want to report this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Same order as in confirmDeletePost: loading, then uid cookie and
                                // token header, then the request.
                                showLoading();
                                String token = session.token().get();
                                int uid = session.uid().get();
                                application.api
                                        .setCookie("uid", uid + "");
                                application.api
                                        .setToken("token", token);
                                reportPost(postId);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * List variant of confirmReportPost: the adapter travels on to afterPostReportedInList, which
     * removes the reported post from a profile list.
     */
    public void confirmReportPostInList(final int postId, final PostAdapter adapter) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("Report post")
                .setMessage("Are you sure you want to report this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Same order as in confirmDeletePost: loading, then uid cookie and
                                // token header, then the request.
                                showLoading();
                                String token = session.token().get();
                                int uid = session.uid().get();
                                application.api
                                        .setCookie("uid", uid + "");
                                application.api
                                        .setToken("token", token);
                                reportPostInList(postId, adapter);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * Same error handling as deletePost; only the success step differs, because it also receives
     * the adapter.
     */
    public void deletePostInList(int postId, final PostAdapter adapter) {
        try {
            application.api.deletePost(postId);

            afterPostDeletedInList(postId, adapter);
        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {

            logError(e);
        }
    }

    /**
     * Sends the report and, on success, updates the list through afterPostReportedInList; failures
     * show the server message or are logged.
     */
    public void reportPostInList(int postId, final PostAdapter adapter) {
        try {
            application.api.reportPost(postId);

            afterPostReportedInList(postId, adapter);
        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {

            logError(e);
        }
    }

    /**
     * Single-post report: on success, afterPostReported refreshes or closes the screen.
     */
    public void reportPost(int postId) {
        try {
            application.api.reportPost(postId);

            afterPostReported(postId);
        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {

            logError(e);
        }
    }

    /**
     * The checks are separate ifs rather than else-ifs, so a class matching more than one type
     * gets every matching refresh. The home screen reloads its data, the profile reloads the user,
     * and the single-post screen shows a toast and closes. Any other screen only loses its
     * progress dialog.
     */
    public void afterPostDeleted(int postId) {
        dismissProgressDialog();
        if (this instanceof HomeActivity) {
            ((HomeActivity) this).initData();
        }
        if (this instanceof ProfileActivity) {
            ((ProfileActivity) this).loadUserProfile();
        }
        if (this instanceof PostActivity) {
            Toast.makeText(this, "Your post has been removed successfully.",
                    Toast.LENGTH_SHORT).show();
            ((PostActivity) this).finish();
        }
    }

    /**
     * Same as afterPostDeleted, except that on a profile screen the post is also removed from the
     * adapter at once, while the profile reload runs.
     */
    public void afterPostDeletedInList(int postId, PostAdapter adapter) {
        dismissProgressDialog();
        if (this instanceof HomeActivity) {
            ((HomeActivity) this).initData();
        }
        if (this instanceof ProfileActivity) {
            ((ProfileActivity) this).loadUserProfile();
            // The counter keeps pace with the loop so that remove(i) drops the first post whose id
            // matches; the break then stops iteration over the changed list.
            int i = 0;
            for (UserActivity a : adapter.posts) {
                if (a.getId() == postId) {
                    adapter.posts.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
                i++;
            }
        }
        if (this instanceof PostActivity) {
            Toast.makeText(this, "Your post has been removed successfully.",
                    Toast.LENGTH_SHORT).show();
            ((PostActivity) this).finish();
        }
    }

    /**
     * A reported post is treated like a deleted one: on a profile list it is removed and the
     * profile reloaded, the home screen reloads, and the single-post screen shows a toast and
     * closes.
     */
    public void afterPostReportedInList(int postId, PostAdapter adapter) {
        dismissProgressDialog();
        if (this instanceof HomeActivity) {
            ((HomeActivity) this).initData();
        }
        if (this instanceof ProfileActivity) {
            ((ProfileActivity) this).loadUserProfile();
            int i = 0;
            for (UserActivity a : adapter.posts) {
                if (a.getId() == postId) {
                    adapter.posts.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
                i++;
            }
        }
        if (this instanceof PostActivity) {
            Toast.makeText(this, "Post has been reported successfully.",
                    Toast.LENGTH_SHORT).show();
            ((PostActivity) this).finish();
        }
    }

    /**
     * Same refresh rules as afterPostDeleted, with a different toast text for the single-post
     * screen.
     */
    public void afterPostReported(int postId) {
        dismissProgressDialog();
        if (this instanceof HomeActivity) {
            ((HomeActivity) this).initData();
        }
        if (this instanceof ProfileActivity) {
            ((ProfileActivity) this).loadUserProfile();
        }
        if (this instanceof PostActivity) {
            Toast.makeText(this, "Post has been reported successfully.",
                    Toast.LENGTH_SHORT).show();
            ((PostActivity) this).finish();
        }
    }

    /**
     * Asks before deleting a comment. Choosing Yes shows loading and sets the session cookie and
     * header before deleteComment runs, and choosing No only closes the dialog.
     */
    public void confirmDeleteComment(final int commentId) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("Delete Comment")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Same order as for posts: loading, then uid cookie and token
                                // header, then the request.
                                showLoading();
                                String token = session.token().get();
                                int uid = session.uid().get();
                                application.api.setCookie("uid", uid + "");
                                application.api.setToken("token", token);
                                deleteComment(commentId);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * Asks before reporting a comment. The flow matches confirmDeleteComment and ends in
     * reportComment.
     */
    public void confirmReportComment(final int commentId) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("Report comment")
                .setMessage("Are you sure you want to report this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Same order as for posts: loading, then uid cookie and token
                                // header, then the request.
                                showLoading();
                                String token = session.token().get();
                                int uid = session.uid().get();
                                application.api.setCookie("uid", uid + "");
                                application.api.setToken("token", token);
                                reportComment(commentId);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * On success the comment is removed locally; both failure paths close the progress dialog.
     */
    public void deleteComment(int commentId) {
        try {
            application.api.deleteComment(commentId);

            removeCommentAfterDelete(commentId);
        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {

            logError(e);
        }
    }

    /**
     * A reported comment is removed from the local list in the same way as a deleted one.
     */
    public void reportComment(int commentId) {
        try {
            application.api.reportComment(commentId);

            removeCommentAfterReport(commentId);
        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {

            logError(e);
        }
    }

    /**
     * Acts only on the comments screen. The first comment with a matching id is removed by object,
     * and the break right after keeps the loop from going on over the changed list. On any other
     * screen only the progress dialog is closed.
     */
    public void removeCommentAfterDelete(int commentId) {
        dismissProgressDialog();
        if (this instanceof CommentsActivity) {

            for (Comment c : ((CommentsActivity) this).adapter.comments) {
                if (c.getId() == commentId) {
                    ((CommentsActivity) this).adapter.comments.remove(c);
                    ((CommentsActivity) this).adapter.notifyDataSetChanged();
                    break;

                }
            }
        }
    }

    /**
     * Same steps as removeCommentAfterDelete; after a report the comment is no longer listed.
     */
    public void removeCommentAfterReport(int commentId) {
        dismissProgressDialog();
        if (this instanceof CommentsActivity) {

            for (Comment c : ((CommentsActivity) this).adapter.comments) {
                if (c.getId() == commentId) {
                    ((CommentsActivity) this).adapter.comments.remove(c);
                    ((CommentsActivity) this).adapter.notifyDataSetChanged();
                    break;

                }
            }
        }
    }

    /**
     * Each wrapper from here on opens the loading dialog and then calls the matching request. The
     * update or error path of that request closes the dialog again.
     */
    public void followWithLoading(int userId, boolean inFollowersList) {
        showLoading();
        followUserInList(userId, inFollowersList);
    }

    /**
     * Wrapper that shows loading before following with explicit follow and unfollow buttons.
     */
    public void followWithButtonsAndLoading(int userId, Button follow,
                                            Button unfollow, ActionCallback callback) {
        showLoading();
        followUserWithButtons(userId, follow, unfollow, callback);
    }

    /**
     * Wrapper that shows loading before unfollowing with explicit buttons.
     */
    public void unfollowWithButtonsAndLoading(int userId, Button follow,
                                              Button unfollow, ActionCallback callback) {
        showLoading();
        unfollowUserWithButtons(userId, follow, unfollow, callback);
    }

    /**
     * Wrapper that shows loading before an unfollow from the profile's follower or following
     * lists.
     */
    public void unfollowWithLoading(int userId, boolean inFollowersList) {
        showLoading();
        unfollowUserInList(userId, inFollowersList);
    }

    /**
     * Wrapper that shows loading before an unfollow whose result is applied by updateFollowState.
     */
    public void unfollowUserWithLoading(int userId) {
        showLoading();
        unfollowUser(userId);
    }

    /**
     * Wrapper that shows loading before a follow whose result is applied by updateFollowState.
     */
    public void followUserWithLoading(int userId) {
        showLoading();
        followUser(userId);
    }

    /**
     * On success the buttons are updated before the optional callback runs, so the callback sees
     * the new state. On an HTTP error or any other exception the callback is never called.
     */
    public void followUserWithButtons(int userId, Button follow, Button unfollow,
                                      ActionCallback callback) {
        try {
            application.api.follow(new FollowModel(userId));

            updateFollowButtons(userId, follow, unfollow, true);
            if (callback != null) {
                callback.onDone();
            }

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Passes a null callback, so only updateFollowState runs after the server call.
     */
    public void followUser(int userId) {
        followUserAndNotify(userId, null);
    }

    /**
     * Follows, then toggles the matching row on whichever screen updateFollowState recognises,
     * then runs the callback if one is given.
     */
    public void followUserAndNotify(int userId, ActionCallback callback) {
        try {
            application.api.follow(new FollowModel(userId));
            updateFollowState(userId);
            if (callback != null) {
                callback.onDone();
            }

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Follows, then updates the profile's follower or following list, chosen by inFollowersList.
     */
    public void followUserInList(int userId, boolean inFollowersList) {
        try {
            application.api.follow(new FollowModel(userId));

            updateFollowRows(userId, inFollowersList);

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Unfollow counterpart of followUserWithButtons, passing false to updateFollowButtons; the
     * callback again runs only after a successful server call.
     */
    public void unfollowUserWithButtons(int userId, Button follow, Button unfollow,
                                        ActionCallback callback) {
        try {

            application.api.unfollow(userId);

            updateFollowButtons(userId, follow, unfollow, false);

            if (callback != null) {
                callback.onDone();
            }

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Uses the same updateFollowState as the follow path, because that method toggles the row
     * rather than setting it.
     */
    public void unfollowUserAndNotify(int userId, ActionCallback callback) {
        try {
            application.api.unfollow(userId);

            updateFollowState(userId);
            if (callback != null) {
                callback.onDone();
            }

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Passes a null callback to unfollowUserAndNotify.
     */
    public void unfollowUser(int userId) {
        unfollowUserAndNotify(userId, null);
    }

    /**
     * Unfollows, then updates the profile's list in the same way as followUserInList.
     */
    public void unfollowUserInList(int userId, boolean inFollowersList) {
        try {
            application.api.unfollow(userId);

            updateFollowRows(userId, inFollowersList);

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Switches which of the two buttons is visible according to isFollowingUser. On a profile
     * screen it also refreshes the profile and turns canFollow and canUnfollow back on so both
     * actions can be used again. On the likes screen the matching row is toggled whatever the flag
     * is.
     */
    public void updateFollowButtons(int userId, Button follow, Button unfollow,
                                    boolean isFollowingUser) {
        dismissProgressDialog();
        if (isFollowingUser) {
            unfollow.setVisibility(View.GONE);
            follow.setVisibility(View.VISIBLE);
        } else {

            unfollow.setVisibility(View.VISIBLE);
            follow.setVisibility(View.GONE);
        }
        if (this instanceof ProfileActivity) {
            ((ProfileActivity) this).refreshProfile();
            ((ProfileActivity) this).canFollow = true;
            ((ProfileActivity) this).canUnfollow = true;

        }
        if (this instanceof LikesActivity) {
            for (FollowingRow row : ((LikesActivity) this).adapter.rows) {
                if (row.getId() == userId) {
                    // Toggle rather than set: 1 becomes 0, while 0, or any other value such as 2,
                    // becomes 1.
                    int newVal = row.getIsFollowed() == 1 ? 0 : 1;
                    row.setIsFollowed(newVal);
                    break;
                }
            }
            ((LikesActivity) this).adapter.enabled = true;
            ((LikesActivity) this).adapter.notifyDataSetChanged();
            return;
        }
    }

    public void updateFollowState(int userId) {
        dismissProgressDialog();
        // Only the first matching activity type is handled, since each branch returns. The row is
        // toggled, not set: 1 becomes 0 and any other value becomes 1, so follow and unfollow take
        // the same path. The adapter's click latch is turned back on so the row's button works again.
        if (this instanceof LikesActivity) {
            for (FollowingRow row : ((LikesActivity) this).adapter.rows) {
                if (row.getId() == userId) {
                    int newVal = row.getIsFollowed() == 1 ? 0 : 1;
                    row.setIsFollowed(newVal);
                    break;
                }
            }
            ((LikesActivity) this).adapter.enabled = true;
            ((LikesActivity) this).adapter.notifyDataSetChanged();
            return;
        }

        if (this instanceof SuggestionsActivity) {
            for (FollowingRow row : ((SuggestionsActivity) this).adapter.rows) {
                if (row.getId() == userId) {
                    int newVal = row.getIsFollowed() == 1 ? 0 : 1;
                    row.setIsFollowed(newVal);
                    break;
                }
            }
            ((SuggestionsActivity) this).adapter.enabled = true;
            ((SuggestionsActivity) this).adapter.notifyDataSetChanged();
            return;
        }
        // The home and profile screens keep their rows in suggestionsAdapter.followingRows and use
        // clickEnabled, not enabled, as their click latch.
        if (this instanceof HomeActivity) {
            for (FollowingRow row : ((HomeActivity) this).suggestionsAdapter.followingRows) {
                if (row.getId() == userId) {
                    int newVal = row.getIsFollowed() == 1 ? 0 : 1;
                    row.setIsFollowed(newVal);
                    break;
                }
            }
            ((HomeActivity) this).suggestionsAdapter.clickEnabled = true;
            ((HomeActivity) this).suggestionsAdapter.notifyDataSetChanged();
            return;
        }
        if (this instanceof ProfileActivity) {
            // Same toggle as the branches above; the profile screen also reloads the user
            // afterwards, for example so that counts shown on the profile follow the change.
            for (FollowingRow row : ((ProfileActivity) this).suggestionsAdapter.followingRows) {
                if (row.getId() == userId) {
                    int newVal = row.getIsFollowed() == 1 ? 0 : 1;
                    row.setIsFollowed(newVal);
                    break;
                }
            }
            ((ProfileActivity) this).suggestionsAdapter.clickEnabled = true;
            ((ProfileActivity) this).suggestionsAdapter.notifyDataSetChanged();
            ((ProfileActivity) this).loadUserProfile();
            return;
        }

    }

    /**
     * Applies only on a profile screen. When inFollowersList is true the row is looked up in
     * followingAdapter, and when it is false in followersAdapter. Either branch turns the
     * adapter's enabled latch back on and reloads the profile. On any other screen only the
     * progress dialog is closed.
     */
    public void updateFollowRows(int userId, boolean inFollowersList) {
        dismissProgressDialog();

        if (this instanceof ProfileActivity && inFollowersList) {
            for (FollowingRow row : ((ProfileActivity) this).followingAdapter.rows) {

                if (row.getId() == userId) {
                    // on another user's profile the row is toggled, on the own profile it is removed
                    if (((ProfileActivity) this).userId != 0
                            && !application.api.getCookie("uid").equals(
                            ((ProfileActivity) this).userId + "")) {

                        int newVal = row.getIsFollowed() == 1 ? 0 : 1;
                        row.setIsFollowed(newVal);
                    } else {
                        ((ProfileActivity) this).followingAdapter.rows.remove(row);
                    }
                    // Needed after the remove call, so the loop does not go on over the changed
                    // list; in the toggle case it simply stops at the first match.
                    break;
                }
            }

            ((ProfileActivity) this).followingAdapter.enabled = true;
            ((ProfileActivity) this).followingAdapter.notifyDataSetChanged();
            ((ProfileActivity) this).loadUserProfile();
        }

        // In this list the matching row is always toggled, never removed, whichever profile is
        // shown.
        if (this instanceof ProfileActivity && !inFollowersList) {
            for (FollowingRow row : ((ProfileActivity) this).followersAdapter.rows) {

                if (row.getId() == userId) {
                    int newVal = row.getIsFollowed() == 1 ? 0 : 1;
                    row.setIsFollowed(newVal);
                    break;
                }
            }
            ((ProfileActivity) this).followersAdapter.enabled = true;
            ((ProfileActivity) this).followersAdapter.notifyDataSetChanged();
            ((ProfileActivity) this).loadUserProfile();
        }
    }

    /**
     * postPosition is an index into adapter.posts and must still point at the post the user
     * tapped. The index is used only after the server call succeeds.
     */
    public void likePostInList(int postId, final PostAdapter adapter, int postPosition) {
        try {

            application.api.likePost(new PostLikeRequest(postId));
            updateLikeState(adapter, postPosition, 1);

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            e.printStackTrace();
            logError(e);
        }

    }

    /**
     * Unlike variant of likePostInList; updateLikeState then lowers the count and may drop the
     * post from a compact own-profile list.
     */
    public void unlikePostInList(int postId, final PostAdapter adapter, int postPosition) {
        try {

            application.api.unlikePost(postId);

            updateLikeState(adapter, postPosition, 0);

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            e.printStackTrace();
            logError(e);
        }
    }

    /**
     * After a successful like, other screens are told through the local broadcast and then loading
     * is hidden. Failures close the dialog through showServerError or logError.
     */
    public void likePost(int postId) {
        try {

            application.api.likePost(new PostLikeRequest(postId));
            notifyPostUpdated(postId);
            hideLoading();

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }

    }

    /**
     * Uses the same action name and string-typed postId as onActivityResult, so receivers handle
     * both sources with one code path.
     */
    public void notifyPostUpdated(int postId) {
        Intent intent = new Intent("com.zalrotec.zalrotec.POST_UPDATE");
        intent.putExtra("postId", "" + postId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Mirror of likePost for unliking: the broadcast is sent, then loading is hidden.
     */
    public void unlikePost(int postId) {
        try {

            application.api.unlikePost(postId);
            notifyPostUpdated(postId);
            hideLoading();

        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Writes the liked flag and moves the like count by one. For example, 5 likes becomes 6 on a
     * like and 4 on an unlike. The count is changed before any removal, so it is written to the
     * post that was tapped. Every call reloads a profile screen and turns likeEnabled back on.
     */
    public void updateLikeState(PostAdapter adapter, int postPosition, int isLiked) {
        adapter.posts.get(postPosition).setIsLiked(isLiked);
        if (isLiked == 0) {
            adapter.posts.get(postPosition).setLikes(
                    adapter.posts.get(postPosition).getLikes() - 1);
            if (this instanceof ProfileActivity) {
                if (adapter.compactMode) {
                    // On the own profile (userId 0, or equal to the stored uid), a compact list
                    // drops a post as soon as it is unliked. On another user's profile the post
                    // stays.
                    if (((ProfileActivity) this).userId == 0
                            || application.api.getCookie("uid").equals(
                            ((ProfileActivity) this).userId + "")) {
                        // Removal by index shifts the later posts up by one; postPosition is not
                        // used again after this.
                        adapter.posts.remove(postPosition);
                    }
                }
            }

        } else {
            adapter.posts.get(postPosition).setLikes(
                    adapter.posts.get(postPosition).getLikes() + 1);
        }
        if (this instanceof ProfileActivity) {
            ((ProfileActivity) this).loadUserProfile();
        }

        // Turns the like buttons back on once the request has finished.
        adapter.likeEnabled = true;
        adapter.notifyDataSetChanged();

    }

    /**
     * Starts analytics tracking for this activity; onStop ends it, so the two calls stay paired
     * across the activity lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    /**
     * ends tracking the activity
     */
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    /**
     * Only the progress dialog is closed when the activity pauses; an open error dialog stays
     * until onDestroy or the next dialog call.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
    }
    /**
     * The flag is written only when the stored uid is not 0; onRestoreInstanceState uses it to
     * decide whether to put the session back on the client.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (session.uid().get() != 0) {
            outState.putBoolean("shouldRestore", true);
        }

    }

    /**
     * The flag defaults to false, so a bundle saved without it, or no bundle at all, leaves the
     * client unchanged.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("shouldRestore", false)) {
            // Puts the session uid cookie and token header back on the shared client, so requests
            // made after the restore carry them again.
            String token = session.token().get();
            int uid = session.uid().get();
            application.api.setCookie("uid", uid + "");
            application.api.setToken("token", token);
        }
    }
}
