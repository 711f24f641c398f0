/*
 * Declares the HTTP calls the app makes to the backend for products, moments, stores, requests,
 * events, search and suggestions. Retrofit builds each request from a method's annotations and
 * arguments: the path, query string, headers and body. Most paths start with the shared version
 * prefix, and the two string constants are the only state. Many endpoints appear two or three
 * times, once per return style or once per set of location arguments. Because lat and lon are
 * primitive doubles, they are always sent when declared, so a caller leaves location out by using
 * the overload without them or the one that takes a country string.
 */
package com.valbevel.android.network;

import com.valbevel.android.models.Event;
import com.valbevel.android.models.Moment;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.models.Store;
import com.valbevel.android.network.requests.EmptyRequest;
import com.valbevel.android.network.requests.core.CreatePromoRequest;
import com.valbevel.android.network.requests.core.CreateReviewRequest;
import com.valbevel.android.network.requests.core.EditEventRequest;
import com.valbevel.android.network.requests.core.EditMomentRequest;
import com.valbevel.android.network.requests.core.EditProductRequest;
import com.valbevel.android.network.requests.core.LikeEventRequest;
import com.valbevel.android.network.requests.core.LikeMomentRequest;
import com.valbevel.android.network.requests.core.LikeProductRequest;
import com.valbevel.android.network.requests.core.LikeRequestRequest;
import com.valbevel.android.network.requests.core.PostCommentRequest;
import com.valbevel.android.network.requests.core.UpdateStoreRequest;
import com.valbevel.android.network.responses.EmptyResponse;
import com.valbevel.android.network.responses.GetProductCategoriesResponse;
import com.valbevel.android.network.responses.ProductSearchResponse;
import com.valbevel.android.network.responses.core.CreateReviewResponse;
import com.valbevel.android.network.responses.core.EventSearchResponse;
import com.valbevel.android.network.responses.core.GetAnnouncementsResponse;
import com.valbevel.android.network.responses.core.GetCommentsResponse;
import com.valbevel.android.network.responses.core.GetEventCardDetailsResponse;
import com.valbevel.android.network.responses.core.GetExploreProductsResponse;
import com.valbevel.android.network.responses.core.GetMomentCardDetailsResponse;
import com.valbevel.android.network.responses.core.GetMomentsCardsResponse;
import com.valbevel.android.network.responses.core.GetMomentsResponse;
import com.valbevel.android.network.responses.core.GetMyStoreResponse;
import com.valbevel.android.network.responses.core.GetProductDetailsResponse;
import com.valbevel.android.network.responses.core.GetProductSuggestResponse;
import com.valbevel.android.network.responses.core.GetProductsFeedResponse;
import com.valbevel.android.network.responses.core.GetProductsResponse;
import com.valbevel.android.network.responses.core.GetRequestDetailsResponse;
import com.valbevel.android.network.responses.core.GetRequestsResponse;
import com.valbevel.android.network.responses.core.GetResourcesResponse;
import com.valbevel.android.network.responses.core.GetReviewsResponse;
import com.valbevel.android.network.responses.core.GetSocialActivityResponse;
import com.valbevel.android.network.responses.core.GetTagDetailsResponse;
import com.valbevel.android.network.responses.core.GetTaggingMomentsResponse;
import com.valbevel.android.network.responses.core.LikeMomentResponse;
import com.valbevel.android.network.responses.core.LikeProductResponse;
import com.valbevel.android.network.responses.core.MapSearchResponse;
import com.valbevel.android.network.responses.core.MomentSearchResponse;
import com.valbevel.android.network.responses.core.PostCommentResponse;
import com.valbevel.android.network.responses.core.SearchResponse;
import com.valbevel.android.network.responses.core.SearchServiceResponse;
import com.valbevel.android.network.responses.core.SearchStoresResponse;
import com.valbevel.android.network.responses.core.SearchTagResponse;
import com.valbevel.android.network.responses.core.SearchUsersResponse;
import com.valbevel.android.network.responses.core.StatusResponse;
import com.valbevel.android.network.responses.core.StoreProductSearchResponse;
import com.valbevel.android.network.responses.core.SuggestStoresResponse;
import com.valbevel.android.network.responses.core.SuggestTagsResponse;
import com.valbevel.android.network.responses.core.SuggestUsersResponse;
import com.valbevel.android.network.responses.core.UnlikeMomentResponse;
import com.valbevel.android.network.responses.core.UnlikeProductResponse;
import com.valbevel.android.network.responses.user.GetLikersResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Retrofit service interface for the core endpoints. Methods returning a plain type run on the
 * calling thread and throw RetrofitError on failure, so Android callers must keep them off the
 * main thread. Void methods taking a Callback run asynchronously. The rest return an Observable.
 */
