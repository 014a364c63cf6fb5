/*
 * A plain ArrayList of FollowingUsers under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.adapters.entities.FollowingUsers;

import java.util.ArrayList;

public class FollowingUsersList extends ArrayList<FollowingUsers> {
}
