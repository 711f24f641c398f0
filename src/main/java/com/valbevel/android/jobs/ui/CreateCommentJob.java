/*
 * Posts a user's comment on a moment, product or event and tells the UI through the event bus.
 * onRun first loads the current profile, then posts the text to the endpoint chosen by type. It
 * busts cached entries for the card id under all three kinds, builds a local Comment from the
 * profile and text, and posts a success event carrying it. A throw is not retried, and the queue's
 * cancel path posts a failure event instead.
 */
package com.valbevel.android.jobs.ui;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.CreateCommentFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.models.Comment;
import com.valbevel.android.models.User;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.CoreApi;
import com.valbevel.android.network.requests.core.PostCommentRequest;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.Date;

public class CreateCommentJob extends Job {

    public static final String TAG = "CreateCommentJob";
    /**
     * HIGH priority, with no network requirement and no persistence, so the job lives only in
     * memory for this session.
     */
    public static final int PRIORITY = JobPriority.HIGH;

    private int cardId;
    private String comment;
    private int type;

    public CreateCommentJob(int cardId, String comment, int type) {
        super(new Params(PRIORITY)
                .addTags(TAG));
        this.cardId = cardId;
        this.comment = comment;
        this.type = type;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // The profile is fetched before posting, so if this call throws, no comment is sent.
        UserProfileResponse userProfile = ApplicationController.getInstance().getUserService().getMyProfile();

        CoreApi coreApi = ApplicationController.getInstance().getCoreApi();

        PostCommentRequest data = new PostCommentRequest(comment);

        // type 0 is a moment, 1 a product, anything else an event
        if (type == 0) {
            coreApi.postMomentComment(cardId, data);
        } else if (type == 1) {
            coreApi.postProductComment(cardId, data);
        } else {
            coreApi.postEventComment(cardId, data);
        }

        // The card type is not used here, so the same id is busted as a product, a moment and an
        // event key.
        Cache.bust("/products/" + cardId);
        Cache.bust("/moments/" + cardId);
        Cache.bust("/events/" + cardId);

        // The model is built locally from the text and profile rather than read back from the
        // server. Its timestamp is therefore the device time after the post.
        Comment commentModel = new Comment();
        commentModel.realmSet$user_info(new User(userProfile));
        commentModel.realmSet$timestamp(new Date());
        commentModel.realmSet$message(comment);
        commentModel.realmSet$card_id(cardId);

        CreateCommentFinishedEvent event = (CreateCommentFinishedEvent) new CreateCommentFinishedEvent().success(commentModel);
        ApplicationController.getInstance().getBus().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    protected void onCancel() {
        // Sent when the job is cancelled. This includes a throw from onRun, because re-runs are
        // declined.
        ApplicationController.getInstance().getBus().post(new CreateCommentFinishedEvent().fail());
    }
}
