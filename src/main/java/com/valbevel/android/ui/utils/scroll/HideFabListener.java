/*
 * Callback pair for hiding and showing a floating action button.
 */
package com.valbevel.android.ui.utils.scroll;

public interface HideFabListener {

    void onHideFab();

    void onShowFab();
}
