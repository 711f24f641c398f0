/*
 * Loads the moments for one store id and pushes them to its view. fetch and refreshView queue a
 * background job for that store id, and onResume calls fetch. The result comes back as an event
 * that Otto delivers to GetTaggingMoments, which keeps the response and hands its moments to the
 * view; that handler acts only on successful events. handleError reports a throwable, logs it and
 * shows an error alert.
 */
package com.valbevel.android.ui.cards.moments;

import android.content.Context;
import android.util.Log;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetTaggingMomentsApiEvent;
import com.valbevel.android.jobs.ui.core.GetTaggingMomentsJob;
import com.valbevel.android.models.Moment;
import com.valbevel.android.network.responses.core.GetTaggingMomentsResponse;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

public class StoreTaggedMomentsPresenter extends CardsPresenter<StoreTaggedMomentsPresenter.View> {

    private static final String TAG = StoreTaggedMomentsPresenter.class.getName();
    /**
     * Holds the last successful result; each new success overwrites it.
     */
    private GetTaggingMomentsResponse response;
    private Context context;

    private long storeId;
    private long viewerId;

    public interface View {
        void showLoader();
        void alertError();
        void hideRefresh();
        void showTaggingMoments(List<Moment> moments);
    }

    public StoreTaggedMomentsPresenter(Context context, long storeId) {
        this.context = context;
        this.storeId = storeId;
        this.viewerId  = ApplicationController.getInstance().getUserId_2();
    }

    private void handleError(Throwable e) {
        Bugsnag.notify(e);
        Logger.d(e.toString(), new Object[0]);
        getView().alertError();
    }

    @Subscribe
    public void GetTaggingMoments(GetTaggingMomentsApiEvent event) {
        if (event.succeeded()) {
            Log.i(TAG, "Event succeeded!");
            response = event.getResult();
            getView().showTaggingMoments(response.moments);
        }
    }

    public void fetch() {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new GetTaggingMomentsJob(storeId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the list.
        fetch();
    }

    public void refreshView() {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new GetTaggingMomentsJob(storeId));
        // hideRefresh runs as soon as the job is queued, before its result arrives.
        getView().hideRefresh();
    }

}
