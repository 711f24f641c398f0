/*
 * Loads one moment's details for display and keeps the result across resumes. On resume it either
 * shows the cached card or queues a background details job with the viewer id and the latest known
 * location. The job's result comes back as a bus event, and the subscribed handler turns the
 * response into a moment card and hands it to the view. A failed event only shows an error, and
 * refreshView queues the same job again.
 */
package com.valbevel.android.ui.browse;

import android.util.Log;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetMomentDetailsApiEvent;
import com.valbevel.android.jobs.ui.core.GetMomentDetailsJob;
import com.valbevel.android.models.CardData;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.network.responses.core.GetMomentCardDetailsResponse;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

public class MomentDetailsPresenter extends CardsPresenter<MomentDetailsPresenter.View> {
    private int momentId;
    private long viewerId;
    private static final String TAG = MomentDetailsPresenter.class.getName();

    public MomentDetailsPresenter(int momentId, long viewerId) {
        this.momentId = momentId;
        this.viewerId = viewerId;
    }

    private GetMomentCardDetailsResponse response;
    /**
     * Set only by a successful details event; once it is non-null, later resumes show it without
     * another request.
     */
    private NewCard moment;

    @Override
    public void onResume() {
        super.onResume();
        fetch();
    }

    private void fetch() {
        Log.i(TAG, "Moment ID: " + momentId);
        if (moment == null) {
            LatLng latLng = LocationRepository.getLatestLocation();
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new GetMomentDetailsJob(true, momentId, viewerId, latLng.latitude, latLng.longitude));
        } else {
            getView().showMoment(moment);
        }
    }

    private void handleError(Throwable e) {
        Bugsnag.notify(e);
        Logger.d(e.toString());
        e.printStackTrace();
        getView().showError();
    }

    @Subscribe
    public void onGetMomentDetails(GetMomentDetailsApiEvent event) {
        if (event.succeeded()) {
            Log.i(TAG, "Event succeeded!");
            response = event.getResult();
            // Wraps the flat response in the card shape used by the card views: the card type is
            // moment and each field is copied one to one into its data.
            moment = new NewCard();
            moment.cardType = NewCard.TYPE_MOMENT;
            moment.data = new CardData();
            moment.data.id = response.id;
            moment.data.taggedStore =  response.store;
            moment.data.description = response.description;
            moment.data.latestComments = response.latestComments;
            moment.data.totalCommentCount = response.totalComments;
            moment.data.address1 = response.address1;
            moment.data.address2 = response.address2;
            moment.data.location = response.location;
            moment.data.images = response.images;
            moment.data.videoUrl = response.videoUrl;
            moment.data.videoThumbnail = response.videoThumbnail;
            moment.data.isLiked = response.isLiked;
            moment.data.isFollowing = response.isFollowing;
            moment.data.totalLikes = response.totalLikes;
            moment.data.distanceInKm = response.distanceInKm;
            moment.data.distanceInMiles = response.distanceInMiles;
            moment.data.rating = response.rating;
            moment.data.createdDate = response.createdDate;
            moment.data.totalCommentsString = response.totalCommentsString;
            // The posting user fills both the card's actor and its data's user.
            moment.actor = response.user;
            moment.data.user = response.user;

            getView().showMoment(moment);
        } else {
            // A failed event leaves any earlier moment in place, so the next resume still shows
            // it.
            getView().showError();
        }
    }

    public void refreshView() {
        LatLng latLng = LocationRepository.getLatestLocation();
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new GetMomentDetailsJob(true, momentId, viewerId, latLng.latitude, latLng.longitude));
        // The refresh indicator is hidden as soon as the job is queued, not when its result
        // arrives; the event handler later replaces the cached moment.
        getView().hideRefresh();
    }

    /**
     * Callbacks the hosting screen implements; this presenter calls only showMoment, showError and
     * hideRefresh.
     */
    public interface View {
        void hideRefresh();
        void showMoment(NewCard moment);
        void showErrorPurchasing();
        void showError();
        void goToOrder(OrderIdentifier identifier);
    }
}
