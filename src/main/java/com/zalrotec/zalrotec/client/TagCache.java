/*
 * Passes tag searches to the API while holding the instance lock. findTags first empties the local
 * tags list, then returns the API's list directly rather than storing it.
 */
package com.zalrotec.zalrotec.client;

import com.zalrotec.zalrotec.adapters.entities.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagCache {

	@SuppressWarnings("unused")
	private static final String TAG = TagCache.class.getSimpleName();
	private final List<Tag> tags = new ArrayList<Tag>();
	private ZalroTecApi api;

	public TagCache(ZalroTecApi api) {
		this.api = api;
	}
	
	public synchronized void clearTags() {
		tags.clear();
	}

	public synchronized List<Tag> findTags(String text) {
		clearTags();
		return this.api.searchTags(text);
	}

}
