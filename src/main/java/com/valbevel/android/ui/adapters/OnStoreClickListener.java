/*
 * Callback that reports a tapped store by its integer id only.
 */
package com.valbevel.android.ui.adapters;

public interface OnStoreClickListener {
    void onStoreClicked(int storeId);
}
