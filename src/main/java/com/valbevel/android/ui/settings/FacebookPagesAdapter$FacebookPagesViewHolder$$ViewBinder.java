/*
 * Binds a Facebook page row's name text and selection icon to the view holder and sends taps on
 * the row's parent view to the holder's onClick. unbind clears only these two fields.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class FacebookPagesAdapter$FacebookPagesViewHolder$$ViewBinder<T extends FacebookPagesAdapter.FacebookPagesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_fb_txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.row_fb_txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.row_fb_img_selected, "field 'imgSelected'");
    target.imgSelected = finder.castView(view, R.id.row_fb_img_selected, "field 'imgSelected'");
    // The parent view gets a listener but no field, so unbind has nothing to clear for it. The
    // debouncing listener ignores repeat taps that come right after a handled one.
    view = finder.findRequiredView(source, R.id.row_fb_parent, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.imgSelected = null;
  }
}
