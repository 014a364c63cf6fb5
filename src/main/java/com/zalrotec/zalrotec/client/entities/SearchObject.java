/*
 * Jackson fills one search hit. One class covers several kinds of result, so the fields a kind
 * lacks stay 0 or null.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A user, breed or subtype found by search. isFavourite is "true" or "false".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchObject {
	/**
	 * A string id, while uid is numeric; a hit may carry either one.
	 */
	private String id;
	private int uid;
	private String name;
	private String username;
	private String firstname;
	private String lastname;
	/**
	 * The count is kept as a String; an absent key leaves it null, which Integer.parseInt would
	 * reject.
	 */
	private String posts;
	/**
	 * Compare it as text; null means the key was missing.
	 */
	private String isFavourite;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getPosts() {
		return posts;
	}
	public void setPosts(String posts) {
		this.posts = posts;
	}
	public String getIsFavourite() {
		return isFavourite;
	}
	public void setIsFavourite(String isFavourite) {
		this.isFavourite = isFavourite;
	}
}
