/*
 * Lists the favorite breeds from a FavoritesResponse as rows, each with a toggle icon. Tapping a
 * row's button adds or removes that breed's id, as a string, in the host activity's tags list. The
 * host context must be a TagPost, because getView casts it both to read and to change those tags.
 * The favorites field keeps the full set, while breeds holds only the rows currently shown.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.Breed;
import com.zalrotec.zalrotec.client.entities.FavoritesResponse;
import com.zalrotec.zalrotec.ui.loggedin.home.TagPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BreedAdapter extends BaseAdapter {
    public FavoritesResponse favorites = null;
    public String filterText = "";
    public List<Breed> breeds = new ArrayList<Breed>();
	private LayoutInflater inflater = null;
	private Context context;
	
	public BreedAdapter(Context context,FavoritesResponse favorites) {
		this.favorites = favorites;
		// Until filter first runs, breeds is the list returned by getBreeds, so every favorite
		// breed is shown.
		this.breeds = favorites.getBreeds();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void filter(String charText) {
		this.filterText = charText;
		this.breeds = new ArrayList<Breed>();
	    // Scanning favorites rather than the current breeds lets a shorter filter text bring back
	    // hidden rows. For example, with "Labrador" and "Poodle", filter("la") keeps only
	    // Labrador, and filter("") matches every name and restores both.
	    for(Breed b : favorites.getBreeds()){
	    	if (b.getName().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase(Locale.getDefault()))) {
	    		this.breeds.add(b);
	        }
	    }
	    notifyDataSetChanged();
	}
	
	public int getCount() {
		return this.breeds.size();
	}

	public Object getItem(int position) {
		return this.breeds.get(position);
	}

	public long getItemId(int position) {
		// Row ids are the breed ids, not positions.
		return this.breeds.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Breed breed = breeds.get(position);
		ViewHolder v;
		// A recycled row already carries its ViewHolder as a tag, so the child views are looked up
		// only when a new row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_favorite, null);
			v = new ViewHolder();
			v.nameText = (TextView) convertView.findViewById(R.id.nameTxt);
			v.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
			v.buttonLayout = (LinearLayout) convertView.findViewById(
					R.id.layoutBtn);
			convertView.setTag(v);
		} else
			v = (ViewHolder) convertView.getTag();
		v.nameText.setText(breed.getName());
		// Tags are stored as strings, so breed id 12 is looked up as "12". The icon is set on
		// every bind because a recycled row still shows the previous breed's state.
		if(((TagPost)this.context).tags.indexOf(""+breed.getId()) != -1)
			v.statusIcon.setImageResource(R.drawable.icon_pawned);
		else
			v.statusIcon.setImageResource(R.drawable.icon_unpawned);
		
		// The click handler uses this holder to change this row's icon at once, with no
		// notifyDataSetChanged.
		final ViewHolder finalHolder = v;
		// The listener is replaced on each bind so that it refers to the breed now in this row,
		// not the one the recycled view last showed.
		v.buttonLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(((TagPost)context).tags.indexOf(""+breed.getId()) != -1)
				{
					((TagPost)context).tags.remove(((TagPost)context).tags.indexOf(""+breed.getId()));
					finalHolder.statusIcon.setImageResource(R.drawable.icon_unpawned);
				}
				else
				{
					((TagPost)context).tags.add(""+breed.getId());
					finalHolder.statusIcon.setImageResource(R.drawable.icon_pawned);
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
