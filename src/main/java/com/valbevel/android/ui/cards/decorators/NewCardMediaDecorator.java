/*
 * Implements every NewCard decoration as a no-op. Each holder passed in keeps whatever its own
 * binding set, with no price, buy button, avatar or name changes.
 */
package com.valbevel.android.ui.cards.decorators;

import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.FeedMomentViewHolder;
import com.valbevel.android.ui.cards.GridCardViewHolder;
import com.valbevel.android.ui.cards.LargeMediaViewHolder;

public class NewCardMediaDecorator implements INewCardMediaDecorator {

    @Override
    public void decorate(GridCardViewHolder holder, NewCard card) {

    }

    @Override
    public void decorate(FeedMomentViewHolder holder, NewCard card) {

    }

    @Override
    public void decorate(LargeMediaViewHolder holder, NewCard card) {

    }
}
