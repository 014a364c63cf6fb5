/*
 * Request body for saving the editable profile fields: names, email, description, website and
 * gender, all as strings.
 */
package com.zalrotec.zalrotec.client.entities;

public class UserProfileRequest {
	private String firstname;
	private String lastname;
	private String email;
	private String description;
	private String website;
	private String gender;

	/**
	 * The arguments follow the field order. Swapping firstname and lastname still compiles,
	 * because all six are Strings.
	 */
	public UserProfileRequest(String firstname, String lastname, String email, String description, String website, String gender) {
		this.firstname = firstname;
		this.lastname = lastname;
		this.email = email;
		this.description = description;
		this.website = website;
		this.gender = gender;
	}

	public String getFirstname() {
		return firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public String getEmail() {
		return email;
	}
	public String getDescription() {
		return description;
	}
	public String getWebsite() {
		return website;
	}
	public String getGender() {
		return gender;
	}
}
