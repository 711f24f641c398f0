/*
 * Binds the linear fragment's recyclerMoments field to the extended_recycler view when
 * ButterKnife.bind runs and sets it to null on unbind; a missing or wrongly typed view makes the
 * bind fail.
 */
package com.valbevel.android.ui.profiles.user;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class MomentsLinearFragment$$ViewBinder<T extends com.valbevel.android.ui.profiles.user.MomentsLinearFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.extended_recycler, "field 'recyclerMoments'");
    target.recyclerMoments = finder.castView(view, R.id.extended_recycler, "field 'recyclerMoments'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerMoments = null;
  }
}
