package com.valbevel.android.ui.requests;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.Request;
import com.valbevel.android.network.Cache;
import com.valbevel.android.ui.BasePresenter;
import com.c.a.g;
import com.j.a.b_2;

import java.util.List;

import rx.a.b.a_2;
import rx.g_2;

public class RequestsPresenter extends BasePresenter<RequestsPresenter.View> {
  private g_2 requestsSubscription;

  public void fetchRequests() {
    // Each call bypasses the cache, so the list matches the server after a create or delete. The
    // new subscription replaces the stored one.
    requestsSubscription =
        getCoreApi().getRequests(ApplicationController.getInstance().getUserId_2(), Cache.useCache(false))
            .c(response -> response.requests)
            .a(a_2.a())
            .a(requests -> getView().showRequests(requests), e -> {
              getView().alertError();
              b_2.a(e.toString());
              g.a(e);
            });
  }

  @Override public void onPause() {
    super.onPause();
  // The null check is needed because a pause can come before any fetch.
  if(requestsSubscription !=null)  requestsSubscription.b();
  }

  public interface View {

    void showRequests(List<Request> requests);

    void alertError();
  }
}
