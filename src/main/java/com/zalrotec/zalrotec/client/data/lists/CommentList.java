/*
 * A plain ArrayList of Comment under its own non-generic class name.
 */
package com.zalrotec.zalrotec.client.data.lists;

import com.zalrotec.zalrotec.client.entities.Comment;

import java.util.ArrayList;

public class CommentList extends ArrayList<Comment> {
}
