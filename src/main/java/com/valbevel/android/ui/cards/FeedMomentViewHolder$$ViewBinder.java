/*
 * Attaches the card layout's child views and click handlers to a FeedMomentViewHolder. bind finds
 * each view by resource id through the finder, casts it to the field's declared type and stores it
 * on the target. Clickable views also get a DebouncingOnClickListener that forwards to the
 * holder's handler method. The quoted field and method names are passed so that a missing view or
 * a wrong type can be reported by name. unbind clears the same fourteen fields, so the holder
 * stops referencing views once it is unbound.
 */
package com.valbevel.android.ui.cards;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.FeedMediaViewer;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class FeedMomentViewHolder$$ViewBinder<T extends FeedMomentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches, which here is the item view given to
     * ButterKnife.bind(this, itemView) in the holder's constructor, so the layout must already be
     * inflated.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup that also needs a listener; each listener is
        // attached before the next findRequiredView overwrites the variable.
        View view;
        view = (View) finder.findRequiredView(source, R.id.card_media, "field \'mediaViewer\' and method \'onImageClicked\'");
        target.mediaViewer = (FeedMediaViewer) finder.castView(view, R.id.card_media, "field \'mediaViewer\'");
        // ButterKnife's debouncing listener drops a click that arrives before an earlier one has
        // been handled, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_details_menu, "field \'imgMenu\' and method \'onMenuClicked\'");
        target.imgMenu = (ImageView) finder.castView(view, R.id.card_details_menu, "field \'imgMenu\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClicked();
            }
        });
        // Views without a click handler are found and cast in a single expression, and no local or
        // listener is involved.
        target.txtDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_txt_distance, "field \'txtDistance\'"), R.id.card_txt_distance, "field \'txtDistance\'");
        view = (View) finder.findRequiredView(source, R.id.card_txt_userName, "field \'txtUserName\' and method \'onUserClicked\'");
        target.txtUserName = (TextView) finder.castView(view, R.id.card_txt_userName, "field \'txtUserName\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClicked();
            }
        });
        // The avatar and the user-name text both route to onUserClicked, so tapping either one
        // follows the same path.
        view = (View) finder.findRequiredView(source, R.id.card_img_avatar, "field \'imgAvatar\' and method \'onUserClicked\'");
        target.imgAvatar = (ImageView) finder.castView(view, R.id.card_img_avatar, "field \'imgAvatar\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_img_like, "field \'imgLike\' and method \'onLikeClicked\'");
        target.imgLike = (ImageControlToggleButton) finder.castView(view, R.id.card_img_like, "field \'imgLike\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view p0 to the handler's parameter type, so
                // onLikeClicked receives the like toggle itself and can read and flip its checked
                // state.
                target.onLikeClicked((com.valbevel.android.ui.views.ImageControlToggleButton) finder.castParam(p0, "doClick", 0, "onLikeClicked", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_btn_follow, "field \'btnFollow\' and method \'onFollowClicked\'");
        target.btnFollow = (ImageControlToggleButton) finder.castView(view, R.id.card_btn_follow, "field \'btnFollow\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same cast hands the follow toggle to onFollowClicked.
                target.onFollowClicked((com.valbevel.android.ui.views.ImageControlToggleButton) finder.castParam(p0, "doClick", 0, "onFollowClicked", 0));
            }
        });
        target.txtTotalLikes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_txt_totalLikes, "field \'txtTotalLikes\'"), R.id.card_txt_totalLikes, "field \'txtTotalLikes\'");
        target.txtDescription = (AutoLinkTextView) finder.castView((View) finder.findRequiredView(source, R.id.card_txt_description, "field \'txtDescription\'"), R.id.card_txt_description, "field \'txtDescription\'");
        target.storeRatings = (AppCompatRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.card_ratings_store, "field \'storeRatings\'"), R.id.card_ratings_store, "field \'storeRatings\'");
        target.txtTimestamp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_txt_timestamp, "field \'txtTimestamp\'"), R.id.card_txt_timestamp, "field \'txtTimestamp\'");
        view = (View) finder.findRequiredView(source, R.id.card_txt_tagged_store_name, "field \'txtTaggedStoreName\' and method \'onStoreClicked\'");
        target.txtTaggedStoreName = (TextView) finder.castView(view, R.id.card_txt_tagged_store_name, "field \'txtTaggedStoreName\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoreClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.card_txt_view_comments, "field \'txtViewComments\' and method \'onViewCommentsClicked\'");
        target.txtViewComments = (TextView) finder.castView(view, R.id.card_txt_view_comments, "field \'txtViewComments\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewCommentsClicked();
            }
        });
        // The last-comment line shares onViewCommentsClicked with the view-all-comments line.
        view = (View) finder.findRequiredView(source, R.id.card_txt_last_comment, "field \'txtLastComment\' and method \'onViewCommentsClicked\'");
        target.txtLastComment = (TextView) finder.castView(view, R.id.card_txt_last_comment, "field \'txtLastComment\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewCommentsClicked();
            }
        });
    }

    /**
     * Only the fields are nulled here; the click listeners set in bind remain on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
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
    }
}
