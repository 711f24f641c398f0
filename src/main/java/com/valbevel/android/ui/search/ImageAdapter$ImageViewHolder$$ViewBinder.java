/*
 * Connects an ImageViewHolder to its row view: it binds the image view by id, and through a
 * debouncing click listener it calls onImageClick on taps. unbind sets the image field back to
 * null.
 */
package com.valbevel.android.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ImageAdapter$ImageViewHolder$$ViewBinder<T extends ImageAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_image, "field 'imgView' and method 'onImageClick'");
    target.imgView = finder.castView(view, R.id.row_image, "field 'imgView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgView = null;
  }
}
