/*
 * Request body with the old and new password; the getter names set the JSON keys to old_password
 * and new_password.
 */
package com.zalrotec.zalrotec.client.entities;

public class ChangePasswordRequest {
	private String old_password;
	private String new_password;

	public ChangePasswordRequest(String oldPassword, String newPassword) {
		this.old_password = oldPassword;
		this.new_password = newPassword;
	}

	public String getOld_password() {
		return old_password;
	}
	public String getNew_password() {
		return new_password;
	}
}
