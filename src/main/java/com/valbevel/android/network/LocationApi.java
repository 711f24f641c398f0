package com.valbevel.android.network;

import com.valbevel.android.network.requests.location.SendLocationRequest;
import com.valbevel.android.network.requests.location.UpdateTokenLocationRequest;
import com.valbevel.android.network.responses.EmptyResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * sendLocation reports through its callback, while updateTokenLocation blocks the calling thread
 * until the server answers, so call it off the main thread.
 */
public interface LocationApi {

    //region Location sending

    /**
     * @param request Update location object
     * @param callback Callback for the request
     */
    @POST("/location")
    void sendLocation(@Body SendLocationRequest request, Callback<EmptyResponse> callback);

    /**
     * Update token location
     *
     * @param request Update location object
     */
    @POST("/location/update")
    EmptyResponse updateTokenLocation(@Body UpdateTokenLocationRequest request);

    //endregion
}
