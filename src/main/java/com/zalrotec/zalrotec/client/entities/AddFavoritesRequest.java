/*
 * Request body that carries one id as a string and writes it out through its getter.
 */
package com.zalrotec.zalrotec.client.entities;

public class AddFavoritesRequest {
	private String id;

	public AddFavoritesRequest(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
