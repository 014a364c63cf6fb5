/*
 * Jackson fills one item of a following entry's content. One class covers two shapes, so the
 * fields of the other shape keep their defaults of 0 and null.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A followed user (uid, avatar_url) or a post (id, thumb_url).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowingContent {
	private int id;
	private int uid;
	private String avatar_url;
	private String thumb_url;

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
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getThumb_url() {
		return thumb_url;
	}
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
