/*
 * Animates the like control of explore rows when an item changes with a String payload.
 * recordPreLayoutInformation turns the first String payload of a plain change into an
 * ExploreItemHolderInfo, and animateChange reads its action. A like swaps in the liked drawable
 * and runs a scale bounce, while an unlike swaps back, resets the scale and reports the change
 * finished at once. Running bounces are kept per view holder so a new change, endAnimation or
 * endAnimations can cancel them, and an entry is removed and the finish dispatched when the Y
 * bounce reports its end.
 */
package com.valbevel.android.ui.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.valbevel.android.R;
import com.valbevel.android.ui.adapters.ILikeableViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class handles the like action animation and overrides {@link #recordPreLayoutInformation}
 * in order to receive the payload data on the rebinding.
 */
public class ExploreItemAnimator extends DefaultItemAnimator {

    /**
     * Bounce set per running like animation, keyed by the holder passed to animateHeartButton;
     * lookups use the RecyclerView.ViewHolder given by the framework, so both must be the same
     * object.
     */
    private Map<ILikeableViewHolder, AnimatorSet> likedAnimationsMap = new HashMap<>();
    /**
     * A tension of 6 makes the scale shoot past 1 before settling back, which gives the bounce its
     * look.
     */
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(6);

    /**
     * Returns false on every path, so RecyclerView schedules no pending run; the like path
     * dispatches start and finish itself and the unlike path dispatches finish immediately, while
     * other changes are not animated here.
     */
    @Override
    public boolean animateChange(final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder,
                                 ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // Stops a bounce still running on this holder first, so a quick like then unlike doesn't
        // leave the old scale animation fighting the reset below.
        cancelCurrentAnimationIfExists(newHolder);
        if (preInfo instanceof ExploreItemHolderInfo) {
            final ExploreItemHolderInfo itemHolderChangeInfo = (ExploreItemHolderInfo) preInfo;
            // Assumes any holder receiving such a payload implements ILikeableViewHolder;
            // otherwise this cast throws.
            final ILikeableViewHolder vh = (ILikeableViewHolder) newHolder;
            final ImageView img = vh.getLikeImageView();

            if ("ILikeableViewHolder.action_like".equals(itemHolderChangeInfo.updateAction)) {
                img.setImageResource(R.drawable.ic_explore_liked);
                animateHeartButton(vh);
            } else if ("ILikeableViewHolder.action_unlike".equals(itemHolderChangeInfo.updateAction)) {
                img.setImageResource(R.drawable.ic_explore_unliked);
                // Resets the scale in case a bounce was stopped part way, for example while still
                // near 0.2.
                img.setScaleX(1);
                img.setScaleY(1);
                dispatchAnimationFinished((RecyclerView.ViewHolder) vh);
            }
        }

        return false;
    }

    /**
     * Lets the default animator finish its own work for this holder, then cancels any like bounce
     * for it.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        cancelCurrentAnimationIfExists(item);
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        // Iterates over a copy of the values because cancelling can reach the end listener, which
        // removes entries from the map.
        for (AnimatorSet animatorSet : new ArrayList<>(likedAnimationsMap.values())) {
            animatorSet.cancel();
        }
    }

    /**
     * Only an update whose flags equal FLAG_CHANGED and that carries a String payload yields an
     * ExploreItemHolderInfo; the first String wins and other payload types are skipped. Everything
     * else gets the default info, which animateChange leaves alone.
     */
    @Override
    public ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder,
                                                     int changeFlags, List<Object> payloads) {
        if (changeFlags == FLAG_CHANGED) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    ExploreItemHolderInfo itemInfo = new ExploreItemHolderInfo((String) payload);
                    return itemInfo;
                }
            }
        }

        return super.recordPreLayoutInformation(state, viewHolder,
                changeFlags, payloads);
    }

    /**
     * Scales the like image on both axes from 0.2 to 1 together under the overshoot interpolator,
     * records the set for cancelling, and tells RecyclerView the change started; the matching
     * finish comes from the Y animator's end listener.
     */
    private void animateHeartButton(final ILikeableViewHolder vh) {
        final AnimatorSet animatorSet = new AnimatorSet();
        ImageView likeImageView = vh.getLikeImageView();
        ObjectAnimator bounceX = ObjectAnimator.ofFloat(likeImageView, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator bounceY = ObjectAnimator.ofFloat(likeImageView, View.SCALE_Y, 0.2f, 1f);
        bounceY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Removes the holder before dispatching the finish so the map holds only bounces
                // still in progress.
                likedAnimationsMap.remove(vh);
                dispatchAnimationFinished((RecyclerView.ViewHolder) vh);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.play(bounceX).with(bounceY);
        animatorSet.setInterpolator(overshootInterpolator);
        animatorSet.start();
        likedAnimationsMap.put(vh, animatorSet);
        dispatchAnimationStarted((RecyclerView.ViewHolder) vh);
    }

    /**
     * Cancels the recorded bounce, if any; it does not remove the map entry itself.
     */
    private void cancelCurrentAnimationIfExists(RecyclerView.ViewHolder item) {
        if (likedAnimationsMap.containsKey(item))
            likedAnimationsMap.get(item).cancel();
    }

    /**
     * Carries the payload action string from pre-layout to animateChange.
     */
    public static class ExploreItemHolderInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {
        public String updateAction;

        public ExploreItemHolderInfo(String updateAction) {
            this.updateAction = updateAction;
        }
    }
}
