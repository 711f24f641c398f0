/*
 * Low-priority job that flags one comment on the server, sending an EmptyRequest as the body.
 * Nothing is posted on success, and the empty onCancel means a cancelled job posts nothing either.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.EmptyRequest;
import com.path.android.jobqueue.Params;

public class FlagCommentJob extends UIJob{

    public static final String TAG = "FlagCommentJob";

    private int commentId;

    public FlagCommentJob(int commentId) {
        super(new Params(JobPriority.LOW).addTags(new String[]{TAG}));
        this.commentId = commentId;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        // Only commentId identifies the target; the request body carries no data.
        ApplicationController.getInstance().getCoreApi().flagComment(commentId,new EmptyRequest());
    }

    @Override
    public void onCancel() {

    }


}
