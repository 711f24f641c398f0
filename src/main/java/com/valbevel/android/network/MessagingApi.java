package com.valbevel.android.network;

import com.valbevel.android.models.order.Message;
import com.valbevel.android.network.requests.messaging.ArchiveMessageRequest;
import com.valbevel.android.network.responses.EmptyResponse;
import com.valbevel.android.network.responses.messaging.MessagesResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

public interface MessagingApi {

    /**
     * Header name only; each caller supplies the directive per call, such as "no-cache".
     */
    String CACHE_CONTROL = "Cache-Control";
    /**
     * Annotation values must be compile-time constants, so the version prefix has to stay a
     * constant string; "/v5" + "/chat/archive" gives "/v5/chat/archive".
     */
    String API_VERSION = "/v5";

    /**
     * Get the message history with user
     *
     * @param sid Target user id
     * @return Message return message history with user
     */
    @GET(API_VERSION + "/chat/getSummary")
    Observable<Message> getSummary(@Query("uid") long uid, @Query("sid") int sid, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * Get chat history
     *
     * @param uid           Target user id
     * @param queryParams   Extra query parameters
     * @return Message history list
     */
    @GET(API_VERSION + "/chat/getChatHistory")
    Observable<MessagesResponse> getChatHistory(@Query("uid") long uid, @Query("archived") boolean archived, @QueryMap Map<String, Object> queryParams, @Header(CACHE_CONTROL) String cacheControl);

    /**
     * Get Group chat history
     *
     * @param uid           Target user id
     * @param queryParams   Extra query parameters
     * @return Message history list
     */
    @GET(API_VERSION + "/chat/getGroupChatHistory")
    Observable<MessagesResponse> getGroupChatHistory(@Query("uid") long uid, @QueryMap Map<String, Object> queryParams);

    /**
     * The archive target travels in the request body, not in the URL.
     */
    @PUT(API_VERSION + "/chat/archive")
    Observable<EmptyResponse> archiveMessage(@Body ArchiveMessageRequest archiveRequest);
}
