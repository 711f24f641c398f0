package com.valbevel.android.ui.adapters;

import android.widget.ImageView;

/**
 * Lets shared code reach the like image of any view holder that shows one.
 */
public interface ILikeableViewHolder {
    // these are the like/unlike actions

    String ACTION_LIKE = "ILikeableViewHolder.action_like";
    String ACTION_UNLIKE = "ILikeableViewHolder.action_unlike";


    // returns the like imageview of this view holder

    ImageView getLikeImageView();
}
