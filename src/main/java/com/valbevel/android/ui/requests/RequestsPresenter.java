/*
 * Loads the current user's requests from the core API, skipping the cache, and hands them to the
 * attached view on the main thread. Only one fetch subscription is held: a new fetch or onPause
 * cancels the earlier one. Failures switch the view to its error state and are logged and reported
 * to Bugsnag.
 */
package com.valbevel.android.ui.requests;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.Request;
import com.valbevel.android.network.Cache;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class RequestsPresenter extends BasePresenter<RequestsPresenter.View> {
  private Subscription requestsSubscription;

  public void fetchRequests() {
    // Cancelling the earlier fetch stops an older, slower response from overwriting newer results.
    if (requestsSubscription != null) requestsSubscription.unsubscribe();
    requestsSubscription =
        getCoreApi().getRequests(ApplicationController.getInstance().getUserId_2(), Cache.useCache(false))
            .map(response -> response.requests)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requests -> getView().showRequests(requests), e -> {
              getView().alertError();
              Logger.d(e.toString());
              Bugsnag.notify(e);
            });
  }

  @Override public void onPause() {
    super.onPause();
  // Cancelling on pause keeps results from reaching a paused view; the fragment fetches again on
  // resume when needed.
  if(requestsSubscription !=null)  requestsSubscription.unsubscribe();
  }

  public interface View {

    void showRequests(List<Request> requests);

    void alertError();
  }
}
