/*
 * Connects each view in a large media card's layout to its field on a LargeMediaViewHolder, and
 * routes that view's clicks to the holder's handler methods. bind looks up every view by resource
 * id, casts it to the field's type and stores it on the target. Clickable views also get a
 * listener that calls the matching holder method. unbind clears the same fields afterwards, so the
 * holder no longer points at the views.
 */
package com.valbevel.android.ui.cards;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

/**
 * The type parameter lets the same binder fill a subclass of LargeMediaViewHolder, because every
 * field and handler it touches is inherited from that class.
 */
public class LargeMediaViewHolder$$ViewBinder<T extends LargeMediaViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up under source, usually the item view, and the finder decides how to search
   * it. The quoted text in each call names the field and handler, and the finder puts it in its
   * error message when a lookup or cast fails. Any missing id therefore stops binding at that
   * point, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no card_media view, and castView fails when the
    // view is not a MediaViewer. There is no optional path: every id bound here must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer'");
    target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
    view = finder.findRequiredView(source, R.id.card_details_audio, "field 'btnAudio' and method 'onAudioClicked'");
    target.btnAudio = finder.castView(view, R.id.card_details_audio, "field 'btnAudio'");
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been
    // released, so a fast double tap calls the holder method once.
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
    view = finder.findRequiredView(source, R.id.card_txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.card_txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.card_txt_userName, "field 'txtUserName' and method 'onUserClicked'");
    target.txtUserName = finder.castView(view, R.id.card_txt_userName, "field 'txtUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    // The avatar and the user name share onUserClicked, so tapping either opens the same profile
    // or store.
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
        // castParam casts the clicked view to the first parameter type of onLikeClicked, which is
        // the toggle button. The handler then reads and flips the button that was tapped, without
        // looking the field up again.
        target.onLikeClicked(finder.castParam(p0, "doClick", 0, "onLikeClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.card_btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
    target.btnFollow = finder.castView(view, R.id.card_btn_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The follow handler receives its button through castParam in the same way as the like
        // handler.
        target.onFollowClicked(finder.castParam(p0, "doClick", 0, "onFollowClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_share, "field 'imgShare' and method 'onShareClicked'");
    target.imgShare = finder.castView(view, R.id.card_img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_buy, "field 'txtBuy' and method 'onBuyClicked'");
    target.txtBuy = finder.castView(view, R.id.card_txt_buy, "field 'txtBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.card_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    target.txtTotalLikes = finder.castView(view, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    view = finder.findRequiredView(source, R.id.card_txt_followerCount, "field 'txtTotalFollowers'");
    target.txtTotalFollowers = finder.castView(view, R.id.card_txt_followerCount, "field 'txtTotalFollowers'");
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
    view = finder.findRequiredView(source, R.id.card_comments, "field 'commentsView'");
    target.commentsView = finder.castView(view, R.id.card_comments, "field 'commentsView'");
    // A tap anywhere in the location row, not only on its text, reaches tagClicked.
    view = finder.findRequiredView(source, R.id.card_location_layout, "field 'locationLayout' and method 'tagClicked'");
    target.locationLayout = finder.castView(view, R.id.card_location_layout, "field 'locationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tagClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.card_location, "field 'txtLocation'");
  }

  /**
   * Only the fields are set to null. The click listeners stay attached to the views, so a late
   * click still calls into the target, and the handlers then read the holder's card rather than
   * these fields.
   */
  @Override public void unbind(T target) {
    target.mediaViewer = null;
    target.btnAudio = null;
    target.imgMenu = null;
    target.txtDistance = null;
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
    target.locationLayout = null;
    target.txtLocation = null;
  }
}
