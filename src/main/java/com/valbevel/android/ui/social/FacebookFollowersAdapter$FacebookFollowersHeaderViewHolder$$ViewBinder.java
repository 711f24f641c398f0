/*
 * Fills the follow-all header row: it stores the header text view on the holder and sends
 * debounced clicks on the follow-all control to the holder's onFollowAll. unbind clears only the
 * text field.
 */
package com.valbevel.android.ui.social;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class FacebookFollowersAdapter$FacebookFollowersHeaderViewHolder$$ViewBinder<T extends FacebookFollowersAdapter.FacebookFollowersHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.social_fb_header, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.social_fb_header, "field 'txtHeader'");
    // The follow-all view is looked up only so a listener can be attached, so no field keeps a
    // reference to it.
    view = finder.findRequiredView(source, R.id.social_fb_followAll, "method 'onFollowAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFollowAll();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtHeader = null;
  }
}
