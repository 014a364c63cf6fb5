/*
 * Binds UserActivity posts to recycled row_post views, setting every child view on each bind
 * because a row can come back still showing another post. getView reads the post at its position,
 * picks delete or report by owner, sends taps to the CustomActivity context, builds the linked
 * description, loads the preview and avatar with Picasso, and fills the ad slot. The posts list is
 * the caller's own list object, and ads and likeEnabled are public fields the activity may change.
 * A double tap clears likeEnabled for every row at once, until the activity sets it back.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.DoubleClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts of the home feed and of a profile's posts and likes tabs, shown as PostActivity shows one
 * post, with one of the held nearby ads under every fifth post. Every action is forwarded to the
 * hosting context, so that context must be a CustomActivity.
 */
public class PostAdapter extends BaseAdapter {

	/**
	 * Must be a CustomActivity: getView casts it on every bind and throws ClassCastException
	 * otherwise. It also feeds the inflater, Picasso and startActivity.
	 */
	private Context context;

	private LayoutInflater inflater = null;

	/**
	 * The constructor replaces this with the caller's list object, so changes the caller makes
	 * show up once the list view rebinds.
	 */
	public List<UserActivity> posts = new ArrayList<UserActivity>();

	/**
	 * Starts empty and may be set to null; getView checks for both before reading an entry.
	 */
	public List<Ad> ads = new ArrayList<Ad>();

	/**
	 * The likes list of a profile. updateLikeState drops an unliked post from it on the own profile.
	 */
	public boolean compactMode = false;

	/**
	 * Allows one like or unlike request at a time; updateLikeState sets it back to true.
	 */
	public boolean likeEnabled = true;

	/**
	 * Default: the full list, with liking allowed.
	 */
	public PostAdapter(Context context, List<UserActivity> dataList) {
		this(context, dataList, false, true);
	}

	public PostAdapter(Context context, List<UserActivity> dataList, boolean compactMode, boolean likeEnabled) {
		this.context = context;
		this.posts = dataList;
		this.compactMode = compactMode;
		this.likeEnabled = likeEnabled;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Counts posts only; ads are drawn inside post rows, so they add no rows.
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Post ids double as the row ids.
		return posts.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final UserActivity post = posts.get(position);
		final CustomActivity activity = (CustomActivity) context;

		final View vi;
		final PostViewHolder holder;
		// A null convertView means a new row: inflate it once and cache the child lookups in its
		// tag. A recycled row reuses that holder, so every view below must be reset on each bind.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_post, null);
			holder = new PostViewHolder();
			holder.avatar = (ImageView) vi.findViewById(R.id.iv_logoUserRow);
			holder.username = (TextView) vi.findViewById(R.id.tv_NameRow);
			holder.time = (TextView) vi.findViewById(R.id.tv_timeText);
			holder.reportButton = vi.findViewById(R.id.reportBtn);
			holder.deleteButton = vi.findViewById(R.id.deleteBtn);
			holder.content = (ImageView) vi.findViewById(R.id.postContent);
			holder.videoIcon = vi.findViewById(R.id.videoIcon);
			holder.likedIcon = vi.findViewById(R.id.likedIndicatorSmall);
			holder.description = (TextView) vi.findViewById(R.id.postDescription);
			holder.likes = (TextView) vi.findViewById(R.id.tv_NumberOfLikes);
			holder.comments = (TextView) vi.findViewById(R.id.tv_chartComment);
			holder.ad = (TextView) vi.findViewById(R.id.adsSection);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (PostViewHolder) vi.getTag();
		}

