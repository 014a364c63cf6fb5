/*
 * Jackson fills a social network entry, with its name and linked flag, and skips unknown keys.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialNetwork {
	private String name;
	private boolean linked;

	/**
	 * Jackson needs this no-argument constructor to create instances.
	 */
	public SocialNetwork() {
	}

	public SocialNetwork(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean getLinked() {
		return linked;
	}
	public void setLinked(boolean linked) {
		this.linked = linked;
	}
}
