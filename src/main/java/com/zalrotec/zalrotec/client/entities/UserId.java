/*
 * Jackson fills a lookup reply holding one user id; a missing key also leaves it 0.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * id is 0 when no user has the name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserId {
	private int id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
