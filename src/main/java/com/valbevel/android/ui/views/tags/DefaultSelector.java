/*
 * Selector that preselects no item, so every tag starts unselected; obtained through newInstance.
 */
package com.valbevel.android.ui.views.tags;

class DefaultSelector<T> implements HashtagView.DataSelector<T> {

  public static DefaultSelector newInstance() {
    return new DefaultSelector();
  }

  @Override
  public boolean preselect(T item) {
    return false;
  }

  private DefaultSelector() {
  }

}
