/*
 * Requests a store's tagging moments from the core API and reports the outcome on the bus as a
 * GetTaggingMomentsApiEvent, marked success with the response or fail when the job is cancelled.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetTaggingMomentsApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.core.GetTaggingMomentsResponse;
import com.path.android.jobqueue.Params;

public class GetTaggingMomentsJob extends UIJob {
	/**
	 * The fully qualified class name serves both as the queue tag and as the value getTag returns.
	 */
	private static final String TAG = GetTaggingMomentsJob.class.getName();
	private long storeId;

	public GetTaggingMomentsJob(long storeId) {
		super(new Params(JobPriority.HIGH)
				.addTags(TAG));
		this.storeId = storeId;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected void onCancel() {
		getBus().post(new GetTaggingMomentsApiEvent().fail());
	}

	@Override
	public void onRun() throws Throwable {
		GetTaggingMomentsResponse response = ApplicationController.getInstance().getCoreApi().getTaggingMoments(storeId);
		getBus().post(new GetTaggingMomentsApiEvent().success(response));
	}
}
