/*
 * Binds RequestsCreateFragment's form views into its fields: the name, description and price
 * inputs, the location and expiry buttons, and the two error texts. The location button gets a
 * debounced listener that calls onSelectLocation, and the expiry button one that calls pickExpiry.
 * The post_request string is resolved from resources once, at bind time. A missing id stops
 * binding with an error that names the field.
 */
package com.valbevel.android.ui.requests;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.TintableTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RequestsCreateFragment$$ViewBinder<T extends com.valbevel.android.ui.requests.RequestsCreateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.requests_etxt_name, "field 'etxtName'");
    target.etxtName = finder.castView(view, R.id.requests_etxt_name, "field 'etxtName'");
    view = finder.findRequiredView(source, R.id.requests_etxt_description, "field 'etxtDescription'");
    target.etxtDescription = finder.castView(view, R.id.requests_etxt_description, "field 'etxtDescription'");
    view = finder.findRequiredView(source, R.id.service_etxt_price, "field 'etxtPrice'");
    target.etxtPrice = finder.castView(view, R.id.service_etxt_price, "field 'etxtPrice'");
    // One lookup provides both the field and the click target; the expiry button below is handled
    // the same way.
    view = finder.findRequiredView(source, R.id.requests_btn_location, "field 'btnLocation' and method 'onSelectLocation'");
    target.btnLocation = finder.castView(view, R.id.requests_btn_location, "field 'btnLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.requests_btn_expiry, "field 'btnExpiry' and method 'pickExpiry'");
    target.btnExpiry = finder.castView(view, R.id.requests_btn_expiry, "field 'btnExpiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickExpiry();
      }
    });
    view = finder.findRequiredView(source, R.id.requests_err_location, "field 'txtErrorLocation'");
    target.txtErrorLocation = finder.castView(view, R.id.requests_err_location, "field 'txtErrorLocation'");
    view = finder.findRequiredView(source, R.id.requests_err_expiry, "field 'txtErrorExpiry'");
    target.txtErrorExpiry = finder.castView(view, R.id.requests_err_expiry, "field 'txtErrorExpiry'");
    // Resolved once here. unbind leaves it in place because it is a string, not a view.
    target.postRequest = finder.getContext(source).getResources().getString(R.string.post_request);
  }

  /**
   * Clearing the view fields when the fragment calls unbind in onDestroyView stops the fragment
   * from holding on to its destroyed views.
   */
  @Override public void unbind(T target) {
    target.etxtName = null;
    target.etxtDescription = null;
    target.etxtPrice = null;
    target.btnLocation = null;
    target.btnExpiry = null;
    target.txtErrorLocation = null;
    target.txtErrorExpiry = null;
  }
}
