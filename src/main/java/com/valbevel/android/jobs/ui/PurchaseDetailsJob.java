/*
 * Requests the user's saved credit cards from the payment API in a high-priority UI job. The
 * Retrofit callback stores the response in a field or sets the failed flag, and in either case
 * counts down a latch created in onRun. onRun itself returns as soon as the request is handed off.
 */
package com.valbevel.android.jobs.ui;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.path.android.jobqueue.Params;

import java.util.concurrent.CountDownLatch;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PurchaseDetailsJob extends UIJob {

  public static final String TAG = "PurchaseDetailsJob";

  /**
   * Written from the callback. It stays null on failure and until a success arrives.
   */
  private GetCreditCardsResponse creditCardsResponse;

  private boolean failed;

  public PurchaseDetailsJob() {
    super(new Params(JobPriority.HIGH).addTags(TAG));
  }

  @Override public String getTag() {
    return TAG;
  }

  @Override public void onCancel() {

  }

  @Override public void onRun() throws Throwable {

    final CountDownLatch latch = new CountDownLatch(2);

    ApplicationController.getInstance().getPaymentApi().getCreditCards(new Callback<GetCreditCardsResponse>() {

      @Override public void success(GetCreditCardsResponse getCreditCardsResponse, Response response) {
        creditCardsResponse = getCreditCardsResponse;
        latch.countDown();
      }

      @Override public void failure(RetrofitError retrofitError) {
        // Set only on failure, so a false value on its own does not show that a response has
        // arrived.
        failed = true;
        latch.countDown();
      }
    });
  }
}
