/*
 * Binds a StoreNavigationViewHolder's icon and auto-fitting text fields to views looked up by id
 * in the item view, with findRequiredView throwing if either is absent. unbind nulls both fields.
 */
package com.valbevel.android.ui.navigation;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

import me.grantland.widget.AutofitTextView;

public class StoreNavigationAdapter$StoreNavigationViewHolder$$ViewBinder<T extends StoreNavigationAdapter.StoreNavigationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_store_navigation_item_button, "field 'button'");
    target.button = finder.castView(view, R.id.list_store_navigation_item_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.list_store_navigation_item_text, "field 'text'");
    target.text = finder.castView(view, R.id.list_store_navigation_item_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.button = null;
    target.text = null;
  }
}
