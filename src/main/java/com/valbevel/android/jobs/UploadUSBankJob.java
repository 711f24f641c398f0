/*
 * Job that sends a US routing and account number to the payment API and reports the outcome on the
 * app's event bus. onRun posts a success event carrying the returned account and then clears the
 * cached payout account list. If anything throws, the job is not retried, and onCancel posts a
 * failure event instead.
 */
package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.payment.CreateUSBankFinishedEvent;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.payment.CreateBankRequest;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

/**
 * Uploads US bank account details for payouts
 */
public class UploadUSBankJob extends Job {
    public static final String TAG = "Upload US Bank Job";
    public static final int PRIORITY = JobPriority.HIGH;

    private String account;
    private String routing;

    public UploadUSBankJob(String routing, String account) {
        super(new Params(PRIORITY).addTags(TAG));
        this.routing = routing;
        this.account = account;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        CreateBankRequest request = CreateBankRequest.buildUSRequest(routing, account);

        // Blocking call; an error thrown here skips both the success event and the cache bust,
        // leaving onCancel to report the failure.
        GetBankAccountResponse response = ApplicationController.getInstance().getPaymentApi().createCanadaBank(request);
        ApplicationController.getInstance().getBus().post(new CreateUSBankFinishedEvent().success(response));
        Cache.bust("/account/payout/accounts");

    }

    /**
     * Called in the case of a failed job
     */
    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(new CreateUSBankFinishedEvent().fail());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
