/*
 * Binds FiltersAdapter.FilterViewHolder's views with ButterKnife. bind looks up the filter text
 * and the arrow image by id, failing if either is missing, and casts them into the holder's
 * fields. It then routes clicks on the row's parent view to onItemClick through a debouncing
 * listener. unbind clears the two view fields but leaves the click listener on the view.
 */
package com.valbevel.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class FiltersAdapter$FilterViewHolder$$ViewBinder<T extends FiltersAdapter.FilterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.row_txt_filter, "field 'txtFilter'");
    target.txtFilter = finder.castView(view, R.id.row_txt_filter, "field 'txtFilter'");
    view = (View) finder.findRequiredView(source, R.id.row_img_filterNext, "field 'imgNext'");
    target.imgNext = finder.castView(view, R.id.row_img_filterNext, "field 'imgNext'");
    view = (View) finder.findRequiredView(source, R.id.row_filters_parent, "method 'onItemClick'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtFilter = null;
    target.imgNext = null;
  }
}
