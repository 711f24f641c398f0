/*
 * Binds the referral screen's views, click handlers and one string resource from a view hierarchy
 * onto the fragment. bind looks up each required view by id, casts it to the field's type and
 * stores it. It then wires three views to the fragment's share methods through ButterKnife's
 * debouncing click listeners, and reads the refer_friends string through the source's context.
 * unbind clears only the two view fields; the string and the listeners already set on the views
 * stay in place.
 */
package com.valbevel.android.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;

public class SettingsReferralFragment$$ViewBinder<T extends com.valbevel.android.ui.settings.SettingsReferralFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txtCode = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.refer_txt_code, "field 'txtCode'"), R.id.refer_txt_code, "field 'txtCode'");
    target.errorView = finder.<ErrorView>castView((View) finder.findRequiredView(source, R.id.error, "field 'errorView'"), R.id.error, "field 'errorView'");
    // One local is reused for every clickable view, because after setOnClickListener the binder
    // keeps no reference to it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.refer_txt_fb, "method 'shareFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.refer_txt_twitter, "method 'shareTweet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareTweet();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.footer, "method 'shareCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareCode();
      }
    });
    // The string is filled in during bind, so it is ready when the fragment's onCreateView uses it
    // as the toolbar title right after binding.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.referFriends = res.getString(R.string.refer_friends);
  }

  /**
   * Only the view references are nulled; referFriends keeps its value for the fragment's lifetime.
   */
  @Override public void unbind(T target) {
    target.txtCode = null;
    target.errorView = null;
  }
}
