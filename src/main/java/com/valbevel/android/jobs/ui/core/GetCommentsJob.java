/*
 * Queued job that loads one card's comments and posts them on the bus, choosing the moment,
 * product or event endpoint by type. When built with remoteUpdate true, it first busts that card's
 * cached comments; cancellation posts a failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetCommentsApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetCommentsResponse;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Params;

public class GetCommentsJob extends UIJob {

    public static final String TAG = "GetCommentsJob";

    private int cardId;
    private boolean skipCache;
    private int type;

    public GetCommentsJob(boolean remoteUpdate, int cardId, int type) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{"GetCommentsJob"}));
        // remoteUpdate is stored as skipCache, which only controls the bust at the start of onRun.
        this.skipCache = remoteUpdate;
        this.cardId = cardId;
        this.type = type;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new GetCommentsApiEvent().fail());
    }

    /**
     * For type 1 and cardId 9 with skipCache set, "/products/9/comment" is busted and
     * getProductComments(9) is called. Type 2, or any value other than 0 or 1, uses
     * "/events/9/comment" and getEventComments instead.
     */
    @Override
    public void onRun() throws Throwable {
        // The busted key is the comments path of the card's own type, with cardId filling it in.
        if (skipCache)
            Cache.bust((type == 0 ? "/moments/" : type == 1 ? "/products/" : "/events/") + cardId + "/comment");
        Logger.d("GET COMMENTS TYPE  " + type);
        // type 0: moment, 1: product, anything else: event
        GetCommentsResponse response = type == 0 ? ApplicationController.getInstance().getCoreApi().getMomentComments(cardId) : type == 1 ? ApplicationController.getInstance().getCoreApi().getProductComments(cardId) : ApplicationController.getInstance().getCoreApi().getEventComments(cardId);
        // Posted only when the fetch returns; a throw skips it.
        getBus().post(new GetCommentsApiEvent().success(response));
    }
}
