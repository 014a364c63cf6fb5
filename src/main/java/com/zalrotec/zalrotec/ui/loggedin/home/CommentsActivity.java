/*
 * Shows one post's comments and lets the user add one. setupSession puts the uid cookie and token
 * on the API, then loadComments fetches comments by postId and page, and showComments appends them
 * to the comments list and rebuilds the adapter. sendComment hands the text to postComment, which
 * posts it and calls reloadComments to fetch again from page 0.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.CommentAdapter;
import com.zalrotec.zalrotec.client.entities.Comment;
import com.zalrotec.zalrotec.client.entities.PostComment;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpStatusCodeException;

public class CommentsActivity extends CustomActivity {
	
    ListView commentsList;


    ImageView editPenIcon;
    
	EditText commentText;
	
	int postId;
	/**
	 * Set true while a comment is being posted so repeated taps send nothing; each path through
	 * postComment sets it back to false.
	 */
	boolean sending = false;
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Next page to fetch; starts at 0 and rises by one after each page is shown.
	 */
	private int page = 0;
	
	public CommentAdapter adapter;
	
	/**
	 * Returns postId as a string extra, so 42 comes back as "42", then closes; onBackPressed
	 * returns the same result.
	 */
	void returnWithPostId() {
		Intent i = new Intent();
		i.putExtra("postId", "" + postId);
		setResult(RESULT_OK, i);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		i.putExtra("postId", "" + postId);
		setResult(RESULT_OK, i);
		finish();		
	}
	
	void sendComment() {
		if (!sending) {
			String comment = commentText.getText().toString();
			// Whitespace-only input such as "   " is cleared and refocused instead of being sent.
			if (comment.trim().length() > 0) {
				showLoading();
				sending = true;
				postComment(commentText.getText().toString());
				commentText.setText("");
			} else {
				commentText.setText("");
				commentText.requestFocus();
			}
		}
	}
	
	void postComment(String text) {
		try {
			PostComment pc = new PostComment(text, postId);
			application.api.postComment(pc);
			reloadComments();
			sending = false;
		} catch (HttpStatusCodeException e) {
			showServerError(e);
			sending = false;
		} catch (Exception e) {
			logError(e);
			showErrorDialog("Server returned ERROR " + e.getMessage() + ".");
			sending = false;
		}
	}
	
	/**
	 * Drops the accumulated list and page so the fetch that follows shows the server's current
	 * comments, including one just posted.
	 */
	void reloadComments() {
		page = 0;
		comments = new ArrayList<Comment>();
		loadComments();
	}
	
	void setupSession() {
		AppUtils.showBannerAd(this, R.string.millennial_individual_placement_id);
        showLoading();
		String token = session.token().get();
        int uid = session.uid().get();
		application.api.setCookie("uid", "" + uid);
        application.api.setToken("token", token);
        Log.v("uid", "" + uid);
        loadComments();

        // Toggles the edit controls on every comment row
        editPenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    adapter.showActions = !adapter.showActions;
                    adapter.notifyDataSetChanged();
                }
            }
        });
	}
	
	/**
	 * A 404 only hides the loading indicator and shows no error dialog; other HTTP errors are
	 * shown to the user.
	 */
	void loadComments() {
		try {
			 List<Comment> commentList = application.api.getComments(postId, page);
			 showComments(commentList);
		} catch (HttpStatusCodeException e) {
			hideLoading();
			if (e.getStatusCode().value() != 404) {
				showServerError(e);
			}
		} catch (Exception e) {
			logError(e);
			showErrorDialog("Server returned ERROR " + e.getMessage() + ".");
			e.printStackTrace();
		}
	}
	
	void showComments(List<Comment> commentList) {
        dismissProgressDialog();
        try {
            comments.addAll(commentList);
            // The adapter is rebuilt over the whole accumulated list, so earlier pages stay
            // visible after a new page is appended.
            adapter = new CommentAdapter(this, comments);
            commentsList.setAdapter(adapter);
            page++;
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
