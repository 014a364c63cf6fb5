/*
 * Holds eight push-notification preferences, each as a String, as a JavaBean whose snake_case
 * getter names give the JSON keys. The eight-argument constructor routes every value through its
 * setter in parameter order. EditProfileRequest serializes an instance into its "profile" part.
 * Unlike Ad, Suggestions and UploadResponse, it has no annotation that ignores unknown JSON
 * fields, so under Jackson's default settings reading a payload with an extra key fails.
 */
package com.zalrotec.zalrotec.client.entities;

public class UserPushSettings {
	private String like;
	private String comment;
	private String follow;
	private String first_photo;
	private String reminders;
	private String products_announcements;
	private String zalrotec_announcements;
	private String zalrotec_partners_offers;

	/** For Jackson, which reads UserProfile's push settings through this class. */
	public UserPushSettings() {
	}
	
	/**
	 * Parameters are camelCase while the setters keep snake_case names, and each argument goes to
	 * the setter in the same position, e.g. firstPhoto to setFirst_photo and
	 * zalrotecPartnersOffers to setZalrotec_partners_offers.
	 */
	public UserPushSettings(String like, String comment, String follow,
			String firstPhoto, String reminders,
			String productsAnnouncements, String zalrotecAnnouncements,
			String zalrotecPartnersOffers) {
		super();
		setLike(like);
		setComment(comment);
		setFollow(follow);
		setFirst_photo(firstPhoto);
		setReminders(reminders);
		setProducts_announcements(productsAnnouncements);
		setZalrotec_announcements(zalrotecAnnouncements);
		setZalrotec_partners_offers(zalrotecPartnersOffers);
	}
	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getFollow() {
		return follow;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public String getFirst_photo() {
		return first_photo;
	}
	public void setFirst_photo(String first_photo) {
		this.first_photo = first_photo;
	}
	public String getReminders() {
		return reminders;
	}
	public void setReminders(String reminders) {
		this.reminders = reminders;
	}
	public String getProducts_announcements() {
		return products_announcements;
	}
	public void setProducts_announcements(String products_announcements) {
		this.products_announcements = products_announcements;
	}
	public String getZalrotec_announcements() {
		return zalrotec_announcements;
	}
	public void setZalrotec_announcements(String zalrotec_announcements) {
		this.zalrotec_announcements = zalrotec_announcements;
	}
	public String getZalrotec_partners_offers() {
		return zalrotec_partners_offers;
	}
	public void setZalrotec_partners_offers(
			String zalrotec_partners_offers) {
		this.zalrotec_partners_offers = zalrotec_partners_offers;
	}
	
	
}
