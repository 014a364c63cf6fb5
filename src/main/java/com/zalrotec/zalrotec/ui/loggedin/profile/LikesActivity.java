/*
 * Shows the users who liked one post and lets the signed-in user like or unlike it. When the views
 * are bound, loadUserSession puts the session uid cookie and token on the shared api client and
 * calls fetchLikes. fetchLikes requests the likes for postId and page and hands the response to
 * showLikes, which sets the Like or Unlike button and fills likesList. A Like or Unlike tap, or a
 * post-update broadcast for this postId, empties likes first so the rows that come next replace
 * the shown ones. Leaving by the back key or the back button returns postId to the caller as a
 * String extra.
 */
package com.zalrotec.zalrotec.ui.loggedin.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.adapters.FollowingRowAdapter;
import com.zalrotec.zalrotec.client.entities.LikesResponse;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpStatusCodeException;

public class LikesActivity extends CustomActivity {

    // Views and the postId extra are bound in LikesActivity_
    ListView likesList;

    TextView likeButton;

    View separator;

    /**
     * Sets RESULT_OK with postId as a String extra, so postId 42 is sent as "42". onBackPressed
     * sets the same result, so the caller gets the id whichever way the screen is left.
     */
    void returnPostId(){
        Intent intent = new Intent();
        intent.putExtra("postId",""+postId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }





    /**
     * Left at 0 when the launching intent has no postId extra, and then used as-is in getLikes and
     * in the result.
     */
    int postId;

    /**
     * Does not call super; it sets the same result as returnPostId itself before finish.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("postId",""+postId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Runs once the views are bound.
     */
    void loadUserSession(){
        AppUtils.showBannerAd(LikesActivity.this,R.string.millennial_individual_placement_id);
        showLoading();
        String token = session.token().get();
        int userID = session.uid().get();
        // The uid cookie and token go on application.api before fetchLikes, so the getLikes
        // request is made after both are set.
        application.api.setCookie("uid", "" + userID);
        application.api.setToken("token", token);
        fetchLikes();
    }



    /**
     * Page index passed to getLikes. It is reset to 0 together with likes whenever the shown rows
     * are to be replaced.
     */
    int page=0;
    List<FollowingRow> likes= new ArrayList<FollowingRow>();
    public FollowingRowAdapter  adapter;

    /**
     * Created and registered once, on the first onResume, and unregistered only in onDestroy, so
     * updates still arrive while the activity is paused.
     */
    private BroadcastReceiver postUpdateReceiver;

    /**
     * A 404 is treated as an empty result and shows no error dialog. Any other HTTP status, or a
     * failure with no status, does show one.
     */
    public void fetchLikes(){
        try{
            // Blocking call; LikesActivity_ runs fetchLikes on a background thread.
            LikesResponse response =  application.api.getLikes(postId,page);
            showLikes(response);
        }catch (HttpStatusCodeException e) {
            // Both catch paths re-enable the button, because a tap disables it before the refetch.
            enableLikeButton();
            hideLoading();
            if(e.getStatusCode().value()!=404)
                showServerError(e);
        } catch (Exception e) {
            enableLikeButton();
            logError(e);
            e.printStackTrace();
            showErrorDialog("Server returned ERROR " + e.getMessage() + ".");
        }
    }


    public void enableLikeButton(){
        likeButton.setEnabled(true);
    }

    void showLikes(LikesResponse response) {
        enableLikeButton();
        // An isLiked of 1 offers Unlike; any other value, 0 included, offers Like. Both cases show
        // the button and the separator.
        if(response.getIsLiked()==1){
            likeButton.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            likeButton.setText("Unlike");
            likeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stays disabled until the next enableLikeButton, so further taps send
                            // no second request meanwhile.
                            likeButton.setEnabled(false);
                            showLoading();
                            page=0;
                            likes = new ArrayList<FollowingRow>();
                            unlikePost(postId);
                        }
                    }
            );
        }else{
            likeButton.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            likeButton.setText("Like");
            likeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likeButton.setEnabled(false);
                            showLoading();
                            page=0;
                            likes = new ArrayList<FollowingRow>();
                            likePost(postId);
                        }
                    }
            );
        }
        // This appends to the current list. The list is cleared in the two click handlers and
        // before a refetch on a post update.
        likes.addAll(response.getLikes());
        adapter = new FollowingRowAdapter(this,likes);
        likesList.setAdapter(adapter);
        dismissProgressDialog();
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (postUpdateReceiver == null) {
            postUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String id = intent.getStringExtra("postId");
                    // The id is read as a String extra, so senders must put postId as a String.
                    // The refetched rows replace the shown ones, as after a Like or Unlike.
                    if(id.equals(""+postId)){
                        page=0;
                        likes = new ArrayList<FollowingRow>();
                        fetchLikes();
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(postUpdateReceiver,
                    new IntentFilter("com.zalrotec.zalrotec.POST_UPDATE"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(postUpdateReceiver);
    }
}
