/*
 * Listens on an Otto bus for points-of-interest request events and sends their request data as a
 * map to GoogleApi asynchronously. It posts a finished event with the response on success, or one
 * without a response on failure.
 */
package com.valbevel.android.infrastructure.services;

import com.valbevel.android.infrastructure.events.api.google.GetPointsOfInterestEvent;
import com.valbevel.android.infrastructure.events.api.google.GetPointsOfInterestFinishedEvent;
import com.valbevel.android.network.GoogleApi;
import com.valbevel.android.network.responses.google.GooglePointsOfInterestResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Google API Service
 */
public class GoogleService
{
    
    private GoogleApi mGoogleApi;
    private Bus mBus;
    
    /**
     * Initialize Google Service
     *
     * @param googleApi
     * @param bus
     */
    public GoogleService( GoogleApi googleApi, Bus bus )
    {
        mGoogleApi = googleApi;
        mBus = bus;
    }

    /**
     * Get POI with request data.
     * @param event
     */
    @Subscribe
    public void onGetPointsofInterest( final GetPointsOfInterestEvent event )
    {
        // toMap() turns the event's request into the map GoogleApi takes; the method returns
        // before any result arrives, which comes back only through the callback.
        mGoogleApi.getPointsOfInterest( event.request.toMap(), new Callback<GooglePointsOfInterestResponse>()
        {
            @Override
            public void failure( RetrofitError error )
            {
                // No response is attached on failure, unlike success.
                mBus.post( new GetPointsOfInterestFinishedEvent() );
            }
            
            @Override
            public void success( GooglePointsOfInterestResponse googlePointsOfInterestResponse, Response response )
            {
                mBus.post( new GetPointsOfInterestFinishedEvent( googlePointsOfInterestResponse ) );
            }
        } );
    }
}
