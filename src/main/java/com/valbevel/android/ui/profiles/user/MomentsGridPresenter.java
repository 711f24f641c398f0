/*
 * Turns page numbers from a view into moment requests for one user and returns each response to
 * the view as a list of moments plus paging data. On every resume it creates a new location
 * source, reads the viewer id again and subscribes to the view's page stream. Each page is fetched
 * at 30 per page, with coordinates when a location is known. A failure is reported, logged and
 * passed to the view, and the stream is then resubscribed so that later pages still load.
 */
package com.valbevel.android.ui.profiles.user;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.Moment;
import com.valbevel.android.network.responses.core.GetMomentsResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class MomentsGridPresenter extends CardsPresenter<MomentsGridPresenter.View> {

    public interface View {
        void showLoader();
        void showMoments(List<Moment> moments, PagedResult pagedResult);
        void alertError();
        Observable<Integer> getPagedObservable();
    }

    private LocationService locationService;
    private Observable<Location> locationObservable;
    private long userId;
    private long viewerId;
    private Context context;

    public MomentsGridPresenter(Context context, long userId) {
        this.context = context;
        this.userId = userId;
        // The viewer id is read here and again on each resume, so requests carry the current login.
        viewerId = ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Used both as the doOnError step before each retry and as the subscriber's error handler.
     */
    final void handleError(Throwable throwable) {
        Bugsnag.notify(throwable);
        com.orhanobut.logger.Logger.d(throwable.toString());
        getView().alertError();
    }

    public void attachPageObservable() {
        // flatMap lets page requests overlap, and responses are delivered on the main thread.
        // retry() resubscribes after each error, so one failed request does not end paging.
        addSubscription(
            getView().getPagedObservable()
                .flatMap(integer ->
                    getMomentsRx(userId, viewerId, integer, 30)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .retry()
                .subscribe(
                    response -> {
                        // The response's page, total, perPage and hasMore fields fill PagedResult
                        // in that constructor order.
                        PagedResult pagedResult = new PagedResult(response.page, response.total, response.perPage, response.hasMore);
                        getView().showMoments(response.moments, pagedResult);
                    }
                    ,
                    this::handleError
                )
        );
    }

    public Observable<GetMomentsResponse> getMomentsRx(long userId, long viewerId, int page, int perPage) {
        // locationObservable is set only in onResume, so this must not run before the first
        // resume. A null location uses the request without coordinates.
        return locationObservable.flatMap(location -> {
            if (location == null) {
                return ApplicationController.getInstance().getCoreApi().getMomentsRx(userId, viewerId, page, perPage);
            } else {
                return ApplicationController.getInstance().getCoreApi().getMomentsRx(userId, viewerId, location.getLatitude(), location.getLongitude(), page, perPage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        locationService = new LocationService(context);
        locationObservable = locationService.getLocationObservable();
        viewerId = ApplicationController.getInstance().getUserId_2();
        attachPageObservable();
    }
}
