/*
 * Queued job that runs a product search for a query, located by coordinates or else by the
 * device's country code, and posts the results on the bus. The SearchFilter adds its criteria to
 * the request before the request is turned into a query map. The response is then stamped with the
 * query and the filter it answers.
 */
package com.valbevel.android.jobs.ui.core;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetSearchesApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.SearchFilter;
import com.valbevel.android.network.requests.core.ProductSearchRequest;
import com.valbevel.android.network.responses.core.SearchResponse;
import com.valbevel.android.service.LocaleService;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Params;

public class GetSearchesJob extends UIJob {

    public static final String TAG = "GetSearchesJob";

    /**
     * Initialised when the job is constructed, so the search runs for the user id current at
     * creation, not at run time.
     */
    private long viewerId = ApplicationController.getInstance().getUserId_2();
    private String query;
    private Location location;
    private SearchFilter filter;
    private LocaleService localeService;

    public GetSearchesJob(String query, Location location, SearchFilter filter) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{"GetSearchesJob"}));
        this.query = query;
        this.location = location;
        this.filter = filter;
        localeService = new LocaleService();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        Logger.d("RUN SEARCH 1");
        // Looked up on every run, but used only when location is null.
        String countryCode = localeService.getISOCountryCode(getApplicationContext());
        ProductSearchRequest request = null;
        // With a location such as 48.85, 2.35, the request carries those coordinates; otherwise it
        // is scoped by countryCode.
        if (location != null) {
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            request = new ProductSearchRequest(latitude, longitude);
        }else{
            request = new ProductSearchRequest(countryCode);
        }
        Logger.d("RUN SEARCH 2");
        // filter is dereferenced without a check, so it must be non-null. decorateSearchRequest
        // changes the request before toMap reads it.
        filter.decorateSearchRequest(request);
        SearchResponse searchResponse = ApplicationController.getInstance().getCoreApi().search(viewerId, query, request.toMap());
        Logger.d("RUN SEARCH 3");
        // Stamping query and filter onto the response lets subscribers match the results to the
        // search that produced them.
        searchResponse.query = query;
        searchResponse.searchFilter = filter;
        getBus().post(new GetSearchesApiEvent().success(searchResponse));
    }
}
