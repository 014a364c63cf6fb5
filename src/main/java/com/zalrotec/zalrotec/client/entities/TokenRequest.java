/*
 * Request body carrying a token string and its type, both exactly as passed in.
 */
package com.zalrotec.zalrotec.client.entities;

public class TokenRequest {
	private String type;
	private String token;

	public TokenRequest(String type, String token) {
		this.type = type;
		this.token = token;
	}

	public String getType() {
		return type;
	}
	public String getToken() {
		return token;
	}
}
