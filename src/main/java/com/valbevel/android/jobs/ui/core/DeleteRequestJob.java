/*
 * Queued job that deletes a request by id and then clears both the cached request list and that
 * request's own cached entry. It posts no event on success.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Params;

public class DeleteRequestJob extends UIJob{
    public final static String TAG = "DeleteRequestJob";

    private int id;
    public DeleteRequestJob(int id) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.id= id;

    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        ApplicationController.getInstance().getCoreApi().deleteRequest(id);
        // Reached only if the delete returns. For id 5 it busts "/requests/all" and "/requests/5".
        Cache.bust("/requests/all");
        Cache.bust("/requests/"+id);
    }
}
