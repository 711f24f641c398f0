/*
 * Declares how moment decorators adjust the feed and grid holders that show a Moment, with one
 * method per holder type.
 */
package com.valbevel.android.ui.cards.decorators;

import com.valbevel.android.models.Moment;
import com.valbevel.android.ui.cards.moments.MomentFeedViewHolder;
import com.valbevel.android.ui.cards.moments.MomentGridViewHolder;

public interface IMomentMediaDecorator {
    void decorate(MomentFeedViewHolder holder, Moment moment);
    void decorate(MomentGridViewHolder holder, Moment moment);
}
