/*
 * Request body for editing a post's description and tags, with the post given as post_id.
 */
package com.zalrotec.zalrotec.client.entities;

/**
 * tags is a JSON array of tag ids already encoded as a string, e.g. ["3","7"].
 */
public class EditPostRequest {
	private String post_id;
	private String description;
	/**
	 * A String, not a list: callers encode the array themselves before building the request.
	 */
	private String tags;

	public EditPostRequest(String postId, String description, String tags) {
		this.post_id = postId;
		this.description = description;
		this.tags = tags;
	}

	public String getPost_id() {
		return post_id;
	}
	public String getDescription() {
		return description;
	}
	public String getTags() {
		return tags;
	}
}