		// Own posts (uid -1, or the session's uid) offer delete, others' posts offer report.
		if (post.getUid() == -1 || post.getUid() == activity.session.uid().get()) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.reportButton.setVisibility(View.GONE);
		} else {
			holder.reportButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
		}

		// Listeners are set again on every bind because a recycled row's old ones still capture
		// the previous post.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.confirmDeletePostInList(post.getId(), PostAdapter.this);
			}
		});
		holder.reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.confirmReportPostInList(post.getId(), PostAdapter.this);
			}
		});

		View.OnClickListener profileListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openProfile(post.getUid());
			}
		};
		holder.avatar.setOnClickListener(profileListener);
		holder.username.setOnClickListener(profileListener);

		holder.likes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openLikes(post.getId());
			}
		});
		holder.comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openComments(post.getId());
			}
		});

		final View.OnClickListener openPost = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PostActivity_.class);
				// The id is sent as a String extra; id 42 becomes "42".
				intent.putExtra("postId", "" + post.getId());
				context.startActivity(intent);
			}
		};
		vi.setOnClickListener(openPost);
		// A tap opens the post, a double tap likes or unlikes it.
		holder.content.setOnClickListener(new DoubleClickListener() {
			@Override
			public void onSingleClick(View view) {
				openPost.onClick(view);
			}

			@Override
			public void onDoubleClick(View view) {
				// The flag is shared by the whole adapter, so no row accepts a double tap until it
				// is true again. position is passed along so the activity can find the row to
				// update.
				if (likeEnabled) {
					likeEnabled = false;
					// Only isLiked 1 counts as liked; any other value sends a like.
					if (post.getIsLiked() == 1) {
						activity.unlikePostInList(post.getId(), PostAdapter.this, position);
					} else {
						activity.likePostInList(post.getId(), PostAdapter.this, position);
					}
				}
			}
		});

		// Same description as PostActivity.showPost: tags appended, then tags and mentions coloured
		// and linked.
		if ((post.getDescription() != null && post.getDescription().length() > 0) || (post.getTags() != null && post.getTags().size() > 0)) {
			// A null description becomes empty, so a post with only tags starts with a space.
			// Description "Hi" with tags cat and dog gives "Hi #cat #dog"; no description gives "
			// #cat #dog".
			String description = post.getDescription() == null ? "" : post.getDescription();
			if (post.getTags() != null) {
				for (Tag tag : post.getTags()) {
					description += " #" + tag.getName();
				}
			}
			// Only ASCII letters and digits match, so "#chien_noir" colours just "#chien".
			// Hashtags are wrapped before mentions because the inserted colour value itself starts
			// with #; running the mention pass first would let this pass wrap that value again.
			description = description.replaceAll("#([a-zA-Z0-9]+)", "<font color='#005fac'>#$1</font>");
			description = description.replaceAll("@([a-zA-Z0-9]+)", "<font color='#005fac'>@$1</font>");
			// Without a movement method, the link spans in the text do not react to taps.
			holder.description.setMovementMethod(LinkMovementMethod.getInstance());
			holder.description.setText(AppUtils.linkifyTagsAndMentions(context, description), TextView.BufferType.SPANNABLE);
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.description.setVisibility(View.GONE);
		}

		// Videos show their thumbnail with the play icon.
		String preview = post.getType().equals("video") ? post.getThumb_url() : post.getImage_url();
		// type must not be null, because equals is called on it. Any type other than "video" shows
		// image_url and hides the play icon.
		holder.videoIcon.setVisibility(post.getType().equals("video") ? View.VISIBLE : View.GONE);
		if (preview != null && preview.length() > 0) {
			Picasso.with(context).load(preview).into(holder.content);
		} else {
			// Cancelling first stops an earlier load started for this recycled row from finishing
			// later and drawing another post's image over the cleared view.
			Picasso.with(context).cancelRequest(holder.content);
			holder.content.setImageDrawable(null);
		}
		holder.likedIcon.setVisibility(post.getIsLiked() == 1 ? View.VISIBLE : View.GONE);

		if (post.getAvatar_url() != null && post.getAvatar_url().length() > 0) {
			Picasso.with(context).load(post.getAvatar_url()).into(holder.avatar);
		} else {
			// A missing avatar falls back to the bundled placeholder drawable.
			Picasso.with(context).load(R.drawable.screen_register_uploadphoto_iv).into(holder.avatar);
		}

		holder.username.setText(post.getUsername());
		holder.time.setText(AppUtils.getRelativeTime(post.getTime()));
		holder.likes.setText(post.getLikes() + " likes");
		holder.comments.setText(post.getComments() + " comments");

		// Ad k goes under post 5k+5, as long as there are ads left.
		int adIndex = position / 5;
		// Position 9 gives adIndex 1 and 9 % 5 == 4, so ads[1] is shown; position 7 hides the
		// slot. With two ads, position 14 gives adIndex 2, which is out of range, so the slot
		// stays hidden.
		if (position % 5 == 4 && ads != null && adIndex < ads.size()) {
			final Ad ad = ads.get(adIndex);
			// Reported on every bind of the row, so scrolling the row back into view reports the
			// ad again.
			activity.trackAdView(ad);
			holder.ad.setText(ad.getAdtext());
			holder.ad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens this ad's business page in whatever app handles VIEW intents.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.animalcompanion.example/ad/" + ad.getP_business_id()));
					context.startActivity(i);
				}
			});
			holder.ad.setVisibility(View.VISIBLE);
		} else {
			// Hidden explicitly so a recycled row that showed an ad does not keep it.
			holder.ad.setVisibility(View.GONE);
		}

		return vi;
	}

	/**
	 * Child view lookups for one inflated row, stored as its tag so rebinding skips findViewById.
	 */
	static class PostViewHolder {
		ImageView avatar;
		TextView username;
		TextView time;
		View reportButton;
		View deleteButton;
		ImageView content;
		View videoIcon;
		View likedIcon;
		TextView description;
		TextView likes;
		TextView comments;
		TextView ad;
	}

}
