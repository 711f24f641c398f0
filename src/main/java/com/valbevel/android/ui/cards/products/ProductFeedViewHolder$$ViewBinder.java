/*
 * Connects a product card layout to the fields and click handlers of ProductFeedViewHolder. bind
 * looks up each required child view by resource id and stores it in the matching holder field. For
 * clickable views it also attaches a listener that calls the holder's handler method. unbind
 * clears the same 18 fields. The holder calls bind from its constructor, so every field is filled
 * before any other holder code reads it.
 */
package com.valbevel.android.ui.cards.products;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

/**
 * The type parameter lets the same binder fill any subclass of ProductFeedViewHolder, because all
 * the fields it writes are declared on that base class.
 */
public class ProductFeedViewHolder$$ViewBinder<T extends ProductFeedViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each block assigns the field first and then
        // sets the listener on that same view.
        View view;
        view = (View) finder.findRequiredView(source, R.id.new_card_view_container, "field 'container'");
        target.container = finder.castView(view, R.id.new_card_view_container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer'");
        target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
        view = (View) finder.findRequiredView(source, R.id.card_details_audio, "field 'btnAudio' and method 'onAudioClicked'");
        target.btnAudio = finder.castView(view, R.id.card_details_audio, "field 'btnAudio'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a fast double tap on the audio button calls onAudioClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_details_menu, "field 'imgMenu' and method 'onMenuClicked'");
        target.imgMenu = finder.castView(view, R.id.card_details_menu, "field 'imgMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClicked();
            }
        });
        // The user name text and the avatar image (next block) both route to onUserClicked, so
        // tapping either one does the same thing.
        view = (View) finder.findRequiredView(source, R.id.card_txt_userName, "field 'txtUserName' and method 'onUserClicked'");
        target.txtUserName = finder.castView(view, R.id.card_txt_userName, "field 'txtUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_img_avatar, "field 'imgAvatar' and method 'onUserClicked'");
        target.imgAvatar = finder.castView(view, R.id.card_img_avatar, "field 'imgAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_img_like, "field 'imgLike' and method 'onLikeClicked'");
        target.imgLike = finder.castView(view, R.id.card_img_like, "field 'imgLike'");
        // Here the handler needs the clicked view itself. castParam converts it to
        // ImageControlToggleButton and gives an error naming doClick and onLikeClicked if the cast
        // fails. The handler then reads and flips the toggle state on this view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClicked(
                    finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onLikeClicked", 0)
                );
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
        target.btnFollow = finder.castView(view, R.id.card_btn_follow, "field 'btnFollow'");
        // The follow button is passed to its handler in the same way as the like button, as an
        // ImageControlToggleButton.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClicked(
                    finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onFollowClicked", 0)
                );
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_img_share, "field 'imgShare' and method 'onShareClicked'");
        target.imgShare = finder.castView(view, R.id.card_img_share, "field 'imgShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_txt_buy, "field 'txtBuy' and method 'onBuyClicked'");
        target.txtBuy = finder.castView(view, R.id.card_txt_buy, "field 'txtBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClicked();
            }
        });
        // Price, like count and follower count are only stored in fields. They get no click
        // listener, so taps on them do nothing.
        view = (View) finder.findRequiredView(source, R.id.card_txt_price, "field 'txtPrice'");
        target.txtPrice = finder.castView(view, R.id.card_txt_price, "field 'txtPrice'");
        view = (View) finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
        target.txtTotalLikes = finder.castView(view, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
        view = (View) finder.findRequiredView(source, R.id.card_txt_followerCount, "field 'txtTotalFollowers'");
        target.txtTotalFollowers = finder.castView(view, R.id.card_txt_followerCount, "field 'txtTotalFollowers'");
        // Tapping the title calls onCardClicked, which opens the product in the same way a touch
        // on the media does.
        view = (View) finder.findRequiredView(source, R.id.card_title, "field 'txtTitle' and method 'onCardClicked'");
        target.txtTitle = finder.castView(view, R.id.card_title, "field 'txtTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardClicked();
            }
        });
        // The expandable layout and the content text are bound without listeners. Only the
        // read-more button below reacts to taps.
        view = (View) finder.findRequiredView(source, R.id.card_content_layout, "field 'layoutExpandableContent'");
        target.layoutExpandableContent = finder.castView(view, R.id.card_content_layout, "field 'layoutExpandableContent'");
        view = (View) finder.findRequiredView(source, R.id.card_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.card_content, "field 'txtContent'");
        view = (View) finder.findRequiredView(source, R.id.card_btn_read_more, "field 'btnReadMore' and method 'onReadMoreClicked'");
        target.btnReadMore = finder.castView(view, R.id.card_btn_read_more, "field 'btnReadMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadMoreClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_comments, "field 'commentsView'");
        target.commentsView = finder.castView(view, R.id.card_comments, "field 'commentsView'");
    }

    @Override
    public void unbind(T target) {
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
