/*
 * Keeps the picked Tag objects alongside the free text. Picks and addObject both feed keep, and
 * getObjects filters the kept list by the names now in the text, so deleting a name drops its tag
 * from the result without forgetting the tag.
 */
package com.zalrotec.zalrotec.utils.widgets.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;

import com.zalrotec.zalrotec.adapters.entities.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Comma separated tag box. Suggestions come from the adapter given to setAdapter (a
 * TagAutocompleteAdapter, whose items are Tags). A picked suggestion, or one added with addObject,
 * is kept as a Tag; getObjects returns those whose name is still in the text.
 */
public class TagsCompletionView extends MultiAutoCompleteTextView {

	/**
	 * Only grows. A tag whose name is removed from the text stays here, and typing the name back
	 * brings it back into getObjects.
	 */
	private List<Tag> objects = new ArrayList<Tag>();

	public TagsCompletionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CommaTokenizer completes only the text after the last comma, and follows a pick with ",
		// ", which addObject copies.
		setTokenizer(new CommaTokenizer());
		// Called only when a suggestion is picked, after its name replaced the typed token.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				keep((Tag) parent.getItemAtPosition(position));
			}
		});
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		// The tag's name, not its toString, replaces the typed token.
		return ((Tag) selectedItem).getName();
	}

	public void addObject(Tag tag) {
		keep(tag);
		append(tag.getName() + ", ");
	}

	public List<Tag> getObjects() {
		// For "java , android, " the trimmed text splits into [java, android], because split drops
		// the trailing empty piece. Names match exactly and are case-sensitive.
		List<String> names = Arrays.asList(getText().toString().trim().split("\\s*,\\s*"));
		List<Tag> chosen = new ArrayList<Tag>();
		for (Tag tag : objects) {
			if (names.contains(tag.getName())) {
				chosen.add(tag);
			}
		}
		return chosen;
	}

	private void keep(Tag tag) {
		// A tag picked twice is kept once.
		for (Tag t : objects) {
			// Names decide identity, so a second Tag with the same name is ignored even if its
			// other fields differ.
			if (t.getName().equals(tag.getName())) {
				return;
			}
		}
		objects.add(tag);
	}
}
