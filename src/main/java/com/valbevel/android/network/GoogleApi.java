package com.valbevel.android.network;

import com.valbevel.android.models.google.MeetupDirections;
import com.valbevel.android.network.responses.google.GooglePointsOfInterestResponse;
import com.valbevel.android.network.responses.google.ReverseGeocodeResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface GoogleApi {

    /**
     * Synchronous call that blocks the calling thread, so it must not run on the Android main
     * thread. Every map entry is sent as a query parameter.
     */
    @GET("/geocode/json")
    ReverseGeocodeResponse reverseGeocode(@QueryMap Map<String, Object> params);

    /**
     * @param params request parameters
     * @param callback callback for the request
     */
    @GET("/place/nearbysearch/json")
    void getPointsOfInterest(
            @QueryMap Map<String, Object> params,
            Callback<GooglePointsOfInterestResponse> callback
    );

    /**
     * @param params request parameters
     * @param callback callback for the request
     */
    @GET("/directions/json")
    void getDirections(
            @QueryMap Map<String, Object> params,
            Callback<MeetupDirections> callback
    );
}
