/*
 * A plain ArrayList of ExploreObject under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.ExploreObject;

import java.util.ArrayList;

public class ExploreObjectList extends ArrayList<ExploreObject> {
}
