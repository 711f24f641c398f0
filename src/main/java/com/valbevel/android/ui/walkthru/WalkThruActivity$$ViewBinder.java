/*
 * Wires WalkThruActivity to its layout: bind looks up each required view by id, casts it into the
 * matching field of the target, and attaches click listeners that call the target's handlers.
 * unbind clears those view fields. Taps on the pager go to nextPage, and taps on either the footer
 * or the close image go to finishWalkThru, so either one ends the walkthru. The counter text is
 * read from string resources through the source's Context, and unbind leaves it set because it
 * holds no view.
 */
package com.valbevel.android.ui.walkthru;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class WalkThruActivity$$ViewBinder<T extends WalkThruActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.walkthru_pager, "field 'pager' and method 'nextPage'");
    target.pager = finder.castView(view, R.id.walkthru_pager, "field 'pager'");
    // The debouncing listener drops a rapid repeat tap on the pager, so one quick double tap does
    // not advance two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPage();
      }
    });
    view = finder.findRequiredView(source, R.id.walkthru_footer, "field 'footer' and method 'finishWalkThru'");
    target.footer = finder.castView(view, R.id.walkthru_footer, "field 'footer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishWalkThru();
      }
    });
    view = finder.findRequiredView(source, R.id.walkthru_close, "field 'imgSkip' and method 'finishWalkThru'");
    target.imgSkip = finder.castView(view, R.id.walkthru_close, "field 'imgSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishWalkThru();
      }
    });
    view = finder.findRequiredView(source, R.id.walkthru_counter, "field 'txtCounter'");
    target.txtCounter = finder.castView(view, R.id.walkthru_counter, "field 'txtCounter'");
    Context context = finder.getContext(source);
    target.counter = context.getResources().getString(R.string.walkthru_counter);
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.footer = null;
    target.imgSkip = null;
    target.txtCounter = null;
  }
}
