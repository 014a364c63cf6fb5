/*
 * Lists search results as rows with a favorite icon. Each row lets the user add or remove the
 * result from favorites through the host CustomActivity, passing this adapter along with the
 * request. allItems holds the full set and filteredItems the subset shown. filter rebuilds
 * filteredItems by a case-insensitive substring match on the name. Favorite state is a string:
 * only "true" shows the pawned icon.
 */
package com.zalrotec.zalrotec.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.ui.CustomActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchObjectAdapter extends BaseAdapter {
    public List<SearchObject> allItems = new ArrayList<SearchObject>();
    public List<SearchObject> filteredItems = new ArrayList<SearchObject>();
	private LayoutInflater inflater = null;
	private Context context;
	public String filterText = "";
	
	public SearchObjectAdapter(Context context,List<SearchObject> allItems) {
		this.allItems = allItems;
		// Both fields point to the same list until filter first assigns filteredItems a new list,
		// so filtering never changes allItems.
		this.filteredItems = allItems;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return filteredItems.size();
	}

	public void filter(String charText) {
		filterText = charText;
	    filteredItems = new ArrayList<SearchObject>();
	    // Matching always runs against allItems, so an empty filter text shows every item again.
	    for(SearchObject item : allItems){
	    	if (item.getName().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase(Locale.getDefault()))) {
	    		filteredItems.add(item);
	        }
	    }
	    notifyDataSetChanged();
	}
	
	public Object getItem(int position) {
		return filteredItems.get(position);
	}

	public long getItemId(int position) {
		// Ids are stored as strings and must be decimal numbers to parse; for example, "42" gives
		// the row id 42.
		return Long.parseLong(filteredItems.get(position).getId());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchObject item = filteredItems.get(position);
		ViewHolder v;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_favorite, null);
			v = new ViewHolder();
			v.nameText = (TextView) convertView.findViewById(R.id.nameTxt);
			v.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
			v.buttonLayout = (LinearLayout) convertView.findViewById(R.id.layoutBtn);
			convertView.setTag(v);
		} else
			v = (ViewHolder) convertView.getTag();
		
		// A null value and any value other than "true" both show the unpawned icon.
		if(item.getIsFavourite() == null)
			v.statusIcon.setImageResource(R.drawable.icon_unpawned);
		else
			if(item.getIsFavourite().equals("true"))
				v.statusIcon.setImageResource(R.drawable.icon_pawned);
			else
				v.statusIcon.setImageResource(R.drawable.icon_unpawned);
		
		v.nameText.setText(item.getName());
		// The listener is set again on each bind so that it captures the item now in this row.
		v.buttonLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Only "false" adds directly. Any other value goes to removal, which is confirmed
				// first; loading shows only once the request starts, never over the dialog.
				if(item.getIsFavourite().equals("false")) {
					((CustomActivity)context).showLoading();
					((CustomActivity)context).addToFavorites(item.getId(),SearchObjectAdapter.this);
				} else{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Are you sure that you want to remove this entry from favorites?");
					builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog is dismissed before loading is shown, so the two never
							// appear together.
							dialog.dismiss();
							((CustomActivity)context).showLoading();
							((CustomActivity)context).removeFromFavorites(item.getId(),SearchObjectAdapter.this);
						}
					});
					// Cancel only closes the dialog; nothing is sent and the icon stays the same.
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView statusIcon;
		TextView nameText;
		LinearLayout buttonLayout;
	}
}
