/*
 * Turns user actions on cards into background jobs. Every method but editMoment builds one job for
 * the given id and passes it to a job manager through addJobInBackground, so it returns without
 * waiting for the work. Toggle methods take the desired new state and pick the matching job. For
 * example, likeProduct(7, true) queues LikeProductJob and logs a Flurry event, while
 * likeProduct(7, false) queues UnLikeProductJob with no log. The presenter keeps no state of its
 * own.
 */
package com.valbevel.android.ui.cards;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.UserEvents;
import com.valbevel.android.jobs.background.api.FollowUserJob;
import com.valbevel.android.jobs.background.api.LikeEventJob;
import com.valbevel.android.jobs.background.api.LikeMomentJob;
import com.valbevel.android.jobs.background.api.LikeProductJob;
import com.valbevel.android.jobs.background.api.UnLikeProductJob;
import com.valbevel.android.jobs.background.api.UnfollowUserJob;
import com.valbevel.android.jobs.background.api.UnlikeEventJob;
import com.valbevel.android.jobs.background.api.UnlikeMomentJob;
import com.valbevel.android.jobs.ui.core.DeleteMomentJob;
import com.valbevel.android.jobs.ui.core.DeleteProductJob;
import com.valbevel.android.jobs.ui.core.FlagCommentJob;
import com.valbevel.android.jobs.ui.core.FlagMomentJob;
import com.valbevel.android.jobs.ui.core.FlagProductJob;
import com.valbevel.android.jobs.ui.core.FlagUserJob;
import com.valbevel.android.jobs.ui.user.BlockUserJob;
import com.valbevel.android.models.Comment;
import com.valbevel.android.ui.BasePresenter;
import com.flurry.android.FlurryAgent;

public class CardsPresenter<T> extends BasePresenter<T> {
    public void flagUser(long userId) {

        ApplicationController.getInstance().getJobManager().addJobInBackground(new FlagUserJob(userId));
    }

    public void blockUser(long userId) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new BlockUserJob(userId));
    }

    public void editMoment(int momentId) {
    }

    /**
     * needsToBeProcessed is passed to DeleteMomentJob unchanged.
     */
    public void deleteMoment(long id, int needsToBeProcessed) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new DeleteMomentJob(id, needsToBeProcessed));
    }

    public void flagMoment(int momentId) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new FlagMomentJob(momentId));
    }

    public void deleteProduct(int momentId, int productId) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new DeleteProductJob(momentId, productId));
    }

    public void flagProduct(int productId) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new FlagProductJob(productId));
    }

    public void likeProduct(int productId, boolean isLiked) {
        // isLiked is the state to reach: true likes, false unlikes. Only the like branch logs to
        // Flurry.
        if (isLiked) {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new LikeProductJob(productId));
            FlurryAgent.logEvent(UserEvents.likeProduct);
        } else {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new UnLikeProductJob(productId));
        }
    }

    /**
     * Follows the likeProduct pattern with the event jobs; the logged key is
     * UserEvents.likeProduct.
     */
    public void likeEvent(int eventId, boolean isLiked) {
        if (isLiked) {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new LikeEventJob(eventId));
            FlurryAgent.logEvent(UserEvents.likeProduct);
        } else {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new UnlikeEventJob(eventId));
        }
    }

    /**
     * Neither branch logs an analytics event here, unlike the product and event toggles.
     */
    public void likeMoment(int momentId, boolean isLiked) {
        if (isLiked) {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new LikeMomentJob(momentId));
        } else {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new UnlikeMomentJob(momentId));
        }
    }

    public void flagComment(Comment comment) {
        // Only the comment's id reaches the job, read through realmGet$id.
        ApplicationController.getInstance().getJobManager().addJobInBackground(new FlagCommentJob(comment.realmGet$id()));
    }

    /**
     * Both jobs get the current user's id from getUserId_2 first and the target user second. This
     * method queues through getJobManager rather than ApplicationController's manager.
     */
    public void followUser(long userId, boolean isFollowing) {
        if(isFollowing){
            getJobManager().addJobInBackground(new FollowUserJob(ApplicationController.getInstance().getUserId_2(), userId));
        }else {
            getJobManager().addJobInBackground(new UnfollowUserJob(ApplicationController.getInstance().getUserId_2(), userId));
        }
    }
}
