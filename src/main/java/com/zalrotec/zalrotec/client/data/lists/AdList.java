/*
 * A plain ArrayList of Ad under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.Ad;

import java.util.ArrayList;

public class AdList extends ArrayList<Ad> {
}
