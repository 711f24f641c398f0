/*
 * Connects a PostOptimizeFragment to its inflated layout. bind looks up each required view by id
 * through the Finder and casts it into the matching fragment field. It also attaches debounced
 * click listeners that forward to onCategoryClick and onFooterClick, and reads the footer height
 * and grey colour from resources. unbind nulls the view fields so the fragment no longer holds the
 * old view tree. bind needs the inflated view as source; the fragment calls it from onCreateView
 * and calls unbind from onDestroyView.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class PostOptimizeFragment$$ViewBinder<T extends com.valbevel.android.ui.post.PostOptimizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, which is why the message names
    // both. A missing view fails here with that message instead of leaving a null field to fail
    // later.
    view = finder.findRequiredView(source, R.id.post_txt_category, "field 'txtCategory' and method 'onCategoryClick'");
    target.txtCategory = finder.castView(view, R.id.post_txt_category, "field 'txtCategory'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onCategoryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onCategoryClick();
      }
    });
    target.txtShareFacebook = finder.castView(finder.findRequiredView(source, R.id.requests_txt_facebookIcon, "field 'txtShareFacebook'"), R.id.requests_txt_facebookIcon, "field 'txtShareFacebook'");
    target.txtShareTwitter = finder.castView(finder.findRequiredView(source, R.id.requests_txt_twitterIcon, "field 'txtShareTwitter'"), R.id.requests_txt_twitterIcon, "field 'txtShareTwitter'");
    target.txtSharePinterest = finder.castView(finder.findRequiredView(source, R.id.requests_txt_pinterest, "field 'txtSharePinterest'"), R.id.requests_txt_pinterest, "field 'txtSharePinterest'");
    target.etxtTags = finder.castView(finder.findRequiredView(source, R.id.post_etxt_tags, "field 'etxtTags'"), R.id.post_etxt_tags, "field 'etxtTags'");
    target.layoutShare = finder.castView(finder.findRequiredView(source, R.id.requests_card_share, "field 'layoutShare'"), R.id.requests_card_share, "field 'layoutShare'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer' and method 'onFooterClick'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onFooterClick();
      }
    });
    // Resources come from the source's own context. getDimensionPixelSize converts the dimension
    // to whole pixels for the current display density.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.footerHeight = res.getDimensionPixelSize(R.dimen.footer_height);
    target.colorGrey = res.getColor(R.color.grey);
  }

  /**
   * Only the view fields are cleared. footerHeight and colorGrey are plain ints and keep their
   * values.
   */
  @Override public void unbind(T target) {
    target.txtCategory = null;
    target.txtShareFacebook = null;
    target.txtShareTwitter = null;
    target.txtSharePinterest = null;
    target.etxtTags = null;
    target.layoutShare = null;
    target.footer = null;
  }
}
