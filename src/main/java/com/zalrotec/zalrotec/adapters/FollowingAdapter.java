/*
 * Shows a short block of suggested users. Position 0 is a header, positions 1 to 3 are users, and
 * position 4 is a "see more" row that exists only when there are more than three users. getItem
 * maps position p to followingRows[p-1] and returns null for the header and the "see more" row.
 * Follow and unfollow taps go through the host CustomActivity, gated by the shared clickEnabled
 * flag. In suggestions mode, the header lets the user hide the whole block and records that choice
 * in preferences.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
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
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.SuggestionsActivity_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FollowingAdapter extends BaseAdapter {
    public List<FollowingRow> followingRows = new ArrayList<FollowingRow>();
	private LayoutInflater inflater = null;
	private Context context;
	private float density;
	/**
	 * This flag is shared by every row, so one follow or unfollow tap blocks both buttons on all
	 * rows until something outside this class sets it back to true.
	 */
	public boolean clickEnabled = true;
	public boolean suggestionsMode = false;
	private AppPreferences preferences;
	public FollowingAdapter(Context context,List<FollowingRow> followingRows) {
		this.context = context;
		this.followingRows = followingRows;
		// Density converts dp to pixels. At density 2.0, 10 dp becomes (int)(20 + 0.5) = 20 px,
		// and the added 0.5 rounds to the nearest pixel.
		density = this.context.getResources().getDisplayMetrics().density;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * This constructor turns on suggestionsMode, which gives the header a hide action backed by
	 * preferences. The other constructor leaves preferences null.
	 */
	public FollowingAdapter(Context context,List<FollowingRow> followingRows, AppPreferences preferences) {
		this.context = context;
		this.followingRows = followingRows;
		density = this.context.getResources().getDisplayMetrics().density;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		suggestionsMode = true;
		this.preferences = preferences;
	}

	// A header row, at most three users and, if there are more, a "see more" row
	public int getCount() {
		// With 5 users this gives 3 + 2 = 5 positions (header, three users, see more). With 2
		// users it gives 3. With none it gives 0, so not even the header is shown.
		if(followingRows.size() > 3){
			return Math.min(followingRows.size(),3) + 2;
		}
		else if(followingRows.size() > 0)
			return followingRows.size() + 1;
		else
			return 0;
	}

	public Object getItem(int position) {
		// Position 0 is the header and position 4 is "see more"; neither has a data row behind it.
		if(position > 3 || position <= 0)
			return null;
		else
			return followingRows.get(position - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		// The row is null for the header and "see more" positions; only the user branch below
		// reads it.
		final FollowingRow row = (FollowingRow)getItem(position);
		ViewHolder v;
		// The header is built fresh on every call and never reuses convertView.
		if(position == 0){
			if(suggestionsMode)
			{
	            convertView = inflater.inflate(R.layout.row_home_header_suggestions, null);
				TextView tv_hideSuggestions = (TextView)convertView.findViewById(R.id.tv_hideSuggestions);
				tv_hideSuggestions.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing the list makes getCount return 0, and hiding the list that shows
						// the rows makes the whole block disappear. The list is the caller's own
						// instance, so the caller sees it emptied too.
						preferences.hideSuggestions().put(1);
						followingRows.clear();
						notifyDataSetChanged();
						parent.setVisibility(View.GONE);
					}
				});
			}
			else
			{
				TextView tv = new TextView(context);
				convertView = tv;
				tv.setText("Suggestions");
				int padding = (int) (10 * density + 0.5f);
				tv.setPadding(padding, padding, padding, padding);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tv.setTypeface(null, Typeface.BOLD);
			}
		}
		else if(position == 4){
			TextView tv = new TextView(context);
			convertView = tv;
			tv.setText("See more suggestions");
			int padding = (int) (10 * density + 0.5f);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.parseColor("#005fac"));
			tv.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context,SuggestionsActivity_.class);
					context.startActivity(i);
				}
			});
		}
		else{
			// Only user rows ever get a tag, so a recycled header or "see more" view fails this
			// check and a user row is inflated instead.
			if (convertView != null && convertView.getTag() != null) 
				v = (ViewHolder) convertView.getTag();
			else{
				convertView = inflater.inflate(R.layout.row_home_following, null);
				v = new ViewHolder();
				v.avatar = (ImageView) convertView.findViewById(R.id.iv_logoUserRow);
				v.usernameText = (TextView) convertView.findViewById(R.id.tvUserNameRow);
				v.fullNameText = (TextView) convertView.findViewById(R.id.tvNameRow);	
				v.followButton = (Button) convertView.findViewById(R.id.followBtn);			
				v.unfollowButton = (Button) convertView.findViewById(R.id.unfollowBtn);				
				v.logoLayout = (RelativeLayout) convertView.findViewById(R.id.logoLayout);
				convertView.setTag(v);
			}
			// An isFollowed value other than 0 or 1 leaves both buttons as they were, which may be
			// the state from a recycled row.
			if(row.getIsFollowed() == 0){
				v.followButton.setVisibility(View.VISIBLE);
				v.unfollowButton.setVisibility(View.GONE);
			}
			else if(row.getIsFollowed() == 1){
				v.followButton.setVisibility(View.GONE);
				v.unfollowButton.setVisibility(View.VISIBLE);
			}
			
			// Listeners are set again on each bind so they capture the row now shown, not the one
			// the recycled view last held.
			v.followButton.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if(clickEnabled){
						clickEnabled = false;
						((CustomActivity)context).followUserWithLoading(row.getId());
					}			
				}
			});		
					
			v.usernameText.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					((CustomActivity)context).openProfile(row.getId());
				}
			});
			
			v.logoLayout.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					((CustomActivity)context).openProfile(row.getId());
				}
			});
			
			v.unfollowButton.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if(clickEnabled){
						clickEnabled = false;
						((CustomActivity)context).unfollowUserWithLoading(row.getId());
					}			
				}
			});		    
			// A null or empty avatar URL falls back to the bundled placeholder image.
			if (row.getAvatar_url() != null
					&& row.getAvatar_url().length() > 0) {
				Picasso.with(context).load(row.getAvatar_url()).into(v.avatar);
			}
			else{
				Picasso.with(context).load(R.drawable.screen_register_uploadphoto_iv).into(v.avatar);
			}
			v.usernameText.setText(row.getUsername());
			v.fullNameText.setText(row.getFirstname() + " " + row.getLastname()); 			
		}
		return convertView;
	}

	static class ViewHolder {
		TextView usernameText,fullNameText;
		ImageView avatar;
		Button followButton,unfollowButton;
		RelativeLayout logoLayout;
	}
}
