/*
 * Jackson fills the favourites reply as a list of breeds, which stays null when the key is
 * missing.
 */
package com.zalrotec.zalrotec.client.entities;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoritesResponse {
	private List<Breed> breeds;

	public List<Breed> getBreeds() {
		return breeds;
	}
	public void setBreeds(List<Breed> breeds) {
		this.breeds = breeds;
	}
}
