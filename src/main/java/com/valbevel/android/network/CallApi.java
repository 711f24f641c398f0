/*
 * Retrofit interface that posts a CreatePhoneNumberRequest to /call/init and emits the response as
 * an Observable.
 */
package com.valbevel.android.network;

import com.valbevel.android.network.requests.call.CreatePhoneNumberRequest;
import com.valbevel.android.network.responses.call.CreatePhoneNumberResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface CallApi {

    @POST("/call/init")
    Observable<CreatePhoneNumberResponse> createPhoneNumber(@Body CreatePhoneNumberRequest createPhoneNumberRequest);

}
