/*
 * Gives each of four networks a fixed int id, and the ids need not follow declaration order.
 */
package com.zalrotec.zalrotec.client.social;

public enum SocialPlatform {
	FACEBOOK(1), TWITTER(3), TUMBLR(6), FLICKR(5);
	public int platformId;
	private SocialPlatform(int platformId){
		this.platformId=platformId;
	}
}
