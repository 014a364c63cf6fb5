/*
 * Sends the app's REST calls to the service's /api endpoints through one Spring RestTemplate and
 * returns the bodies that Jackson maps from the JSON replies. Each method builds its own request
 * from scratch. Every request gets an Accept: application/json header. All calls except login and
 * forgotPassword also get a Cookie header of the form uid=<value>; and a token header, both read
 * at call time from the maps that setCookie and setToken fill. Query values go into a map whose
 * keys fill the {name} placeholders of the path template, so callers must store uid and token
 * before any call that acts for a signed-in user.
 */
package com.zalrotec.zalrotec.client;

import android.content.Context;

import com.zalrotec.zalrotec.adapters.entities.FollowModel;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.adapters.entities.FollowingUsers;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.data.lists.FollowingRowList;
import com.zalrotec.zalrotec.client.data.lists.FollowingUsersList;
import com.zalrotec.zalrotec.client.data.lists.SearchObjectList;
import com.zalrotec.zalrotec.client.data.lists.ShareResponseList;
import com.zalrotec.zalrotec.client.data.lists.SocialNetworkList;
import com.zalrotec.zalrotec.client.data.lists.TagList;
import com.zalrotec.zalrotec.client.data.lists.UserActivityList;
import com.zalrotec.zalrotec.client.data.lists.YouActionList;
import com.zalrotec.zalrotec.client.data.lists.DistanceList;
import com.zalrotec.zalrotec.client.data.lists.ExploreObjectList;
import com.zalrotec.zalrotec.client.data.lists.AdList;
import com.zalrotec.zalrotec.client.data.lists.CommentList;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Implements ZalroTecApi with one RestTemplate and two in-memory maps. Every request except
 * login and forgotPassword rebuilds its headers from those maps, so the session state lives only
 * as long as this instance.
 */
public final class PetsApiClient implements ZalroTecApi {
    
	/**
	 * Created with default settings and changed only in the constructor, which replaces its
	 * converters. No error handler is set, so RestTemplate's default handler throws on 4xx and 5xx
	 * replies, and that exception is the only failure signal the void methods give.
	 */
	private RestTemplate restTemplate = new RestTemplate();
	
	/**
	 * Filled only through setCookie. Requests read only the entry stored under "uid"; other keys
	 * are visible through getCookie alone.
	 */
	private HashMap<String, String> cookies = new HashMap<String, String>();
	/**
	 * Filled only through setToken. Requests read only the entry stored under "token" and
	 * send it as the token header.
	 */
	private HashMap<String, String> tokens = new HashMap<String, String>();
	
	/**
	 * Evaluated once, when the instance is built, so changing the zalrotec.service property later
	 * does not move an existing client. With root R, a path such as /settings/distance becomes
	 * R/api/settings/distance through the String.format calls below.
	 */
	private String baseUrl = serviceRoot() + "/api";

	/**
	 * The service root, from the system property zalrotec.service (read on each call), else the
	 * app's own host. The uploads use it too.
	 */
	public static String serviceRoot() {
		return System.getProperty("zalrotec.service", "https://www.mobile-service.example");
	}
	
	/**
	 * Only the converter list is configured here. Headers are built per request, and the base path
	 * is fixed at field initialisation.
	 */
	public PetsApiClient(Context ctx) {
		// Clearing first means only the three converters added below are consulted. RestTemplate
		// tries them in list order and takes the first that can handle the body type and media
		// type.
		restTemplate.getMessageConverters().clear();
        // FormHttpMessageConverter handles only MultiValueMap bodies, and no method here sends
        // one. Request objects such as UserLogin therefore fall through to the Jackson converter
        // and go out as JSON.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // Reads every typed reply here, since each request asks for application/json. It also
        // writes the request objects, setting their Content-Type to application/json because no
        // method sets one itself.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Last in line, so it handles only plain-text bodies that the two converters above do not
        // claim.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
	}

	/**
	 * Returns the value stored under name by setCookie, or null if nothing was stored. No request
	 * is made.
	 */
	@Override
	public String getCookie(String name) {
		return cookies.get(name);
	}

	/**
	 * Stores value under name and replaces any earlier value for that key. Storing under "uid"
	 * changes the Cookie header of every later request.
	 */
	@Override
	public void setCookie(String name, String value) {
		cookies.put(name, value);
	}

