/*
 * Connects PromotionsFragment's annotated fields to the views in its inflated layout. bind looks
 * up five views by id in the source, casts each to its field's type and assigns it, and also gives
 * the footer a click listener that calls submitPromo. unbind clears the same five fields, after
 * which the fragment must not touch them.
 */
package com.valbevel.android.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PromotionsFragment$$ViewBinder<T extends PromotionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promo_root, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.promo_root, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.temp_loader, "field 'loader'");
    target.loader = (SuperRecyclerView) finder.castView(view, R.id.temp_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.promo_txt_credit, "field 'txtBalance'");
    target.txtBalance = (TextView) finder.castView(view, R.id.promo_txt_credit, "field 'txtBalance'");
    view = finder.findRequiredView(source, R.id.promo_etxt, "field 'etxtPromo'");
    target.etxtPromo = (MaterialEditText) finder.castView(view, R.id.promo_etxt, "field 'etxtPromo'");
    // The footer is both a field and a click target, so the lookup description names both for any
    // missing-view error.
    view = finder.findRequiredView(source, R.id.promo_footer, "field 'footer' and method 'submitPromo'");
    target.footer = (TextView) finder.castView(view, R.id.promo_footer, "field 'footer'");
    // Butter Knife's debouncing listener drops a tap that arrives while the previous one is still
    // pending, so a quick double tap submits the code once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitPromo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.loader = null;
    target.txtBalance = null;
    target.etxtPromo = null;
    target.footer = null;
  }
}
