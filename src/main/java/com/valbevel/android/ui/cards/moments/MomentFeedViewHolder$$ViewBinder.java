/*
 * Connects MomentFeedViewHolder's view fields to the views of its item layout and wires its click
 * handlers. bind looks up each view by resource id, stores it in the matching package-visible
 * field, and for clickable views installs a listener that forwards the click to the holder's
 * handler method. unbind sets every field back to null. The holder's fields stay null until bind
 * has run, so it must run before any code reads them.
 */
package com.valbevel.android.ui.cards.moments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class MomentFeedViewHolder$$ViewBinder<T extends MomentFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated item view; each findRequiredView throws with the quoted description if
   * the id is missing from that layout, so every id listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field assignment and listener installation uses
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.new_card_view_container, "field 'container'");
    target.container = finder.castView(view, R.id.new_card_view_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer'");
    target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
    view = finder.findRequiredView(source, R.id.card_details_audio, "field 'btnAudio' and method 'onAudioClicked'");
    target.btnAudio = finder.castView(view, R.id.card_details_audio, "field 'btnAudio'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAudioClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_details_menu, "field 'imgMenu' and method 'onMenuClicked'");
    target.imgMenu = finder.castView(view, R.id.card_details_menu, "field 'imgMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_userName, "field 'txtUserName' and method 'onUserClicked'");
    target.txtUserName = finder.castView(view, R.id.card_txt_userName, "field 'txtUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    // Avatar and user name share one handler, so tapping either opens the same user.
    view = finder.findRequiredView(source, R.id.card_img_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.card_img_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = finder.castView(view, R.id.card_img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to ImageControlToggleButton so the handler can read and
        // flip the toggle it was given; a view of another type would make the cast fail.
        target.onLikeClicked(
          finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onLikeClicked", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.card_btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
    target.btnFollow = finder.castView(view, R.id.card_btn_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Same pattern as the like button: the handler receives the follow toggle itself.
        target.onFollowClicked(
          finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onFollowClicked", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_share, "field 'imgShare' and method 'onShareClicked'");
    target.imgShare = finder.castView(view, R.id.card_img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // Buy text, price and both counters are bound without listeners; they only display values.
    view = finder.findRequiredView(source, R.id.card_txt_buy, "field 'txtBuy'");
    target.txtBuy = finder.castView(view, R.id.card_txt_buy, "field 'txtBuy'");
    view = finder.findRequiredView(source, R.id.card_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.card_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    target.txtTotalLikes = finder.castView(view, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    view = finder.findRequiredView(source, R.id.card_txt_followerCount, "field 'txtTotalFollowers'");
    target.txtTotalFollowers = finder.castView(view, R.id.card_txt_followerCount, "field 'txtTotalFollowers'");
    // The title opens the moment, the same action as touching the media.
    view = finder.findRequiredView(source, R.id.card_title, "field 'txtTitle' and method 'onCardClicked'");
    target.txtTitle = finder.castView(view, R.id.card_title, "field 'txtTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_content_layout, "field 'layoutExpandableContent'");
    target.layoutExpandableContent = finder.castView(view, R.id.card_content_layout, "field 'layoutExpandableContent'");
    view = finder.findRequiredView(source, R.id.card_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.card_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.card_btn_read_more, "field 'btnReadMore' and method 'onReadMoreClicked'");
    target.btnReadMore = finder.castView(view, R.id.card_btn_read_more, "field 'btnReadMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReadMoreClicked();
      }
    });
    // commentsView gets no click wiring here; the holder's constructor installs its listener.
    view = finder.findRequiredView(source, R.id.card_comments, "field 'commentsView'");
    target.commentsView = finder.castView(view, R.id.card_comments, "field 'commentsView'");
  }

  /**
   * Nulls every field bind set so the holder stops referencing the views; listeners already set on
   * the views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.mediaViewer = null;
    target.btnAudio = null;
    target.imgMenu = null;
    target.txtUserName = null;
    target.imgAvatar = null;
    target.imgLike = null;
    target.btnFollow = null;
    target.imgShare = null;
    target.txtBuy = null;
    target.txtPrice = null;
    target.txtTotalLikes = null;
    target.txtTotalFollowers = null;
    target.txtTitle = null;
    target.layoutExpandableContent = null;
    target.txtContent = null;
    target.btnReadMore = null;
    target.commentsView = null;
  }
}
