/*
 * Fills one announcement row's holder: bind finds the date, description, image and delete views in
 * the row, casts each into the holder's field and attaches a debounced listener to the delete view
 * that calls onDeleteClicked. unbind sets all four view fields back to null.
 */
package com.valbevel.android.ui.browse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AnnouncementsAdapter$ViewHolder$$ViewBinder<T extends AnnouncementsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.announcement_txt_date, "field 'txtDate'");
    target.txtDate = (TextView) finder.castView(view, R.id.announcement_txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.announcement_txt_description, "field 'txtDescription'");
    target.txtDescription = (TextView) finder.castView(view, R.id.announcement_txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.img_announcement, "field 'imgAnnouncement'");
    target.imgAnnouncement = (RoundedImageView) finder.castView(view, R.id.img_announcement, "field 'imgAnnouncement'");
    // One lookup serves both the txtDelete field and the click binding, so the description names
    // both and the listener goes on the same view.
    view = finder.findRequiredView(source, R.id.announcement_txt_delete, "field 'txtDelete' and method 'onDeleteClicked'");
    target.txtDelete = (TextView) finder.castView(view, R.id.announcement_txt_delete, "field 'txtDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDeleteClicked();
      }
    });
  }

  /**
   * The delete listener stays on the view after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.txtDate = null;
    target.txtDescription = null;
    target.imgAnnouncement = null;
    target.txtDelete = null;
  }
}
