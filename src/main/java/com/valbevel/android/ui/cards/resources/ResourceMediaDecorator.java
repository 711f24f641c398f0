/*
 * Hides the price view for "moment" cards and shows it for every other card type, including
 * unknown ones.
 */
package com.valbevel.android.ui.cards.resources;

import com.valbevel.android.models.CardData;

public class ResourceMediaDecorator implements IResourceMediaDecorator {
    @Override
    public void decorate(ResourceGridViewHolder holder, CardData resource) {
        if (resource.cardType.equals("moment")) {
            holder.hidePrice();
        } else {
            holder.showPrice();
        }
    }
}
