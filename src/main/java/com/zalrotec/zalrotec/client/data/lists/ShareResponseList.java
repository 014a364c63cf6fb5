/*
 * A plain ArrayList of ShareResponse under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.ShareResponse;

import java.util.ArrayList;

public class ShareResponseList extends ArrayList<ShareResponse> {
}
