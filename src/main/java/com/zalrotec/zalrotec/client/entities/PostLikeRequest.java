/*
 * Request body naming one post by its numeric post_id.
 */
package com.zalrotec.zalrotec.client.entities;

public class PostLikeRequest {
	private int post_id;

	public PostLikeRequest(int postId) {
		this.post_id = postId;
	}

	public int getPost_id() {
		return post_id;
	}
}
