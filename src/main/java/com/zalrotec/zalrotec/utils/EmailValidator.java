/*
 * Matches the whole address against Android's e-mail pattern, so leading or trailing spaces make
 * it fail.
 */
package com.zalrotec.zalrotec.utils;

import android.util.Patterns;

/**
 * Checks the e-mail address typed into the sign-up and profile forms.
 */
public class EmailValidator {

	public boolean isValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
