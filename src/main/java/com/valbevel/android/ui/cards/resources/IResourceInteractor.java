/*
 * Receives card clicks, with or without the card's list position.
 */
package com.valbevel.android.ui.cards.resources;

import com.valbevel.android.models.CardData;

public interface IResourceInteractor {
    void onResourceClicked(CardData card);

    void onResourceClicked(CardData card, int position);
}
