/*
 * Deletes a saved credit card through the payment API and then busts the cached card list, but
 * only when the given user id matches the signed-in user; on a mismatch it does nothing and posts
 * no event.
 */
package com.valbevel.android.jobs.ui.payment;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Params;

public class DeleteCreditCardJob extends UIJob {


    private String cardId;
    private long userId;

    public static final String TAG = "DeleteCreditCardJob";

    public DeleteCreditCardJob(long userId, String cardId) {
        super(new Params(JobPriority.HIGH).addTags(TAG));
        this.userId = userId;
        this.cardId = cardId;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        if (ApplicationController.getInstance().getUserId_2() == userId) {
            ApplicationController.getInstance().getPaymentApi().deleteCreditCard(cardId);
            // Busting after the delete makes the next card-list request fetch fresh data.
            Cache.bust("/account/cards");
        }
    }
}
