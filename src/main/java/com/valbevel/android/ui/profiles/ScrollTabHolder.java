package com.valbevel.android.ui.profiles;

/**
 * Declares scroll adjustment, a height estimate and the current scroll offset.
 */
public interface ScrollTabHolder {

  void adjustScroll(int scrollHeight);
  int estimateHeight();
  int getCurrentScrollOffset();
}
