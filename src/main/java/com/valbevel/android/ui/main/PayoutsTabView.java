/*
 * Shows payout history as a pull-to-refresh list that requests its data through the application
 * event bus. Attaching to a window posts a history request if nothing has loaded yet; the finished
 * event arrives at onGetPayoutsFinished, which stores the response and fills the adapter, or
 * reports the failure. Refresh clears the cache entry for the payout path before re-requesting,
 * while retry re-requests and shows the progress view.
 */
package com.valbevel.android.ui.main;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.payment.GetPayoutHistoryEvent;
import com.valbevel.android.infrastructure.events.api.payment.GetPayoutHistoryFinishedEvent;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.payment.GetPayoutHistoryResponse;
import com.valbevel.android.ui.BaseRecycler;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.squareup.otto.Subscribe;

public class PayoutsTabView extends BaseRecycler
        implements SwipeRefreshLayout.OnRefreshListener, ErrorView.OnRetryListener {

    @Bind(R.id.recycler) ExtendedRecyclerView recycler;

    private Context context;
    private PayoutsAdapter adapter;
    private GetPayoutHistoryResponse response;

    public PayoutsTabView(Context context) {
        super(context);
        this.context = context;
    }

    public PayoutsTabView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * Only called right after a successful response is stored, since it reads response directly;
     * the adapter is created and attached once, and later calls just replace its data.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new PayoutsAdapter(context);
        }
        if (recycler.getAdapter() == null) {
            recycler.setAdapter(adapter);
        }

        adapter.setPayouts(response.balance, response.payouts);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipping the request once a response exists keeps reattachment from refetching data
        // already shown.
        if (response == null) {
            ApplicationController.getInstance().getBus().post(new GetPayoutHistoryEvent());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        recycler.setRetryListener(this);
        recycler.setRefreshListener(this);
    }

    @Subscribe
    public void onGetPayoutsFinished(GetPayoutHistoryFinishedEvent event) {
        // The refresh spinner stops whatever the outcome.
        recycler.getSwipeToRefresh().setRefreshing(false);

        if (event.succeeded()) {
            response = event.getResult();
            setupAdapter();
            recycler.hideError();
        }
        else if (adapter == null) {
            recycler.showError();
        }
        else {
            Snackbar.make(this, getResources().getString(R.string.err_payout_refresh),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cache entry for the payout path is the only step that sets refresh apart
        // from retry's request.
        Cache.bust("/payout/tx");
        ApplicationController.getInstance().getBus().post(new GetPayoutHistoryEvent());
    }

    @Override
    public void onRetry() {
        ApplicationController.getInstance().getBus().post(new GetPayoutHistoryEvent());
        recycler.getProgressView().setVisibility(View.VISIBLE);
    }
}