	/**
	 * Stores value under name and replaces any earlier value. Storing under "token" changes
	 * the token header of every later request.
	 */
	@Override
	public void setToken(String name, String value) {
		tokens.put(name, value);
	}

	/**
	 * GET /breeds/favourites. Unlike most reads here, it returns a single FavoritesResponse object
	 * rather than a list. The path uses the spelling favourites, while the pair addFavorite and
	 * removeFavorite use /breeds.
	 */
	@Override
	public FavoritesResponse getFavorites() {
		HttpHeaders requestHeaders = new HttpHeaders();
        // Every method begins with this Accept header, which is what leads RestTemplate to pick
        // the Jackson converter for the reply.
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // The cookie string is rebuilt on every call, so a uid changed through setCookie takes
        // effect on the next request.
        String cookie = "";
        // String.format turns a missing uid into the text null, so before setCookie("uid", ...) is
        // called the header reads uid=null;. With uid stored as 17 it reads uid=17;.
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        // The token is also re-read from the map on each call. tokens.get returns null until
        // setToken has stored a value under the key token.
        requestHeaders.set("token", tokens.get("token"));
        // The entity carries only headers. The String type argument is never used to convert a
        // body, because there is none.
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        // This exchange overload takes no URI variables, because the path has no placeholders.
        ResponseEntity<FavoritesResponse> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/breeds/favourites"), HttpMethod.GET, requestEntity, FavoritesResponse.class);
        return obj.getBody();
	}

	/**
	 * GET /settings/distance. DistanceList is returned as List<Distance>, so it must be a List
	 * subtype. Naming the concrete class gives Jackson the element type that a raw List.class
	 * would lose to erasure; the other list-returning methods follow the same pattern.
	 */
	@Override
	public List<Distance> getDistances() {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        ResponseEntity<DistanceList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/settings/distance"), HttpMethod.GET, requestEntity, DistanceList.class);
        return obj.getBody();
	}

	/**
	 * GET /post with the id string sent as post_id. The map key id fills the {id} placeholder, and
	 * RestTemplate encodes the value during expansion, so getPost("42") requests
	 * R/api/post?post_id=42.
	 */
	@Override
	public UserActivity getPost(String id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, String> hash = new HashMap<String, String>();
        // Map keys must match the placeholder names exactly. A placeholder with no matching key
        // makes template expansion fail before any request is sent.
        hash.put("id", id);
        ResponseEntity<UserActivity> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/post?post_id={id}"), HttpMethod.GET, requestEntity, UserActivity.class, hash);
        return obj.getBody();
	}

	/**
	 * Tag search. The type is fixed to tags in the template, and only page and tags vary, so
	 * searchExplore("cat", 3) expands to /search?type=tags&q=&page=3&tags=cat.
	 */
	@Override
	public List<ExploreObject> searchExplore(String tag, int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        // An Object map lets ints sit beside strings. Each value is expanded through its text
        // form, so page 3 becomes 3.
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("tags", tag);
        hash.put("page", page);
        ResponseEntity<ExploreObjectList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/search?type=tags&q=&page={page}&tags={tags}"), HttpMethod.GET, requestEntity, ExploreObjectList.class, hash);
        return obj.getBody();
	}

	/**
	 * Records an ad view as a GET to /ads/viewed with the id parameter. Passing null as the
	 * response type means no reply body is read. The method returns nothing, so an exception from
	 * the error handler is the only sign of failure.
	 */
	@Override
	public void markAdViewed(String id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put("id", id);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/ads/viewed?id={id}"), HttpMethod.GET, requestEntity, null, hash);
	}

	/**
	 * GET /follows with uid and page but no type parameter. getFollowing calls the same path and
	 * adds type=following. getFollowers(5, 1) expands to /follows?uid=5&page=1.
	 */
	@Override
	public List<FollowingRow> getFollowers(int user, int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("page", page);
        hash.put("userId", user);
        ResponseEntity<FollowingRowList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/follows?uid={userId}&page={page}"), HttpMethod.GET, requestEntity, FollowingRowList.class, hash);
        return obj.getBody();
	}

