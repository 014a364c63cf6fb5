/*
 * Renders PopupItem entries as single-text rows. Each row takes its text and its click listener
 * from the item, so the item itself decides what a tap does.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.PopupItem;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter extends BaseAdapter {
	List<PopupItem> items = new ArrayList<PopupItem>();
	Context context;
	LayoutInflater inflater;

	public PopupAdapter(Context context, List<PopupItem> items) {
		this.context = context;
		this.items = items;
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
		// The id is just the position, since items carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PopupItem item = items.get(position);
		ViewHolder holder;
		// A view without a tag is not treated as reusable, so a fresh row is inflated for it.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.simple_list, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.textView.setText(item.getText());
		// The listener is replaced on every bind, so a recycled row never keeps the previous
		// item's action.
		holder.textView.setOnClickListener(item.getOnClickListener());
		
		return convertView;
	}

	static class ViewHolder {
		TextView textView;
	}
}
