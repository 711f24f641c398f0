/*
 * Blocking Retrofit calls that subscribe or unsubscribe a device for push messages, each returning
 * an EmptyResponse once the server answers.
 */
package com.valbevel.android.network;

import com.valbevel.android.network.requests.push.DeregisterPushRequest;
import com.valbevel.android.network.requests.push.RegisterPushRequest;
import com.valbevel.android.network.responses.EmptyResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PushApi {

    @POST("/v2/subscribe")
    EmptyResponse registerDevice(@Body RegisterPushRequest request);

    @POST("/v2/unsubscribe")
    EmptyResponse deregisterDevice(@Body DeregisterPushRequest request);

}
