/*
 * Supplies tag suggestions to an autocomplete view. Its Filter asks a TagCache built on the
 * ZalroTecApi client for tags matching the typed text, then publishResults replaces the tags list
 * and notifies the view. getCount, getItem and getView all read that private list rather than
 * ArrayAdapter's own storage. Under the Android Filter contract, performFiltering runs on a worker
 * thread and publishResults runs on the UI thread.
 */
package com.zalrotec.zalrotec.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.client.ZalroTecApi;
import com.zalrotec.zalrotec.client.TagCache;

import java.util.ArrayList;
import java.util.List;

public class TagAutocompleteAdapter extends ArrayAdapter implements Filterable {
	
    private List<Tag> tags = new ArrayList<Tag>();
    private LayoutInflater inflater;
    private Context context;
    private TagCache tagSearcher;
    
    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    public TagAutocompleteAdapter(Context context, int textViewResourceId, ZalroTecApi client) {
        super(context, textViewResourceId);
        tagSearcher = new TagCache(client);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    public Tag getTag(int position) {
        return tags.get(position);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on every call, each with its own lock object.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<Tag> tagList = new ArrayList<Tag>();
                // The lock is the anonymous Filter itself, so it only serializes filtering done
                // through the same Filter instance.
                synchronized (this){
                    // With a null constraint, values stay unset and count is 0, so publishResults
                    // takes the invalidate branch.
                    if (constraint != null) {
                        try {
                            tagList = tagSearcher.findTags(constraint.toString());
                        }
                        catch(Exception e) { 
                        	Log.e("myException", e.getMessage()); 
                        }
                        filterResults.values = tagList;
                        filterResults.count = tagList.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no results, tags keeps its previous contents, and the view is only told
                // that the data is no longer valid.
                if (results != null && results.count > 0) {
                 	tags = (List<Tag>) results.values;
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }};
    }
    
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Tag tag = tags.get(position);
		ViewHolder v;
		// Reuse depends on the tag set below; an untagged view is replaced by a freshly inflated
		// row.
		if (convertView != null && convertView.getTag() != null) 
			v = (ViewHolder) convertView.getTag();
		else{
			convertView = inflater.inflate(R.layout.row_tag_autocomplete, null);
			v = new ViewHolder();
			v.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(v);
		}
		v.nameText.setText(tag.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView nameText;
	}
}
