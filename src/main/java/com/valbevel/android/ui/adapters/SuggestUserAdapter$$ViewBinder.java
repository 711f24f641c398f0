/*
 * Butter Knife binder for SuggestUserAdapter. bind finds the simple_dropdown_textview view in
 * source and casts it into target.txtView, and unbind sets that field back to null.
 */
package com.valbevel.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

// Generated code from Butter Knife. Do not modify!
public class SuggestUserAdapter$$ViewBinder<T extends SuggestUserAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so Butter Knife fails the bind when the row has no such view.
    view = finder.findRequiredView(source, R.id.simple_dropdown_textview, "field 'txtView'");
    target.txtView = (TextView) finder.castView(view, R.id.simple_dropdown_textview, "field 'txtView'");
  }

  @Override public void unbind(T target) {
    target.txtView = null;
  }
}
