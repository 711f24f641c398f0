/*
 * Turns request events from an Otto bus into asynchronous CoreApi calls and reports each outcome
 * by posting a matching finished event back on the same bus. Each @Subscribe method runs once this
 * object is registered on a bus and an event of its parameter type is posted. It starts the call
 * and returns at once, and the Retrofit callback later posts either the failure event or the
 * success event, never both. Creating a review is the one path that also calls Cache.bust, and
 * only when it succeeds.
 */
package com.valbevel.android.infrastructure.services;

import com.valbevel.android.infrastructure.events.api.core.CreateReviewEvent;
import com.valbevel.android.infrastructure.events.api.core.CreateReviewFinishedEvent;
import com.valbevel.android.infrastructure.events.api.core.GetCategoriesEvent;
import com.valbevel.android.infrastructure.events.api.core.GetCategoriesFinishedEvent;
import com.valbevel.android.infrastructure.events.api.core.GetMyStoreEvent;
import com.valbevel.android.infrastructure.events.api.core.GetMyStoreFinishedEvent;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.CoreApi;
import com.valbevel.android.network.responses.GetProductCategoriesResponse;
import com.valbevel.android.network.responses.core.CreateReviewResponse;
import com.valbevel.android.network.responses.core.GetMyStoreResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Core Service
 */
public class CoreService
{
    public static final String TAG = "CoreService";

    private CoreApi mCoreApi;
    private Bus mBus;

    /**
     * Initialize Core Service
     *
     * @param coreApi
     * @param bus
     */
    public CoreService( CoreApi coreApi, Bus bus )
    {
        mCoreApi = coreApi;
        mBus = bus;
    }

    /**
     * Add review
     *
     * @param event
     */
    @Subscribe
    public void createReview( final CreateReviewEvent event )
    {
        // Store id and request body both come from the event; the anonymous callback captures mBus
        // so it can answer after this method has returned.
        mCoreApi.addReview( event.storeId, event.request,
            new Callback<CreateReviewResponse>()
            {
                @Override
                public void failure( RetrofitError error )
                {
                    // Failure posts a finished event marked with fail() instead of success(...).
                    mBus.post( new CreateReviewFinishedEvent().fail() );
                }

                @Override
                public void success( CreateReviewResponse createReviewResponse, Response response )
                {
                    mBus.post( new CreateReviewFinishedEvent().success( createReviewResponse ) );
                    // Runs only on success and after the result is posted, handing the "/review"
                    // path to Cache.bust.
                    Cache.bust( "/review" );
                }
            }
        );
    }

    /**
     * Get product categories
     *
     * @param event
     */
    @Subscribe
    public void getCategories( final GetCategoriesEvent event )
    {
        mCoreApi.getProductCategories( new Callback<GetProductCategoriesResponse>()
        {
            @Override
            public void failure( RetrofitError error )
            {
                // Failure is signalled by the constructor without a response, success by the one
                // taking it; subscribers get one of the two.
                mBus.post( new GetCategoriesFinishedEvent() );
            }

            @Override
            public void success( GetProductCategoriesResponse productCategoriesResponse, Response response )
            {
                mBus.post( new GetCategoriesFinishedEvent( productCategoriesResponse ) );
            }
        } );
    }

    /**
     * Get current store
     *
     * @param event
     */
    @Subscribe
    public void getMyStore( final GetMyStoreEvent event )
    {
        // The first argument is whatever Cache.useCache(false) returns, passed through unchanged.
        mCoreApi.getMyStore( Cache.useCache( false ), new Callback<GetMyStoreResponse>()
        {
            @Override
            public void failure( RetrofitError retrofitError )
            {
                mBus.post( new GetMyStoreFinishedEvent() );
            }

            @Override
            public void success( GetMyStoreResponse getMyStoreResponse, Response response )
            {
                mBus.post( new GetMyStoreFinishedEvent( getMyStoreResponse ) );
            }
        } );
    }
}
