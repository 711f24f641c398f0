/*
 * Retrofit endpoints for phone and Facebook sign-up, login, token refresh, profile reads and
 * edits, and follow and block relations. The return type picks the call style: a plain response
 * type runs the request on the calling thread and returns the parsed body, a trailing Callback
 * makes it asynchronous, and an Observable issues it when subscribed. Several endpoints are
 * declared twice, once per style, with the same path and body. Each path carries its version
 * prefix inline instead of a shared constant.
 */
package com.valbevel.android.network;

import com.valbevel.android.network.requests.EmptyRequest;
import com.valbevel.android.network.requests.RefreshTokenRequest;
import com.valbevel.android.network.requests.UpdateProfileRequest;
import com.valbevel.android.network.requests.user.AddEmailRequest;
import com.valbevel.android.network.requests.user.AddPhoneRequest;
import com.valbevel.android.network.requests.user.BulkFollowUsersRequest;
import com.valbevel.android.network.requests.user.ChangePasswordRequest;
import com.valbevel.android.network.requests.user.CreateUserRequest;
import com.valbevel.android.network.requests.user.FacebookLoginRequest;
import com.valbevel.android.network.requests.user.FollowAllFacebookFriendsRequest;
import com.valbevel.android.network.requests.user.GetContactsFriendsRequest;
import com.valbevel.android.network.requests.user.LoginPhoneRequest;
import com.valbevel.android.network.requests.user.RegisterUserRequest;
import com.valbevel.android.network.requests.user.VerifyEmailRequest;
import com.valbevel.android.network.requests.user.VerifyPhoneNumberRequest;
import com.valbevel.android.network.responses.EmptyResponse;
import com.valbevel.android.network.responses.user.AddEmailResponse;
import com.valbevel.android.network.responses.user.AddPhoneResponse;
import com.valbevel.android.network.responses.user.AuthenticateFacebookResponse;
import com.valbevel.android.network.responses.user.GetFacebookFriendsResponse;
import com.valbevel.android.network.responses.user.GetFollowersResponse;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.valbevel.android.network.responses.user.RefreshTokenResponse;
import com.valbevel.android.network.responses.user.RegisterPhoneResponse;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.valbevel.android.network.responses.user.VerifyEmailResponse;
import com.valbevel.android.network.responses.user.VerifyPhoneNumberResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface UserApi {

    public static final String CACHE_CONTROL = "Cache-Control";

    /**
     * Takes the same CreateUserRequest as createUser but posts to the final phone step, and
     * returns a LoginResponse instead of a RegisterPhoneResponse.
     */
    @POST("/v3/api/phonefinal")
    LoginResponse createUserFinal(@Body CreateUserRequest createReq);

    @POST("/v3/api/phoneverify")
    VerifyPhoneNumberResponse verifyPhoneNumber(@Body VerifyPhoneNumberRequest request);

    @POST("/v3/api/phoneinit")
    RegisterPhoneResponse createUser(@Body CreateUserRequest request);

    @POST("/v2/api/login")
    LoginResponse loginPhone(@Body LoginPhoneRequest loginRequest);

    @POST("/v2/api/chgpass")
    EmptyResponse changePassword(@Body ChangePasswordRequest request);

    /**
     * Blocking form of refreshTokenAsync; both post the same body to the same path.
     */
    @POST("/v2/token/refresh")
    RefreshTokenResponse refreshToken(@Body RefreshTokenRequest refreshTokenRequest);

    @POST("/v2/token/refresh")
    void refreshTokenAsync(@Body RefreshTokenRequest refreshTokenRequest, Callback<RefreshTokenResponse> callback);

    /**
     * Retrofit appends the id parameter after the fixed store=true, giving for example
     * /v2/api/profile?store=true&id=42.
     */
    @GET("/v2/api/profile?store=true")
    UserProfileResponse getUserProfile(@Query("id") long userId);

    @GET("/v2/api/email/verify")
    VerifyEmailResponse verifyEmail(@Body VerifyEmailRequest request);

    @POST("/v2/auth/facebook/token")
    AuthenticateFacebookResponse authFacebook(@Body FacebookLoginRequest request);

    /**
     * Uses the same PUT /v2/api/me as updateProfile but sends a RegisterUserRequest body.
     */
    @PUT("/v2/api/me")
    UserProfileResponse registerFacebookUser(@Body RegisterUserRequest request);

    @POST("/v2/api/register")
    LoginResponse registerUser(@Body RegisterUserRequest request);

    @GET("/v2/api/profile/facebookfollowing")
    GetFacebookFriendsResponse getFacebookFriends(@Query("access_token") String accessToken);

    /**
     * page and per_page select one slice of the follower list; the user id goes into the path,
     * while viewer_id stays a query parameter.
     */
    @GET("/v2/api/profile/{id}/follower?store=true")
    GetFollowersResponse getFollowers(@Path("id") long userId, @Query("page") int page, @Query("per_page") int perPage, @Query("viewer_id") long viewerId);

    @GET("/v2/api/profile/{id}/following?store=true")
    GetFollowersResponse getFollowings(@Path("id") long userId, @Query("page") int page, @Query("per_page") int perPage, @Query("viewer_id") long viewerId);

    /**
     * No data needs sending, so an EmptyRequest fills the body of the PUT.
     */
    @PUT("/v2/api/profile/{id}/unfollow")
    EmptyResponse unfollowUser(@Path("id") long userId, @Body EmptyRequest emptyRequest);

    @PUT("/v2/api/email")
    AddEmailResponse addEmail(@Body AddEmailRequest request);

    /**
     * Blocking and Observable forms of the same /me read share one path.
     */
    @GET("/v2/api/me?store=true")
    UserProfileResponse getMyProfile();

    @GET("/v2/api/me?store=true")
    Observable<UserProfileResponse> getMyProfileRx();

    @PUT("/v2/api/me")
    UserProfileResponse updateProfile(@Body UpdateProfileRequest request);

    /**
     * Callback overload of updateProfile with the same path and body; the result arrives through
     * the Callback instead of a return value.
     */
    @PUT("/v2/api/me")
    void updateProfile(@Body UpdateProfileRequest request, Callback<UserProfileResponse> callback);

    @PUT("/v2/api/profile/{id}/block")
    EmptyResponse blockUser(@Path("id") long id, @Body EmptyRequest emptyRequest);

    @PUT("/v2/api/profile/{id}/follow")
    EmptyResponse followUser(@Path("id") long id, @Body EmptyRequest emptyRequest);

    /**
     * Adds a phone number under the v3 prefix, unlike the v2 profile endpoints around it.
     */
    @PUT("/v3/api/phone2")
    AddPhoneResponse addPhoneNumber(@Body AddPhoneRequest request);

    /**
     * Bulk follows all the users given a list of ids
     */
    @POST("/v2/api/profile/bulkfollow")
    Void bulkFollowUsers(@Body BulkFollowUsersRequest bulkFollowUsersRequest);

    /**
     * Follows all facebook friends of a user
     */
    @PUT("/v2/api/profile/followfacebookall")
    Void followAllFacebookFriends(@Body FollowAllFacebookFriendsRequest followAllFacebookFriendsRequest);

    /**
     * Sends the contacts to match in the body, and reuses the Facebook friends response type for
     * the result.
     */
    @POST("/v2/api/profile/contactfollowing")
    Observable<GetFacebookFriendsResponse> getContactsFriendsRx(@Body GetContactsFriendsRequest contactsFriendsRequest);


    /**
     * The caller-supplied cacheControl string becomes the Cache-Control request header, so each
     * call can set its own caching rule.
     */
    @GET("/v2/api/profile?store=true")
    Observable<UserProfileResponse> getUserProfileRx(@Query("id") long userId, @Query("viewer_id") long viewerId, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * Overload for a String id; both forms write the same id query parameter, so only the Java
     * type differs.
     */
    @GET("/v2/api/profile?store=true")
    Observable<UserProfileResponse> getUserProfileRx(@Query("id") String userId, @Query("viewer_id") long viewerId, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * Observable form of getFollowings with a per-call Cache-Control header; paging works the same
     * way.
     */
    @GET("/v2/api/profile/{id}/following?store=true")
    Observable<GetFollowersResponse> getFollowingsRx(@Path("id") long userId, @Query("page") int page, @Query("per_page") int perPage, @Query("viewer_id") long viewerId, @Header(CACHE_CONTROL) String cacheControl);

}
