/*
 * A plain ArrayList of UserActivity under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.adapters.entities.UserActivity;

import java.util.ArrayList;

public class UserActivityList extends ArrayList<UserActivity> {
}
