/*
 * Binds PostCategoryFragment's mErrorView for ButterKnife: bind finds the required view with id
 * post_category_error in source and casts it onto the target field.
 */
package com.valbevel.android.ui.post;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;

public class PostCategoryFragment$$ViewBinder<T extends PostCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_category_error, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.post_category_error, "field 'mErrorView'");
  }

  @Override public void unbind(T target) {
    // The fragment then stops holding the destroyed layout's view.
    target.mErrorView = null;
  }
}
