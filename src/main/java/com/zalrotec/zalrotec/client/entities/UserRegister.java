/*
 * Request body for creating an account with names, credentials, gender and a location.
 */
package com.zalrotec.zalrotec.client.entities;

public class UserRegister {
	private String firstname;
	private String lastname;
	private String username;
	private String email;
	private String password;
	/**
	 * These are primitive doubles, so a caller with no location must still pass numbers.
	 */
	private double latitude;
	private double longitude;
	private String gender;

	/**
	 * Eight positional arguments, six of them Strings; the order must match, because swapped
	 * strings still compile.
	 */
	public UserRegister(String firstname, String lastname, String username, String email, String password, double latitude, double longitude, String gender) {
		this.firstname = firstname;
		this.lastname = lastname;
		this.username = username;
		this.email = email;
		this.password = password;
		this.latitude = latitude;
		this.longitude = longitude;
		this.gender = gender;
	}

	public String getFirstname() {
		return firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public String getUsername() {
		return username;
	}
	public String getEmail() {
		return email;
	}
	public String getPassword() {
		return password;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getGender() {
		return gender;
	}
}
