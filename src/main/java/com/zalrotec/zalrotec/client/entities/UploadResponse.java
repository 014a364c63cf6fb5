/*
 * Holds a server message and the resulting post as a UserActivity, skipping unknown JSON fields
 * when Jackson reads it. Either field stays null if it is absent from the payload.
 */
package com.zalrotec.zalrotec.client.entities;

import com.zalrotec.zalrotec.adapters.entities.UserActivity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponse {
	private String message;
	private UserActivity post;
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public UserActivity getPost() {
		return post;
	}
	public void setPost(UserActivity post) {
		this.post = post;
	}
	
}
