/*
 * Binds ProfileFragment's views with Butter Knife. bind looks up each required view by id in the
 * source, casts it into the matching target field, and wires the back button to a debounced click
 * that calls onNavigationRootClicked. It also reads the footer height dimension in pixels. unbind
 * nulls every view field so the fragment does not hold views after its view is gone.
 */
package com.valbevel.android.ui.profiles;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.LoaderView;
import com.valbevel.android.ui.views.NoSwipeViewPager;

public class ProfileFragment$$ViewBinder<T extends com.valbevel.android.ui.profiles.ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a layout
    // missing any of these views breaks binding at once.
    view = finder.findRequiredView(source, R.id.profile_container, "field 'profileContainer'");
    target.profileContainer = finder.castView(view, R.id.profile_container, "field 'profileContainer'");
    view = finder.findRequiredView(source, R.id.profile_toolbar, "field 'userToolbar'");
    target.userToolbar = finder.castView(view, R.id.profile_toolbar, "field 'userToolbar'");
    view = finder.findRequiredView(source, R.id.profile_back_button, "field 'backButton' and method 'onNavigationRootClicked'");
    target.backButton = finder.castView(view, R.id.profile_back_button, "field 'backButton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onNavigationRootClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationRootClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.profile_toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.profile_pager, "field 'storePager'");
    target.storePager = finder.castView(view, R.id.profile_pager, "field 'storePager'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loaderView'");
    target.loaderView = finder.castView(view, R.id.loader, "field 'loaderView'");
    view = finder.findRequiredView(source, R.id.error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error, "field 'errorView'");
    // The dimension is converted to whole pixels for the current screen density.
    Context context = finder.getContext(source);
    target.footerHeight = context.getResources().getDimensionPixelSize(R.dimen.footer_height);
  }

  @Override
  public void unbind(T target) {
    // footerHeight is not reset here because it is a plain number, not a view reference.
    target.profileContainer = null;
    target.userToolbar = null;
    target.backButton = null;
    target.toolbarTitle = null;
    target.storePager = null;
    target.loaderView = null;
    target.errorView = null;
  }
}
