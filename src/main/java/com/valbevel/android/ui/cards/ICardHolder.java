/*
 * Lets an adapter fill a card holder from a NewCard, with or without a media decorator.
 */
package com.valbevel.android.ui.cards;

import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.decorators.INewCardMediaDecorator;

public interface ICardHolder {
    void bind(NewCard newCard);
    void bind(NewCard newCard, INewCardMediaDecorator mediaDecorator);

}
