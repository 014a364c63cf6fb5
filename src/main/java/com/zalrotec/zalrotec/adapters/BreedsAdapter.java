/*
 * Lists the breeds of a favorites response and lets the user narrow them with a case-insensitive
 * substring match on the name. Each row also offers removal, after a confirmation dialog, through
 * the hosting CustomActivity. favorites keeps the full set while breeds holds what is shown;
 * filter replaces breeds, and getCount, getItem and getView all read it. The context must be a
 * CustomActivity, because the confirm button casts it to one.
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
import com.zalrotec.zalrotec.client.entities.Breed;
import com.zalrotec.zalrotec.client.entities.FavoritesResponse;
import com.zalrotec.zalrotec.ui.CustomActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BreedsAdapter extends BaseAdapter {

	/**
	 * The unfiltered source; filter always rebuilds from it, so successive queries never narrow an
	 * already narrowed list.
	 */
	public FavoritesResponse favorites = null;
	public String query = "";
	public List<Breed> breeds = new ArrayList<Breed>();

	private LayoutInflater inflater = null;
	private Context context;

	public BreedsAdapter(Context context, FavoritesResponse favorites) {
		this.favorites = favorites;
		// Until filter runs, breeds is the very list object returned by favorites.getBreeds(), not
		// a copy.
		breeds = favorites.getBreeds();
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Rebuilds breeds from every favorite whose lowercased name contains the lowercased query. For
	 * example, "TER" keeps "Terrier" and "Setter", and an empty query keeps every breed because
	 * contains("") is true.
	 */
	public void filter(String charText) {
		query = charText;
		breeds = new ArrayList<Breed>();
		for (Breed row : favorites.getBreeds()) {
			if (row.getName().toLowerCase(Locale.getDefault())
					.contains(charText.toLowerCase(Locale.getDefault()))) {
				breeds.add(row);
			}
		}
		// Without this the list keeps its old count and rows, and may index past the end of the
		// new, shorter list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return breeds.size();
	}

	@Override
	public Object getItem(int position) {
		return breeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the breed ids, not positions.
		return breeds.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Breed breed = breeds.get(position);
		final View vi;
		final BreedsViewHolder holder;
		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered; its looked-up children
			// are cached in the tag so reuse skips findViewById.
			vi = inflater.inflate(R.layout.row_favorite, null);
			holder = new BreedsViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);// name
			holder.statusIcon = (ImageView) vi.findViewById(R.id.statusIcon);
			holder.container = (LinearLayout) vi.findViewById(R.id.layoutBtn);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (BreedsViewHolder) vi.getTag();
		}

		holder.nameText.setText(breed.getName());
		
		// The listener is re-set on every bind so that a recycled row's click refers to the breed
		// it now shows, not the one it showed before.
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Are you sure that you want to remove this entry from favorites?");
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The adapter itself is handed to deleteBreed together with the breed
						// id as a string, so 17 becomes "17".
						dialog.dismiss();
						((CustomActivity) context).showLoading();
						((CustomActivity) context).deleteBreed(""+breed.getId(), BreedsAdapter.this);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				builder.show();
				
			}
		});
		
		return vi;
	}

	static class BreedsViewHolder {
		TextView nameText;
		ImageView statusIcon;
		LinearLayout container;
	}

}
