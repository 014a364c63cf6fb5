/*
 * Jackson fills one entry of the following feed: the acting user (uid, username, avatar_url), the
 * action and message, a time, and a list of FollowingContent items.
 */
package com.zalrotec.zalrotec.adapters.entities;

import com.zalrotec.zalrotec.client.entities.FollowingContent;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * time is in epoch seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowingUsers {
	private String message;
	private long time;
	private int uid;
	private String username;
	private String avatar_url;
	/**
	 * Kept as the raw string from the server; no values are checked here.
	 */
	private String action;
	/**
	 * Stays null when the JSON has no content key, so check it before iterating.
	 */
	private List<FollowingContent> content;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public List<FollowingContent> getContent() {
		return content;
	}
	public void setContent(List<FollowingContent> content) {
		this.content = content;
	}
}
