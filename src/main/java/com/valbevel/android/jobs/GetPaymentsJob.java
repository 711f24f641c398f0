/*
 * Fetches the credit cards and the bank account in parallel, and posts both in one success event
 * only when both calls succeed. The two callbacks share the latch, the failed flag and the
 * response fields with onRun, which blocks on the latch. A failure or timeout throws, the job is
 * not rerun, and onCancel posts the fail event, so no partial result is ever posted.
 */
package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.payment.GetPaymentsFinishedEvent;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetPaymentsJob extends Job {
    public static final String TAG = "GetPaymentsJob";

    public static final int PRIORITY = JobPriority.HIGH;

    private GetCreditCardsResponse cardsResponse;
    private GetBankAccountResponse bankResponse;

    private boolean failed;

    public GetPaymentsJob() {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(new GetPaymentsFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // Each call counts down once, in either callback. Example: cards succeed (2 to 1) and bank
        // fails (1 to 0, failed true), so onRun throws even though cardsResponse is set.
        final CountDownLatch latch = new CountDownLatch(2);

        ApplicationController.getInstance().getPaymentApi().getCreditCards(new Callback<GetCreditCardsResponse>() {
            @Override
            public void success(GetCreditCardsResponse response, Response response2) {
                cardsResponse = response;
                latch.countDown();
            }

            @Override
            public void failure(RetrofitError error) {
                failed = true;
                latch.countDown();
            }
        });

        ApplicationController.getInstance().getPaymentApi().getBankAccount(new Callback<GetBankAccountResponse>() {
            @Override
            public void success(GetBankAccountResponse response, Response response2) {
                bankResponse = response;
                latch.countDown();
            }

            @Override
            public void failure(RetrofitError error) {
                failed = true;
                latch.countDown();
            }
        });

        // false when five minutes pass with a call still outstanding.
        boolean expired = !latch.await(5, TimeUnit.MINUTES);

        if (failed || expired) {
            throw new Exception("Could not get Bank Info");
        }

        ApplicationController.getInstance().getBus().post(new GetPaymentsFinishedEvent().success(cardsResponse, bankResponse));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // false turns any thrown exception into a cancel, which is how failures reach onCancel.
        return false;
    }
}
