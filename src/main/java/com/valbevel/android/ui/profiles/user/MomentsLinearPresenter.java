/*
 * Shows a user's moments as a paged list. Each page number the view emits starts a feed request,
 * which includes the device's latitude and longitude when a location is known. The returned cards
 * are filtered and handed to the view on the main thread together with their paging data. onResume
 * must run first, because it sets locationObservable, which getMomentsFeedRx reads.
 */
package com.valbevel.android.ui.profiles.user;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.network.responses.core.GetMomentsCardsResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class MomentsLinearPresenter extends CardsPresenter<MomentsLinearPresenter.View> {

    public interface View {
        Observable<Integer> getPagedObservable();

        void showLoader();

        void alertError();

        void showMoments(List<NewCard> moments, PagedResult paginationData);
    }

    private static final String TAG = MomentsLinearPresenter.class.getName();
    private Context context;
    private long userId;
    private long viewerId;
    private LocationService locationService;
    private Observable<Location> locationObservable;


    public MomentsLinearPresenter(Context context, long userId) {
        super();
        this.context = context;
        this.userId = userId;
        this.viewerId = ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Reports the throwable to Bugsnag, logs it and makes the view show an error; it runs both
     * before each retry and as the subscriber's error callback.
     */
    final void handleError(Throwable e) {
        Bugsnag.notify(e);
        com.orhanobut.logger.Logger.d(e.toString(), new Object[0]);
        getView().alertError();
    }

    /*
      Combines Paged Observable with API Call to get Page
     */
    public void attachPageObservable() {
        // Each emitted page number requests 30 cards. Because retry() resubscribes to the whole
        // chain after an error, the view's paged observable is subscribed to again and no error
        // reaches the final subscriber's error callback.
        addSubscription(
                getView().getPagedObservable()
                    .flatMap(page ->
                            getMomentsFeedRx(userId, viewerId, page, 30))
                        .map(page -> {
                            // Remove Empty and Invalid Moments - do not display
                            List<NewCard> cards = new ArrayList<>(page.cards.size());
                            // Keeps a card only if it is valid, is a moment and has the verb
                            // "new_moment". A page whose cards are all dropped still reaches the
                            // view with an empty list.
                            for(NewCard card : page.cards) { // filter dud cards
                                if( card.isValid() && card.isMoment() && card.verb.equals("new_moment")) {
                                    cards.add(card);
                                }
                            }
                            page.cards = cards;
                            return page;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::handleError)
                        .retry()
                        .subscribe(page -> {
                            // The paging data comes from the response as received, so total and
                            // perPage count cards from before filtering.
                            PagedResult result = new PagedResult(page.page, page.total, page.perPage, page.hasMore);
                            getView().showMoments(page.cards, result);
                        }, this::handleError)
        );
    }

    /***
     * If location is available, get location specific data
     * otherwise get default info for user profile
     */
    public Observable<GetMomentsCardsResponse> getMomentsFeedRx(long userId, long viewerId, int page, int perPage){
        // Every location the observable emits produces one request. A null location selects the
        // endpoint without coordinates.
        return locationObservable.flatMap(location -> {
            if (location == null) {
                return ApplicationController.getInstance().getCoreApi().getMomentsFeedRx(userId, viewerId, page, perPage);
            } else {
                return ApplicationController.getInstance().getCoreApi().getMomentsFeedRx(userId, viewerId,
                          location.getLatitude(), location.getLongitude(), page, perPage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new location service and observable are made on every resume, before
        // attachPageObservable, whose requests read locationObservable.
        locationService = new LocationService(context);
        locationObservable = locationService.getLocationObservable();
        attachPageObservable();
    }

}
