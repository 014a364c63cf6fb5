/*
 * A plain ArrayList of YouAction under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.YouAction;

import java.util.ArrayList;

public class YouActionList extends ArrayList<YouAction> {
}
