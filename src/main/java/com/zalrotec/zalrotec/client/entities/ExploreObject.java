/*
 * Jackson fills a grid thumbnail entry: a post id, a type string and a thumbnail URL.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * type "1" marks a video.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExploreObject {
	private int id;
	/**
	 * Uses a different video marker from UserActivity, whose type uses "video".
	 */
	private String type;
	private String thumb_url;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getThumb_url() {
		return thumb_url;
	}
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
