/*
 * Updates a moment's description through the core API and posts the updated Moment, or a failure,
 * as an EditMomentFinishedEvent. onRun builds the request from the description alone and passes
 * the moment id separately to editMoment. Network errors become a fail event, and reruns are
 * turned off.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.EditMomentFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Moment;
import com.valbevel.android.network.requests.core.EditMomentRequest;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class EditMomentJob extends UIJob {

    public static final int PRIORITY = JobPriority.HIGH;
    public static final String TAG = EditMomentJob.class.getName();

    private String description;
    private int momentId;

    public EditMomentJob(int momentId, String description) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.description = description;
        this.momentId = momentId;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(
                new EditMomentFinishedEvent().fail()
        );
    }

    @Override
    public void onRun() throws Throwable {

        // The description is the only field in the request; momentId goes to editMoment as its own
        // argument.
        EditMomentRequest request = new EditMomentRequest(description);

        try {
            Moment moment = ApplicationController.getInstance().getCoreApi().editMoment(momentId, request);
            ApplicationController.getInstance().getBus().post(
                    new EditMomentFinishedEvent().success(moment)
            );
        } catch (final RetrofitError e) {
            // Catching RetrofitError here keeps network failures out of the retry path: the
            // listener gets fail and the job completes normally.
            ApplicationController.getInstance().getBus().post(new EditMomentFinishedEvent().fail());
        }

    }

    /**
     * Other throwables are not rerun either. The queue cancels the job, which reaches onCancel and
     * posts the same fail event.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
