/*
 * Lists search result rows, each with a name and an optional post count. A tap leads to one of
 * three places: with showFullNames set it opens a profile; otherwise, with a non-empty
 * selectedKey, it opens search results; otherwise it opens SearchSubtypesActivity_. rows and
 * filteredRows both start as the caller's list, and the count, items and views all read
 * filteredRows. Row ids are numeric strings, parsed wherever a number is needed.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.ExploreRow;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchSubtypesActivity_;

import java.util.ArrayList;
import java.util.List;

public class SearchPostsAdapter extends BaseAdapter {

	public List<ExploreRow> rows = new ArrayList<ExploreRow>();
	public String query = "";
	public List<ExploreRow> filteredRows = new ArrayList<ExploreRow>();

	private LayoutInflater inflater = null;
	private Context context;
	
	/**
	 * Set only through the four-argument constructor. It switches names to a two-line form and
	 * makes taps open profiles.
	 */
	private boolean showFullNames = false;
	
	/**
	 * An empty key means taps open the subtypes screen instead of search results.
	 */
	private String selectedKey = "";

	public SearchPostsAdapter(Context context, List<ExploreRow> dataList) {
		rows = dataList;
		filteredRows = dataList;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The same as the two-argument constructor, and also sets the display mode and key.
	 */
	public SearchPostsAdapter(Context context, List<ExploreRow> dataList, boolean showFullNames, String selectedKey) {
		rows = dataList;
		filteredRows = dataList;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showFullNames = showFullNames;
		this.selectedKey = selectedKey;
	}
	
	/**
	 * Sets only the key; showFullNames stays false.
	 */
	public SearchPostsAdapter(Context context, List<ExploreRow> dataList, String selectedKey) {
		rows = dataList;
		filteredRows = dataList;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedKey = selectedKey;
	}

	/**
	 * Records and logs the query, then points filteredRows back at the full rows without matching
	 * anything, so the count is always rows.size() afterwards.
	 */
	public void filter(String charText) {
		query = charText;
		Log.v("users adapter ", "tag " + charText);
		filteredRows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return filteredRows.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The string id is parsed as a long, so a non-numeric id throws NumberFormatException
		// here.
		return Long.parseLong(filteredRows.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ExploreRow row = filteredRows.get(position);
		final View vi;
		final SearchPostsViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_searchposts, null);
			holder = new SearchPostsViewHolder();
			holder.nameText = (TextView)vi.findViewById(R.id.nameTxt);// name
			holder.postsText = (TextView) vi.findViewById(R.id.postsTxt);
			holder.container = (LinearLayout) vi.findViewById(R.id.layoutBtn);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (SearchPostsViewHolder) vi.getTag();
		}

		// A count of -1 hides the text, and any other shows it. A count of 1 reads "1 post", and any
		// other count is plural: 0 gives "0 posts" and 3 gives "3 posts".
		if (row.getPosts() != -1) {
			String postsWord = "posts";
			if (row.getPosts() == 1) {
				postsWord = "post";
			}
			
			holder.postsText.setText(row.getPosts() + " " + postsWord);
			holder.postsText.setVisibility(View.VISIBLE);
		} else {
			holder.postsText.setVisibility(View.INVISIBLE);
		}
		
		
		// Falls back to the plain name unless showFullNames is set and both name parts are
		// non-null. Each part is HTML-escaped before it goes into the markup, so "Tom & Jerry" is
		// shown literally and not read as tags or entities.
		if (showFullNames && row.getFirstname() != null && row.getLastname() != null) {
			holder.nameText.setText(Html.fromHtml("<font size='12'>" + TextUtils.htmlEncode(row.getName()) + "</font><br/><font size='12' color='#888888'>" + TextUtils.htmlEncode(row.getFirstname()) + " " + TextUtils.htmlEncode(row.getLastname()) + "</font>"));
		} else {
			holder.nameText.setText(row.getName());
		}

		
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// showFullNames takes priority over selectedKey; the id is parsed to an int for
				// openProfile.
				if (showFullNames) {

					((CustomActivity)context).openProfile(Integer.parseInt(row.getId()));
					
				} else {
					
					// A non-empty key passes the row id, still as a string, together with the key.
					if (selectedKey.length() > 0) {
						
						((CustomActivity)context).openSearchResults(row.getId(), selectedKey);
						
					} else {
					
						Intent intent = new Intent(context, SearchSubtypesActivity_.class);
						// This path sends the subtype id as an int extra, not a string.
						intent.putExtra("subtypeId", Integer.parseInt(row.getId()));
						context.startActivity(intent);
					
					}
				}
			}
		});
		
		return vi;
	}

	static class SearchPostsViewHolder {
		TextView nameText;
		TextView postsText;
		LinearLayout container;
	}

}
