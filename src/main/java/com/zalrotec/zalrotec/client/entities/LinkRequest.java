/*
 * Carries an access token, a secret token and an int platform id for account linking. There is no
 * no-arg constructor, so Java callers must supply all three values. The snake_case getter names
 * give the JSON property names, e.g. getAccess_token gives "access_token".
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkRequest {
	private String access_token;
	private String secret_token;
	private int platform;

	public LinkRequest(String token, String secret, int platform){
		this.access_token=token;
		this.secret_token=secret;
		this.platform=platform;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getSecret_token() {
		return secret_token;
	}
	public void setSecret_token(String secret_token) {
		this.secret_token = secret_token;
	}
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
}
