/*
 * Sends a store update request to the core API, then posts the saved store on the bus. It then
 * clears cached entries for the store, the current user's store, payouts and products. A cancelled
 * job posts an empty UpdateStoreFinishedEvent.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.UpdateStoreFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Store;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.core.UpdateStoreRequest;
import com.path.android.jobqueue.Params;

public class UpdateStoreJob extends UIJob {

	public static final String TAG = "UpdateStoreJob";

	private UpdateStoreRequest request;
	private int storeId;

	public UpdateStoreJob(int storeId, UpdateStoreRequest request) {
		super(new Params(JobPriority.HIGH)
				.addTags(TAG));
		this.request = request;
		this.storeId = storeId;
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void onCancel() {
		ApplicationController.getInstance().getBus().post(new UpdateStoreFinishedEvent());
	}

	@Override
	public void onRun() throws Throwable {
		// Cleared before the request is made; if updateStore throws, the event is not posted and
		// the later busts do not run.
		Cache.bust("/stores/"+storeId);
		Store store = ApplicationController.getInstance().getCoreApi().updateStore(storeId, request);
		// The my-store reload flag is raised only for location changes.
		if (request.isUpdatingLocation) {
			ApplicationController.getInstance().setReloadMyStore(true);
		}
		ApplicationController.getInstance().getBus().post(new UpdateStoreFinishedEvent(store));
		Cache.bust("/stores/me");
		Cache.bust("/account/payout");
		Cache.bust("/products/");
	}
}
