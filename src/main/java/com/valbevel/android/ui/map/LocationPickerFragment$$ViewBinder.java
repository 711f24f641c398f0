/*
 * Binds four views of LocationPickerFragment by resource id and clears them again. bind looks up
 * each id in the source view, fails if one is missing, and casts the view to the field's type.
 * unbind nulls the same fields, so the fragment keeps no views once its view is gone.
 */
package com.valbevel.android.ui.map;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

// Generated code from Butter Knife. Do not modify!
public class LocationPickerFragment$$ViewBinder<T extends LocationPickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_location_parent, "field 'layoutParent'");
    target.layoutParent = finder.castView(view, R.id.post_location_parent, "field 'layoutParent'");
    view = finder.findRequiredView(source, R.id.post_location_recycler_poi, "field 'viewRecycler'");
    target.viewRecycler = finder.castView(view, R.id.post_location_recycler_poi, "field 'viewRecycler'");
    view = finder.findRequiredView(source, R.id.post_location_img_findMe, "field 'imgFindMe'");
    target.imgFindMe = finder.castView(view, R.id.post_location_img_findMe, "field 'imgFindMe'");
    view = finder.findRequiredView(source, R.id.post_location_img_marker, "field 'imgMarker'");
    target.imgMarker = finder.castView(view, R.id.post_location_img_marker, "field 'imgMarker'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.layoutParent = null;
    target.viewRecycler = null;
    target.imgFindMe = null;
    target.imgMarker = null;
  }
}
