/*
 * A plain ArrayList of Tag under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.adapters.entities.Tag;

import java.util.ArrayList;

public class TagList extends ArrayList<Tag> {
	
}
