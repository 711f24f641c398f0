/*
 * Bridges user request events on an Otto bus to asynchronous UserApi calls for token refresh and
 * profile update. Each handler passes the event's request object straight to the API and posts
 * exactly one finished event when the callback fires. Subscribers must therefore listen for that
 * event rather than rely on a return value.
 */
package com.valbevel.android.infrastructure.services;

import com.valbevel.android.infrastructure.events.api.user.RefreshTokenEvent;
import com.valbevel.android.infrastructure.events.api.user.RefreshTokenFinishedEvent;
import com.valbevel.android.infrastructure.events.api.user.UpdateProfileEvent;
import com.valbevel.android.infrastructure.events.api.user.UpdateProfileFinishedEvent;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.UserApi;
import com.valbevel.android.network.responses.user.RefreshTokenResponse;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * User Service
 */
public class UserService
{
    
    private UserApi mService;
    private Bus mBus;
    
    /**
     * Initialize User Service
     * @param service
     * @param bus
     */
    public UserService( UserApi service, Bus bus )
    {
        mService = service;
        mBus = bus;
    }
    
    /**
     * Refresh access token from server.
     * @param event
     */
    @Subscribe
    public void onRefreshToken( final RefreshTokenEvent event )
    {
        // The refreshed token response is not stored here; it reaches subscribers only inside the
        // finished event, and failure posts the event without one.
        mService.refreshTokenAsync( event.request, new Callback<RefreshTokenResponse>()
        {
            @Override
            public void failure( RetrofitError error )
            {
                mBus.post( new RefreshTokenFinishedEvent() );
            }
        
            @Override
            public void success( RefreshTokenResponse response, Response response2 )
            {
                mBus.post( new RefreshTokenFinishedEvent( response ) );
            }
        } );
    }

    /**
     * Update user profile.
     *
     * @param event
     */
    @Subscribe
    public void onUpdateProfile( final UpdateProfileEvent event )
    {
        mService.updateProfile( event.request, new Callback<UserProfileResponse>()
        {
            @Override
            public void failure( RetrofitError retrofitError )
            {
                mBus.post( new UpdateProfileFinishedEvent().fail() );
            }

            @Override
            public void success( UserProfileResponse userProfileResponse, Response response )
            {
                // Success converts the profile response with getAsUser() so the event carries that
                // result, not the raw response; after the post, Cache.bust gets the profile path.
                mBus.post( new UpdateProfileFinishedEvent().success( userProfileResponse.getAsUser() ) );
                Cache.bust( "valbevel.com/api/me" );
            }
        } );
    }
}
