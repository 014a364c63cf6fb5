/*
 * Shows explore items as thumbnail cells. Each cell marks video items with an icon, and a tap
 * opens PostActivity_ for that item. Views are recycled through a holder kept in the view's tag.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.ExploreObject;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExploreAdapter extends BaseAdapter{
	private Context context;
	public List<ExploreObject> items = new ArrayList<ExploreObject>();
	private LayoutInflater inflater;
	
	
	public ExploreAdapter (Context context, List<ExploreObject> dataList) {
		this.context = context;
		// The caller's list is used as is; the adapter neither copies nor filters it.
		this.items = dataList;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ExploreObject item = items.get(position);
		final View vi;
		final ExploreViewHolder holder;
		if (convertView == null) {
			holder = new ExploreViewHolder();
			vi = inflater.inflate(R.layout.explore_item, null);

			holder.image = (ImageView) vi.findViewById(R.id.image);
			holder.videoIcon = (ImageView) vi.findViewById(R.id.videoIcon);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (ExploreViewHolder) vi.getTag();
		}
		
		
		
		// Only the type string "1" shows the video icon. Any other value hides it with INVISIBLE,
		// which unlike GONE keeps its space in the layout.
		if (item.getType().equals("1")) {
			holder.videoIcon.setVisibility(View.VISIBLE);
		} else {
			holder.videoIcon.setVisibility(View.INVISIBLE);
		}
		
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PostActivity_.class);
				// The id goes into the intent as a string, so 42 becomes "42" under "postId".
				intent.putExtra("postId", ""+item.getId());
				context.startActivity(intent);
			}
		});

		
		// Without a thumbnail a recycled cell drops the previous item's picture and any load
		// still pending for it.
		if (item.getThumb_url() != null && item.getThumb_url().length() > 0){
			Picasso.with(context).load(item.getThumb_url()).into(holder.image);
		} else {
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageDrawable(null);
		}
		
		return vi;
	}
	
	static class ExploreViewHolder {
		ImageView image;
		ImageView videoIcon;
	}

}
