/*
 * Updates a product's description and price through the core API and posts the updated Product, or
 * a failure, as an EditProductFinishedEvent. onRun puts description and price into the request and
 * passes the product id separately to editProduct. RetrofitErrors become a fail event, and any
 * other exception is not retried and ends in onCancel's fail event.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.EditProductFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Product;
import com.valbevel.android.network.requests.core.EditProductRequest;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class EditProductJob extends UIJob {

    public static final int PRIORITY = JobPriority.HIGH;
    public static final String TAG = EditProductJob.class.getName();

    private String description;
    private int productId;
    /**
     * Price is a primitive double, so a value is always sent, for example 0.0 when the caller
     * passes zero; the job does no range check.
     */
    private double price;

    public EditProductJob(int productId, double price, String description) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.description = description;
        this.productId = productId;
        this.price = price;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(
                new EditProductFinishedEvent().fail()
        );
    }

    @Override
    public void onRun() throws Throwable {

        // The constructor takes price before description, but the request constructor takes
        // description first.
        EditProductRequest request = new EditProductRequest(description, price);

        try {
            Product product = ApplicationController.getInstance().getCoreApi().editProduct(productId, request);
            ApplicationController.getInstance().getBus().post(
                    new EditProductFinishedEvent().success(product)
            );
        } catch (final RetrofitError e) {
            // Network errors map to fail and end the run normally, so the retry setting below
            // covers only other exceptions.
            ApplicationController.getInstance().getBus().post(new EditProductFinishedEvent().fail());
        }


    }

    /**
     * No rerun for any throwable that escapes onRun; cancellation then posts fail through
     * onCancel.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
