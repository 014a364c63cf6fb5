/*
 * A value built once for a search list row; it has getters only.
 */
package com.zalrotec.zalrotec.adapters.entities;

/**
 * A search row; posts -1 hides the count. Built in code, not read from JSON.
 */
public class ExploreRow {
	private String id;
	private String name;
	private String firstname;
	private String lastname;
	private int posts;

	public ExploreRow(String id, String name, String firstname, String lastname, int posts) {
		this.id = id;
		this.name = name;
		this.firstname = firstname;
		this.lastname = lastname;
		this.posts = posts;
	}

	/**
	 * Leaves firstname and lastname null, so such a row has just an id, a name and the count.
	 */
	public ExploreRow(String id, String name, int posts) {
		this.id = id;
		this.name = name;
		this.posts = posts;
	}

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getFirstname() {
		return firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public int getPosts() {
		return posts;
	}
}
