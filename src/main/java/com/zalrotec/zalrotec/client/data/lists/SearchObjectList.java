/*
 * A plain ArrayList of SearchObject under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.SearchObject;

import java.util.ArrayList;

public class SearchObjectList extends ArrayList<SearchObject> {
}
