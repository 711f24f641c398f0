/*
 * Connects a navigation row's views to a UserNavigationViewHolder. bind finds the image button and
 * the autofit text by resource id and stores them in the holder's fields. unbind clears both
 * fields.
 */
package com.valbevel.android.ui.navigation;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

import me.grantland.widget.AutofitTextView;

public class UserNavigationAdapter$UserNavigationViewHolder$$ViewBinder<T extends com.valbevel.android.ui.navigation.UserNavigationAdapter.UserNavigationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row, and the quoted field description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.list_user_navigation_item_button, "field 'button'");
    target.button = finder.castView(view, R.id.list_user_navigation_item_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.list_user_navigation_item_text, "field 'text'");
    target.text = finder.castView(view, R.id.list_user_navigation_item_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.button = null;
    target.text = null;
  }
}
