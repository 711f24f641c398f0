/*
 * Fetches the account's payout data synchronously and posts only its credit value on the
 * application bus as the promo balance; onCancel posts a failure event.
 */
package com.valbevel.android.jobs.ui.payment;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.payment.GetPromoBalanceFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;
import com.path.android.jobqueue.Params;

public class GetPromoBalanceJob extends UIJob {
    public static String TAG = "GetPromoBalanceJob";

    private boolean skipCache;

    public GetPromoBalanceJob(boolean skipCache) {
        super(new Params(JobPriority.HIGH).addTags(TAG));
        this.skipCache = skipCache;
    }
    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        ApplicationController.getInstance().getBus().post(new GetPromoBalanceFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // When skipCache is set, the cached payout-accounts entry is busted first, so
        // getBankAccountSync fetches fresh data instead of returning an older credit.
        if (skipCache) {
            Cache.bust("/account/payout/accounts");
        }
        GetBankAccountResponse response = ApplicationController.getInstance().getPaymentApi().getBankAccountSync();
        ApplicationController.getInstance().getBus().post(new GetPromoBalanceFinishedEvent().success(response.credit));
    }
}
