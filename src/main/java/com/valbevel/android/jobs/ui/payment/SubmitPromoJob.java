/*
 * Claims a promo code through the payment API and reports the outcome on the application bus:
 * success with the response, invalid with a localized message, or, through onCancel, failure.
 */
package com.valbevel.android.jobs.ui.payment;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.payment.SubmitPromoCodeFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.NetworkStatusCodes;
import com.valbevel.android.network.responses.payment.PromoCodeResponse;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class SubmitPromoJob extends UIJob {

    private String code;

    public static final String TAG = "SubmitPromoJob";

    public SubmitPromoJob(String code) {
        super(new Params(JobPriority.HIGH).addTags(TAG));
        this.code = code;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(new SubmitPromoCodeFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // Clearing the claim entry first means an earlier cached result for this path is not
        // reused for this request.
        Cache.bust("/coupon/claim");
        try {
            PromoCodeResponse response = ApplicationController.getInstance().getPaymentApi().claimPromo(code);
            ApplicationController.getInstance().getBus().post(new SubmitPromoCodeFinishedEvent().success(response));
        } catch (RetrofitError e) {
            // A 400 response counts as an invalid code: the message is posted and the job ends
            // normally without rethrowing; any other status, or no response at all, as on a
            // network failure, is rethrown for the job queue to handle.
            if (e.getResponse() != null && e.getResponse().getStatus() == NetworkStatusCodes.BAD_REQUEST) {
                String error = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.err_promo);
                ApplicationController.getInstance().getBus().post(new SubmitPromoCodeFinishedEvent().invalid(error));

            } else {
                throw e;
            }
        }
        // Reached after either a success or an invalid code, but not after a rethrow, so a later
        // promo-balance fetch reads the credit fresh.
        Cache.bust("/account/payout/accounts");
    }
}
