/*
 * Jackson fills one post of a feed or profile list and skips unknown keys. PostAdapter reads every
 * field except token to draw a row.
 */
package com.zalrotec.zalrotec.adapters.entities;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A post. uid is -1 for the viewer's own post; type "video" means image_url holds the video. time is in epoch seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActivity {
	/**
	 * Used as the adapter's row id and sent to PostActivity as the postId extra.
	 */
	private int id;
	/**
	 * PostAdapter offers delete when this is -1 or equals the session uid, and report otherwise.
	 */
	private int uid;
	private String username;
	private String avatar_url;
	private String token;
	/**
	 * Must be present: PostAdapter calls equals on it, so a null type throws.
	 */
	private String type;
	private String image_url;
	/**
	 * The preview PostAdapter loads for videos; for every other type it loads image_url.
	 */
	private String thumb_url;
	/**
	 * May be null; the row then shows the tags alone, or hides the description when there are no
	 * tags either.
	 */
	private String description;
	/**
	 * May be null or empty; each name is appended to the description as " #name".
	 */
	private List<Tag> tags;
	private long time;
	private int likes;
	private int comments;
	/**
	 * 1 shows the liked marker and makes a double tap unlike the post; every other value counts as
	 * not liked.
	 */
	private int isLiked;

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
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getThumb_url() {
		return thumb_url;
	}
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<Tag> getTags() {
		return tags;
	}
	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getLikes() {
		return likes;
	}
	public void setLikes(int likes) {
		this.likes = likes;
	}
	public int getComments() {
		return comments;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public int getIsLiked() {
		return isLiked;
	}
	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}
}
