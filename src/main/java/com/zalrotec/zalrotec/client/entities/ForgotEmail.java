/*
 * Request body carrying one email address under the key email.
 */
package com.zalrotec.zalrotec.client.entities;

public class ForgotEmail {
	private String email;

	public ForgotEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
