/*
 * Binds the three views of AnnouncementCardViewHolder by id and clears them again on unbind.
 * findRequiredView fails if an id is missing, and castView checks each view against its field's
 * type.
 */
package com.valbevel.android.ui.cards;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class AnnouncementCardViewHolder$$ViewBinder<T extends AnnouncementCardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_announcement_media, "field 'viewMedia'");
    target.viewMedia = finder.castView(view, R.id.card_announcement_media, "field 'viewMedia'");
    view = finder.findRequiredView(source, R.id.card_announcement_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.card_announcement_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.card_announcement_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.card_announcement_content, "field 'txtContent'");
  }

  /**
   * Nulls the view references so the holder no longer keeps the old views after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewMedia = null;
    target.txtTitle = null;
    target.txtContent = null;
  }
}
