/*
 * Jackson fills one entry of the viewer's activity list: the message, action and time, the user
 * involved and, for post actions, the post.
 */
package com.zalrotec.zalrotec.client.entities;

import com.zalrotec.zalrotec.adapters.entities.FollowingRow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * post is set for every action but "follow". timestamp is in epoch seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YouAction {
	private String message;
	private long timestamp;
	private String action;
	/**
	 * Reuses FollowingRow, so this user also carries the isFollowed flag.
	 */
	private FollowingRow user;
	/**
	 * An ExploreObject, so only the post's id, type and thumbnail come with it.
	 */
	private ExploreObject post;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public FollowingRow getUser() {
		return user;
	}
	public void setUser(FollowingRow user) {
		this.user = user;
	}
	public ExploreObject getPost() {
		return post;
	}
	public void setPost(ExploreObject post) {
		this.post = post;
	}
}