public interface CoreApi {

    /**
     * Prefixed to every path except the two product details calls, which write their own prefix
     * into the path; changing this value moves every other endpoint at once.
     */
    public static final String API_VERSION = "/v5";
    /**
     * Header name for the cacheControl parameters, whose string is sent verbatim as the header
     * value, so each call site picks its own caching directive; getMyStore spells the same name
     * out literally.
     */
    public static final String CACHE_CONTROL = "Cache-Control";

    /**
     * =================================================================================================================
     * PRODUCT
     * =================================================================================================================
     */

    @POST(API_VERSION + "/products")
    Product createProduct(@Body Product product);


    /**
     * Shares the PUT path with updateProduct; only the body differs, an EditProductRequest here
     * and a whole Product there, and both return the Product parsed from the response.
     */
    @PUT(API_VERSION + "/products/{id}")
    Product editProduct(@Path("id") int productId, @Body EditProductRequest editProductRequest);


    /**
     * Sends the full Product as the body; use this or editProduct depending on which object the
     * caller holds.
     */
    @PUT(API_VERSION + "/products/{id}")
    Product updateProduct(@Path("id") int productId, @Body Product product);


    /**
     * Blocking delete; the EmptyResponse carries nothing to inspect, and a failure surfaces as a
     * thrown RetrofitError.
     */
    @DELETE(API_VERSION + "/products/{id}")
    EmptyResponse deleteProduct(@Path("id") int productId);


    /**
     * Same endpoint as getProductCategories below. This one returns an Observable, and that one delivers
     * through a Callback.
     */
    @GET(API_VERSION + "/categories")
    Observable<GetProductCategoriesResponse> getCategories();


    /**
     * The result or error arrives through cb, and the method itself returns nothing.
     */
    @GET(API_VERSION + "/categories")
    void getProductCategories(Callback<GetProductCategoriesResponse> cb);


