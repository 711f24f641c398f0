/*
 * Lets an adapter fill any grid holder with one card.
 */
package com.valbevel.android.ui.cards.resources;

import com.valbevel.android.models.CardData;

public interface IResourceHolder {

    void bind(CardData resource, IResourceMediaDecorator resourceDecorator, int position);
}
