/*
 * Binds the about screen's version text and three tappable rows to the fragment, and gives each
 * row a listener that calls walkThruClicked, rateClicked or legalClicked. unbind nulls all four
 * text fields, and the listeners stay on the views.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SettingsAboutFragment$$ViewBinder<T extends SettingsAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The version text has no listener; only the fragment fills it in.
    view = finder.findRequiredView(source, R.id.settings_about_txt_version, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.settings_about_txt_version, "field 'txtVersion'");
    view = finder.findRequiredView(source, R.id.settings_about_txt_walkthru, "field 'txtWalkThru' and method 'walkThruClicked'");
    target.txtWalkThru = finder.castView(view, R.id.settings_about_txt_walkthru, "field 'txtWalkThru'");
    // Each listener holds the fragment as its target and calls the fragment's method. Taps that
    // arrive right after one that was just handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.walkThruClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_about_txt_rate, "field 'txtLike' and method 'rateClicked'");
    target.txtLike = finder.castView(view, R.id.settings_about_txt_rate, "field 'txtLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.rateClicked();
      }
    });
    // A missing or wrongly typed view for any row fails the whole bind with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.settings_about_txt_legal, "field 'txtLegal' and method 'legalClicked'");
    target.txtLegal = finder.castView(view, R.id.settings_about_txt_legal, "field 'txtLegal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.legalClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtVersion = null;
    target.txtWalkThru = null;
    target.txtLike = null;
    target.txtLegal = null;
  }
}