    /**
     * The total query parameter is written into the path string, so every call asks for the same
     * fixed total and cannot change it; viewer_id, lat and lon are added after it. For example,
     * uid 5, lat 1.5 and lon 2.0 yield total, viewer_id=5, lat=1.5 and lon=2.0 in the query.
     */
    @GET(API_VERSION + "/all/searchNew?total=70")
    Observable<GetProductsResponse> getNewestProducts(@Query("viewer_id") long uid, @Query("lat") double lat, @Query("lon") double lon, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Overload for when no coordinates are known: it sends a country string in place of lat and
     * lon, with the same fixed total.
     */
    @GET(API_VERSION + "/all/searchNew?total=70")
    Observable<GetProductsResponse> getNewestProducts(@Query("viewer_id") long uid, @Query("country") String country, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Blocking general search. query and viewer_id are explicit, and each entry of params becomes
     * one more query parameter, so putting query or viewer_id into params as well would send that
     * parameter twice.
     */
    @GET(API_VERSION + "/all/search")
    SearchResponse search(@Query("viewer_id") long uid, @Query("query") String query, @QueryMap Map<String, Object> params);


    /**
     * Each typed search in this group hits the same path and differs only in the fixed type value
     * and the response class it is parsed into. params carries every other filter, and the type
     * value and response class must change together.
     */
    @GET(API_VERSION + "/communities/search?type=product")
    Observable<ProductSearchResponse> searchProducts(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * type=store variant, parsed as SearchStoresResponse.
     */
    @GET(API_VERSION + "/communities/search?type=store")
    Observable<SearchStoresResponse> searchStores(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * type=user variant, parsed as SearchUsersResponse.
     */
    @GET(API_VERSION + "/communities/search?type=user")
    Observable<SearchUsersResponse> searchUsers(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * type=moment variant, parsed as MomentSearchResponse.
     */
    @GET(API_VERSION + "/communities/search?type=moment")
    Observable<MomentSearchResponse> searchMoments(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    @GET(API_VERSION + "/communities/search?type=service")
    Observable<SearchServiceResponse> searchServices(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    @GET(API_VERSION + "/communities/search?type=event")
    Observable<EventSearchResponse> searchEvents(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    @GET(API_VERSION + "/communities/search?type=tag")
    Observable<SearchTagResponse> searchTags(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Unlike searchTags, this uses the all/search/tags path and parses into GetTagDetailsResponse
     * rather than a search result list type.
     */
    @GET(API_VERSION + "/all/search/tags")
    Observable<GetTagDetailsResponse> searchTagDetails(@Query("viewer_id") long uid, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * The radius is written into the path rather than taken as a parameter, so callers cannot
     * change it. This overload sends coordinates, and the one below sends a country string
     * instead.
     */
    @GET(API_VERSION + "/stores/searchProducts?radius=202020km")
    Observable<StoreProductSearchResponse> getProductStores(@Query("viewer_id") long uid, @Query("lat") double lat, @Query("lon") double lon, @Header(CACHE_CONTROL) String cacheControl);


    @GET(API_VERSION + "/stores/searchProducts?radius=202020km")
    Observable<StoreProductSearchResponse> getProductStores(@Query("viewer_id") long uid, @Query("country") String country, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Same pattern as getProductStores on the services path, parsed into the same
     * StoreProductSearchResponse class.
     */
    @GET(API_VERSION + "/stores/searchServices?radius=202020km")
    Observable<StoreProductSearchResponse> getServiceStores(@Query("viewer_id") long uid, @Query("lat") double lat, @Query("lon") double lon, @Header(CACHE_CONTROL) String cacheControl);


    @GET(API_VERSION + "/stores/searchServices?radius=202020km")
    Observable<StoreProductSearchResponse> getServiceStores(@Query("viewer_id") long uid, @Query("country") String country, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Blocking. Every query parameter, the viewer id included, must come from params.
     * searchProductsByStoreRx is the Observable form of the same call.
     */
    @GET(API_VERSION + "/all/mapsearch")
    MapSearchResponse searchProductsByStore(@QueryMap Map<String, Object> params);


    /**
     * Neither this form nor the blocking one takes a Cache-Control header.
     */
    @GET(API_VERSION + "/all/mapsearch")
    Observable<MapSearchResponse> searchProductsByStoreRx(@QueryMap Map<String, Object> params);


    /**
     * Takes no viewer id, location or cache header, so every caller sends an identical request.
     */
    @GET(API_VERSION + "/stores/featured")
    StoreProductSearchResponse getFeaturedStores();


    /**
     * Unlike the all/suggest calls at the end of the interface, this one returns an Observable,
     * accepts a cache header and uses the products/suggest path.
     */
    @GET(API_VERSION + "/products/suggest")
    Observable<GetProductSuggestResponse> suggestProducts(@Query("query") String query, @Header(CACHE_CONTROL) String cacheControl);


    // product details are served by the v4 API
    @GET("/v4/products/{id}/mpview?last_top=true")
    GetProductDetailsResponse getProductDetails(@Path("id") int productId, @Query("viewer_id") long uid);

    /**
     * Adds coordinates to the same request; use the two-argument form when no location is known,
     * because a primitive double cannot be left out.
     */
    @GET("/v4/products/{id}/mpview?last_top=true")
    GetProductDetailsResponse getProductDetails(@Path("id") int productId, @Query("viewer_id") long uid, @Query("lat") double lat, @Query("lon") double lon);


    /**
     * last_top=true is fixed in the path here and in the moment and event comment calls, so
     * callers cannot turn it off.
     */
    @GET(API_VERSION + "/products/{id}/comment?last_top=true")
    GetCommentsResponse getProductComments(@Path("id") int productId);


    /**
     * Blocking; the comment travels in the PostCommentRequest body, and the product id only in the
     * path.
     */
    @POST(API_VERSION + "/products/{id}/comment")
    PostCommentResponse postProductComment(@Path("id") int productId, @Body PostCommentRequest postCommentRequest);


    /**
     * Like and unlike share one path and differ by method: PUT with a body to like, DELETE without
     * one to unlike, with the product id in the path for both.
     */
    @PUT(API_VERSION + "/users/like/product/{id}")
    LikeProductResponse likeProduct(@Path("id") int productId, @Body LikeProductRequest likeProductRequest);

    /**
     * Blocking, and parsed into its own response type rather than EmptyResponse.
     */
    @DELETE(API_VERSION + "/users/like/product/{id}")
    UnlikeProductResponse unlikeProduct(@Path("id") int productId);


    /**
     * The long fills the {id} segment after users/like, and the response is parsed as
     * GetProductsResponse; the cache header is passed through as given.
     */
    @GET(API_VERSION + "/users/like/{id}")
    Observable<GetProductsResponse> getUserLikesRx(@Path("id") long uid, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Page and per_page pass straight through as given. The path id is an int, while the viewer id
     * is a long.
     */
    @GET(API_VERSION + "/stores/{id}/publicfeed")
    Observable<GetProductsFeedResponse> getProductsFeedRx(@Path("id") int id,
                                                   @Query("viewer_id") long uid,
                                                   @Query("lat") double lat,
                                                   @Query("lon") double lon,
                                                   @Query("page") int page,
                                                   @Query("per_page") int per_page);


    /**
     * Same feed without coordinates, for callers with no location.
     */
    @GET(API_VERSION + "/stores/{id}/publicfeed")
    Observable<GetProductsFeedResponse> getProductsFeedRx(@Path("id") int id,
                                                   @Query("viewer_id") long uid,
                                                   @Query("page") int page,
                                                   @Query("per_page") int per_page);

    /**
     * =================================================================================================================
     * MOMENT
     * =================================================================================================================
     */


    @POST(API_VERSION + "/moments")
    Moment createMoment(@Body Moment moment);

    // edit moment
    @PUT(API_VERSION + "/moments/{id}")
    Moment editMoment(@Path("id") int moment_id, @Body EditMomentRequest editMomentRequest);


    /**
     * Same PUT path as editMoment; this one sends the whole Moment rather than an
     * EditMomentRequest.
     */
    @PUT(API_VERSION + "/moments/{id}")
    Moment updateMoment(@Path("id") int moment_id, @Body Moment moment);


    /**
     * Blocking delete; a failure is thrown as a RetrofitError, not reported inside the
     * EmptyResponse.
     */
    @DELETE(API_VERSION + "/moments/{id}")
    EmptyResponse deleteMoment(@Path("id") int moment_id);


    /**
     * Blocking detail call for one moment with coordinates; the overload below drops lat and lon.
     */
    @GET(API_VERSION + "/moments/{id}/mpview")
    GetMomentCardDetailsResponse getMomentCardDetails(@Path("id") int id, @Query("viewer_id") long uid, @Query("lat") double lat, @Query("lon") double lon);

    @GET(API_VERSION + "/moments/{id}/mpview")
    GetMomentCardDetailsResponse getMomentCardDetails(@Path("id") int id, @Query("viewer_id") long uid);


    // get moment comments
    @GET(API_VERSION + "/moments/{id}/comment?last_top=true")
    GetCommentsResponse getMomentComments(@Path("id") int moment_id);


    // post moment comment
    @POST(API_VERSION + "/moments/{id}/comment")
    PostCommentResponse postMomentComment(@Path("id") int moment_id, @Body PostCommentRequest request);


    /**
     * Mirrors likeProduct on the moment path: PUT with a body to like, DELETE without one to
     * unlike.
     */
    @PUT(API_VERSION + "/users/like/moment/{id}")
    LikeMomentResponse likeMoment(@Path("id") int id, @Body LikeMomentRequest likeMomentRequest);

    @DELETE(API_VERSION + "/users/like/moment/{id}")
    UnlikeMomentResponse unlikeMoment(@Path("id") int id);

    // get moments feed
    @GET(API_VERSION + "/users/{id}/moments")
    Observable<GetMomentsResponse> getMomentsRx(@Path("id") long userId, @Query("viewer_id") long viewerId, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Overload without coordinates. userId fills the path and viewerId goes in the query; both are
     * longs, so swapping them still compiles.
     */
    @GET(API_VERSION + "/users/{id}/moments")
    Observable<GetMomentsResponse> getMomentsRx(@Path("id") long userId, @Query("viewer_id") long viewerId, @Query("page") int page, @Query("per_page") int per_page);


    // get public moments feed
    @GET(API_VERSION + "/users/{id}/publicfeed")
    Observable<GetMomentsCardsResponse> getMomentsFeedRx(@Path("id") long uid, @Query("viewer_id") long vid, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Same split as getMomentsRx: uid fills the path, and vid is sent as viewer_id.
     */
    @GET(API_VERSION + "/users/{id}/publicfeed")
    Observable<GetMomentsCardsResponse> getMomentsFeedRx(@Path("id") long uid, @Query("viewer_id") long vid, @Query("page") int page, @Query("per_page") int per_page);


    // flag moment
    @PUT(API_VERSION + "/moments/{id}/flag")
    EmptyResponse flagMoment(@Path("id") int moment_id, @Body EmptyRequest emptyRequest);

    // flag comment
    @PUT(API_VERSION + "/comments/{id}/flag")
    EmptyResponse flagComment(@Path("id") int comment_id, @Body EmptyRequest emptyRequest);


    //activity cards
    @GET(API_VERSION + "/users/feed")
    Observable<GetSocialActivityResponse> getActivityCards(@Query("page") int page, @Query("per_page") int perPage, @Header(CACHE_CONTROL) String cacheControl);


    //activity cards with location
    @GET(API_VERSION + "/users/feed")
    Observable<GetSocialActivityResponse> getActivityCards(@Query("page") int page, @Query("per_page") int perPage,
                                                    @Query("lat") double latitude, @Query("lon") double longitude,
                                                    @Header(CACHE_CONTROL) String cacheControl);


    // get social feed
    @GET(API_VERSION + "/users/social")
    Observable<GetSocialActivityResponse> getSocialActivityRx(@Query("viewer_id") long uid, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("per_page") int per_page, @Header(CACHE_CONTROL) String cacheControl);


    // get social feed
    @GET(API_VERSION + "/users/social")
    Observable<GetSocialActivityResponse> getSocialActivityRx(@Query("viewer_id") long uid, @Query("page") int page, @Query("per_page") int per_page, @Header(CACHE_CONTROL) String cacheControl);


    // flag user
    @PUT(API_VERSION + "/users/{id}/flag")
    EmptyResponse flagUser(@Path("id") long uid, @Body EmptyRequest emptyRequest);


    // flag product
    @PUT(API_VERSION + "/products/{id}/flag")
    EmptyResponse flagProduct(@Path("id") int id, @Body EmptyRequest emptyRequest);


    /**
     * Resource calls page with "limit", not "per_page". This one blocks. The Observable overloads below
     * add a Cache-Control header.
     */
    @GET(API_VERSION + "/users/{id}/resources")
    GetResourcesResponse getResources(@Path("id") long id, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("limit") int limit);

    /**
     * Observable overload of getResources that also takes a cache header.
     */
    @GET(API_VERSION + "/users/{id}/resources")
    Observable<GetResourcesResponse> getResourcesRx(@Path("id") long id, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("limit") int limit, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * Omits coordinates; paging still uses limit rather than per_page.
     */
    @GET(API_VERSION + "/users/{id}/resources")
    Observable<GetResourcesResponse> getResourcesRx(@Path("id") long id, @Query("page") int page, @Query("limit") int limit, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * Moment recommendations share the resources response type and page/limit paging, with
     * coordinates here and without them below.
     */
    @GET(API_VERSION + "/moments/{id}/recommend")
    Observable<GetResourcesResponse> getMomentRecommendationsRx(@Path("id") long id, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("limit") int limit, @Header(CACHE_CONTROL) String cacheControl);

    @GET(API_VERSION + "/moments/{id}/recommend")
    Observable<GetResourcesResponse> getMomentRecommendationsRx(@Path("id") long id, @Query("page") int page, @Query("limit") int limit, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * =================================================================================================================
     * STOREHANDLE
     * =================================================================================================================
     */

    @POST(API_VERSION + "/stores/{id}/claim")
    Store claimYelpStore(@Path("id") int store_id, @Body UpdateStoreRequest updateStoreRequest);


    // get my store
    @GET(API_VERSION + "/stores/me")
    void getMyStore(@Header(value = "Cache-Control") String cacheHeader, Callback<GetMyStoreResponse> cb);

    // get my store
    @GET(API_VERSION + "/stores/me")
    GetMyStoreResponse getMyStore();

    /**
     * Observable form of getMyStore. No cache header can be passed here.
     */
    @GET(API_VERSION + "/stores/me")
    Observable<GetMyStoreResponse> getMyStoreRx();

    /**
     * Same endpoint as getStoreMpview. This one returns an Observable, and that one blocks.
     */
    @GET(API_VERSION + "/stores/{id}/mpview")
    Observable<Store> getStoreRx(@Path("id") int store_id, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * Blocking form; unlike most blocking calls in this interface, it also takes a cache header.
     */
    @GET(API_VERSION + "/stores/{id}/mpview")
    Store getStoreMpview(@Path("id") int store_id, @Header(CACHE_CONTROL) String cacheControl);


    // place update store request
    @PUT(API_VERSION + "/stores/{id}")
    Store updateStore(@Path("id") int store_id, @Body UpdateStoreRequest request);


    // place create request
    @POST(API_VERSION + "/requests")
    Observable<Request> createRequest(@Body Request request);


    /**
     * Returns the bare Request model from the plain path; getRequestDetails below uses the mpview
     * path and also sends viewer_id.
     */
    @GET(API_VERSION + "/requests/{id}")
    Observable<Request> getRequest(@Path("id") long requestId, @Header(CACHE_CONTROL) String cacheControl);


    @GET(API_VERSION + "/requests/{id}/mpview")
    Observable<GetRequestDetailsResponse> getRequestDetails(@Path("id") long requestId, @Query("viewer_id") long viewerId, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Filters by a uid query parameter rather than a path segment, and sends no viewer_id.
     */
    @GET(API_VERSION + "/requests/all")
    Observable<GetRequestsResponse> getRequests(@Query("uid") long uid, @Header(CACHE_CONTROL) String cacheControl);


    // delete request
    @DELETE(API_VERSION + "/requests/{id}")
    EmptyResponse deleteRequest(@Path("id") int request_id);


    /**
     * Observable form of deleteRequest on the same path.
     */
    @DELETE(API_VERSION + "/requests/{id}")
    Observable<EmptyResponse> deleteRequestRx(@Path("id") int requestId);


    /**
     * Unlike the product, moment and event likes, no id is in the path, so the request to like
     * must be identified inside the LikeRequestRequest body; unlikeRequest below takes the id in
     * the path.
     */
    @PUT(API_VERSION + "/users/like/request")
    Observable<EmptyResponse> likeRequest(@Body LikeRequestRequest likeRequestRequest);


    @DELETE(API_VERSION + "/users/like/request/{id}")
    Observable<EmptyResponse> unlikeRequest(@Path("id") int requestId);


    // reviews
    @GET(API_VERSION + "/stores/{id}/review")
    GetReviewsResponse getReviews(@Path("id") int store_id);


    // add review
    @POST(API_VERSION + "/stores/{id}/review")
    void addReview(@Path("id") int store_id, @Body CreateReviewRequest request, Callback<CreateReviewResponse> cb);


    /**
     * Blocking. The Observable overloads below hit the same path, and one of them adds a cache header.
     */
    @GET(API_VERSION + "/stores/{id}/products")
    GetProductsResponse getStoreProducts(@Path("id") int id);

    /**
     * No cache header and no paging; the overload below adds the header.
     */
    @GET(API_VERSION + "/stores/{id}/products")
    Observable<GetProductsResponse> getStoreProductsRx(@Path("id") int id);

    @GET(API_VERSION + "/stores/{id}/products")
    Observable<GetProductsResponse> getStoreProductsRx(@Path("id") int id, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Same store products path as getStoreProducts, but with viewer, coordinates and paging in the
     * query; getStoreProducts sends none of these.
     */
    @GET(API_VERSION + "/stores/{id}/products")
    Observable<GetProductsResponse> getProductsRx(@Path("id") int id,
                                                   @Query("viewer_id") long uid,
                                                   @Query("lat") double lat,
                                                   @Query("lon") double lon,
                                                   @Query("page") int page,
                                                   @Query("per_page") int per_page);


    /**
     * Same paging without coordinates.
     */
    @GET(API_VERSION + "/stores/{id}/products")
    Observable<GetProductsResponse> getProductsRx(@Path("id") int id,
                                                   @Query("viewer_id") long uid,
                                                   @Query("page") int page,
                                                   @Query("per_page") int per_page);


    // store announcements
    @GET(API_VERSION + "/stores/{id}/announcement")
    Observable<GetAnnouncementsResponse> getStoreAnnouncements(@Path("id") int store_id, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * The announcement travels in a CreatePromoRequest body, and no store id is in the path,
     * unlike getStoreAnnouncements.
     */
    @POST(API_VERSION + "/stores/announcement")
    Observable<EmptyResponse> createStoreAnnouncement(@Body CreatePromoRequest createPromoRequest);


    /**
     * The path id here is the announcement's, not the store's.
     */
    @DELETE(API_VERSION + "/stores/announcement/{id}")
    Observable<EmptyResponse> deleteStoreAnnouncement(@Path("id") int id);


    // get store resources
    @GET(API_VERSION + "/stores/{id}/resources")
    GetResourcesResponse getStoreResources(@Path("id") long store_id, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("limit") int limit);

    /**
     * Observable form of getStoreResources with a cache header. The overload below omits lat and lon.
     */
    @GET(API_VERSION + "/stores/{id}/resources")
    Observable<GetResourcesResponse> getStoreResourcesRx(@Path("id") long store_id, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("limit") int limit, @Header(CACHE_CONTROL) String cacheControl);

    @GET(API_VERSION + "/stores/{id}/resources")
    Observable<GetResourcesResponse> getStoreResourcesRx(@Path("id") long store_id, @Query("page") int page, @Query("limit") int limit, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * ========================= EVENTS ===============================================
     */

    @PUT(API_VERSION + "/users/like/event/{id}")
    LikeMomentResponse likeEvent(@Path("id") int id, @Body LikeEventRequest likeEventRequest);


    /**
     * Unlike on events is parsed into the moment unlike type, just as likeEvent reuses the moment
     * like type.
     */
    @DELETE(API_VERSION + "/users/like/event/{id}")
    UnlikeMomentResponse unlikeEvent(@Path("id") int id);


    /**
     * Blocking event detail with coordinates; the overload below omits lat and lon.
     */
    @GET(API_VERSION + "/events/{id}/mpview")
    GetEventCardDetailsResponse getEventCardDetails(@Path("id") int event_id, @Query("viewer_id") long user_id, @Query("lat") double lat, @Query("lon") double lon);

    @GET(API_VERSION + "/events/{id}/mpview")
    GetEventCardDetailsResponse getEventCardDetails(@Path("id") int event_id, @Query("viewer_id") long user_id);

    @GET(API_VERSION + "/events/{id}/comment?last_top=true")
    GetCommentsResponse getEventComments(@Path("id") int id);


    /**
     * Blocking; uses the same PostCommentRequest body as product and moment comments.
     */
    @POST(API_VERSION + "/events/{id}/comment")
    PostCommentResponse postEventComment(@Path("id") int id, @Body PostCommentRequest postCommentRequest);


    /**
     * Sends an EditEventRequest and returns the Event parsed from the response; unlike products
     * and moments, no overload sends a whole Event to this path.
     */
    @PUT(API_VERSION + "/events/{id}")
    Event editEvent(@Path("id") int id, @Body EditEventRequest editEventtRequest);


    /**
     * Blocking create that returns the Event parsed from the response body.
     */
    @POST(API_VERSION + "/events")
    Event createEvent(@Body Event event);


    /**
     * Explore feed on the search path with no fixed type value, so any type filter must come
     * through params. Page and per_page are explicit, so repeating them in params would send them
     * twice.
     */
    @GET(API_VERSION + "/communities/search")
    Observable<GetExploreProductsResponse> getExploreFeed(@Query("page") int page, @Query("per_page") int perPage, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Overload that adds viewer_id and coordinates to the same query.
     */
    @GET(API_VERSION + "/communities/search")
    Observable<GetExploreProductsResponse> getExploreFeed(@Query("viewer_id") long uid, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("per_page") int perPage, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Overload that sends a country string in place of coordinates.
     */
    @GET(API_VERSION + "/communities/search")
    Observable<GetExploreProductsResponse> getExploreFeed(@Query("viewer_id") long uid, @Query("country") String country, @Query("page") int page, @Query("per_page") int perPage, @QueryMap Map<String, Object> params, @Header(CACHE_CONTROL) String cacheControl);


    /**
     * Argument order differs from most feeds here: page and per_page come before viewer_id.
     */
    @GET(API_VERSION + "/users/{id}/likers")
    Observable<GetLikersResponse> getLikersRx(@Path("id") long userId, @Query("page") int page, @Query("per_page") int perPage, @Query("viewer_id") long viewerId);


    /**
     * Whatever its name, the long argument is placed in the {id} segment of the stores path.
     */
    @GET(API_VERSION + "/stores/{id}/taggingmoments")
    GetTaggingMomentsResponse getTaggingMoments(@Path("id") long searchParams);


    /**
     * Takes no arguments and no cache header.
     */
    @GET(API_VERSION + "/status")
    Observable<StatusResponse> getStatus();


    /**
     * Callback form of the blocking getStore below. The plain stores path returns the Store model,
     * while getStoreRx and getStoreMpview use the mpview path.
     */
    @GET(API_VERSION + "/stores/{id}")
    void getStore(@Path("id") int id, Callback<Store> callback);


    @GET(API_VERSION + "/stores/{id}")
    Store getStore(@Path("id") int id);

    /**
     * The three suggest calls block, differ only in the last path segment and response class, and
     * each sends the text as the query parameter.
     */
    @GET(API_VERSION + "/all/suggest/tag")
    SuggestTagsResponse suggestTags(@Query("query") String searchParam);

    @GET(API_VERSION + "/all/suggest/storehandle")
    SuggestStoresResponse suggestStores(@Query("query") String searchParam);

    @GET(API_VERSION + "/all/suggest/username")
    SuggestUsersResponse suggestUsers(@Query("query") String searchParam);

}
