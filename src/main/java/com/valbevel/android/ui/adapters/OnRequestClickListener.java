/*
 * Callback that passes the Request of a tapped item to its handler.
 */
package com.valbevel.android.ui.adapters;

import com.valbevel.android.models.Request;

public interface OnRequestClickListener {
    void onRequestClicked(Request request);
}
