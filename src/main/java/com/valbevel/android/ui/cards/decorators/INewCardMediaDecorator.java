/*
 * Declares how decorators adjust the display of a NewCard, with one method each for the grid, feed
 * moment and large media holders.
 */
package com.valbevel.android.ui.cards.decorators;

import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.FeedMomentViewHolder;
import com.valbevel.android.ui.cards.GridCardViewHolder;
import com.valbevel.android.ui.cards.LargeMediaViewHolder;

public interface INewCardMediaDecorator {
    void decorate(GridCardViewHolder holder, NewCard card);
    void decorate(FeedMomentViewHolder holder, NewCard card);
    void decorate(LargeMediaViewHolder holder, NewCard card);
}
