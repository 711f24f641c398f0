/*
 * Loads one event's details for a view. On resume it either redisplays a card it already built or
 * queues a background job carrying the event id, the viewer id and the latest location. The
 * event-bus callback turns a successful response into a NewCard, caches it and hands it to the
 * view. refreshView queues a new job whatever the cache holds. Failures are reported to Bugsnag,
 * logged and shown through View.showError, and every path calls getView without a null check.
 */
package com.valbevel.android.ui.browse;

import android.util.Log;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetEventDetailsApiEvent;
import com.valbevel.android.jobs.ui.core.GetEventDetailsJob;
import com.valbevel.android.models.CardData;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.network.responses.core.GetEventCardDetailsResponse;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

public class EventDetailsPresenter extends CardsPresenter<EventDetailsPresenter.View> {

    private static final String TAG = EventDetailsPresenter.class.getName();
    /**
     * Card built from the last successful response. It stays null until a response arrives, and
     * while it is non-null fetch skips the request.
     */
    private NewCard event;
    /**
     * Last successful response, kept alongside the card built from it and overwritten on each
     * success.
     */
    private GetEventCardDetailsResponse response;
    /**
     * Both ids are passed unchanged into every GetEventDetailsJob this presenter queues.
     */
    private int eventId;
    private long viewerId;


    public EventDetailsPresenter(int eventId, long viewerId) {
        this.eventId = eventId;
        this.viewerId = viewerId;
    }

    private void fetch() {
        Log.i(TAG, "Moment ID: " + eventId);

        // Each resume before a response arrives queues another job. Once the card exists, later
        // resumes redisplay it without a request.
        if (event == null) {
            // latitude and longitude are read from the result directly, so this path needs
            // getLatestLocation to return a location.
            LatLng latLng = LocationRepository.getLatestLocation();
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new GetEventDetailsJob(true, eventId, viewerId, latLng.latitude, latLng.longitude));
        } else {
            getView().showEvent(event);
        }
    }

    /**
     * Reports the throwable, logs it through Logger and as a stack trace, then switches the view
     * to its error state.
     */
    private void handleError(Throwable e) {
        Bugsnag.notify(e);
        Logger.d(e.toString(), new Object[0]);
        e.printStackTrace();
        getView().showError();
    }

    /**
     * Receives the result of the job queued by fetch or refreshView. A successful result is shown;
     * a failed one shows an error.
     */
    @Subscribe
    public void onGetMomentDetails(GetEventDetailsApiEvent event) {
        // A fresh NewCard is built on each success and replaces the cached one, so a refresh also
        // changes what later resumes show.
        if (event.succeeded()) {
            Log.i(TAG, "Event succeeded!");
            response = event.getResult();

            // Copies the response into CardData field by field. A field added to the response is
            // not shown unless it is also copied here.
            this.event = new NewCard();
            this.event.data = new CardData();
            this.event.data.id = response.id;
            this.event.data.storeId = response.storeId;
            this.event.data.taggedStore = response.store;
            this.event.data.title = response.name;
            this.event.data.description = response.description;
            this.event.data.latestComments = response.latestComments;
            this.event.data.totalCommentCount = response.totalComments;
            this.event.data.address1 = response.address1;
            this.event.data.address2 = response.address2;
            this.event.data.location = response.location;
            this.event.data.images = response.images;
            this.event.data.videoUrl = response.videoUrl;
            this.event.data.videoThumbnail = response.videoThumbnail;
            this.event.data.isLiked = response.isLiked;
            this.event.data.isFollowing = response.isFollowing;
            this.event.data.totalLikes = response.totalLikes;
            this.event.data.distanceInKm = response.distanceInKm;
            this.event.data.distanceInMiles = response.distanceInMiles;
            this.event.data.rating = response.rating;
            this.event.data.createdDate = response.createdDate;
            this.event.data.startDate = response.startDate;

            this.event.data.totalCommentsString = response.totalCommentsString;

            // The response user fills both the card's actor and the data's user.
            this.event.actor = response.user;
            this.event.data.user = response.user;

            getView().showEvent(this.event);
        } else {
            // The failed event's own error is not passed along; a generic exception is reported
            // instead.
            handleError(new Exception("Event details request failed"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume goes through fetch, which prefers the cached card.
        fetch();
    }

    /**
     * Queues a new job even when a card is cached, and hides the refresh indicator right away
     * rather than when the response arrives. The new card replaces the old one in
     * onGetMomentDetails.
     */
    public void refreshView() {
        LatLng latLng = LocationRepository.getLatestLocation();
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new GetEventDetailsJob(true, eventId, viewerId, latLng.latitude, latLng.longitude));
        getView().hideRefresh();
    }



    /**
     * showEvent is called on success or a cache hit, showError on failure, and hideRefresh right
     * after a manual refresh is queued.
     */
    public interface View {

        void showError();

        void showEvent(NewCard response);

        void hideRefresh();
    }
}
