/*
 * Copies the four views of a store About screen into the target fragment's fields when bind runs
 * on an inflated layout, and clears them again in unbind. The fragment's ButterKnife.bind call
 * drives bind, and findRequiredView fails with the quoted field name in its message if a view id
 * is absent from the source.
 */
package com.valbevel.android.ui.profiles.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.StaticMapView;

public class StoreAboutFragment$$ViewBinder<T extends StoreAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_map, "field 'mapLocation'");
    target.mapLocation = finder.castView(view, R.id.store_map, "field 'mapLocation'");
    view = finder.findRequiredView(source, R.id.store_txt_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.store_txt_location, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.store_txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.store_txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.store_txt_owner_bio, "field 'txtOwnerBio'");
    target.txtOwnerBio = finder.castView(view, R.id.store_txt_owner_bio, "field 'txtOwnerBio'");
  }

  /**
   * Nulls every bound field so the fragment keeps no view references after unbinding; listeners
   * already set on those views are left as they are.
   */
  @Override public void unbind(T target) {
    target.mapLocation = null;
    target.txtLocation = null;
    target.txtDescription = null;
    target.txtOwnerBio = null;
  }
}
