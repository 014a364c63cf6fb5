/*
 * Request body with a username and password for signing in; both are sent exactly as given.
 */
package com.zalrotec.zalrotec.client.entities;

public class UserLogin {
	private String username;
	private String password;

	public UserLogin(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
}
