/*
 * Turns a list of activity-feed cards into RecyclerView rows. getItemViewType maps each card's
 * type string to a Type constant, onCreateViewHolder inflates the matching row layout and holder,
 * and onBindViewHolder calls that holder's bindCard, which writes the card's users, text, images
 * and prices into the row. Row text starts with the acting user's name, which linkUserName or a
 * holder's linkMultipleUserNames turns into tappable spans that open that user's profile. Tap
 * handlers read the card at the holder's current adapter position, and buy and like taps go to
 * listeners set on the adapter.
 */
package com.valbevel.android.network.responses.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.TimeUtils;
import com.valbevel.android.models.Card;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.ProductService;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.adapters.ILikeableViewHolder;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.MediaViewer;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import im.ene.lab.toro.ToroAdapter;
import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

import java.util.Date;

public class CardsAdapter extends BaseRecyclerAdapter<Card, RecyclerView.ViewHolder> {

    /**
     * One ProductService per adapter formats the type-and-price line for product cards.
     */
    private ProductService productService = new ProductService();
    private LocaleService localeService = new LocaleService();
    /**
     * buyListener and likeListener may stay null; each use checks for null first, so a buy tap
     * then does nothing and a like tap only updates the card locally.
     */
    private OnBuyClickListener buyListener;
    private OnLikeClickListener likeListener;
    /**
     * marginSpacing is 16dp converted to pixels once in the constructor; addBottomMargin writes it
     * as a row's bottom margin.
     */
    protected int marginSpacing;
    /**
     * A single grey ForegroundColorSpan reused by every linkUserName call to color the time stamp.
     */
    protected ForegroundColorSpan timeStampSpan;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; NULL
     * covers any card type not listed.
     */
    public interface Type {
        int NULL = 0;
        int NEW_FOLLOWER = 1;
        int LIKED = 2;
        int PRODUCT = 3;
        int ANNOUNCEMENT = 4;
        int REVIEW = 5;
        int REQUEST = 6;
        int COMMENT = 7;
    }

