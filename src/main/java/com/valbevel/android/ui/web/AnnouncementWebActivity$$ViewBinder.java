/*
 * Attaches AnnouncementWebActivity's progress bar and web view by id during bind, and fails if
 * either is missing or has the wrong type. unbind clears both fields.
 */
package com.valbevel.android.ui.web;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class AnnouncementWebActivity$$ViewBinder<T extends AnnouncementWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'barProgress'");
    target.barProgress = finder.castView(view, R.id.progressBar, "field 'barProgress'");
    view = finder.findRequiredView(source, R.id.webView, "field 'viewWeb'");
    target.viewWeb = finder.castView(view, R.id.webView, "field 'viewWeb'");
  }

  @Override public void unbind(T target) {
    target.barProgress = null;
    target.viewWeb = null;
  }
}