	/**
	 * The doubles expand through their decimal text. Lat 12.5, lng -3.25 and count 10 give
	 * /ads?lat=12.5&lng=-3.25&limit=10. Very small or very large values would appear in exponent
	 * form, such as 1.0E-5.
	 */
	@Override
	public List<Ad> getNearbyAds(double lat, double lng, int count) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("latitude", lat);
        hash.put("longitude", lng);
        hash.put("limit", count);
        ResponseEntity<AdList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/ads?lat={latitude}&lng={longitude}&limit={limit}"), HttpMethod.GET, requestEntity, AdList.class, hash);
        return obj.getBody();
	}

	/**
	 * The same tag search as searchExplore, with a distance and a position added. The template is
	 * split across two literals, and the trailing & on the first one keeps distance and latitude
	 * apart. Tag dog, page 2, distance 10, lat 1.5 and lng 2.5 give
	 * /search?type=tags&q=&page=2&tags=dog&distance=10&latitude=1.5&longitude=2.5.
	 */
	@Override
	public List<ExploreObject> exploreNearby(String tag, int page, int distance, double lat,
			double lng) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("distance", distance);
        hash.put("latitude", lat);
        hash.put("longitude", lng);
        hash.put("tags", tag);
        hash.put("page", page);
        ResponseEntity<ExploreObjectList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/search?type=tags&q=&page={page}&tags={tags}&distance={distance}&"
        		+ "latitude={latitude}&longitude={longitude}"), HttpMethod.GET, requestEntity, ExploreObjectList.class, hash);
        return obj.getBody();
	}

	/**
	 * Here the caller chooses both type and q, whereas searchExplore fixes type to tags. Type
	 * user, input rex and page 0 give /search?type=user&q=rex&page=0, and the reply binds to
	 * ExploreObject items.
	 */
	@Override
	public List<ExploreObject> searchExploreFiltered(String type, String input,
			int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("type", type);
        hash.put("q", input);
        hash.put("page", page);
        ResponseEntity<ExploreObjectList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/search?type={type}&q={q}&page={page}"), HttpMethod.GET, requestEntity, ExploreObjectList.class, hash);
        return obj.getBody();
	}

	/**
	 * GET /activity with only a page number. getActivityFeed uses the same path and adds uid and
	 * q.
	 */
	@Override
	public List<UserActivity> getHomeFeed(int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("page", page);
        ResponseEntity<UserActivityList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/activity?page={page}"), HttpMethod.GET, requestEntity, UserActivityList.class, hash);
        return obj.getBody();
	}

	/**
	 * Despite the method name, the path is /activity/news. The reply binds to FollowingUsersList
	 * and is returned as its List<FollowingUsers>.
	 */
	@Override
	public List<FollowingUsers> getFollowedUsers(int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("page", page);
        ResponseEntity<FollowingUsersList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/activity/news?page={page}"), HttpMethod.GET, requestEntity, FollowingUsersList.class, hash);
        return obj.getBody();
	}

	/**
	 * typeId is sent as the type_id query parameter.
	 */
	@Override
	public List<SearchObject> searchObjects(String type, String input, int page,
			int typeId) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("q", input);
        hash.put("type_id", typeId);
        hash.put("page", page);
        hash.put("type", type);
        // searchObjects("tag", "cat", 1, 4) expands to /search?type=tag&q=cat&page=1&type_id=4.
        // The order in which the map was filled does not matter, because values are matched to
        // placeholders by name.
        ResponseEntity<SearchObjectList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/search?type={type}&q={q}&page={page}&type_id={type_id}"), HttpMethod.GET, requestEntity, SearchObjectList.class, hash);
        return obj.getBody();
	}

	/**
	 * GET /search/explore with no parameters, so there is no paging. The whole reply is one
	 * ExploreObjectList.
	 */
	@Override
	public List<ExploreObject> getExploreFeed() {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        ResponseEntity<ExploreObjectList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/search/explore"), HttpMethod.GET, requestEntity, ExploreObjectList.class);
        return obj.getBody();
	}

	/**
	 * GET /likes/activity for the given user's uid and page. The rows are UserActivity items, the
	 * same item type as the home and activity feeds, and getLikedPosts(5, 0) gives
	 * /likes/activity?uid=5&page=0.
	 */
	@Override
	public List<UserActivity> getLikedPosts(int user, int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("userId", user);
        hash.put("page", page);
        ResponseEntity<UserActivityList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/likes/activity?uid={userId}&page={page}"), HttpMethod.GET, requestEntity, UserActivityList.class, hash);
        return obj.getBody();
	}

	/**
	 * The post id is stored under the key postId but sent as the id query parameter, so
	 * getComments(9, 2) gives /comments?id=9&page=2. deleteComment uses the same path and
	 * parameter name with DELETE, where the id names a comment instead.
	 */
	@Override
	public List<Comment> getComments(int id, int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("postId", id);
        hash.put("page", page);
        ResponseEntity<CommentList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/comments?id={postId}&page={page}"), HttpMethod.GET, requestEntity, CommentList.class, hash);
        return obj.getBody();
	}

	/**
	 * GET /search/suggestions with no parameters. The whole reply maps to one Suggestions object.
	 */
	@Override
	public Suggestions getSuggestions() {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        ResponseEntity<Suggestions> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/search/suggestions"), HttpMethod.GET, requestEntity, Suggestions.class);
        return obj.getBody();
	}

	/**
	 * The single string goes out as q. Spaces in it are percent-encoded during expansion, and
	 * nothing here splits it into several tags.
	 */
	@Override
	public List<Tag> searchTags(String tags) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("tag", tags);
        ResponseEntity<TagList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/tags?q={tag}"), HttpMethod.GET, requestEntity, TagList.class, hash);
        return obj.getBody();
	}

	/**
	 * Looks up a profile by the numeric id sent as uid. getUserIdByName goes the other way, from a
	 * username to a UserId, and editProfile posts changes to the same /profile path.
	 */
	@Override
	public UserProfile getUserProfile(int id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("userId", id);
        ResponseEntity<UserProfile> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/profile?uid={userId}"), HttpMethod.GET, requestEntity, UserProfile.class, hash);
        return obj.getBody();
	}

	/**
	 * GET /activity/you, paged. Its items bind to YouAction rather than to the UserActivity items
	 * of /activity.
	 */
	@Override
	public List<YouAction> getYouActions(int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("page", page);
        ResponseEntity<YouActionList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/activity/you?page={page}"), HttpMethod.GET, requestEntity, YouActionList.class, hash);
        return obj.getBody();
	}

	/**
	 * The username is encoded during expansion, so a name containing a space is sent as %20. The
	 * reply maps to a UserId, whose contents can then be passed as the int ids that the profile
	 * and follow calls take.
	 */
	@Override
	public UserId getUserIdByName(String name) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("username", name);
        ResponseEntity<UserId> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/profile/uid?username={username}"), HttpMethod.GET, requestEntity, UserId.class, hash);
        return obj.getBody();
	}

	/**
	 * GET /profile/check_platforms, returned as a SocialNetwork list. linkAccount and
	 * unlinkNetwork change links through other paths under /profile.
	 */
	@Override
	public List<SocialNetwork> getSocialNetworks() {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        ResponseEntity<SocialNetworkList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/profile/check_platforms"), HttpMethod.GET, requestEntity, SocialNetworkList.class);
        return obj.getBody();
	}

	/**
	 * The same /follows path as getFollowers, with type=following fixed in the template.
	 * getFollowing(5, 1) gives /follows?type=following&uid=5&page=1.
	 */
	@Override
	public List<FollowingRow> getFollowing(int user, int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("userId", user);
        hash.put("page", page);
        ResponseEntity<FollowingRowList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/follows?type=following&uid={userId}&page={page}"), HttpMethod.GET, requestEntity, FollowingRowList.class, hash);
        return obj.getBody();
	}

	/**
	 * GET /likes/post for one post, with the post id sent as post_id and paged. The reply is one
	 * LikesResponse object rather than a list, unlike getLikedPosts.
	 */
	@Override
	public LikesResponse getLikes(int id, int page) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("postId", id);
        hash.put("page", page);
        ResponseEntity<LikesResponse> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/likes/post?post_id={postId}&page={page}"), HttpMethod.GET, requestEntity, LikesResponse.class, hash);
        return obj.getBody();
	}

	/**
	 * Adds uid and a free-text q to the /activity path of getHomeFeed. getActivityFeed(5, 0,
	 * "walk") gives /activity?page=0&uid=5&q=walk.
	 */
	@Override
	public List<UserActivity> getActivityFeed(int user, int page, String query) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("userId", user);
        hash.put("page", page);
        hash.put("input", query);
        ResponseEntity<UserActivityList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/activity?page={page}&uid={userId}&q={input}"), HttpMethod.GET, requestEntity, UserActivityList.class, hash);
        return obj.getBody();
	}

	/**
	 * Sends no cookie or token headers. Nothing from the returned UserToken is written into the
	 * cookie or token maps here. Later requests pick up only values stored through setCookie and
	 * setToken.
	 */
	@Override
	public UserToken login(UserLogin user) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // The UserLogin object becomes the body and goes out as JSON through the Jackson
        // converter. The reply is bound to UserToken and returned without being stored.
        HttpEntity<UserLogin> requestEntity = new HttpEntity<UserLogin>(user, requestHeaders);
        ResponseEntity<UserToken> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/user/login"), HttpMethod.POST, requestEntity, UserToken.class);
        return obj.getBody();
	}

	/**
	 * POST /post/update with the EditPostRequest as a JSON body. The null response type means no
	 * reply body is read, so success shows only as the absence of an exception.
	 */
	@Override
	public void editPost(EditPostRequest post) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<EditPostRequest> requestEntity = new HttpEntity<EditPostRequest>(post, requestHeaders);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/post/update"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * POST to /profile, the path that getUserProfile reads with GET, carrying the
	 * EditProfileRequest as JSON. No reply body is read.
	 */
	@Override
	public void editProfile(EditProfileRequest profile) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<EditProfileRequest> requestEntity = new HttpEntity<EditProfileRequest>(profile, requestHeaders);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/profile"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * POST /follows with the FollowModel as body. unfollow reverses it with DELETE /follows keyed
	 * by fid, while getFollowers and getFollowing read the same path with GET.
	 */
	@Override
	public void follow(FollowModel user) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<FollowModel> requestEntity = new HttpEntity<FollowModel>(user, requestHeaders);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/follows"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * Sends no cookie or token headers, so it does not depend on what setCookie or setToken
	 * stored.
	 */
	@Override
	public void forgotPassword(ForgotEmail user) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // No reply body is read. An error status throws from the default handler, so a normal
        // return means the server answered with a non-error status.
        HttpEntity<ForgotEmail> requestEntity = new HttpEntity<ForgotEmail>(user, requestHeaders);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/user/forgot_pass"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * POST /profile/access_token with the LinkRequest as JSON, binding the reply to LinkResponse.
	 * unlinkNetwork removes a link by platform number through DELETE /profile/link.
	 */
	@Override
	public LinkResponse linkAccount(LinkRequest link) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<LinkRequest> requestEntity = new HttpEntity<LinkRequest>(link, requestHeaders);
        ResponseEntity<LinkResponse> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/profile/access_token"), HttpMethod.POST, requestEntity, LinkResponse.class);
        return obj.getBody();
	}

	/**
	 * Posts to /breeds, the same path that removeFavorite sends DELETE to.
	 */
	@Override
	public void addFavorite(AddFavoritesRequest favorite) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<AddFavoritesRequest> requestEntity = new HttpEntity<AddFavoritesRequest>(favorite, requestHeaders);
        // No reply body is read, so nothing about the stored favourite comes back here.
        // getFavorites reads the favourites through /breeds/favourites.
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/breeds"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * POST /likes with a PostLikeRequest body. unlikePost reverses it with DELETE /likes, keyed by
	 * post_id in the query instead of a body.
	 */
	@Override
	public void likePost(PostLikeRequest request) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<PostLikeRequest> requestEntity = new HttpEntity<PostLikeRequest>(request, requestHeaders);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/likes"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * POST /push/register_token with the TokenRequest body. It carries the usual session headers,
	 * so it goes out with whatever uid and token are stored at the moment of the call.
	 */
	@Override
	public void registerPushToken(TokenRequest request) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<TokenRequest> requestEntity = new HttpEntity<TokenRequest>(request, requestHeaders);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/push/register_token"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * POST /comments with a PostComment body. getComments, deleteComment and reportComment use the
	 * same path with GET and DELETE.
	 */
	@Override
	public void postComment(PostComment comment) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<PostComment> requestEntity = new HttpEntity<PostComment>(comment, requestHeaders);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/comments"), HttpMethod.POST, requestEntity, null);
	}

	/**
	 * One POST to /share/multi carrying the whole ShareRequest. The reply binds to
	 * ShareResponseList and is returned as its List<ShareResponse>.
	 */
	@Override
	public List<ShareResponse> shareToNetworks(ShareRequest shareRequest) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<ShareRequest> requestEntity = new HttpEntity<ShareRequest>(shareRequest, requestHeaders);
        ResponseEntity<ShareResponseList> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/share/multi"), HttpMethod.POST, requestEntity, ShareResponseList.class);
        return obj.getBody();
	}

	/**
	 * A DELETE that still reads a reply. The platform number goes out as the platform parameter,
	 * and the body binds to UnlinkResponse, so unlinkNetwork(2) sends DELETE
	 * /profile/link?platform=2.
	 */
	@Override
	public UnlinkResponse unlinkNetwork(int platform) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("platform", platform);
        ResponseEntity<UnlinkResponse> obj = restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/profile/link?platform={platform}"), HttpMethod.DELETE, requestEntity, UnlinkResponse.class, hash);
        return obj.getBody();
	}

	/**
	 * Reporting is a DELETE on /post with reportId rather than id. Only the parameter name tells
	 * it apart from deletePost, so reportPost(9) sends /post?reportId=9.
	 */
	@Override
	public void reportPost(int id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("postId", id);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/post?reportId={postId}"), HttpMethod.DELETE, requestEntity, null, hash);

	}

	/**
	 * Same DELETE /post path as reportPost, but the int is sent as the id parameter instead of
	 * reportId.
	 */
	@Override
	public void deletePost(int id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("postId", id);
        // deletePost(9) sends DELETE /post?id=9 with no body, and no reply body is read.
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/post?id={postId}"), HttpMethod.DELETE, requestEntity, null, hash);
		
	}

	/**
	 * Removes a like by the post id sent as post_id. Unlike likePost, no request body is sent,
	 * only the query parameter.
	 */
	@Override
	public void unlikePost(int id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("postId", id);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/likes?post_id={postId}"), HttpMethod.DELETE, requestEntity, null, hash);
		
	}

	/**
	 * The id goes out as fid on DELETE /follows, the path that follow posts to. unfollow(3) sends
	 * /follows?fid=3.
	 */
	@Override
	public void unfollow(int id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("id", id);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/follows?fid={id}"), HttpMethod.DELETE, requestEntity, null, hash);
		
	}

	/**
	 * DELETE /comments?id=..., the same path and parameter name that getComments uses with GET.
	 * deleteComment(12) sends /comments?id=12.
	 */
	@Override
	public void deleteComment(int id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("commentId", id);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/comments?id={commentId}"), HttpMethod.DELETE, requestEntity, null, hash);
		
	}

	/**
	 * The same DELETE /comments path as deleteComment, but the id goes out as reportId. This
	 * mirrors how reportPost differs from deletePost, so reportComment(12) sends
	 * /comments?reportId=12.
	 */
	@Override
	public void reportComment(int id) {
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("commentId", id);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/comments?reportId={commentId}"), HttpMethod.DELETE, requestEntity, null, hash);
		
	}

	/**
	 * The favourite's id is sent as the id parameter of DELETE /breeds, the path that addFavorite
	 * posts to.
	 */
	@Override
	public void removeFavorite(String favoriteId) {
		// The id is a String here, unlike the int ids of the other DELETE calls, and is expanded
		// as given. removeFavorite("7") sends /breeds?id=7.
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        String cookie = "";
        cookie += String.format("uid=%s;", cookies.get("uid"));
        requestHeaders.set("Cookie", cookie);
        requestHeaders.set("token", tokens.get("token"));
        HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("id", favoriteId);
        restTemplate.exchange(String.format("%s%s", baseUrl,
        		"/breeds?id={id}"), HttpMethod.DELETE, requestEntity, null, hash);
		
	}

	

}
