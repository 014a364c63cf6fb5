/*
 * Static helpers shared across screens: converting dp to pixels, resolving a content Uri to a file
 * path, sizing and requesting an inline banner ad, building timestamped media file names,
 * formatting relative times and turning hashtags and mentions into clickable spans. The banner
 * code shrinks its container to zero height and picks an ad size from the screen width in dp. It
 * grows the container again only when the ad request succeeds. Caption spans open the search
 * screen for a tag or run a user lookup for a mention.
 */
package com.zalrotec.zalrotec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.FindUserTask;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchResultsActivity_;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	public static int bannerAdId = 1523;
	/**
	 * Scales dp by the display density; at density 2.0, a dp of 16 gives 32.0 pixels.
	 */
	public static float dpToPx(Context context, int dp) {
		Resources r = context.getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				r.getDisplayMetrics());
	}
	
	public static String getRealPathFromUri(Context context, Uri imageFile) {
		Cursor cursor = null;
		try{
	        String[] proj = { MediaStore.Images.Media.DATA };
	        cursor = context.getContentResolver().query(imageFile, proj, null, null, null);
	        String imagePath;
	        if (cursor.moveToFirst()) {
	            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	            imagePath = cursor.getString(columnIndex);
	        }else{
	        	imagePath = null;
	        }
	        cursor.close();
	        imagePath = imagePath.replace("file://", "");
	        return imagePath;
		}catch(Exception ex){
			if (cursor != null) cursor.close();
			return imageFile.toString().replace("file://", "");	
		}
    }
	/**
	 * context must be an Activity whose layout holds adBannerRelativeLayout; bannerId is a string
	 * resource whose text is passed to InlineAd.createInstance.
	 */
	public static void showBannerAd(final Context context, int bannerId){
		MMSDK.initialize((Activity) context);
		final View adContainer = ((Activity) context).findViewById(R.id.adBannerRelativeLayout);
		// The container is collapsed to zero height so no empty space shows before an ad has
		// loaded.
		adContainer.getLayoutParams().height = 0;
		adContainer.setLayoutParams(adContainer.getLayoutParams());
		InlineAd mInlineAd;
		try {
		    mInlineAd = InlineAd.createInstance(context.getResources().getString(bannerId), (ViewGroup) adContainer);
		    int heightDpi = 50;
		    int widthDpi = 728;
		    // Size choice, traced: at density 2.0 and 1080 pixels wide (540dp), 728dp needs 1456
		    // pixels and fails, and 480dp needs 960 and passes, so 480x60 is requested. At 728dp
		    // or wider it is 728x90; below 480dp it is 320x50.
		    boolean tabletSize = isScreenWiderThan(context, 728); //screen width in dp >= 728
		    if (tabletSize) {
		        heightDpi = 90;
		    } else {
		        boolean phoneSize = isScreenWiderThan(context, 480); //screen width in dp >= 480
		        if (phoneSize) {
		            heightDpi = 60;
		            widthDpi = 480;
		        } else {
		            //smallest banner size
		            heightDpi = 50;
		            widthDpi = 320;
		        }
		    }
		    final int fHeightDpi = heightDpi;
		    final int fWidthDpi = widthDpi;
		    mInlineAd.setListener(new InlineAd.InlineListener() {
		        @Override
		        public void onRequestSucceeded(InlineAd inlineAd) {
		        	((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									int adHeight = (int) AppUtils.dpToPx(context, fHeightDpi);
									
									Log.v("ZalroTec Ads", "ads height: " + adHeight);
									
									// The container takes the chosen ad height in pixels, spans
									// the full width and is pinned to the parent's bottom-left
									// corner.
									RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
									rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
									rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);

									adContainer.setLayoutParams(rl);

									
								}
							});
						}
					});
		            
		        }

		        @Override
		        public void onRequestFailed(InlineAd inlineAd, InlineAd.InlineErrorStatus errorStatus) {
		            ((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
							rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
							rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);

							adContainer.setLayoutParams(rl);
						}
					});
		        }

		        @Override
		        public void onClicked(InlineAd inlineAd) {
		        }

		        @Override
		        public void onResize(InlineAd inlineAd, int width, int height) {
		        }

		        @Override
		        public void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize) {
		        }

		        @Override
		        public void onExpanded(InlineAd inlineAd) {
		        }

		        @Override
		        public void onCollapsed(InlineAd inlineAd) {
		        }

		        @Override
		        public void onAdLeftApplication(InlineAd inlineAd) {
		        }
		    });
		    mInlineAd.request(new InlineAd.InlineAdMetadata().setAdSize(new InlineAd.AdSize(fWidthDpi, fHeightDpi)));
		} catch (MMException e) {
		    Log.e("ZalroTec", "Error creating inline ad", e);
		}
	}
	/**
	 * True when the display's pixel width is at least minimumWidthDpi converted to pixels, so an
	 * exact match counts as wider.
	 */
	protected static boolean isScreenWiderThan(Context context,int minimumWidthDpi) {
	    //minimum width in pixels
	    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	                minimumWidthDpi, context.getResources().getDisplayMetrics());

	    int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;

	    return deviceWidth >= px;
	}
	
	public static String generateImageName(){
		return "img_" + System.currentTimeMillis() + ".jpg";
	}
	
	public static String generateVideoName(){
		return "video_" + System.currentTimeMillis() + ".mp4";
	}
	
	/**
	 * postedTime is in seconds and is turned into milliseconds before being compared with now; a
	 * minimum resolution of 0 lets the text go down to seconds.
	 */
	public static String getRelativeTime(long postedTime) {
		return (String) DateUtils.getRelativeTimeSpanString(postedTime*1000,
				new Date().getTime(), 0L);
	}

	/**
	 * The HTML caption is rendered first, so span offsets refer to the visible text, not the
	 * markup. A match is # or @ followed by ASCII letters or digits, so in #new_york only #new is
	 * linked.
	 */
	public static SpannableStringBuilder linkifyTagsAndMentions(final Context context, String captionText){
		Spanned caption = Html.fromHtml(captionText);
		final SpannableStringBuilder linkifiedText = new SpannableStringBuilder(caption);
		Pattern tagParser = Pattern.compile("#([a-zA-Z0-9]+)");
		Matcher matcherTag = tagParser.matcher(caption);
		int tagStartPosition = 0;
		int tagEndPosition = 0;
		while (matcherTag.find()) {
		    String tagText = matcherTag.group(0);
		    // The match is searched for again from the end of the previous tag, so each repeat
		    // gets its own place: in "#a #a" the first lands at 0..2, and the second search starts
		    // at 2 and lands at 3..5.
		    tagStartPosition = caption.subSequence(tagEndPosition, caption.length()).toString().indexOf(tagText) + tagEndPosition;
		    tagEndPosition = tagText.length() + tagStartPosition;
		    final CharSequence finalTagText = caption.subSequence(tagStartPosition, tagEndPosition);
		    ClickableSpan clickSpanTag = new NoUnderlineSpan() {
		        @Override
		        public void onClick(View textView) {
		        	Intent i = new Intent(context, SearchResultsActivity_.class);
		        	String[] selectedItem = new String[1];
		        	// The search screen receives the tag without its # as a one-element String
		        	// array under the "tags" extra.
		        	selectedItem[0] =  finalTagText.toString().replace("#", "");
		            i.putExtra("tags", selectedItem);
		        	context.startActivity(i);
		        }
		    };
		    // Spans go on the copy, whose text matches caption, so positions found in caption
		    // carry over.
		    linkifiedText.setSpan(clickSpanTag, tagStartPosition, tagEndPosition, 0);
		}

		Pattern mentionTagParser = Pattern.compile("@([a-zA-Z0-9]+)");
		Matcher matcherTagMention = mentionTagParser.matcher(caption);
		int tagMentionStartPosition = 0;
		int tagMentionEndPosition = 0;
		while (matcherTagMention.find()) {
		    String tagMentionText = matcherTagMention.group(0);
		    // Mentions are located the same way as tags, with their own running end position
		    // starting again from 0.
		    tagMentionStartPosition = caption.subSequence(tagMentionEndPosition, caption.length()).toString().indexOf(tagMentionText) + tagMentionEndPosition;
		    tagMentionEndPosition = tagMentionText.length() + tagMentionStartPosition;
		    final CharSequence finalTagMentionText = caption.subSequence(tagMentionStartPosition, tagMentionEndPosition);
		    ClickableSpan clickSpanTagMention = new NoUnderlineSpan() {
		        @Override
		        public void onClick(View textView) {
		        	String searchTerm =  finalTagMentionText.toString().replace("@", "");
		        	// Clicking a mention starts a user lookup with the name minus its @.
		        	new FindUserTask(context).execute(searchTerm);
		        }
		    };

		    linkifiedText.setSpan(clickSpanTagMention, tagMentionStartPosition, tagMentionEndPosition, 0);
		}
		return linkifiedText;
	}

}
