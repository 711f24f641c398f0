/*
 * Creates a Canadian payout bank account. The user's profile is fetched for the account holder's
 * names, then the bank request is sent, the cached payout-accounts entry is busted, and a success
 * event carries the new account. All calls are blocking and run in onRun. Any exception cancels
 * the job, and onCancel logs and posts the fail event.
 */
package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.payment.CreateCanadaBankFinishedEvent;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.payment.CreateBankRequest;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public class UploadCanadaBankJob extends Job {
    public static final String TAG = "UploadCanadaBankJob";

    public static final int PRIORITY = JobPriority.HIGH;

    private String transit;
    private String bank;
    private String account;

    public UploadCanadaBankJob(String transit, String bank, String account) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.transit = transit;
        this.bank = bank;
        this.account = account;
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
        Logger.d("JOB FAILED", new Object[0]);
        ApplicationController.getInstance().getBus().post(new CreateCanadaBankFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {

        UserProfileResponse profile = ApplicationController.getInstance().getUserService().getMyProfile();

        // Arguments go in as bank, transit, account, a different order from the constructor's
        // transit, bank, account.
        CreateBankRequest request = CreateBankRequest.buildCARequest(profile.given_name, profile.family_name, bank, transit, account);
        GetBankAccountResponse response = ApplicationController.getInstance().getPaymentApi().createCanadaBank(request);
        // Busted only after createCanadaBank returned, so a failed request leaves the cache as it
        // was.
        Cache.bust("valbevel.com/account/payout/accounts");
        ApplicationController.getInstance().getBus().post(new CreateCanadaBankFinishedEvent().success(response));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
