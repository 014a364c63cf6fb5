/*
 * A plain ArrayList of Distance under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.Distance;

import java.util.ArrayList;

public class DistanceList extends ArrayList<Distance> {
}
