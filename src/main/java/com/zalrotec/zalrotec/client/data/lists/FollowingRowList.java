/*
 * A plain ArrayList of FollowingRow under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.adapters.entities.FollowingRow;

import java.util.ArrayList;

public class FollowingRowList extends ArrayList<FollowingRow> {
}
