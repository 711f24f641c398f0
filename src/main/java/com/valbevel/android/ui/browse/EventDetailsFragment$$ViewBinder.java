/*
 * Binds the views of an EventDetailsFragment layout to the fragment's fields and wires their
 * clicks to its handler methods. bind looks up each id in source through the Finder, casts the
 * view to the field's type and stores it on target. Clickable views also get a
 * DebouncingOnClickListener that forwards to the matching handler. unbind nulls the same fourteen
 * fields, so the fragment no longer points at these views after its view is torn down.
 */
package com.valbevel.android.ui.browse;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

/**
 * Typed on T, so the same binder can fill any subclass of EventDetailsFragment.
 */
public class EventDetailsFragment$$ViewBinder<T extends EventDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each lookup. findRequiredView fails when the id is not found in
   * source, and the quoted text names the field and handler for that failure's message; castView
   * then casts to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_swipe, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.detail_swipe, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer' and method 'onMediaClicked'");
    target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onMediaClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_details_menu, "field 'imgMenu' and method 'onMenuClicked'");
    target.imgMenu = finder.castView(view, R.id.card_details_menu, "field 'imgMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_userName, "field 'txtUserName' and method 'onUserClicked'");
    target.txtUserName = finder.castView(view, R.id.card_txt_userName, "field 'txtUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onUserClicked();
      }
    });
    // The avatar and the user name both call onUserClicked.
    view = finder.findRequiredView(source, R.id.card_img_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.card_img_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = finder.castView(view, R.id.card_img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // castParam hands the tapped view to the handler as an ImageControlToggleButton, so
        // onLikeClicked reads and flips the same button that was tapped.
        target.onLikeClicked(
          finder.<ImageControlToggleButton>castParam(v, "doClick", 0, "onLikeClicked", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.card_btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
    target.btnFollow = finder.castView(view, R.id.card_btn_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // Same cast as for the like button, feeding onFollowClicked.
        target.onFollowClicked(
          finder.<ImageControlToggleButton>castParam(v, "doClick", 0, "onFollowClicked", 0)
        );
      }
    });
    // These five text views are bound without click handlers.
    view = finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    target.txtTotalLikes = finder.castView(view, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    view = finder.findRequiredView(source, R.id.event_description_text_view, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.event_description_text_view, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.event_title_text_view, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.event_title_text_view, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.event_location_text_view, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.event_location_text_view, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.event_date_text_view, "field 'txtStartDate'");
    target.txtStartDate = finder.castView(view, R.id.event_date_text_view, "field 'txtStartDate'");
    view = finder.findRequiredView(source, R.id.card_txt_view_comments, "field 'txtViewComments' and method 'onViewCommentsClicked'");
    target.txtViewComments = finder.castView(view, R.id.card_txt_view_comments, "field 'txtViewComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewCommentsClicked();
      }
    });
    // The last comment and the view-comments text both lead to onViewCommentsClicked.
    view = finder.findRequiredView(source, R.id.card_txt_last_comment, "field 'txtLastComment' and method 'onViewCommentsClicked'");
    target.txtLastComment = finder.castView(view, R.id.card_txt_last_comment, "field 'txtLastComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewCommentsClicked();
      }
    });
  }

  /**
   * Nulls every field set in bind, in the same order; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.layoutRefresh = null;
    target.mediaViewer = null;
    target.imgMenu = null;
    target.txtUserName = null;
    target.imgAvatar = null;
    target.imgLike = null;
    target.btnFollow = null;
    target.txtTotalLikes = null;
    target.txtDescription = null;
    target.txtTitle = null;
    target.txtLocation = null;
    target.txtStartDate = null;
    target.txtViewComments = null;
    target.txtLastComment = null;
  }
}
