/*
 * Connects MapStoreLocationActivity's fields and click handlers to views found in the source
 * through ButterKnife's Finder. bind looks up each view by id with findRequiredView, which throws
 * if the view is missing, and casts it into the matching field. The back and maps buttons get
 * DebouncingOnClickListener wrappers, so rapid repeat taps collapse into one call. unbind clears
 * only the three fields; the click listeners stay on their views.
 */
package com.valbevel.android.ui.map;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidmapsextensions.MapView;
import com.valbevel.android.R;

public class MapStoreLocationActivity$$ViewBinder<T extends MapStoreLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.map_txt_address1, "field 'txtAddress1'");
    target.txtAddress1 = finder.castView(view, R.id.map_txt_address1, "field 'txtAddress1'");
    view = finder.findRequiredView(source, R.id.map_txt_address2, "field 'txtAddress2'");
    target.txtAddress2 = finder.castView(view, R.id.map_txt_address2, "field 'txtAddress2'");
    // The description names the method, so a missing view reports which handler needed it.
    view = finder.findRequiredView(source, R.id.img_map_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.go_to_maps, "method 'goToGoogleMaps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goToGoogleMaps();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.txtAddress1 = null;
    target.txtAddress2 = null;
  }
}
