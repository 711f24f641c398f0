/*
 * Binds the three views a NewFollowerViewHolder uses (parent, avatar and activity text) and makes
 * an avatar tap call onUserClicked; unbind nulls the same three fields.
 */
package com.valbevel.android.network.responses.core;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CardsAdapter$NewFollowerViewHolder$$ViewBinder<T extends CardsAdapter.NewFollowerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // parent is cast to the type the field declares, a LinearLayout, so the row's
    // notification_parent must be one or binding fails.
    view = finder.findRequiredView(source, R.id.notification_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.notification_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.notification_image_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.notification_image_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_text, "field 'txtView'");
    target.txtView = finder.castView(view, R.id.notification_text, "field 'txtView'");
  }

  /**
   * After the fields are cleared, the holder no longer refers to its views, and bindCard would hit
   * null fields if it ran.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtView = null;
  }
}
