/*
 * Sends a search query to the core API's store suggestion call and posts the matching stores as a
 * SuggestStoresApiEvent, or a failed event when the job is cancelled.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.SuggestStoresApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.core.SuggestStoresResponse;
import com.path.android.jobqueue.Params;

public class SuggestStoresJob extends UIJob {
	private static final String TAG = SuggestStoresJob.class.getName();

	private String query;

	public SuggestStoresJob(String query) {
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
		// The parent's cancel handling runs before the failure event is posted.
		super.onCancel();
		getBus().post(new SuggestStoresApiEvent().fail());
	}

	@Override
	public void onRun() throws Throwable {
		SuggestStoresResponse response = ApplicationController.getInstance().getCoreApi().suggestStores(query);
		// Only the stores list of the response is forwarded, not the whole response.
		getBus().post(new SuggestStoresApiEvent().success(response.stores));
	}
}
