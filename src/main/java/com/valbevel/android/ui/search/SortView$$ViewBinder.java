/*
 * Connects a SortView to its inflated layout. It finds each required child by id, stores the four
 * sort icons in the view's fields, and attaches debounced click listeners that call the view's
 * handlers. After the views, it reads the highlight color and the background drawable from the
 * context's resources into the target. unbind clears only the four icon fields, so the click
 * listeners and the two resource fields stay set.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SortView$$ViewBinder<T extends SortView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and its error quotes this
    // description string so the missing field or method can be identified.
    view = finder.findRequiredView(source, R.id.sort_img_distance, "field 'imgDistance' and method 'onDistanceClicked'");
    target.imgDistance = finder.castView(view, R.id.sort_img_distance, "field 'imgDistance'");
    // A debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap toggles an icon once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDistanceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sort_img_time, "field 'imgTime' and method 'onTimeClicked'");
    target.imgTime = finder.castView(view, R.id.sort_img_time, "field 'imgTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sort_img_low, "field 'imgLow' and method 'onLowClicked'");
    target.imgLow = finder.castView(view, R.id.sort_img_low, "field 'imgLow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLowClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sort_img_high, "field 'imgHigh' and method 'onHighClicked'");
    target.imgHigh = finder.castView(view, R.id.sort_img_high, "field 'imgHigh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHighClicked();
      }
    });
    // Apply, cancel and reset are wired for clicks only; no field keeps a reference to these
    // views.
    view = finder.findRequiredView(source, R.id.sort_txt_apply, "method 'onApplyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sort_txt_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sort_txt_reset, "method 'onResetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetClick();
      }
    });
    // The context comes from the same source the views were found in, so the color and drawable
    // resolve against that context's resources.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.selectedColor = res.getColor(R.color.kevin_red);
    target.gradientBackground = res.getDrawable(R.drawable.gradient_filters);
  }

  /**
   * unbind leaves selectedColor and gradientBackground set.
   */
  @Override public void unbind(T target) {
    target.imgDistance = null;
    target.imgTime = null;
    target.imgLow = null;
    target.imgHigh = null;
  }
}
