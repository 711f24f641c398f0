/*
 * Fetches one page of resources for a user at a latitude and longitude from the core API and posts
 * the response as a GetResourcesApiEvent success. It has no onCancel override and no error
 * handling, so failures follow UIJob and the job queue's defaults.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetResourcesApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.core.GetResourcesResponse;
import com.path.android.jobqueue.Params;

public class GetResourcesJob extends UIJob {

    /**
     * The tag value is "GetSearchesJob", not the class name, so anything that finds or cancels
     * these jobs by tag must use that string.
     */
    public static final String TAG = "GetSearchesJob";

    private long userId;
    private double latitude;
    private double longitude;
    private int pageNumber;
    private int pageLimit;

    public GetResourcesJob(long userId, double latitude, double longitude, int pageNumber, int pageLimit) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));

        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.pageNumber = pageNumber;
        this.pageLimit = pageLimit;

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        // Arguments pass through in constructor order (userId, latitude, longitude, pageNumber,
        // pageLimit), and nothing checks the page values.
        GetResourcesResponse response = ApplicationController.getInstance().getCoreApi().getResources(userId, latitude, longitude, pageNumber, pageLimit);
        ApplicationController.getInstance().getBus().post(
                new GetResourcesApiEvent().success(response)
        );

    }
}
