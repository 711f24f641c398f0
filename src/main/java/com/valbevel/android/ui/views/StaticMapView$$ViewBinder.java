/*
 * Looks up the required static_img_map view in a StaticMapView's layout and stores it in imgMap,
 * and bind fails if the id is absent. unbind sets the field back to null.
 */
package com.valbevel.android.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class StaticMapView$$ViewBinder<T extends StaticMapView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.static_img_map, "field 'imgMap'");
    target.imgMap = finder.castView(view, R.id.static_img_map, "field 'imgMap'");
  }

  @Override
  public void unbind(T target) {
    target.imgMap = null;
  }
}
