/*
 * Fills a ProductDetailsFragment's widget fields from an inflated layout and wires its click
 * handlers, then clears those fields again on unbind. bind looks up each view by id, casts it into
 * the matching field, and gives clickable views a DebouncingOnClickListener that forwards to one
 * of the fragment's handler methods. It also reads two strings from the source's resources into
 * plain String fields. The fragment calls bind in onCreateView and unbind in onDestroyView, so its
 * widget fields are only usable between those two points.
 */
package com.valbevel.android.ui.browse;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ProductDetailsFragment$$ViewBinder<T extends com.valbevel.android.ui.browse.ProductDetailsFragment>
		implements ButterKnife.ViewBinder<T> {
    /**
     * Uses one `view` variable for every lookup, so each listener below is attached to the view
     * found just before it. A handler such as onUserClicked can be reached from more than one
     * view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent from the layout,
        // so every widget here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.detail_swipe, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.detail_swipe, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.detail_scrollview, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.detail_scrollview, "field 'mScrollView'");
        // The description names both the field and the click method, so a lookup failure says
        // which binding needed this view.
        view = finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer' and method 'onMediaClicked'");
        target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onMediaClicked();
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
        // The user name text and the avatar image below both forward to onUserClicked.
        view = finder.findRequiredView(source, R.id.card_txt_userName, "field 'txtUserName' and method 'onUserClicked'");
        target.txtUserName = finder.castView(view, R.id.card_txt_userName, "field 'txtUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onUserClicked();
            }
        });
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
                // castParam casts the clicked view to ImageControlToggleButton so the handler
                // receives the button itself and can read and flip its checked state.
                target.onLikeClicked(
                        finder.<com.valbevel.android.ui.views.ImageControlToggleButton>castParam(p0, "doClick", 0, "onLikeClicked", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.card_btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
        target.btnFollow = finder.castView(view, R.id.card_btn_follow, "field 'btnFollow'");
        // The fragment's onCreateView sets a new click listener on btnFollow after binding, and
        // that replaces this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onFollowClicked(
                        finder.<com.valbevel.android.ui.views.ImageControlToggleButton>castParam(p0, "doClick", 0, "onFollowClicked", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
        target.txtTotalLikes = finder.castView(view, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
        view = finder.findRequiredView(source, R.id.card_txt_description, "field 'txtDescription'");
        target.txtDescription = finder.castView(view, R.id.card_txt_description, "field 'txtDescription'");
        view = finder.findRequiredView(source, R.id.card_txt_timestamp, "field 'txtTimestamp'");
        target.txtTimestamp = finder.castView(view, R.id.card_txt_timestamp, "field 'txtTimestamp'");
        // This text and the last-comment text below both lead to onViewCommentsClicked.
        view = finder.findRequiredView(source, R.id.card_txt_view_comments, "field 'txtViewComments' and method 'onViewCommentsClicked'");
        target.txtViewComments = finder.castView(view, R.id.card_txt_view_comments, "field 'txtViewComments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewCommentsClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.card_txt_last_comment, "field 'txtLastComment' and method 'onViewCommentsClicked'");
        target.txtLastComment = finder.castView(view, R.id.card_txt_last_comment, "field 'txtLastComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewCommentsClicked();
            }
        });
        // The price text is the purchase control and forwards to onBuy.
        view = finder.findRequiredView(source, R.id.card_txt_price, "field 'txtPrice' and method 'onBuy'");
        target.txtPrice = finder.castView(view, R.id.card_txt_price, "field 'txtPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBuy();
            }
        });
        view = finder.findRequiredView(source, R.id.actor_data_layout, "field 'actorLayout'");
        target.actorLayout = finder.castView(view, R.id.actor_data_layout, "field 'actorLayout'");
        view = finder.findRequiredView(source, R.id.store_data_layout, "field 'storeLayout'");
        target.storeLayout = finder.castView(view, R.id.store_data_layout, "field 'storeLayout'");
        view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
        target.likeLayout = finder.castView(view, R.id.like_layout, "field 'likeLayout'");
        // The strings come from the source view's context, not from a view lookup, so they need no
        // required-view check.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.addAComment = res.getString(R.string.add_a_comment);
        target.chatToOrder = res.getString(R.string.chat);
    }

    /**
     * Only view fields are cleared. The two resource strings set in bind stay assigned.
     */
    @Override public void unbind(T target) {
        target.swipeLayout = null;
        target.mScrollView = null;
        target.mediaViewer = null;
        target.imgMenu = null;
        target.txtDistance = null;
        target.txtUserName = null;
        target.imgAvatar = null;
        target.imgLike = null;
        target.btnFollow = null;
        target.txtTotalLikes = null;
        target.txtDescription = null;
        target.txtTimestamp = null;
        target.txtViewComments = null;
        target.txtLastComment = null;
        target.txtPrice = null;
        target.actorLayout = null;
        target.storeLayout = null;
        target.likeLayout = null;
    }
}
