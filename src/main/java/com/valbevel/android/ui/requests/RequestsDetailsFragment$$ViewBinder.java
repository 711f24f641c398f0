/*
 * Connects a RequestsDetailsFragment to its inflated layout. bind finds each required view by id,
 * casts it into the fragment field of the same name, and attaches click listeners that forward to
 * the fragment's handler methods. It also copies four string resources into fields. unbind sets
 * the view fields back to null, so the fragment must not touch them after unbind until bind runs
 * again.
 */
package com.valbevel.android.ui.requests;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class RequestsDetailsFragment$$ViewBinder<T extends com.valbevel.android.ui.requests.RequestsDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id. The quoted
    // text names the field or method in that error, so every id here must exist in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = finder.castView(view, R.id.statusbar, "field 'statusbar'");
    view = finder.findRequiredView(source, R.id.requests_layout_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.requests_layout_refresh, "field 'refreshLayout'");
    // The name text and the avatar image both forward to onUserClick, so tapping either one opens
    // the same requester.
    view = finder.findRequiredView(source, R.id.requests_txt_name, "field 'txtName' and method 'onUserClick'");
    target.txtName = finder.castView(view, R.id.requests_txt_name, "field 'txtName'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow the previous one too
    // closely, so a double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClick();
      }
    });
    view = finder.findRequiredView(source, R.id.requests_img_avatar, "field 'imgAvatar' and method 'onUserClick'");
    target.imgAvatar = finder.castView(view, R.id.requests_img_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClick();
      }
    });
    view = finder.findRequiredView(source, R.id.requests_txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.requests_txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.requests_txt_address1, "field 'txtAddress1'");
    target.txtAddress1 = finder.castView(view, R.id.requests_txt_address1, "field 'txtAddress1'");
    view = finder.findRequiredView(source, R.id.requests_txt_address2, "field 'txtAddress2'");
    target.txtAddress2 = finder.castView(view, R.id.requests_txt_address2, "field 'txtAddress2'");
    view = finder.findRequiredView(source, R.id.product_details_seller_name, "field 'txtRequestor'");
    target.txtRequestor = finder.castView(view, R.id.product_details_seller_name, "field 'txtRequestor'");
    view = finder.findRequiredView(source, R.id.requests_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.requests_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.requests_txt_createdDate, "field 'txtCreated'");
    target.txtCreated = finder.castView(view, R.id.requests_txt_createdDate, "field 'txtCreated'");
    view = finder.findRequiredView(source, R.id.requests_txt_expiry, "field 'txtExpires'");
    target.txtExpires = finder.castView(view, R.id.requests_txt_expiry, "field 'txtExpires'");
    // Tapping the map frame calls mapStoreLocation; imgMap below is only bound, with no listener.
    view = finder.findRequiredView(source, R.id.frame_map, "field 'frameMap' and method 'mapStoreLocation'");
    target.frameMap = finder.castView(view, R.id.frame_map, "field 'frameMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mapStoreLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.img_map, "field 'imgMap'");
    target.imgMap = finder.castView(view, R.id.img_map, "field 'imgMap'");
    // The footer is both a bound field and the trigger for createRequestOrder.
    view = finder.findRequiredView(source, R.id.requests_footer, "field 'footer' and method 'createRequestOrder'");
    target.footer = finder.castView(view, R.id.requests_footer, "field 'footer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createRequestOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.requests_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.requests_loader, "field 'loader'");
    // The strings come from the source's context, so they follow the current locale and
    // configuration when bind runs.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.request = res.getString(R.string.request);
    target.expiresAt = res.getString(R.string.expires_at);
    target.pricePrefix = res.getString(R.string.request_price_prefix);
    target.requestedPrefix = res.getString(R.string.requested_prefix);
  }

  /**
   * Only the view fields are cleared here; the four string fields keep their values after unbind.
   */
  @Override public void unbind(T target) {
    target.statusbar = null;
    target.refreshLayout = null;
    target.txtName = null;
    target.imgAvatar = null;
    target.txtDescription = null;
    target.txtAddress1 = null;
    target.txtAddress2 = null;
    target.txtRequestor = null;
    target.txtPrice = null;
    target.txtCreated = null;
    target.txtExpires = null;
    target.frameMap = null;
    target.imgMap = null;
    target.footer = null;
    target.loader = null;
  }
}
