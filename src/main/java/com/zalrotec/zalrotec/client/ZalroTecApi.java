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

/**
 * Contract for every call the client makes to the service. FindUserTask calls getUserIdByName from
 * doInBackground and treats an HttpStatusCodeException with status 404 as an unknown name, so
 * errors can reach callers as exceptions as well as null results.
 */
public interface ZalroTecApi {

	public abstract UserToken login(UserLogin login);

    public abstract List<YouAction> getYouActions(int count);

	/**
	 * FindUserTask treats both a 404 and a returned id of 0 as "no user found".
	 */
	public abstract UserId getUserIdByName(String username);
	
	public abstract UserActivity getActivityByKey(String key);

	/**
	 * getFollowers and getFollowing page by start and length, while getFollowedUsers takes only a
	 * start.
	 */
	public abstract List<FollowingRow> getFollowers(int start, int length);
	
	public abstract List<FollowingRow> getFollowing(int start, int length);
	
	public abstract List<FollowingUsers> getFollowedUsers(int start);
	
	public abstract Suggestions getSuggestions();

	/**
	 * Paging here is keyed by the parameter named lastItemId, not by a start index as in
	 * getFollowers; getPosts, getLikes and getComments follow the same pattern.
	 */
	public abstract List<UserActivity> getUserPosts(int lastItemId);

	public abstract List<UserActivity> getActivityFeed(int start, int offset, String follow);

	public abstract UserProfile getUserProfile(int count);

	public abstract void follow(FollowModel followRequest);

	public abstract List<ExploreObject> searchExplore(String query, int limit);
	
	public abstract List<UserActivity> getPosts(int userId, int lastItemId);

	public abstract void deletePost(int postId);

	public abstract void likePost(PostLikeRequest likeRequest);

	public abstract void unlikePost(int postId);
	
	public abstract LikesResponse getLikes(int postId, int lastItemId);

	public abstract List<Tag> searchTags(String searchText);

	public abstract List<SearchObject> searchUsers(String searchText, String searchType, int limit, int offset);

	public abstract void registerPushToken(TokenRequest tokenRequest);

	public abstract void postComment(PostComment postComment);

	public abstract void updatePassword(String oldPassword, String newPassword);

	public abstract void editPost(EditPostRequest editRequest);
	
	/**
	 * The request is a multi-value form map of JSON strings with an optional file part; its keys
	 * are set in EditProfileRequest.
	 */
	public abstract void editProfile(EditProfileRequest editRequest);

	public abstract List<ExploreObject> exploreNearby(String region, int offset, int limit, double latitude, double longitude);

	public abstract void sendFeedback(String text);

	public abstract List<Ad> getNearbyAds(double latitude, double longitude, int P_referral);

	public abstract List<ExploreObject> searchExploreFiltered(String filter, String query, int limit);

	public abstract FavoritesResponse getFavorites();

	public abstract void addFavorite(AddFavoritesRequest favoritesRequest);

	public abstract void deleteFavorite(int favoriteId);

	public abstract List<SocialNetwork> getSocialNetworks();

	public abstract LinkResponse linkAccount(LinkRequest linkRequest);

	/**
	 * There are two ways to unlink: by numeric platform, which returns an UnlinkResponse, or by
	 * name, which returns nothing.
	 */
	public abstract UnlinkResponse unlinkNetwork(int platformType);

	public abstract void unlinkByName(String name);

	public abstract List<Comment> getComments(int postId, int lastLikeId);
	
	public abstract void deleteComment(int commentId);

	public abstract void forgotPassword(ForgotEmail forgotEmail);
	
	public abstract List<ShareResponse> shareToNetworks(ShareRequest shareRequest);

	/**
	 * reportUser takes the user id as a String, while blockUser and unblockUser take an int.
	 */
	public abstract void reportUser(String userId, String problem);

	public abstract void blockUser(int userId);

	public abstract void unblockUser(int userId);

    public abstract List<ExploreObject> getExploreFeed();

    public abstract String resolveUrl(String url);

    public abstract List<Distance> getDistances();
}
