/*
 * Shows the user's activity feed. Each YouAction row has a message, a relative time, and the
 * acting user's avatar and username, and tapping the avatar or username opens that user's profile.
 * For "follow" actions, the right-hand image is a follow toggle. Its tap goes to CustomActivity,
 * and when the callback fires it flips the user's isFollowed on the UI thread and notifies, so the
 * row redraws with the other icon. Every other action shows the post thumbnail, which opens
 * PostActivity_ for that post.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.YouAction;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.utils.ActionCallback;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class YouActivityAdapter extends BaseAdapter {
    public List<YouAction> actions = new ArrayList<YouAction>();
	private LayoutInflater inflater = null;
	private Context context;
	public boolean clickEnabled = true;
	
	public YouActivityAdapter(Context context,List<YouAction> actions) {
		this.actions = actions;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return actions.size();
	}

	public Object getItem(int position) {
		return actions.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, since rows are not keyed by action.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final YouAction action = actions.get(position);
		ViewHolder v;
		// Child views are looked up only for a newly inflated row; recycled rows reuse their
		// tagged holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_activity_you, null);
			v = new ViewHolder();
			v.timeText = (TextView) convertView.findViewById(R.id.timeText);
			v.usernameText = (TextView) convertView.findViewById(R.id.usernameText);
			v.followingMessage = (TextView) convertView
					.findViewById(R.id.followingMessage);
			v.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			v.logoLayout = (RelativeLayout) convertView.findViewById(R.id.logoLayout);
			v.ivContent = (ImageView) convertView.findViewById(R.id.ivContent);
			convertView.setTag(v);
		} else
			v = (ViewHolder) convertView.getTag();
		v.followingMessage.setText(action.getMessage());
		v.timeText.setText(AppUtils.getRelativeTime(action.getTimestamp()));
		// Profile listeners are set again on each bind so that they use the user of the action now
		// shown.
		v.usernameText.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				((CustomActivity)context).openProfile(action.getUser().getId()); 
			}
		});
		
		v.logoLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				((CustomActivity)context).openProfile(action.getUser().getId()); 
			}
		});
		
		// A null or empty avatar URL falls back to the bundled placeholder.
		if (action.getUser().getAvatar_url() != null
				&& action.getUser().getAvatar_url().length() > 0) {
			Picasso.with(context).load(action.getUser().getAvatar_url()).into(v.avatar);
		}
		else{
			Picasso.with(context).load(R.drawable.screen_register_uploadphoto_iv).into(v.avatar);
		}
		
		// Only "follow" actions get the follow toggle, drawn from getIsFollowed(). Every other
		// action shows the post thumbnail, which opens that post.
		if(action.getAction().equals("follow")){
			// Only the value 1 counts as followed (green icon, tap unfollows); any other value
			// shows the blue icon, and a tap follows.
			if(action.getUser().getIsFollowed() == 1){
				Picasso.with(context).load(R.drawable.follow_green).into(v.ivContent);
				v.ivContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((CustomActivity)context).unfollowUserAndNotify(action.getUser().getId(), new ActionCallback(){
							@Override
							public void onDone() {
								((CustomActivity)context).runOnUiThread(new Runnable(){
									@Override
									public void run() {
										// Updating the model is what switches the icon: the redraw
										// rebinds this row and takes the other branch.
										action.getUser().setIsFollowed(0);
										YouActivityAdapter.this.notifyDataSetChanged();
									}
								});
							}
						});
					}
				});
			}
			else{
				Picasso.with(context).load(R.drawable.follow_blue).into(v.ivContent);
				v.ivContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((CustomActivity)context).followUserAndNotify(action.getUser().getId(), new ActionCallback(){
							@Override
							public void onDone() {
								((CustomActivity)context).runOnUiThread(new Runnable(){
									@Override
									public void run() {
										action.getUser().setIsFollowed(1);
										YouActivityAdapter.this.notifyDataSetChanged();
									}
								});
							}
						});
					}
				});
			}
		}
		else{
			// Each non-follow action is expected to carry a post, since its thumbnail URL and id
			// are read here.
			Picasso.with(context).load(action.getPost().getThumb_url()).into(v.ivContent);
			v.ivContent.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context,PostActivity_.class);
					// The extra is passed as a string, so post id 57 is sent as "57".
					i.putExtra("postId", ""+action.getPost().getId());
					context.startActivity(i);	
				}
			});
		}
		v.usernameText.setText(action.getUser().getUsername());
		return convertView;
	}

	static class ViewHolder {
		TextView timeText,usernameText,followingMessage;
		ImageView avatar;
		RelativeLayout logoLayout;
		ImageView ivContent;
	}
}
