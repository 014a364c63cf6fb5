/*
 * Holds one user id, fixed when the object is built.
 */
package com.zalrotec.zalrotec.adapters.entities;

public class FollowModel {
	private int uid;

	public FollowModel(int uid) {
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}
}
