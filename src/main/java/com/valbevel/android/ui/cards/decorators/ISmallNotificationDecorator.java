/*
 * Declares the single step that styles a small notification holder for a card.
 */
package com.valbevel.android.ui.cards.decorators;

import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.SmallNotificationViewHolder;

public interface ISmallNotificationDecorator {
    void decorate(SmallNotificationViewHolder holder, NewCard card);
}
