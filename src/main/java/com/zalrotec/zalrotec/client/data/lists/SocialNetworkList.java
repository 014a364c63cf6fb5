/*
 * A plain ArrayList of SocialNetwork under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.SocialNetwork;

import java.util.ArrayList;

public class SocialNetworkList extends ArrayList<SocialNetwork> {
}
