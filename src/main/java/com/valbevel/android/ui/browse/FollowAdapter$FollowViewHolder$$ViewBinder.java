/*
 * Wires FollowViewHolder to its row layout for ButterKnife. bind looks up four required views by
 * id, casts them into the holder's fields, and attaches debounced click listeners to the row and
 * the toggle. unbind clears those fields. The quoted field and method names describe each binding
 * in lookup errors.
 */
package com.valbevel.android.ui.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class FollowAdapter$FollowViewHolder$$ViewBinder<T extends FollowAdapter.FollowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.follow_img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.follow_txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.follow_txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.follow_parent, "field 'parent' and method 'onParentClick'");
    target.parent = finder.castView(view, R.id.follow_parent, "field 'parent'");
    // A row click goes to onParentClick with the clicked view as it is.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onParentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_btn_toggle, "field 'btnToggle' and method 'onClick'");
    target.btnToggle = finder.castView(view, R.id.follow_btn_toggle, "field 'btnToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to ImageControlToggleButton to match the parameter type
        // of the holder's onClick.
        target.onClick(finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgAvatar = null;
    target.txtName = null;
    target.parent = null;
    target.btnToggle = null;
  }
}
