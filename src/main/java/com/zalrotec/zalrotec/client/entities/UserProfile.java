/*
 * Jackson fills a user's profile: name and contact fields, a follow flag, and the counts of posts,
 * likes, following and followers, plus the push settings inherited from UserPushSettings. Unknown
 * keys are skipped.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Counts and the inherited push settings ("1" or "0") are Strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile extends UserPushSettings {
	/**
	 * Numeric user id; it stays 0 if the reply leaves it out.
	 */
	private int uid;
	private String username;
	private String firstname;
	private String lastname;
	private String email;
	private String description;
	private String website;
	private String gender;
	private String avatar_url;
	/**
	 * An int flag, unlike the String counts below; it stays 0 when absent.
	 */
	private int isFollowed;
	/**
	 * Counts arrive as text, such as "12", and are null when a key is missing, so convert them
	 * before doing arithmetic.
	 */
	private String posts;
	private String likes;
	private String following;
	private String followers;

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
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public int getIsFollowed() {
		return isFollowed;
	}
	public void setIsFollowed(int isFollowed) {
		this.isFollowed = isFollowed;
	}
	public String getPosts() {
		return posts;
	}
	public void setPosts(String posts) {
		this.posts = posts;
	}
	public String getLikes() {
		return likes;
	}
	public void setLikes(String likes) {
		this.likes = likes;
	}
	public String getFollowing() {
		return following;
	}
	public void setFollowing(String following) {
		this.following = following;
	}
	public String getFollowers() {
		return followers;
	}
	public void setFollowers(String followers) {
		this.followers = followers;
	}
}
