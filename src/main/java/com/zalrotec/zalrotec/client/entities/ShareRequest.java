/*
 * Request body that shares a post, with a description, to the platforms listed by integer id.
 */
package com.zalrotec.zalrotec.client.entities;

import java.util.List;

public class ShareRequest {
	private int post_id;
	private String description;
	/**
	 * The list object is stored as given, not copied.
	 */
	private List<Integer> platforms;

	public ShareRequest(int postId, String description, List<Integer> platforms) {
		this.post_id = postId;
		this.description = description;
		this.platforms = platforms;
	}

	public int getPost_id() {
		return post_id;
	}
	public String getDescription() {
		return description;
	}
	public List<Integer> getPlatforms() {
		return platforms;
	}
}
