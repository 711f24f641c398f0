/*
 * Wires the views of a SettingsStoreFragment's layout into its fields and clears them again. bind
 * looks up each required view by id and casts it to the field's type. It also puts a debounced
 * click listener on the meeting text that forwards to locationClicked. unbind nulls the same five
 * fields.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.StoreSettingsBusinessView;
import com.valbevel.android.ui.views.TintableTextView;

public class SettingsStoreFragment$$ViewBinder<T extends SettingsStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails bind with the quoted field description if this id is absent from
    // source, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.store_settings_card_meeting, "field 'meetingCard'");
    target.meetingCard = (RelativeLayout) finder.castView(view, R.id.store_settings_card_meeting, "field 'meetingCard'");
    view = finder.findRequiredView(source, R.id.store_settings_set_up_label, "field 'txtSetUp'");
    target.txtSetUp = (TextView) finder.castView(view, R.id.store_settings_set_up_label, "field 'txtSetUp'");
    view = finder.findRequiredView(source, R.id.store_settings_card_business, "field 'mBusinessView'");
    target.mBusinessView = (StoreSettingsBusinessView) finder.castView(view, R.id.store_settings_card_business, "field 'mBusinessView'");
    view = finder.findRequiredView(source, R.id.store_settings_txt_meeting, "field 'mTextLocation' and method 'locationClicked'");
    target.mTextLocation = (TintableTextView) finder.castView(view, R.id.store_settings_txt_meeting, "field 'mTextLocation'");
    // DebouncingOnClickListener drops a click that comes right after one it just handled, so a
    // quick double tap reaches locationClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.locationClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_settings_err, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.store_settings_err, "field 'errorView'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView, so the fragment stops holding
   * views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.meetingCard = null;
    target.txtSetUp = null;
    target.mBusinessView = null;
    target.mTextLocation = null;
    target.errorView = null;
  }
}
