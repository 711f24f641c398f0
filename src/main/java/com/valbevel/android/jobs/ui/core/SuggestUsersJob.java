/*
 * Looks up users matching a query through the core API's suggestion call and posts them as a
 * SuggestUsersApiEvent, or a failed event on cancel.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.SuggestUsersApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.core.SuggestUsersResponse;
import com.path.android.jobqueue.Params;

public class SuggestUsersJob extends UIJob {
	private static final String TAG = SuggestUsersJob.class.getName();
	private String query;

	public SuggestUsersJob(String query) {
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
		// The failure event is posted through the application controller's bus rather than through
		// the inherited getBus.
		ApplicationController.getInstance().getBus().post(new SuggestUsersApiEvent().fail());
	}

	@Override
	public void onRun() throws Throwable {
		SuggestUsersResponse response = ApplicationController.getInstance().getCoreApi().suggestUsers(query);
		// Only the users list of the response reaches subscribers.
		getBus().post(new SuggestUsersApiEvent().success(response.users));
	}
}
