/*
 * Fetches and caches the promotion balance and submits promo codes for an IPromotionsView, both
 * through background jobs whose results come back as events on the application bus. pull queues a
 * balance job unless a cached balance can be shown, and the @Subscribe handlers push each result
 * to the view. Handlers receive events only between onResume and onPause, and the two flags let a
 * balance request cut off by a pause be sent again on resume.
 */
package com.valbevel.android.ui.main;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.payment.GetPromoBalanceFinishedEvent;
import com.valbevel.android.infrastructure.events.api.payment.SubmitPromoCodeFinishedEvent;
import com.valbevel.android.jobs.ui.payment.GetPromoBalanceJob;
import com.valbevel.android.jobs.ui.payment.SubmitPromoJob;
import com.valbevel.android.network.responses.payment.PromoCodeResponse;
import com.valbevel.android.ui.IPresenter;
import com.squareup.otto.Subscribe;

public class PromotionsPresenter implements IPresenter {

    private String balance;
    private boolean balanceRequested;
    private boolean pausedWhileRequested;
    private IPromotionsView view;

    public PromotionsPresenter(IPromotionsView view) {
        this.view = view;
    }

    public void onDestroy() {
        view = null;
    }

    @Subscribe public void onGetPromoBalance(GetPromoBalanceFinishedEvent event) {
        // This flag is cleared first, so a pause after this result does not trigger a repeat
        // request.
        balanceRequested = false;
        view.hideDownloadingLoader();
        if (event.succeeded()) {
            balance = event.getResult();
            setBalance(balance);
        } else {
            view.alertFailedToLoad();
        }
    }

    public void onPause() {
        // Paired with onResume, so the handlers are registered only between resume and pause.
        // A result that arrives in between is dropped, so onResume asks again.
        pausedWhileRequested = balanceRequested;
        ApplicationController.getInstance().getBus().unregister(this);
    }

    public void onResume() {
        ApplicationController.getInstance().getBus().register(this);
        if (pausedWhileRequested) {
            pausedWhileRequested = false;
            pull(true);
        }
    }

    @Subscribe public void onSubmitPromoBalanceFinished(SubmitPromoCodeFinishedEvent event) {
        view.hideUploadingLoader();
        if (!event.succeeded()) {
            // Check if the promo code is invalid
            if (event.isInvalid())
                view.alertPromoInvalid();
            else
                view.alertFailedToApplyCode();
        } else {
            // Storing the returned credit lets a later non-forced pull show it without
            // downloading.
            String newBalance = event.getResult().credit;
            balance = newBalance;
            view.codeAppliedSuccessfully(newBalance);
        }
    }

    public void pull() {
        pull(false);
    }

    public void pull(boolean forceDownload) {
        // Example: with balance null, pull() queues GetPromoBalanceJob(false); once balance is
        // "5.00", pull() calls updatePromoBalance("5.00") and queues no job; pull(true) always
        // queues a job.
        if (forceDownload || balance == null) {
            balanceRequested = true;
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new GetPromoBalanceJob(forceDownload));
        } else {
            view.updatePromoBalance(balance);
        }
    }

    public void setBalance(String balance) {
        view.updatePromoBalance(balance);
    }

    public void submitPromoCode(String code) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new SubmitPromoJob(code));
        // The job is queued before the loader appears; its result arrives later through
        // onSubmitPromoBalanceFinished, which hides the loader.
        view.showUploadingLoader();
    }
}
