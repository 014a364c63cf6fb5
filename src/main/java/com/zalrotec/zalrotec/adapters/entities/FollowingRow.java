/*
 * Jackson fills a user row from JSON through these setters and skips unknown keys. The snake_case
 * accessor names, such as getAvatar_url, match the JSON keys directly.
 */
package com.zalrotec.zalrotec.adapters.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * isFollowed is 1 when the viewer follows this user, else 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowingRow {
	/**
	 * Named id, not uid, even though the row describes a user.
	 */
	private int id;
	private int isFollowed;
	private String avatar_url;
	private String username;
	private String firstname;
	private String lastname;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIsFollowed() {
		return isFollowed;
	}
	public void setIsFollowed(int isFollowed) {
		this.isFollowed = isFollowed;
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
}
