/*
 * Renders a list of comments, each with an avatar, username, relative time and text, and
 * optionally a report or delete button. Taps on the buttons, the avatar area or the username go to
 * the hosting CustomActivity as reportComment, deleteComment or openProfile. The public
 * showActions flag is read on every bind, so a change reaches visible rows only when they are
 * bound again, for example after notifyDataSetChanged.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.Comment;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter{
	
	private Context context;
	
	private LayoutInflater inflater=null;
	
	public List<Comment> comments = new ArrayList<Comment>();
	
	/**
	 * When false, both action buttons are hidden on every row.
	 */
	public boolean showActions = false;
	
	public CommentAdapter(Context context, List<Comment> dataList) {
		this.context = context;
		// The caller's list is kept by reference, so the caller can add to it and then call
		// notifyDataSetChanged.
		this.comments = dataList;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the comment ids.
		return comments.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final Comment comment = comments.get(position);
		
		final View vi;
		final CommentViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_comments_com, null);
			holder = new CommentViewHolder();
			holder.avatar = (ImageView) vi.findViewById(R.id.iv_logoUserRow);
			holder.username = (TextView)vi.findViewById(R.id.usernameText);// username
			holder.comment = (TextView)vi.findViewById(R.id.commentsText);// comment
			holder.time = (TextView)vi.findViewById(R.id.timeText);// time
			
			holder.reportButton = (ImageView)vi.findViewById(R.id.reportBtn);
			holder.deleteButton = (ImageView)vi.findViewById(R.id.deleteBtn);
			holder.logoLayout = (RelativeLayout) vi.findViewById(R.id.logoLayout);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (CommentViewHolder) vi.getTag();
		}
		
		// Each branch sets both buttons, so a recycled row never keeps the previous comment's
		// buttons. When both uid and postUid differ from -1, only report shows; when either one
		// equals -1, only delete shows. For example, uid 5 with postUid -1 shows delete.
		if (showActions) {
			if (comment.getUid() != -1 && comment.getPostUid() != -1) {
				holder.reportButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.GONE);
				
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.reportButton.setVisibility(View.GONE);
			}
			
		} else {
			holder.reportButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
		}
		
		// The listeners are replaced on each bind, so they act on the comment that is bound now.
		holder.reportButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CustomActivity) context).reportComment(comment.getId());
			}
		});
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CustomActivity) context).deleteComment(comment.getId());
			}
		});
		
		holder.logoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CustomActivity) context).openProfile(comment.getUid());
			}
		});
		
		holder.username.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CustomActivity) context).openProfile(comment.getUid());
			}
		});
		
		// The comment's time is turned into relative text by AppUtils.getRelativeTime.
		String time = AppUtils.getRelativeTime(comment.getTime()); 
		
		// A null or empty avatar URL loads the placeholder drawable instead, so every row starts a
		// load into its avatar view.
		if (comment.getAvatar() != null && comment.getAvatar().length() > 0){
			Picasso.with(context).load(comment.getAvatar()).into(holder.avatar);
		}else{
			Picasso.with(context).load(R.drawable.screen_register_uploadphoto_iv).into(holder.avatar);
		}

		holder.username.setText(comment.getUsername());
		holder.time.setText(time);
		holder.comment.setText(comment.getComment());
	
		return vi;
	}
	
	static class CommentViewHolder {
		ImageView avatar;
		TextView username;
		TextView comment;
		TextView time;
		RelativeLayout logoLayout;
		
		ImageView reportButton;
		ImageView deleteButton;
	}

}
