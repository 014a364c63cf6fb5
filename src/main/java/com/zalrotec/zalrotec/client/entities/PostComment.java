/*
 * Request body for a new comment: the text and the numeric post_id it belongs to.
 */
package com.zalrotec.zalrotec.client.entities;

public class PostComment {
	private String comment;
	private int post_id;

	public PostComment(String comment, int postId) {
		this.comment = comment;
		this.post_id = postId;
	}

	public String getComment() {
		return comment;
	}
	public int getPost_id() {
		return post_id;
	}
}
