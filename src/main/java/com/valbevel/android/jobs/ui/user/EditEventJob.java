/*
 * Edits an existing event on the core API and posts the updated Event, or a failure, as an
 * EditEventFinishedEvent. The constructor captures the event id and the new field values, onRun
 * copies them into an EditEventRequest and calls editEvent with the id, and any RetrofitError
 * becomes a fail event. Reruns are turned off, so each job makes at most one attempt.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.EditEventFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Event;
import com.valbevel.android.network.requests.core.EditEventRequest;
import com.path.android.jobqueue.Params;

import java.util.Date;

import retrofit.RetrofitError;

public class EditEventJob extends UIJob {

    public static final int PRIORITY = JobPriority.HIGH;
    public static final String TAG = EditEventJob.class.getName();

    private int eventId;
    private String title;
    private String description;
    private String address1;
    private String address2;
    /**
     * These are primitive doubles, so setLat and setLon always receive a value; a caller passing
     * 0.0 sends 0.0.
     */
    private double latitude;
    private double longitude;
    private Date startDate;

    public EditEventJob(int eventId, String title, String description, String address1, String address2, double latitude, double longitude, Date startDate) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.title = title;
        this.description = description;
        this.eventId = eventId;
        this.address1 = address1;
        this.address2 = address2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.startDate = startDate;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(
                new EditEventFinishedEvent().fail()
        );
    }

    @Override
    public void onRun() throws Throwable {

        // Every setter is called, even with null strings or a null startDate, so the request
        // matches the constructor arguments field for field. eventId is not set on the request;
        // editEvent takes it as a separate argument.
        EditEventRequest request = new EditEventRequest();
        request.setTitle(title);
        request.setDescription(description);
        request.setAddress1(address1);
        request.setAddress2(address2);
        request.setLat(latitude);
        request.setLon(longitude);
        request.setStartDate(startDate);

        try {
            Event event = ApplicationController.getInstance().getCoreApi().editEvent(eventId, request);
            ApplicationController.getInstance().getBus().post(
                    new EditEventFinishedEvent().success(event)
            );
        } catch (final RetrofitError e) {
            // A RetrofitError posts fail and returns normally, so it never reaches
            // shouldReRunOnThrowable.
            ApplicationController.getInstance().getBus().post(new EditEventFinishedEvent().fail());
        }

    }

    /**
     * Returning false stops the job queue from retrying when onRun throws anything other than the
     * caught RetrofitError. The job is then cancelled, and onCancel posts fail.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
