/*
 * Adjusts a bound grid holder's views to suit its card.
 */
package com.valbevel.android.ui.cards.resources;

import com.valbevel.android.models.CardData;

public interface IResourceMediaDecorator {
    void decorate(ResourceGridViewHolder holder, CardData resource);
}
