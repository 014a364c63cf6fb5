/*
 * Declares the client's server calls, covering login, feeds, profiles, follows, likes, comments,
 * tags, search, explore, ads, favorites, social linking, sharing, push tokens and cookie access.
 * Paged calls such as getHomeFeed, getComments and searchObjects take a page number. The two
 * location calls, exploreNearby and getNearbyAds, take latitude and longitude as doubles. In the
 * code shown, FindUserTask calls getUserIdByName and TagCache calls searchTags.
 */
package com.zalrotec.zalrotec.client;

import com.zalrotec.zalrotec.adapters.entities.FollowModel;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.adapters.entities.FollowingUsers;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.client.entities.AddFavoritesRequest;
import com.zalrotec.zalrotec.client.entities.Comment;
import com.zalrotec.zalrotec.client.entities.Distance;
import com.zalrotec.zalrotec.client.entities.EditPostRequest;
import com.zalrotec.zalrotec.client.entities.EditProfileRequest;
import com.zalrotec.zalrotec.client.entities.ExploreObject;
import com.zalrotec.zalrotec.client.entities.FavoritesResponse;
import com.zalrotec.zalrotec.client.entities.ForgotEmail;
import com.zalrotec.zalrotec.client.entities.LikesResponse;
import com.zalrotec.zalrotec.client.entities.LinkRequest;
import com.zalrotec.zalrotec.client.entities.LinkResponse;
import com.zalrotec.zalrotec.client.entities.PostComment;
import com.zalrotec.zalrotec.client.entities.PostLikeRequest;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.client.entities.ShareRequest;
import com.zalrotec.zalrotec.client.entities.ShareResponse;
import com.zalrotec.zalrotec.client.entities.SocialNetwork;
import com.zalrotec.zalrotec.client.entities.Suggestions;
import com.zalrotec.zalrotec.client.entities.TokenRequest;
import com.zalrotec.zalrotec.client.entities.UnlinkResponse;
import com.zalrotec.zalrotec.client.entities.UserId;
import com.zalrotec.zalrotec.client.entities.UserLogin;
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.client.entities.UserToken;
import com.zalrotec.zalrotec.client.entities.YouAction;

import java.util.List;

public interface ZalroTecApi {

	public abstract UserToken login(UserLogin login);

    public abstract List<YouAction> getYouActions(int page);

	/**
	 * FindUserTask catches an HttpStatusCodeException with status 404 from this call and treats it
	 * as no matching user, without printing a trace.
	 */
	public abstract UserId getUserIdByName(String username);
	
	public abstract UserActivity getPost(String postId);

	/**
	 * getFollowers and getFollowing take a user id and a page, while getFollowedUsers takes only a
	 * page.
	 */
	public abstract List<FollowingRow> getFollowers(int userId, int page);
	
	public abstract List<FollowingRow> getFollowing(int userId, int page);
	
	public abstract List<FollowingUsers> getFollowedUsers(int page);
	
	/**
	 * The returned Suggestions holds its users as FollowingRow, the same row type that
	 * getFollowers and getFollowing return.
	 */
	public abstract Suggestions getSuggestions();

	/**
	 * Paging here is by page number, as in getFollowers; getLikedPosts, getLikes and getComments follow
	 * the same pattern.
	 */
	public abstract List<UserActivity> getHomeFeed(int page);

	public abstract List<UserActivity> getActivityFeed(int userId, int page, String query);

	public abstract UserProfile getUserProfile(int userId);

	public abstract void follow(FollowModel followRequest);

	public abstract List<ExploreObject> searchExplore(String tag, int page);
	
	public abstract List<UserActivity> getLikedPosts(int userId, int page);

	public abstract void unfollow(int userId);

	public abstract void likePost(PostLikeRequest likeRequest);

	public abstract void unlikePost(int postId);
	
	public abstract LikesResponse getLikes(int postId, int page);

	/**
	 * TagCache.findTags clears its own list first and then returns this list as it is.
	 */
	public abstract List<Tag> searchTags(String query);

	public abstract List<SearchObject> searchObjects(String type, String query, int page, int typeId);

	public abstract void registerPushToken(TokenRequest tokenRequest);

	public abstract void postComment(PostComment postComment);

	public abstract void setToken(String name, String value);

	public abstract void editPost(EditPostRequest editRequest);
	
	/**
	 * EditProfileRequest builds this argument as a map with a JSON "profile" part and an optional
	 * JSON "user" part. It adds "fileName" and "file" parts only when a file path is given.
	 */
	public abstract void editProfile(EditProfileRequest editRequest);

	public abstract List<ExploreObject> exploreNearby(String tag, int page, int distance, double latitude, double longitude);

	public abstract void markAdViewed(String adId);

	/**
	 * Each Ad carries an external url, ad text and a business id.
	 */
	public abstract List<Ad> getNearbyAds(double latitude, double longitude, int limit);

	/**
	 * searchExplore filters by a single tag, while this call takes a type and a query like
	 * searchObjects but has no typeId.
	 */
	public abstract List<ExploreObject> searchExploreFiltered(String type, String query, int page);

	public abstract FavoritesResponse getFavorites();

	public abstract void addFavorite(AddFavoritesRequest favoritesRequest);

	public abstract void reportComment(int commentId);

	public abstract List<SocialNetwork> getSocialNetworks();

	/**
	 * LinkRequest holds the access and secret tokens and an int platform, the same kind of numeric
	 * id that unlinkNetwork takes.
	 */
	public abstract LinkResponse linkAccount(LinkRequest linkRequest);

	/**
	 * Unlinks the social network with the given numeric platform id.
	 */
	public abstract UnlinkResponse unlinkNetwork(int platformType);

	public abstract void removeFavorite(String favoriteId);

	public abstract List<Comment> getComments(int postId, int page);
	
	public abstract void deleteComment(int commentId);

	public abstract void forgotPassword(ForgotEmail forgotEmail);
	
	public abstract List<ShareResponse> shareToNetworks(ShareRequest shareRequest);

	/**
	 * Keeps a cookie value under its name; the "uid" one is sent with every later request.
	 */
	public abstract void setCookie(String name, String value);

	public abstract void deletePost(int postId);

	public abstract void reportPost(int postId);

    public abstract List<ExploreObject> getExploreFeed();

    public abstract String getCookie(String name);

    public abstract List<Distance> getDistances();
}
