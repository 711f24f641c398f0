/*
 * Callback that passes the NewCard of a tapped item to its handler.
 */
package com.valbevel.android.ui.adapters;

import com.valbevel.android.models.NewCard;

public interface OnMomentClickListener {
    void onMomentClicked(NewCard newCard);
}
