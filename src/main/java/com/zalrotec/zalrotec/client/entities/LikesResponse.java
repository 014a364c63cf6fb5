/*
 * Jackson fills a likes reply: the viewer's own like state and the users who liked, as
 * FollowingRow entries.
 */
package com.zalrotec.zalrotec.client.entities;

import com.zalrotec.zalrotec.adapters.entities.FollowingRow;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LikesResponse {
	private int isLiked;
	/**
	 * Stays null when the key is missing.
	 */
	private List<FollowingRow> likes;

	public int getIsLiked() {
		return isLiked;
	}
	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}
	public List<FollowingRow> getLikes() {
		return likes;
	}
	public void setLikes(List<FollowingRow> likes) {
		this.likes = likes;
	}
}
