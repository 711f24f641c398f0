/*
 * Connects the verify fragment's layout to its fields and click handlers: bind looks up each
 * required view in the source, casts it into the target's field and attaches debounced listeners
 * that call noSms and onContinue. unbind clears only the two view fields. bind must run before the
 * fragment reads etxtCode or loader.
 */
package com.valbevel.android.ui.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.LoaderView;

public class NewAuthRegisterVerifyFragment$$ViewBinder<T extends NewAuthRegisterVerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error raised when the id is absent
    // from the source.
    view = finder.findRequiredView(source, R.id.auth_etxt_code, "field 'etxtCode'");
    target.etxtCode = (EditText) finder.castView(view, R.id.auth_etxt_code, "field 'etxtCode'");
    view = finder.findRequiredView(source, R.id.verify_phone_loader, "field 'loader'");
    target.loader = (LoaderView) finder.castView(view, R.id.verify_phone_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.auth_txt_nosms, "method 'noSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.noSms();
      }
    });
    view = finder.findRequiredView(source, R.id.footer, "method 'onContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onContinue();
      }
    });
  }

  /**
   * The click listeners are left on the views; only the target's references to them are dropped.
   */
  @Override public void unbind(T target) {
    target.etxtCode = null;
    target.loader = null;
  }
}
