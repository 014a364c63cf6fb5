/*
 * A response type with no fields; any JSON object reply fills it, since unknown keys are ignored.
 */
package com.zalrotec.zalrotec.client.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnlinkResponse {

}