    /**
     * The 16dp margin and the grey time-stamp color are resolved once here and reused by every
     * row.
     */
    public CardsAdapter(Context context) {
        super(context);

        marginSpacing = PixelUtil.dpToPx(context, 16);
        timeStampSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.grey));
    }

    /**
     * Holders call this with getAdapterPosition() so a tap acts on the card now shown at that row.
     */
    protected Card getCard(int position) {
        return getItem(position);
    }

    /**
     * Maps the card's type string to a Type code. For example, "like_product" gives LIKED (2), so
     * the row is built by LikedViewHolder; any unrecognised string gives NULL (0) and an empty
     * row. A null type string throws from the string switch.
     */
    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).type) {
            case "new_following":
                return Type.NEW_FOLLOWER;
            case "like_product":
                return Type.LIKED;
            case "new_product":
                return Type.PRODUCT;
            case "store_announcement":
                return Type.ANNOUNCEMENT;
            case "store_review":
                return Type.REVIEW;
            case "new_request":
                return Type.REQUEST;
            case "comment_product":
                return Type.COMMENT;
            default:
                return Type.NULL;
        }
    }

    /**
     * Sets txtView to activity, with the user name turned into an unstyled link to that user's
     * profile and the last occurrence of timeStamp greyed. The link runs from the first match of
     * userName to userName.length(), so it covers the name only when activity begins with it, as
     * every caller here builds it. Example: activity "Ann\ncommented" with userName "Ann" links
     * characters 0 to 3.
     */
    protected void linkUserName(TextView txtView, String activity, String userName, final long userId, String timeStamp) {
        SpannableString ss = new SpannableString(activity);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BrowseActivity.browseUser(getContext(), userId, false);
            }

            // Keeps the default link styling from super but removes the underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ss.setSpan(clickableSpan, activity.indexOf(userName), userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf marks the stamp at the end even when the same text also appears earlier, for
        // instance inside the user's name.
        ss.setSpan(timeStampSpan, activity.lastIndexOf(timeStamp), activity.lastIndexOf(timeStamp) + timeStamp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtView.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Every holder created by onCreateViewHolder implements CardViewHolder, so this cast holds for
     * rows made by this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        cardHolder.bindCard(getItem(position));
    }

    /**
     * Inflates the layout for the view type, using parent for layout params without attaching,
     * since RecyclerView attaches rows itself; unknown types get the empty row and a
     * NullViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case Type.NEW_FOLLOWER:
                View followerView = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_new_follower, parent, false);
                return new NewFollowerViewHolder(followerView);
            case Type.LIKED:
                View likedView = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_liked, parent, false);
                return new LikedViewHolder(likedView);
            case Type.PRODUCT:
                View productView = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_product, parent, false);
                return new ProductViewHolder(productView);
            case Type.ANNOUNCEMENT:
                View announcementView = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_announcement, parent, false);
                return new AnnouncementViewHolder(announcementView);
            case Type.REVIEW:
                View reviewView = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_review, parent, false);
                return new ReviewViewHolder(reviewView);
            case Type.REQUEST:
                View requestView = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_request, parent, false);
                return new RequestsViewHolder(requestView);
            case Type.COMMENT:
                View commentView = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_comment, parent, false);
                return new CommentViewHolder(commentView);
            default:
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.row_activity_empty, parent, false);
                return new NullViewHolder(view);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off buy forwarding.
     */
    public void setOnBuyClickListener(OnBuyClickListener buyListener) {
        this.buyListener = buyListener;
    }

    /**
     * Replaces any earlier listener; with null, like taps still toggle the card locally.
     */
    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.likeListener = listener;
    }

    /**
     * Contract every row holder meets, so onBindViewHolder can bind a row without knowing its
     * type; addBottomMargin sets the row's bottom margin to marginSpacing.
     */
    public interface CardViewHolder {
        void addBottomMargin();
        void bindCard(Card card);
    }

    /**
     * Row for a follow event: the text reads the follower's name, a line break, "followed", then
     * "you" or the followed user's name, with a short relative time stamp appended directly.
     */
    public class NewFollowerViewHolder extends ToroAdapter.ViewHolder implements CardViewHolder {

        @Bind(R.id.notification_image_avatar)
        ImageView imgAvatar;
        @Bind(R.id.notification_text)
        TextView txtView;
        @Bind(R.id.notification_parent)
        LinearLayout parent;

        public NewFollowerViewHolder(View v) {
            super(v);
            // ButterKnife.bind fills the @Bind fields and wires the @OnClick handlers through the
            // matching view binder, so bindCard can use them from its first call.
            ButterKnife.bind(this, v);
        }

        /**
         * Opens the acting user's profile for the card currently at this holder's position.
         */
        @OnClick(R.id.notification_image_avatar)
        public void onUserClicked() {
            BrowseActivity.browseUser(getContext(), getCard(getAdapterPosition()).actingUser.getUserId());
        }

        /**
         * Changes the params object in place without requesting a layout, so the margin shows at
         * the next layout pass.
         */
        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }

        public void bindCard(Card card) {

            // isTarget compares the followed user's id with
            // ApplicationController.getInstance().getUserId_2(); when they are equal, the text
            // says "you" and only the follower is linked.
            boolean isTarget = card.targetUser.realmGet$id() == ApplicationController.getInstance().getUserId_2();

            StringBuilder activityBuilder = new StringBuilder();
            activityBuilder.append(card.actingUser.getName());
            activityBuilder.append("\nfollowed ");

            // When the target is someone else, their name follows "followed ", so
            // linkMultipleUserNames links both the follower and the target.
            if (isTarget) {
                activityBuilder.append("you");
            } else {
                activityBuilder.append(card.targetUser.getName());
            }

            // shortRelativeStamp gets the current time in milliseconds and the card's timestamp;
            // its result is appended with no separator and later greyed by its last occurrence.
            String timeStamp = TimeUtils.shortRelativeStamp(new Date().getTime(), card.timestamp);
            activityBuilder.append(timeStamp);

            if (isTarget) {
                linkUserName(txtView, activityBuilder.toString(), card.actingUser.getName(), card.actingUser.getUserId(), timeStamp);
            } else {
                linkMultipleUserNames(txtView, activityBuilder.toString(), card, timeStamp);
            }

            // Loads a low-resolution avatar, cropped to fill imgAvatar, with the default user
            // picture shown while loading and on failure.
            Picasso.with(getContext())
                    .load(Resize.of(card.actingUser.getPicture()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(imgAvatar);
        }

        @Override
        public void bind(Object payload) {

        }

        /**
         * Links the acting user's name and, when it occurs in the text, the target user's name,
         * each opening that user's profile. Example: for text starting "Bo\nfollowed Cy", the
         * acting link covers 0 to 2 and the target link 12 to 14.
         */
        private void linkMultipleUserNames(TextView txtView, String contentText, Card card, String timeStamp) {
            SpannableString ss = new SpannableString(contentText);

            String actingName = card.actingUser.getName();
            String targetName = card.targetUser.getName();
            final long actingUserId = card.actingUser.getUserId();
            final long targetUserId = card.targetUser.getUserId();

            ClickableSpan actingSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    BrowseActivity.browseUser(getContext(), actingUserId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            ClickableSpan targetSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    BrowseActivity.browseUser(getContext(), targetUserId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            // As in linkUserName, the acting span ends at actingName.length(), which relies on the
            // text starting with the acting name.
            ss.setSpan(actingSpan, contentText.indexOf(actingName), actingName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // the target name may not be part of the text
            if (contentText.indexOf(targetName) >= 0) {
                ss.setSpan(targetSpan, contentText.indexOf(targetName), contentText.indexOf(targetName) + targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            txtView.setText(ss);
            txtView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Row for a like event, with the text the acting user's name, a line break and "liked", the
     * acting user's avatar and the liked product's first image; no time stamp is shown.
     */
    public class LikedViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {

        @Bind(R.id.notification_parent)
        ViewGroup parent;
        @Bind(R.id.notification_text)
        TextView txtView;
        @Bind(R.id.notification_image_avatar)
        ImageView imgAvatar;
        @Bind(R.id.row_activity_product)
        ImageView imgProduct;

        public LikedViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.notification_image_avatar)
        public void onUserClicked() {
            BrowseActivity.browseUser(getContext(), getCard(getAdapterPosition()).actingUser.getUserId());
        }

        /**
         * Opens the product object of the card at this position.
         */
        @OnClick(R.id.row_activity_product)
        public void onProductClicked() {
            BrowseActivity.browseProduct(getContext(), getCard(getAdapterPosition()).product);
        }

        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }

        public void bindCard(Card card) {

            StringBuilder activityBuilder = new StringBuilder();
            activityBuilder.append(card.actingUser.getName());
            activityBuilder.append("\nliked");

            // Uses the same isTarget test as the follow row, but the text here holds only the
            // acting name and "liked", so linkMultipleUserNames adds a target link only if the
            // target's name occurs in that text.
            boolean isTarget = card.targetUser.realmGet$id() == ApplicationController.getInstance().getUserId_2();

            if (isTarget) {
                linkUserName(txtView, activityBuilder.toString(), card.actingUser.getName(), card.actingUser.getUserId(), "");
            } else {
                linkMultipleUserNames(txtView, activityBuilder.toString(), card, "");
            }

            Picasso.with(getContext())
                    .load(Resize.of(card.actingUser.getPicture()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(imgAvatar);

            // The product thumbnail uses the first image URL at low resolution, with the rounded
            // loading shape as both placeholder and error image.
            Picasso.with(getContext())
                    .load(Resize.of(card.product.getFirstImageUrl()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.shape_rounded_loading)
                    .error(R.drawable.shape_rounded_loading)
                    .into(imgProduct);
        }

        /**
         * Behaves the same as NewFollowerViewHolder.linkMultipleUserNames, so a change to link
         * behavior must be made in both.
         */
        private void linkMultipleUserNames(TextView txtView, String contentText, Card card, String timeStamp) {
            SpannableString ss = new SpannableString(contentText);

            String actingName = card.actingUser.getName();
            String targetName = card.targetUser.getName();
            final long actingUserId = card.actingUser.getUserId();
            final long targetUserId = card.targetUser.getUserId();

            ClickableSpan actingSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    BrowseActivity.browseUser(getContext(), actingUserId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            ClickableSpan targetSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    BrowseActivity.browseUser(getContext(), targetUserId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            ss.setSpan(actingSpan, contentText.indexOf(actingName), actingName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // the target name may not be part of the text
            if (contentText.indexOf(targetName) >= 0) {
                ss.setSpan(targetSpan, contentText.indexOf(targetName), contentText.indexOf(targetName) + targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            txtView.setText(ss);
            txtView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Row for a new product: the poster's linked name, the product name, type badge and price, a
     * media viewer over the product images, and like, comment, share and buy actions. As a
     * ToroVideoViewHolder it also supplies the video view and a per-row video id.
     */
    public class ProductViewHolder extends ToroVideoViewHolder implements CardViewHolder, ILikeableViewHolder {
        @Bind(R.id.notification_parent)
        ViewGroup parent;
        @Bind(R.id.notification_text)
        TextView txtView;
        @Bind(R.id.notification_image_avatar)
        ImageView imgAvatar;
        @Bind(R.id.notification_txt_price)
        TextView txtPrice;
        @Bind(R.id.notification_txt_productName)
        TextView txtProductName;
        @Bind(R.id.notification_txt_type)
        TextView txtType;
        @Bind(R.id.notification_img_like)
        ImageView imgLike;
        @Bind(R.id.media_view)
        MediaViewer mediaView;

        @BindColor(R.color.explore_product)
        int colorProduct;
        @BindColor(R.color.explore_service)
        int colorService;
        @BindDrawable(R.drawable.ic_heartwhite)
        Drawable drawableNotLiked;
        @BindDrawable(R.drawable.ic_heartwhitefilled)
        Drawable drawableLiked;
        @BindDrawable(R.drawable.shape_explore_product)
        Drawable bgProduct;
        @BindDrawable(R.drawable.shape_explore_service)
        Drawable bgService;
        @BindString(R.string.product)
        String product;
        @BindString(R.string.service)
        String service;

        public ProductViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Looks up the Toro video view by id inside the row; the cast fails if video_view_toro is
         * some other view type.
         */
        @Override
        protected ToroVideoView findVideoView(View root) {
            return (ToroVideoView) root.findViewById(R.id.video_view_toro);
        }

        /**
         * Returning true asks Toro to loop this row's video.
         */
        @Override
        public boolean isLoopAble() {
            return true;
        }

        @Override
        public ImageView getLikeImageView() {
            return imgLike;
        }

        /**
         * The video id is the adapter position as text (row 3 gives "3"), so it changes when rows
         * shift.
         */
        @Override
        public String getVideoId() {
            return getAdapterPosition() + "";
        }

        @OnClick(R.id.notification_image_avatar)
        public void onUserClicked() {
            BrowseActivity.browseUser(getContext(), getCard(getAdapterPosition()).actingUser.getUserId());
        }

        @OnClick(R.id.notification_txt_productName)
        public void onProductClicked() {
            BrowseActivity.browseProduct(getContext(), getCard(getAdapterPosition()).product);
        }

        /**
         * Hands the product, not the card, to the buy listener, which selects the product
         * overload.
         */
        @OnClick(R.id.notification_txt_buy)
        public void onBuyClicked() {
            if (buyListener != null) {
                buyListener.onBuyClicked(getCard(getAdapterPosition()).product);
            }
        }

        @OnClick(R.id.notification_img_comment)
        public void onCommentClicked() {
            // Comments are opened by product id, not by the product object.
            BrowseActivity.browseProductComments(getContext(), getCard(getAdapterPosition()).product.realmGet$id());
        }

        /**
         * Reports the requested new state first. Then, only when logged in, it flips isLiked,
         * adjusts totalLikes and refreshes the row with a payload. Example: with isLiked false and
         * totalLikes 4, it sends (id, true), then sets isLiked true and totalLikes 5 and uses the
         * payload "ILikeableViewHolder.action_like". When logged out, the listener still receives
         * (id, true) but nothing changes locally.
         */
        @OnClick(R.id.notification_img_like)
        public void onLikeClicked() {
            Product product = getCard(getAdapterPosition()).product;
            if (likeListener != null) {
                likeListener.onLikeClicked(product.realmGet$id(), !product.realmGet$isLiked());
            }

			// validate if logged in
			if (!ApplicationController.getInstance().isLoggedIn())
				return;

            product.realmSet$isLiked(!product.realmGet$isLiked());

            String action;
            if (product.realmGet$isLiked()) {
                action = "ILikeableViewHolder.action_like";
            } else {
                action = "ILikeableViewHolder.action_unlike";
            }

			if (product.realmGet$isLiked())
				product.totalLikes++;
			else
				product.totalLikes--;

            // Requests a rebind of this row with the action string as payload; isLiked and
            // totalLikes were changed first, so the rebind sees the new values.
            notifyItemChanged(getAdapterPosition(), action);
        }

        @OnClick(R.id.notification_img_share)
        public void onShareClicked() {
            // Shares by product id through IntentUtils, reading the card at tap time from the
            // current position.
            Card card = getCard(getAdapterPosition());
            IntentUtils.shareProduct(getContext(), card.product.realmGet$id());
        }

        @Override
        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }

        @Override
        public void bind(Object payload) {

        }

        /**
         * Fills the row from card.product: the name, the type-and-price text from ProductService,
         * the images into the media viewer, and a badge styled for service or product using the
         * resources bound in the constructor.
         */
        @Override
        public void bindCard(Card card) {
            StringBuilder activityBuilder = new StringBuilder();
            activityBuilder.append(card.actingUser.getName());
            activityBuilder.append("\nposted");

            // Only the poster is linked; this row's text names no target user.
            linkUserName(txtView, activityBuilder.toString(), card.actingUser.getName(), card.actingUser.getUserId(), "");

            txtProductName.setText(card.product.realmGet$name());
            txtPrice.setText(productService.decorateTypePrice(card.product));

            Picasso.with(getContext())
                    .load(Resize.of(card.actingUser.getPicture()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(imgAvatar);

            mediaView.setImages(card.product.images);

            // Both branches set background, color and text, so a recycled row never keeps the
            // other type's badge.
            if (card.product.isService()) {
                txtType.setBackground(bgService);
                txtType.setTextColor(colorService);
                txtType.setText(service);
            } else {
                txtType.setBackground(bgProduct);
                txtType.setTextColor(colorProduct);
                txtType.setText(product);
            }
        }
    }

    /**
     * Row for a store announcement: the poster's linked name with a fixed phrase, their avatar,
     * the announcement text and an optional high-resolution image.
     */
    public class AnnouncementViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {

        @Bind(R.id.notification_parent)
        ViewGroup parent;
        @Bind(R.id.notification_text)
        TextView txtActivity;
        @Bind(R.id.notification_image_avatar)
        RoundedImageView imgAvatar;
        @Bind(R.id.notification_txt_announcement)
        TextView txtAnnouncement;
        @Bind(R.id.notification_img_announcement)
        ImageView imgAnnouncement;

        public AnnouncementViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.notification_image_avatar)
        public void onUserClicked() {
            BrowseActivity.browseUser(getContext(), getCard(getAdapterPosition()).actingUser.getUserId());
        }

        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }

        public void bindCard(Card card) {
            StringBuilder activityBuilder = new StringBuilder();
            activityBuilder.append(card.actingUser.getName());
            activityBuilder.append("\nposted a new moment!");

            linkUserName(txtActivity, activityBuilder.toString(), card.actingUser.getName(), card.actingUser.getUserId(), "");

            Picasso.with(getContext())
                    .load(Resize.of(card.actingUser.getPicture()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(imgAvatar);

			// The image view is hidden when there is no image and shown again when there is, so a
			// recycled row never shows an earlier card's picture.
			if (card.announcement.hasImage()) {
				Picasso.with(getContext()).load(Resize.of(card.announcement.getImage()).high().build()).into(imgAnnouncement);
				imgAnnouncement.setVisibility(View.VISIBLE);
			} else {
				imgAnnouncement.setVisibility(View.GONE);
			}

            txtAnnouncement.setText(card.announcement.realmGet$description());
        }
    }

    /**
     * Row for a store review: the reviewer's linked name, their avatar, the review body and its
     * star rating.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {

        @Bind(R.id.notification_parent)
        ViewGroup parent;
        @Bind(R.id.notification_text)
        TextView txtActivity;
        @Bind(R.id.notification_image_avatar)
        RoundedImageView imgAvatar;
        @Bind(R.id.notification_txt_review)
        TextView txtReview;
        @Bind(R.id.notification_stars)
        AppCompatRatingBar stars;

        public ReviewViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.notification_image_avatar)
        public void onUserClicked() {
            BrowseActivity.browseUser(getContext(), getCard(getAdapterPosition()).actingUser.getUserId());
        }

        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }

        public void bindCard(Card card) {
            StringBuilder activityBuilder = new StringBuilder();
            activityBuilder.append(card.actingUser.getName());
            activityBuilder.append("\nwrote a review for");

            linkUserName(txtActivity, activityBuilder.toString(), card.actingUser.getName(), card.actingUser.getUserId(), "");

            Picasso.with(getContext())
                    .load(Resize.of(card.actingUser.getPicture()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(imgAvatar);

            txtReview.setText(card.review.realmGet$reviewBody());
            // The rating goes to setRating as is, so the bar's own star count and step decide how
            // it shows.
            stars.setRating(card.review.realmGet$rating());
        }
    }

    /**
     * Row for a new request: the requester's linked name, the title, description and price, with
     * taps that open the request, share it, or pass it to the buy listener.
     */
    public class RequestsViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {


        @Bind(R.id.notification_parent)
        ViewGroup parent;
        @Bind(R.id.notification_text)
        TextView txtView;
        @Bind(R.id.notification_image_avatar)
        ImageView imgAvatar;
        @Bind(R.id.notification_txt_request)
        TextView txtRequest;
        @Bind(R.id.notification_txt_price)
        TextView txtPrice;
        @Bind(R.id.notification_txt_description)
        TextView txtDescription;

        public RequestsViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.notification_image_avatar)
        public void onUserClicked() {
            BrowseActivity.browseUser(getContext(), getCard(getAdapterPosition()).actingUser.getUserId());
        }

        @OnClick(R.id.notification_layout_request)
        public void onRequestClicked() {
            // Opens the request by its id rather than by passing the object.
            BrowseActivity.browseRequest(getContext(), getCard(getAdapterPosition()).request.id);
        }

        @OnClick(R.id.notification_txt_chat)
        public void onBuyClicked() {
            if (buyListener != null) {
                // Passes the card's request, which selects the request overload of onBuyClicked.
                buyListener.onBuyClicked(getCard(getAdapterPosition()).request);
            }
        }

        @OnClick(R.id.notification_img_share)
        public void onShareClicked() {
            IntentUtils.shareRequest(getContext(), getCard(getAdapterPosition()).request.id);
        }

        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }

        public void bindCard(Card card) {
            StringBuilder activityBuilder = new StringBuilder();
            activityBuilder.append(card.actingUser.getName());
            activityBuilder.append("\nmade a request for");

            linkUserName(txtView, activityBuilder.toString(), card.actingUser.getName(), card.actingUser.getUserId(), "");

            Picasso.with(getContext())
                    .load(Resize.of(card.actingUser.getPicture()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(imgAvatar);

            txtRequest.setText(card.request.title);
            txtDescription.setText(card.request.description);
            // The price is stored in cents and formatted by MoneyFormatter.
            txtPrice.setText(MoneyFormatter.toString(card.request.priceInCents, false));
        }
    }

    /**
     * Row for a product comment: the commenter's name (a line break, then "commented"), their
     * avatar and a thumbnail of the commented product, with taps that open the profile or the
     * product.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {

        @Bind(R.id.notification_text)
        TextView txtView;
        @Bind(R.id.notification_parent)
        ViewGroup parent;
        @Bind(R.id.notification_image_avatar)
        ImageView imgAvatar;
        @Bind(R.id.notification_image_product)
        RoundedImageView imgProduct;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }

        public void bindCard(Card card) {
            String activity = card.actingUser.getName() + "\ncommented";

            linkUserName(txtView, activity, card.actingUser.getName(), card.actingUser.getUserId(), "");

            Picasso.with(getContext())
                    .load(Resize.of(card.actingUser.getPicture()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(imgAvatar);

            Picasso.with(getContext())
                    .load(Resize.of(card.product.getFirstImageUrl()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.shape_rounded_loading)
                    .error(R.drawable.shape_rounded_loading)
                    .into(imgProduct);
        }

        @OnClick(R.id.notification_image_avatar)
        public void onUserClicked() {
            BrowseActivity.browseUser(getContext(), getCard(getAdapterPosition()).actingUser.getUserId());
        }

        @OnClick(R.id.notification_image_product)
        public void onProductClicked() {
            BrowseActivity.browseProduct(getContext(), getCard(getAdapterPosition()).product);
        }
    }

    /**
     * Holder for unknown card types: it shows the empty row layout and ignores both CardViewHolder
     * calls, so onBindViewHolder can treat it like any other row.
     */
    public class NullViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {
        public NullViewHolder(View v) {
            super(v);
        }

        public void addBottomMargin() {
        }

        public void bindCard(Card card) {
        }
    }

    /**
     * Two overloads let product rows and request rows share one listener; the argument type the
     * holder passes selects which one runs.
     */
    public interface OnBuyClickListener {
        void onBuyClicked(Product product);
        void onBuyClicked(Request request);
    }

    /**
     * productId is the product's realmGet$id() value, and liked is the state the user asked for,
     * the opposite of the current isLiked.
     */
    public interface OnLikeClickListener {
        void onLikeClicked(int productId, boolean liked);
    }
}
