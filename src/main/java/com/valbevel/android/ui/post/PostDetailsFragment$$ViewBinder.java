/*
 * Connects a PostDetailsFragment's fields to the views of its layout and wires its click handlers.
 * bind looks up each view by id, casts it to the field's type and stores it in the fragment. It
 * also attaches debounced click listeners that call startCamera, trySubmitting and
 * onTakeVideoClicked, and reads the footer height from resources. unbind clears the view fields
 * again; the fragment calls bind from onCreateView and unbind from onDestroyView.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.ToggleTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * T is bounded by PostDetailsFragment, so the same binder also fills subclasses of the fragment.
 */
public class PostDetailsFragment$$ViewBinder<T extends PostDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.requests_etxt_name, "field 'etxtName'");
    target.etxtName = (MaterialEditText) finder.castView(view, R.id.requests_etxt_name, "field 'etxtName'");
    view = finder.findRequiredView(source, R.id.requests_etxt_description, "field 'etxtDescription'");
    target.etxtDescription = (MaterialEditText) finder.castView(view, R.id.requests_etxt_description, "field 'etxtDescription'");
    view = finder.findRequiredView(source, R.id.service_etxt_price, "field 'etxtPrice'");
    target.etxtPrice = (MaterialEditText) finder.castView(view, R.id.service_etxt_price, "field 'etxtPrice'");
    // etxtQuantity is bound to the view with id requests_etxt_expiry, so a change to that id in
    // the layout must be made here too.
    view = finder.findRequiredView(source, R.id.requests_etxt_expiry, "field 'etxtQuantity'");
    target.etxtQuantity = (MaterialEditText) finder.castView(view, R.id.requests_etxt_expiry, "field 'etxtQuantity'");
    view = finder.findRequiredView(source, R.id.detailsThumbs, "field 'thumbRowView'");
    target.thumbRowView = (CameraThumbRowView) finder.castView(view, R.id.detailsThumbs, "field 'thumbRowView'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.edit_layout_photos, "field 'mLayoutPhotos' and method 'startCamera'");
    target.mLayoutPhotos = (RelativeLayout) finder.castView(view, R.id.edit_layout_photos, "field 'mLayoutPhotos'");
    // target is final so the anonymous listener can capture it; the debouncing base class drops
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.post_scrollview, "field 'scrollParent'");
    target.scrollParent = (ScrollView) finder.castView(view, R.id.post_scrollview, "field 'scrollParent'");
    view = finder.findRequiredView(source, R.id.requests_txt_facebookIcon, "field 'txtShareFacebook'");
    target.txtShareFacebook = (ToggleTextView) finder.castView(view, R.id.requests_txt_facebookIcon, "field 'txtShareFacebook'");
    view = finder.findRequiredView(source, R.id.requests_txt_twitterIcon, "field 'txtShareTwitter'");
    target.txtShareTwitter = (ToggleTextView) finder.castView(view, R.id.requests_txt_twitterIcon, "field 'txtShareTwitter'");
    view = finder.findRequiredView(source, R.id.requests_txt_pinterest, "field 'txtSharePinterest'");
    target.txtSharePinterest = (ToggleTextView) finder.castView(view, R.id.requests_txt_pinterest, "field 'txtSharePinterest'");
    view = finder.findRequiredView(source, R.id.post_txt_next, "field 'footer' and method 'trySubmitting'");
    target.footer = (TextView) finder.castView(view, R.id.post_txt_next, "field 'footer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.trySubmitting();
      }
    });
    // This view is looked up only to attach a listener and is never stored, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.post_txt_takeVideo, "method 'onTakeVideoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTakeVideoClicked();
      }
    });
    // footerHeight is a pixel size from resources rather than a view, so unbind leaves it in
    // place.
    Context context = finder.getContext(source);
    target.footerHeight = context.getResources().getDimensionPixelSize(R.dimen.footer_height);
  }

  /**
   * Nulls the eleven view fields set in bind. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etxtName = null;
    target.etxtDescription = null;
    target.etxtPrice = null;
    target.etxtQuantity = null;
    target.thumbRowView = null;
    target.mLayoutPhotos = null;
    target.scrollParent = null;
    target.txtShareFacebook = null;
    target.txtShareTwitter = null;
    target.txtSharePinterest = null;
    target.footer = null;
  }
}
