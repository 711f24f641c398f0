/*
 * Wires PostPromoFragment's layout to its fields. bind looks up three required views by id, casts
 * them into the target's fields, attaches debounced click listeners that call the fragment's
 * footer and image handlers, and reads the footer height in pixels. unbind clears only the three
 * view fields and leaves footerHeight as it was read.
 */
package com.valbevel.android.ui.post;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PostPromoFragment$$ViewBinder<T extends com.valbevel.android.ui.post.PostPromoFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.valbevel.android.R.id.post_txt_promo, "field 'etxtPromo'");
    target.etxtPromo = finder.castView(view, com.valbevel.android.R.id.post_txt_promo, "field 'etxtPromo'");

    // The same view object fills txtFooter and gets the click listener. findRequiredView fails on
    // a missing id instead of returning null, so the listener is only attached to a view that was
    // found.
    view = finder.findRequiredView(source, com.valbevel.android.R.id.post_footer, "field 'txtFooter' and method 'onFooterClicked'");
    target.txtFooter = finder.castView(view, com.valbevel.android.R.id.post_footer, "field 'txtFooter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFooterClicked();
      }
    });

    view = finder.findRequiredView(source, com.valbevel.android.R.id.post_img_camera, "field 'imgPromo' and method 'onImageClicked'");
    target.imgPromo = finder.castView(view, com.valbevel.android.R.id.post_img_camera, "field 'imgPromo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onImageClicked();
      }
    });

    // The dimension comes from the context's resources rather than from a view, so its value does
    // not depend on layout having run.
    Resources res = finder.getContext(source).getResources();
    target.footerHeight = res.getDimensionPixelSize(com.valbevel.android.R.dimen.footer_height);
  }

  @Override public void unbind(T target) {
    target.etxtPromo = null;
    target.txtFooter = null;
    target.imgPromo = null;
  }
}
