/*
 * Contract for a card holder that fills its views from one Moment, letting a media decorator
 * adjust the card.
 */
package com.valbevel.android.ui.cards.moments;

import com.valbevel.android.models.Moment;
import com.valbevel.android.ui.cards.decorators.IMomentMediaDecorator;

public interface IMomentHolder {
    void bind(Moment moment, IMomentMediaDecorator mediaDecorator);
}
