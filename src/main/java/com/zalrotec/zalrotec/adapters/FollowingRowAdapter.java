/*
 * Lists users, each with an avatar, username, full name and a follow or unfollow button chosen
 * from the row's isFollowed value. The row whose id matches the "uid" cookie gets neither button.
 * Clicks go to the hosting CustomActivity: the plain follow or unfollow methods when
 * followedOverride is null, otherwise the InList variants with its value. A shared enabled flag
 * lets only one follow or unfollow click through until something outside this adapter sets it back
 * to true.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FollowingRowAdapter extends BaseAdapter{
	
	
	private Context context;
	public List<FollowingRow> rows = new ArrayList<FollowingRow>();
	private LayoutInflater inflater = null;
	
	/**
	 * Shared by every row: the first follow or unfollow click sets it to false, and all buttons in
	 * the list then ignore taps. Nothing here sets it back to true.
	 */
	public boolean enabled = true;
	
	/**
	 * Null selects followUser and unfollowUser; a non-null value selects the InList variants and
	 * is passed along to them.
	 */
	public Boolean followedOverride = null;
	
	public FollowingRowAdapter(Context context, List<FollowingRow> dataList) {
		rows = dataList;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public FollowingRowAdapter(Context context, List<FollowingRow> dataList, Boolean followedOverride) {
		rows = dataList;
		this.context = context;
		this.followedOverride = followedOverride;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the user ids.
		return rows.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final FollowingRow row = rows.get(position);
		
		final View vi;
		final FollowingRowViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_home_following, null);
			holder = new FollowingRowViewHolder();
			holder.avatar = (ImageView) vi.findViewById(R.id.iv_logoUserRow);
			holder.username = (TextView)vi.findViewById(R.id.tvUserNameRow);// username
			holder.fullname = (TextView)vi.findViewById(R.id.tvNameRow);// full name
			
			holder.followButton = (Button)vi.findViewById(R.id.followBtn);
			holder.unfollowButton = (Button)vi.findViewById(R.id.unfollowBtn);
			holder.logoLayout = (RelativeLayout) vi.findViewById(R.id.logoLayout);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (FollowingRowViewHolder) vi.getTag();
		}
		
		
		// The id is compared as text with the "uid" cookie, so id 17 matches the cookie value
		// "17"; a match hides both buttons on that row.
		String rowUidString = ""+row.getId();
		if (rowUidString.equals(((CustomActivity)context).application.api.getCookie("uid"))) {
			holder.followButton.setVisibility(View.GONE);
			holder.unfollowButton.setVisibility(View.GONE);
		} else {
			// 0 shows only follow and 1 shows only unfollow. Any other value sets neither button,
			// so both keep the visibility the view already had.
			if (row.getIsFollowed() == 0) {
				// show follow button
				holder.followButton.setVisibility(View.VISIBLE);
				holder.unfollowButton.setVisibility(View.GONE);
			} else if (row.getIsFollowed() == 1) {
				// show unfollow button
				holder.followButton.setVisibility(View.GONE);
				holder.unfollowButton.setVisibility(View.VISIBLE);
			}
		}
		
		holder.followButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is checked and cleared in the same handler, so a second tap before it
				// is reset does nothing.
				if (enabled) {
					enabled = false;
					
					if (followedOverride == null) {
						((CustomActivity)context).followUser(row.getId());
					} else {
						((CustomActivity)context).followUserInList(row.getId(), followedOverride.booleanValue());
					}
				}
			}
		});
		
		holder.username.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CustomActivity)context).openProfile(row.getId());
			}
		});
		
		holder.logoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CustomActivity)context).openProfile(row.getId());
			}
		});
		
		holder.unfollowButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (enabled) {
					enabled = false;
					
					if (followedOverride == null) {
						((CustomActivity)context).unfollowUser(row.getId());
					} else {
						((CustomActivity)context).unfollowUserInList(row.getId(), followedOverride.booleanValue());
					}
				}
			}
		});
		
		
		// A null or empty avatar URL loads the placeholder drawable.
		if (row.getAvatar_url() != null && row.getAvatar_url().length() > 0){
			Picasso.with(context).load(row.getAvatar_url()).into(holder.avatar);
		}else{
			Picasso.with(context).load(R.drawable.screen_register_uploadphoto_iv).into(holder.avatar);
		}
		
		

		holder.username.setText(row.getUsername());
		// First and last names are joined with a single space.
		holder.fullname.setText(row.getFirstname() + " " + row.getLastname());
	
		return vi;
	}
	
	static class FollowingRowViewHolder {
		ImageView avatar;
		TextView username;
		TextView fullname;
		
		Button followButton;
		Button unfollowButton;
		
		RelativeLayout logoLayout;
	}

}
