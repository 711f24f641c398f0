/*
 * Implemented by the host activity; receives the fragment's explore-button taps.
 */
package com.valbevel.android.ui.home;

public interface OnExploreClickListener {
    void onExploreClicked();
}
