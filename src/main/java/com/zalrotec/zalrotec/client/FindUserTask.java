/*
 * Looks up a user id by name off the UI thread, then opens ProfileActivity_ with that id as the
 * "userId" extra, or shows a "No user found" toast. A missing name, a 404, any other exception, a
 * null result and an id of 0 all end in the toast. Only failures other than 404 print a stack
 * trace.
 */
package com.zalrotec.zalrotec.client;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrotec.zalrotec.client.entities.UserId;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;

import org.springframework.web.client.HttpStatusCodeException;

public class FindUserTask extends AsyncTask<String, Integer, UserId> {

	private ZalroTecApi api;
	private Context context;

	public FindUserTask(Context context) {
		// The context must be a CustomActivity, or this cast throws a ClassCastException.
		this.api = ((CustomActivity) context).application.api;
		this.context = context;
	}

	@Override
	protected UserId doInBackground(String... param) {
		UserId userId = null;
		if (param.length > 0) {
			try {
				userId = api.getUserIdByName(param[0]);
			} catch (HttpStatusCodeException e) {
				if (e.getStatusCode().value() != 404) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userId;
	}

	@Override
	protected void onPostExecute(UserId result) {
		showProfile(result);
	}

	protected void showProfile(UserId userId) {
		if (userId!=null && userId.getId()!=0) {
			Intent i = new Intent(context, ProfileActivity_.class);
			i.putExtra("userId", userId.getId());
			context.startActivity(i);
		}else{
			Toast.makeText(context, "No user found", Toast.LENGTH_SHORT).show();			
		}
	}
}
