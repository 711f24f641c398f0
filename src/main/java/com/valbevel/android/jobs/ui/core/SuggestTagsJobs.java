/*
 * Sends a search query to the core API's tag suggestion call and posts the resulting tags as a
 * SuggestTagsApiEvent. A cancelled job posts the same event marked as failed, after the parent's
 * own cancel handling.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.SuggestTagsApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.core.SuggestTagsResponse;
import com.path.android.jobqueue.Params;

public class SuggestTagsJobs extends UIJob {
    private static final String TAG = SuggestTagsJobs.class.getName();
    /**
     * Passed unchanged to suggestTags; the job does no trimming or length checks of its own.
     */
    private String query;

    public SuggestTagsJobs(String query) {
        super(new Params(JobPriority.HIGH)
                .addTags(TAG));
        this.query = query;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        getBus().post(new SuggestTagsApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        SuggestTagsResponse response = ApplicationController.getInstance().getCoreApi().suggestTags(query);
        // Subscribers receive only the tags field of the response.
        getBus().post(new SuggestTagsApiEvent().success(response.tags));
    }
}
