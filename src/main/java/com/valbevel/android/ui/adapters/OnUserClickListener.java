/*
 * Callback that reports a tapped user by its long id only.
 */
package com.valbevel.android.ui.adapters;

public interface OnUserClickListener {
    void onUserClicked(long userId);
}
