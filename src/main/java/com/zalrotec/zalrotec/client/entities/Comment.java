/*
 * Jackson fills one comment on a post, with its author, text and time, and skips unknown keys.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * uid / postUid are -1 when the comment / its post belongs to the viewer. time is in epoch seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment {
	/**
	 * The comment's own id, separate from uid, which is the author.
	 */
	private int id;
	private int uid;
	private int postUid;
	private String username;
	/**
	 * Named avatar here, not avatar_url as in the other entities, so the JSON key must be avatar.
	 */
	private String avatar;
	private String comment;
	private long time;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getPostUid() {
		return postUid;
	}
	public void setPostUid(int postUid) {
		this.postUid = postUid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
