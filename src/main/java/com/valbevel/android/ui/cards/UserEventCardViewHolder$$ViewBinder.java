/*
 * Wires the card layout's views and click handlers into a UserEventCardViewHolder through
 * ButterKnife. bind looks up each view by id in source, stores it in the matching holder field and
 * attaches debounced click listeners that call the holder's handler methods. unbind clears the
 * same view fields. The holder's constructor calls ButterKnife.bind, so the fields are filled
 * before the holder reads them.
 */
package com.valbevel.android.ui.cards;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class UserEventCardViewHolder$$ViewBinder<T extends com.valbevel.android.ui.cards.UserEventCardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every view looked up here must exist.
    view = finder.findRequiredView(source, R.id.card_details_menu, "field 'imgMenu' and method 'onMenuClicked'");
    target.imgMenu = finder.castView(view, R.id.card_details_menu, "field 'imgMenu'");
    // The same view object serves as both the field and the click target, so the listener goes on
    // after the cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = finder.castView(view, R.id.card_img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // castParam casts the clicked view to the type onLikeClicked declares, so the handler
        // receives the like toggle itself.
        target.onLikeClicked(
          finder.<ImageControlToggleButton>castParam(view, "doClick", 0, "onLikeClicked", 0));
      }
    });
    target.txtTotalLikes = finder.castView((View) finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'"), R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    target.startDateTextView = finder.castView((View) finder.findRequiredView(source, R.id.card_event_start_date, "field 'startDateTextView'"), R.id.card_event_start_date, "field 'startDateTextView'");
    target.locationTextView = finder.castView((View) finder.findRequiredView(source, R.id.card_event_location_text_view, "field 'locationTextView'"), R.id.card_event_location_text_view, "field 'locationTextView'");
    target.titleTextView = finder.castView((View) finder.findRequiredView(source, R.id.card_event_title_text_view, "field 'titleTextView'"), R.id.card_event_title_text_view, "field 'titleTextView'");
    target.coverImageView = finder.castView((View) finder.findRequiredView(source, R.id.card_event_cover_img_view, "field 'coverImageView'"), R.id.card_event_cover_img_view, "field 'coverImageView'");
    // parent_layout only gets a click listener and no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.parent_layout, "method 'onParentClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onParentClicked();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imgMenu = null;
    target.imgLike = null;
    target.txtTotalLikes = null;
    target.startDateTextView = null;
    target.locationTextView = null;
    target.titleTextView = null;
    target.coverImageView = null;
  }
}
