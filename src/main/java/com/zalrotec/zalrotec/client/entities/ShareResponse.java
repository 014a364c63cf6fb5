/*
 * Jackson fills a share reply with a message and a status flag.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareResponse {
	private String message;
	private boolean status;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Bean naming maps isStatus to the JSON key status; a missing key leaves it false.
	 */
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
}
