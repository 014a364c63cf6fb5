/*
 * Wraps the suggested users as a list of FollowingRow under the JSON key "users" and ignores any
 * other fields the server sends.
 */
package com.zalrotec.zalrotec.client.entities;

import com.zalrotec.zalrotec.adapters.entities.FollowingRow;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Suggestions {

	private List<FollowingRow> users;

	public List<FollowingRow> getUsers() {
		return users;
	}

	public void setUsers(List<FollowingRow> users) {
		this.users = users;
	}

}
