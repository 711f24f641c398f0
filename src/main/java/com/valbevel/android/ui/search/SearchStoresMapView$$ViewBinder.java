/*
 * Looks up each view that a SearchStoresMapView needs by resource id in the source, casts it into
 * the matching field on the target, and attaches click handlers that call the target's viewShop
 * and goToStore. The target's fields and handlers are usable only after bind has run. unbind
 * clears every field that bind set.
 */
package com.valbevel.android.ui.search;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidmapsextensions.MapView;
import com.valbevel.android.R;

public class SearchStoresMapView$$ViewBinder<T extends SearchStoresMapView>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, for the error
    // raised when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    // bottomSheet is declared as a plain View, so the found view is stored without a cast.
    target.bottomSheet = view;
    view = finder.findRequiredView(source, R.id.img_store_logo, "field 'storeLogo'");
    target.storeLogo = finder.castView(view, R.id.img_store_logo, "field 'storeLogo'");
    view = finder.findRequiredView(source, R.id.text_store_name, "field 'storeName'");
    target.storeName = finder.castView(view, R.id.text_store_name, "field 'storeName'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'storeAddress'");
    target.storeAddress = finder.castView(view, R.id.text_address, "field 'storeAddress'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'storeDistance'");
    target.storeDistance = finder.castView(view, R.id.text_distance, "field 'storeDistance'");
    view = finder.findRequiredView(source, R.id.store_ratings, "field 'storeRatings'");
    target.storeRatings = finder.castView(view, R.id.store_ratings, "field 'storeRatings'");
    // This view both fills a field and receives a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.text_view_shop, "field 'viewShopTextView' and method 'viewShop'");
    target.viewShopTextView = finder.castView(view, R.id.text_view_shop, "field 'viewShopTextView'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls viewShop once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // target is a final parameter, which is what lets the anonymous listener capture it.
          target.viewShop();
        }
      });
    view = finder.findRequiredView(source, R.id.go_to_maps, "field 'goToMaps' and method 'goToStore'");
    target.goToMaps = finder.castView(view, R.id.go_to_maps, "field 'goToMaps'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goToStore();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.mapView = null;
    target.bottomSheet = null;
    target.storeLogo = null;
    target.storeName = null;
    target.storeAddress = null;
    target.storeDistance = null;
    target.storeRatings = null;
    target.viewShopTextView = null;
    target.goToMaps = null;
  }
}
