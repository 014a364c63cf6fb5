/*
 * On a 401 status only, clears the stored preferences and returns to the home screen with a logout
 * extra, clearing activities above it. It then finishes the calling screen, so context must be a
 * CustomActivity.
 */
package com.zalrotec.zalrotec.utils;

import android.content.Context;
import android.content.Intent;

import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;

public class LogoutHandler {

	public static void handleUnauthorized(int statusCode, Context context, AppPreferences preferences) {

		if (statusCode == 401) {

			preferences.clear();

			Intent i = new Intent(context, HomeActivity_.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("logout", "1");
			((CustomActivity) context).startActivity(i);
			((CustomActivity) context).finish();
		}
	}
}
