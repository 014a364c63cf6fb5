/*
 * Builds the feed of followed users. Each row shows a user's avatar, name, message and relative
 * time, above a grid of previews that is created in code on every bind. For a "follow" action each
 * preview cell is a framed avatar that opens that account's profile; for any other action each
 * cell is a post thumbnail that opens PostActivity_. The row's avatar and username both open the
 * row user's profile through the hosting CustomActivity.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.FollowingUsers;
import com.zalrotec.zalrotec.client.entities.FollowingContent;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FollowingFeedAdapter extends BaseAdapter{
	
	private Context context;
	public List<FollowingUsers> items = new ArrayList<FollowingUsers>();
	
	private LayoutInflater inflater = null;
	
	public boolean active = true;
	
	public FollowingFeedAdapter (Context context, List<FollowingUsers> dataList) {
		this.items = dataList;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since items have no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final FollowingUsers user = items.get(position);
		
		final View vi;
		final FollowingFeedViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_following_folow, null);
			holder = new FollowingFeedViewHolder();
			
			holder.timeText = (TextView)vi.findViewById(R.id.timeText);// time
			holder.usernameText = (TextView)vi.findViewById(R.id.usernameText);// username
			holder.messageText = (TextView)vi.findViewById(R.id.followingMessage);// message
			holder.avatar = (ImageView) vi.findViewById(R.id.avatar);
			
			holder.logoLayout = (RelativeLayout) vi.findViewById(R.id.logoLayout);
			
			holder.previews = (LinearLayout) vi.findViewById(R.id.previews);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (FollowingFeedViewHolder) vi.getTag();
		}
		
		holder.messageText.setText(user.getMessage());
		
		holder.timeText.setText(AppUtils.getRelativeTime(user.getTime()));
		
		holder.usernameText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CustomActivity) context).openProfile(user.getUid());
			}
		});
		
		holder.logoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CustomActivity) context).openProfile(user.getUid());
			}
		});
		
		
		
		
			// A null or empty avatar URL falls back to the placeholder drawable.
			if (user.getAvatar_url() != null && user.getAvatar_url().length() > 0){
				Picasso.with(context).load(user.getAvatar_url()).into(holder.avatar);
			}else{
				Picasso.with(context).load(R.drawable.screen_register_uploadphoto_iv).into(holder.avatar);
			}
		
		
		
		
		
		
		// The previews container sits in a recycled holder, so it is emptied first; otherwise
		// cells from earlier binds would pile up.
		holder.previews.removeAllViews();
		
		LinearLayout row = null;
		
		// A single params object serves every preview row of this bind and gives each row a 5dp
		// top margin.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = (int) AppUtils.dpToPx(context, 5);
		
		
		// 5dp converted to pixels, used as right padding on each cell to leave a gap between
		// cells.
		int margin = (int) AppUtils.dpToPx(context, 5);
		
		// build feed, five previews per row
		int j = 0;
		// j counts the content items seen so far and decides when a new row of previews starts.
		for (final FollowingContent feed : user.getContent()) {
			
			SquareImageView image = new SquareImageView (context);
			
			
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
	                0,
	                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			
			imageParams.weight = 1;
			image.setPadding(0, 0, margin, 0);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(imageParams);

			
			
			// A new row starts at j = 0, 5, 10 and so on. Because j starts at 0, row is never null
			// when a cell is added. With a weight sum of 5 and weight 1 per cell, each cell takes
			// a fifth of the width even in a short last row: 7 items give rows of 5 and 2 cells,
			// and the 2 cells still take a fifth each.
			if (j % 5 == 0) {
				row = new LinearLayout(context);
				row.setWeightSum(5);
				
				row.setLayoutParams(rowParams);
				
				
				holder.previews.addView(row);
			}
			
			// The user's action is checked for each item, so one user's previews are all avatars
			// or all thumbnails.
			if (user.getAction().equals("follow")) {
				
				// The cell holds the avatar and its frame on top of one another, and takes weight
				// 1 in the row like a thumbnail would.
				RelativeLayout avatarCell = new RelativeLayout(context);
				LinearLayout.LayoutParams avatarCellParams = new LinearLayout.LayoutParams(
		                0,
		                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				
				imageParams.weight = 1;
				avatarCell.setPadding(0, 0, margin, 0);
				avatarCell.setLayoutParams(avatarCellParams);

				
				SquareImageView avatarFrame = new SquareImageView(context);
				// avatarFrame needs an id so avatarImage can be aligned to it. Adding j gives each cell its
				// own id: j = 3 gives 9999915.
				avatarFrame.setId(9999912 + j);
				RelativeLayout.LayoutParams avatarFrameParams = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
				avatarFrameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				avatarFrameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				avatarFrame.setLayoutParams(avatarFrameParams);
				
				// The frame's background comes from the avatar_small_bg drawable.
				avatarFrame.setBackground(context.getResources().getDrawable(R.drawable.avatar_small_bg));
				
				
				SquareImageView avatarImage = new SquareImageView (context);

				RelativeLayout.LayoutParams avatarImageParams = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Aligning all four edges makes avatarImage cover exactly the same box as avatarFrame.
				avatarImageParams.addRule(RelativeLayout.ALIGN_LEFT,avatarFrame.getId());
				avatarImageParams.addRule(RelativeLayout.ALIGN_RIGHT,avatarFrame.getId());
				avatarImageParams.addRule(RelativeLayout.ALIGN_BOTTOM,avatarFrame.getId());
				avatarImageParams.addRule(RelativeLayout.ALIGN_TOP,avatarFrame.getId());
				avatarImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				avatarImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				avatarImage.setLayoutParams(avatarImageParams);
				avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
				
				
				
				// Added first, avatarImage is drawn beneath avatarFrame, whose background is painted over the
				// loaded avatar.
				avatarCell.addView(avatarImage);
				avatarCell.addView(avatarFrame);
				
				
					
				
				row.addView(avatarCell);
				
				// Each followed account's avatar loads from its own URL, or the placeholder when
				// the URL is null or empty.
				if (feed.getAvatar_url() != null && feed.getAvatar_url().length() > 0){
					Picasso.with(context).load(feed.getAvatar_url()).into(avatarImage);
				}else{
					Picasso.with(context).load(R.drawable.screen_register_uploadphoto_iv).into(avatarImage);
				}
				
				// A tap on the whole cell opens the profile of that content entry's uid, not the
				// row user's.
				avatarCell.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((CustomActivity) context).openProfile(feed.getUid());
					}
				});
				
				
			}else {
			
				

				row.addView(image);
			
				// Thumbnails load straight from the content entry's thumbnail URL.
				Picasso.with(context).load(feed.getThumb_url()).into(image);
			
				image.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PostActivity_.class);
						// The post id is sent as a string, in the same form the explore grid uses.
						intent.putExtra("postId", ""+feed.getId());
						context.startActivity(intent);
					}
				});
			
			}
		
			j++;
		}
		
	
		
		
		holder.usernameText.setText(user.getUsername());
		
		
		return vi;
	}
	
	
	/**
	 * Caches the row's fixed child views; the preview cells are not cached, because they are
	 * rebuilt on each bind.
	 */
	static class FollowingFeedViewHolder {
		TextView timeText;
		TextView usernameText;
		TextView messageText;
		ImageView avatar;
		RelativeLayout logoLayout;
		LinearLayout previews;
	}

}
