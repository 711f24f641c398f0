/*
 * Wires a CommentsViewHolder to its row layout: bind looks up each view by id inside the given
 * source, casts it into the matching holder field, and attaches a click listener to the name view
 * that calls onNameClicked; unbind later clears those five fields.
 */
package com.valbevel.android.ui.productview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CommentsAdapter$CommentsViewHolder$$ViewBinder<T extends CommentsAdapter.CommentsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_comment_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.row_comment_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.row_comment_img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.row_comment_img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.row_comment_txt_name, "field 'txtName' and method 'onNameClicked'");
    target.txtName = finder.castView(view, R.id.row_comment_txt_name, "field 'txtName'");
    // Only txtName gets a click listener; the other views are bound as fields alone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.row_comment_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.row_comment_txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.row_comment_txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.row_comment_txt_comment, "field 'txtComment'");
  }

  /**
   * The click listener set on the name view during bind stays attached; only the field references
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtComment = null;
  }
}
