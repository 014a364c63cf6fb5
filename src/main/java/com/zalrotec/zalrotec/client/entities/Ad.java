/*
 * Holds one ad's external url, text and business id as JavaBean properties. Unknown JSON fields
 * are ignored when Jackson reads it, so extra server fields don't stop parsing.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ad {
	private String externalurl;
	private String adtext;
	private String p_business_id;
	
	public String getExternalurl() {
		return externalurl;
	}
	public void setExternalurl(String externalurl) {
		this.externalurl = externalurl;
	}
	public String getAdtext() {
		return adtext;
	}
	public void setAdtext(String adtext) {
		this.adtext = adtext;
	}
	public String getP_business_id() {
		return p_business_id;
	}
	public void setP_business_id(String p_business_id) {
		this.p_business_id = p_business_id;
	}
	
}
