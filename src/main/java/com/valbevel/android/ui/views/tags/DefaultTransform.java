/*
 * Transform that labels each item with its toString text; instances come only from newInstance.
 */
package com.valbevel.android.ui.views.tags;

class DefaultTransform<T> implements HashtagView.DataTransform<T> {

  public static DefaultTransform newInstance() {
    return new DefaultTransform();
  }

  private DefaultTransform() {
  }

  @Override
  public CharSequence prepare(T item) {
    return item.toString();
  }
}
