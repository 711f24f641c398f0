/*
 * Binds EditFragment's view fields to views in its inflated layout and connects three of them to
 * click handlers. Each view is found by id, cast to the field's type and stored on the target. The
 * thumb row, category label and remove label also get a listener that calls a target method.
 * unbind clears the same seven fields.
 */
package com.valbevel.android.ui.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class EditFragment$$ViewBinder<T extends com.valbevel.android.ui.edit.EditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and its message quotes this
    // description so the missing field and method are named.
    view = finder.findRequiredView(source, R.id.edit_thumbs, "field 'thumbRowView' and method 'cameraRequested'");
    // castView fails, again quoting the description, if the view found is not a
    // CameraThumbRowView.
    target.thumbRowView = finder.<CameraThumbRowView>castView(view, R.id.edit_thumbs, "field 'thumbRowView'");
    // DebouncingOnClickListener drops a second tap that arrives before the first click is handled,
    // so a double tap calls cameraRequested once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cameraRequested();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_txt_category, "field 'txtCategory' and method 'editCategory'");
    target.txtCategory = finder.<TextView>castView(view, R.id.edit_txt_category, "field 'txtCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editCategory();
      }
    });
    // The remaining four text fields only get a field, with no click handler.
    view = finder.findRequiredView(source, R.id.requests_etxt_name, "field 'etxtName'");
    target.etxtName = finder.<MaterialEditText>castView(view, R.id.requests_etxt_name, "field 'etxtName'");
    view = finder.findRequiredView(source, R.id.requests_etxt_description, "field 'etxtDescription'");
    target.etxtDescription = finder.<MaterialEditText>castView(view, R.id.requests_etxt_description, "field 'etxtDescription'");
    view = finder.findRequiredView(source, R.id.service_etxt_price, "field 'etxtPrice'");
    target.etxtPrice = finder.<MaterialEditText>castView(view, R.id.service_etxt_price, "field 'etxtPrice'");
    view = finder.findRequiredView(source, R.id.requests_etxt_expiry, "field 'etxtQuantity'");
    target.etxtQuantity = finder.<MaterialEditText>castView(view, R.id.requests_etxt_expiry, "field 'etxtQuantity'");
    view = finder.findRequiredView(source, R.id.edit_txt_remove, "field 'txtRemove' and method 'remove'");
    target.txtRemove = finder.<TextView>castView(view, R.id.edit_txt_remove, "field 'txtRemove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.remove();
      }
    });
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no view references once its view is
   * gone; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.thumbRowView = null;
    target.txtCategory = null;
    target.etxtName = null;
    target.etxtDescription = null;
    target.etxtPrice = null;
    target.etxtQuantity = null;
    target.txtRemove = null;
  }
}
