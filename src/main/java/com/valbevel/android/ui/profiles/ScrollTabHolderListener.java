package com.valbevel.android.ui.profiles;

/**
 * A single callback that reports y, a tab index and a direction flag.
 */
public interface ScrollTabHolderListener {

  void onBroadcastScroll(int y, int tabIndex, boolean scrollingForward);
}
