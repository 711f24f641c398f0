/*
 * Wires the moment-detail layout to MomentDetailsFragment. bind looks up each view by id in the
 * inflated layout, casts it into the matching fragment field and attaches click listeners that
 * call the fragment's handlers; unbind clears those fields again. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the fields are
 * non-null only between those two calls. Every lookup is required, so a layout lacking any of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.valbevel.android.ui.browse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.MediaViewer;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class MomentDetailsFragment$$ViewBinder<T extends MomentDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up one by one, reusing the local view for each. The quoted text only names
   * the field and method in the error raised when a required view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_swipe, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.detail_swipe, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer' and method 'onMediaClicked'");
    target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
    // The debouncing listener ignores a click that follows the previous one before the main thread
    // has finished handling it, so a fast double tap reaches onMediaClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMediaClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_details_menu, "field 'imgMenu' and method 'onMenuClicked'");
    target.imgMenu = finder.castView(view, R.id.card_details_menu, "field 'imgMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.card_txt_distance, "field 'txtDistance'");
    // The user name here and the avatar below both route to onUserClicked, so either one opens the
    // same profile or store.
    view = finder.findRequiredView(source, R.id.card_txt_userName, "field 'txtUserName' and method 'onUserClicked'");
    target.txtUserName = finder.castView(view, R.id.card_txt_userName, "field 'txtUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.card_img_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = finder.castView(view, R.id.card_img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is cast to ImageControlToggleButton and passed on, so the handler can
        // read and flip its checked state; a view of another type fails with an error naming
        // doClick and onLikeClicked.
        target.onLikeClicked(
          finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onLikeClicked", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.card_btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
    target.btnFollow = finder.castView(view, R.id.card_btn_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Same cast as for the like button; onFollowClicked also reads and toggles the button it
        // receives.
        target.onFollowClicked(
          finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onFollowClicked", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    target.txtTotalLikes = finder.castView(view, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    // Plain fields with no listener: the fragment only writes text, visibility or rating into
    // them.
    view = finder.findRequiredView(source, R.id.card_txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.card_txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.card_ratings_store, "field 'storeRatings'");
    target.storeRatings = finder.castView(view, R.id.card_ratings_store, "field 'storeRatings'");
    view = finder.findRequiredView(source, R.id.card_txt_timestamp, "field 'txtTimestamp'");
    target.txtTimestamp = finder.castView(view, R.id.card_txt_timestamp, "field 'txtTimestamp'");
    view = finder.findRequiredView(source, R.id.card_txt_tagged_store_name, "field 'txtTaggedStoreName' and method 'onStoreClicked'");
    target.txtTaggedStoreName = finder.castView(view, R.id.card_txt_tagged_store_name, "field 'txtTaggedStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStoreClicked();
      }
    });
    // The comments link and the last-comment text below both call onViewCommentsClicked.
    view = finder.findRequiredView(source, R.id.card_txt_view_comments, "field 'txtViewComments' and method 'onViewCommentsClicked'");
    target.txtViewComments = finder.castView(view, R.id.card_txt_view_comments, "field 'txtViewComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewCommentsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_last_comment, "field 'txtLastComment' and method 'onViewCommentsClicked'");
    target.txtLastComment = finder.castView(view, R.id.card_txt_last_comment, "field 'txtLastComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewCommentsClicked();
      }
    });
    // These three containers, together with the description and last-comment views, are the views
    // the fragment hides while its gallery is open.
    view = finder.findRequiredView(source, R.id.actor_data_layout, "field 'actorLayout'");
    target.actorLayout = finder.castView(view, R.id.actor_data_layout, "field 'actorLayout'");
    view = finder.findRequiredView(source, R.id.store_data_layout, "field 'storeLayout'");
    target.storeLayout = finder.castView(view, R.id.store_data_layout, "field 'storeLayout'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.like_layout, "field 'likeLayout'");
  }

  /**
   * Nulls each of the eighteen fields set in bind, so the fragment keeps no view references once
   * its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.layoutRefresh = null;
    target.mediaViewer = null;
    target.imgMenu = null;
    target.txtDistance = null;
    target.txtUserName = null;
    target.imgAvatar = null;
    target.imgLike = null;
    target.btnFollow = null;
    target.txtTotalLikes = null;
    target.txtDescription = null;
    target.storeRatings = null;
    target.txtTimestamp = null;
    target.txtTaggedStoreName = null;
    target.txtViewComments = null;
    target.txtLastComment = null;
    target.actorLayout = null;
    target.storeLayout = null;
    target.likeLayout = null;
  }
}
