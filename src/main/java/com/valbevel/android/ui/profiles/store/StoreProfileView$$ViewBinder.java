/*
 * Looks up every required child view of a StoreProfileView by id, casts each one into the matching
 * field, and wires click handlers on three of them. Those handlers are on the ratings bar, the
 * edit button and the follow button. It then reads two format strings from the view's resources.
 * Unbinding clears the twelve view fields so the target no longer holds them, but leaves the two
 * strings and the click listeners in place.
 */
package com.valbevel.android.ui.profiles.store;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class StoreProfileView$$ViewBinder<T extends StoreProfileView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout. The quoted
    // description names the field in that error, so a layout change that drops an id breaks
    // binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.store_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.store_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.store_img_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.store_img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.store_txt_name, "field 'txtRealName'");
    target.txtRealName = finder.castView(view, R.id.store_txt_name, "field 'txtRealName'");
    view = finder.findRequiredView(source, R.id.store_user_name, "field 'txtStoreName'");
    target.txtStoreName = finder.castView(view, R.id.store_user_name, "field 'txtStoreName'");
    view = finder.findRequiredView(source, R.id.store_ratings_bar, "field 'ratingBar' and method 'onReviewsClicked'");
    target.ratingBar = finder.castView(view, R.id.store_ratings_bar, "field 'ratingBar'");
    // ButterKnife's debouncing listener filters rapid repeated taps, so a quick double tap on the
    // ratings bar posts one reviews event rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onReviewsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.store_distance_text, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.store_distance_text, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.store_btn_edit, "field 'btnEdit' and method 'onEditClicked'");
    target.btnEdit = finder.castView(view, R.id.store_btn_edit, "field 'btnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEditClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.store_btn_follow, "field 'btnFollow' and method 'onFollow'");
    target.btnFollow = finder.castView(view, R.id.store_btn_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // castParam hands the clicked view to onFollow typed as ImageControlToggleButton. The two
        // index pairs identify the listener and target parameters for the error message if the
        // cast fails.
        target.onFollow(
                finder.<ImageControlToggleButton>castParam(view, "doClick", 0, "onFollow", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.store_items_tab_layout, "field 'storeTabs'");
    target.storeTabs = finder.castView(view, R.id.store_items_tab_layout, "field 'storeTabs'");
    view = finder.findRequiredView(source, R.id.profile_products, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.profile_products, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.store_error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.store_error, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.store_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.store_loader, "field 'loader'");
    // Resources come from the context of the source object, so the strings follow that view's
    // configuration, such as its locale.
    Resources res = finder.getContext(source).getResources();
    target.strItems = res.getString(R.string.items_fmt);
    target.strReviews = res.getString(R.string.reviews_fmt);
  }

  /**
   * Only view references are cleared here; strItems and strReviews stay set.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.imgLogo = null;
    target.txtRealName = null;
    target.txtStoreName = null;
    target.ratingBar = null;
    target.txtDistance = null;
    target.btnEdit = null;
    target.btnFollow = null;
    target.storeTabs = null;
    target.viewPager = null;
    target.errorView = null;
    target.loader = null;
  }
}
