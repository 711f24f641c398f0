/*
 * Shows one product as a card in a scrolling feed that can autoplay video through Toro. The
 * constructor binds the views and attaches the media and comments listeners. After that,
 * bind(Product, decorator) fills the card, lets the decorator add price, avatar or buy-button
 * details through the public setters, and then runs onViewHolderBound. Every click handler reads
 * the shared product field, so bind must run before any of them. User actions go to
 * IProductInteractor, and the like and follow toggles only change state when the interactor
 * returns true.
 */
package com.valbevel.android.ui.cards.products;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.NumberUtils;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.cards.MiniCommentsView;
import com.valbevel.android.ui.cards.decorators.IProductMediaDecorator;
import com.valbevel.android.ui.utils.CircleTransformation;
import com.valbevel.android.ui.utils.MediaViewTouchListener;
import com.valbevel.android.ui.views.ClickableMediaViewer;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ProductFeedViewHolder extends ToroVideoViewHolder implements IProductHolder {
    @Bind(R.id.new_card_view_container)
    RelativeLayout container;
    @Bind(R.id.card_media)
    ClickableMediaViewer mediaViewer;
    @Bind(R.id.card_details_audio)
    ImageView btnAudio;
    @Bind(R.id.card_details_menu)
    ImageView imgMenu;
    @Bind(R.id.card_txt_userName)
    TextView txtUserName;
    @Bind(R.id.card_img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.card_img_like)
    ImageControlToggleButton imgLike;
    @Bind(R.id.card_btn_follow)
    ImageControlToggleButton btnFollow;
    @Bind(R.id.card_img_share)
    ImageView imgShare;
    @Bind(R.id.card_txt_buy)
    TextView txtBuy;
    @Bind(R.id.card_txt_price)
    TextView txtPrice;
    @Bind(R.id.card_txt_totalLikes)
    TextView txtTotalLikes;
    @Bind(R.id.card_txt_followerCount)
    TextView txtTotalFollowers;
    @Bind(R.id.card_title)
    TextView txtTitle;
    @Bind(R.id.card_content_layout)
    ExpandableLayout layoutExpandableContent;
    @Bind(R.id.card_content)
    AutoLinkTextView txtContent;
    @Bind(R.id.card_btn_read_more)
    TextView btnReadMore;
    @Bind(R.id.card_comments)
    MiniCommentsView commentsView;

    /**
     * Used for Picasso loads, the popup menu, toasts and color lookups.
     */
    protected Context context;
    private Resources res;
    private IProductInteractor interactor;
    /**
     * Null until the first bind. Every listener and handler dereferences it, and a recycled holder
     * replaces it on each bind.
     */
    protected Product product;
    /**
     * One transformation instance is shared by every circular avatar load this holder makes.
     */
    private CircleTransformation circleTransformation = new CircleTransformation();
    /**
     * -1 means the card has never been expanded. After read more, it holds the line limit that was
     * in force before expanding, for example 3. bind then puts that limit back when the recycled
     * holder shows another product.
     */
    private int collapsedMaxLines = -1;

    public ProductFeedViewHolder(Context context, IProductInteractor interactor, View view) {
        super(view);
        this.context = context;
        this.interactor = interactor;
        // Must come before the listener setup below, because mediaViewer and commentsView are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        res = context.getResources();
        // A touch on the media reads product when the touch happens, so it always refers to the
        // product from the latest bind.
        mediaViewer.setOnTouchListener(new MediaViewTouchListener(context) {
            @Override
            public void onMediaViewTouched() {
                interactor.onProductClicked(product);
            }
        });

        commentsView.setOnCommentsClickedListener(new MiniCommentsView.OnCommentsClickListener() {
            @Override
            public void onCommenterClicked(int index) {
                // index is a position in the current product's latestComments list, and that
                // commenter's user id is what gets opened.
                long userId = product.realmGet$latestComments().get(index).realmGet$user_info().getUserId();
                interactor.onUserClicked(userId);
            }

            @Override
            public void onHashtagClicked(String hashtag) {
                interactor.onHashTagClicked(hashtag);
            }

            @Override
            public void onHeaderClicked() {
                interactor.onCommentsClicked(product);
            }

            @Override
            public void onMentionClicked(String username) {
                interactor.onMentionClicked(product, username);
            }
        });
    }

    /**
     * Compares the product's exploreUser id with the signed-in user id from ApplicationController.
     * showPopup uses the result to pick which menu to show.
     */
    private boolean isOwnCard(){
        return product.exploreUser.getUserId() == ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Runs on every bind, so the same view gets its modes, colors and click listener set again
     * each time.
     */
    private void setLinkMethods(AutoLinkTextView textView) {
        textView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
        // Highlights "$" followed by word characters, for example "$shoes", as the custom mode.
        // The click handler below ignores those matches.
        textView.setCustomRegex("\\$\\w+");
        textView.setMentionModeColor(context.getResources().getColor(R.color.kevin_red));
        textView.setHashtagModeColor(context.getResources().getColor(R.color.kevin_red));
        textView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode matchedAutoLinkMode, String matchedText) {
                // Surrounding whitespace is trimmed from the match before it is passed on.
                String sanitisedText = matchedText.trim();
                if (matchedAutoLinkMode.equals(AutoLinkMode.MODE_MENTION)) {
                    // Mentions in the description pass null as the product, whereas mentions in
                    // the comments view pass the current product.
                    interactor.onMentionClicked(null, sanitisedText);
                } else if (!matchedAutoLinkMode.equals(AutoLinkMode.MODE_CUSTOM)) {
                    interactor.onHashTagClicked(sanitisedText);
                }
            }
        });
    }

    private void setTotalLikes(int totalLikes) {
        // A count of zero or less hides the label completely instead of showing "0". A positive
        // count is shown in NumberUtils' short form.
        if (totalLikes <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        } else {
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(NumberUtils.toShortString(totalLikes));
        }
    }

    @Override
    public void bind(Product product, IProductMediaDecorator decorator) {
        this.product = product;
        // A product with a video URL gets video playback and the audio toggle. Otherwise the image
        // list is shown and the audio toggle is hidden.
        if (product.realmGet$videoUrl() != null) {
            mediaViewer.setVideo(product.realmGet$videoUrl(), product.realmGet$videoThumbnail(), true);
            btnAudio.setVisibility(View.VISIBLE);
        } else {
            mediaViewer.setImages(product.images);
            btnAudio.setVisibility(View.GONE);
        }

        showTitle();

        txtTitle.setText(product.realmGet$name());

        setLinkMethods(txtContent);
        // Reset to visible on each bind, because a recycled holder may have hidden it for the
        // previous product.
        btnReadMore.setVisibility(View.VISIBLE);
        // Puts back the collapsed limit when an earlier product on this holder was expanded. While
        // the value is still -1, the layout's own limit stays in place.
        if (collapsedMaxLines > 0) {
            txtContent.setMaxLines(collapsedMaxLines);
        }
        txtContent.setAutoLinkText(product.realmGet$description());
        // Hide "read more" once laid out if the content is short enough
        txtContent.post(() -> {
            if (txtContent.getLineCount() < 4) {
                btnReadMore.setVisibility(View.GONE);
            }
        });

        setTotalLikes(product.totalLikes);

        // Builds text such as "<short count> followers" from the product's store user.
        StringBuilder text = new StringBuilder();
        if(product != null) {
            text.append(NumberUtils.toShortString(product.exploreUser.realmGet$followerCount()));
        } else {
            text.append("0");
        }
        text.append(" followers");

        txtTotalFollowers.setText(text.toString());

        commentsView.setComments(product.realmGet$latestComments(), product.realmGet$totalCommentsCount());
        // The toggles take their initial checked state from the product's liked and following
        // flags.
        imgLike.setCheckedSilent(product.realmGet$isLiked());
        btnFollow.setCheckedSilent(product.realmGet$isFollowing());

        // The decorator runs after the base fields are set, so it can override them through the
        // public setters. onViewHolderBound comes last.
        decorator.decorate(this, product);
        onViewHolderBound();
    }

    @Override
    public void bind(Object o) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showTitle() {
        txtTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected ToroVideoView findVideoView(View itemView) {
        // Toro calls this to find the video view inside this card's layout.
        return (ToroVideoView) itemView.findViewById(R.id.video_view_toro);
    }

    @Override
    public String getVideoId() {
        // Uses the adapter position as text, for example "5". The id changes when items move, and
        // it is "-1" when the holder is not attached to an adapter position.
        return "" + getAdapterPosition();
    }

    @Override
    public boolean isLoopAble() {
        return true;
    }

    @Override
    public void onPlaybackStarted() {
        // Only products that have a video switch the viewer to video when playback starts or
        // pauses.
        if (product.realmGet$videoUrl() != null) {
            mediaViewer.showVideo();
        }
    }

    @Override
    public void onPlaybackPaused() {
        if (product.realmGet$videoUrl() != null) {
            mediaViewer.hideVideo();
        }
    }

    @OnClick(R.id.card_btn_follow)
    public void onFollowClicked(ImageControlToggleButton btnFollow) {
        // Asks the interactor for the opposite of the current state. For example, an unchecked
        // button sends true, and the button flips only if the interactor returns true.
        if (interactor.onFollow(product.exploreUser.getUserId(), !btnFollow.isChecked())) {
            btnFollow.manualToggle();
        }
    }

    @OnClick({R.id.card_txt_userName, R.id.card_img_avatar})
    public void onUserClicked() {
        // Both the name and the avatar open the store by store_id, not the user profile.
        interactor.onStoreClicked(product.realmGet$store_id());
    }

    @OnClick(R.id.card_txt_buy)
    public void onBuyClicked() {
        interactor.onBuyClicked(product);
    }

    @OnClick(R.id.card_img_share)
    public void onShareClicked() {
        interactor.onShare(product);
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton btnLike) {
        // The local count follows the toggle. For example, 0 likes plus an accepted like becomes 1
        // and is shown, and unliking back to 0 hides the label again.
        if (interactor.onLike(product, !btnLike.isChecked())) {
            btnLike.manualToggle();
            if (btnLike.isChecked()) {
                product.totalLikes++;
            } else {
                product.totalLikes--;
            }
            setTotalLikes(product.totalLikes);
        }
    }

    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {
        showPopup(imgMenu);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick(R.id.card_btn_read_more)
    public void onReadMoreClicked() {
        // The current limit must be saved before it is lifted, so that the next bind can restore
        // the collapsed height.
        btnReadMore.setVisibility(View.GONE);
        layoutExpandableContent.expand();
        collapsedMaxLines = txtContent.getMaxLines();
        txtContent.setMaxLines(Integer.MAX_VALUE);
    }

    @OnClick(R.id.card_title)
    public void onCardClicked() {
        interactor.onProductClicked(product);
    }

    @OnClick(R.id.card_details_audio)
    public void onAudioClicked() {
        // The button's selected state mirrors whether the volume is on.
        if (mediaViewer.hasAudio()) {
            mediaViewer.turnOffVolume();
            btnAudio.setSelected(false);
        } else {
            mediaViewer.turnOnVolume();
            btnAudio.setSelected(true);
        }
    }

    @Override
    public void onViewHolderBound() {
        // After the base class's bound step, video cards set their thumbnail again from the
        // product.
        super.onViewHolderBound();
        if (product.realmGet$videoUrl() != null) {
            mediaViewer.setVideoThumbnail(product.realmGet$videoThumbnail());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showBuyButton() {
        txtBuy.setVisibility(View.VISIBLE);
        txtPrice.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) imgLike.getLayoutParams());
        layoutParams.removeRule(RelativeLayout.ABOVE);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.card_txt_buy);
        imgLike.setLayoutParams(layoutParams);
    }

    public void setAvatarUrl(String avatarUrl, boolean isAvatar) {
        // Loads a low-resolution version of the URL, scaled with fit and centerCrop to the avatar
        // view's size.
        RequestCreator creator = Picasso.with(context)
                .load(Resize.of(avatarUrl).low().build())
                .fit().centerCrop();

        // Avatars get circular placeholders and a circle crop. Any other image keeps its square
        // shape with square placeholders.
        if (isAvatar) {
            creator.placeholder(R.drawable.shape_circle_loading)
                    .error(R.drawable.shape_circle_loading)
                    .transform(circleTransformation);
        } else {
            creator.placeholder(R.drawable.shape_square_loading)
                    .error(R.drawable.shape_square_loading);
        }

        creator.into(imgAvatar);


    }

    public void setPrice(String price) {
        txtPrice.setText(price);
    }

    public void setUserName(String name) {
        txtUserName.setText(name);
    }

    public void showPopup(View view) {
        // The menu anchors on the view that was tapped. Handled items return true, and ids not
        // listed here return false so the menu treats them as unhandled.
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String toast = null;
                switch (menuItem.getItemId()) {
                    case R.id.delete_card:
                        // Passes the current adapter position so the caller can remove that row.
                        interactor.onDelete(product, getAdapterPosition());
                        toast = "Post deleted.";
                        break;
                    case R.id.block_user:
                        break;
                    case R.id.report_post:
                        interactor.onFlagProduct(product);
                        toast = "This post has been reported to the admin.";
                        break;
                    case R.id.report_user:
                        interactor.onFlagStore(product.realmGet$store_id());
                        toast = "This user has been reported to the admin.";
                        break;
                    // Cancel closes the menu without calling the interactor and without showing a
                    // toast.
                    case R.id.cancel_action:
                        return true;
                    default:
                        return false;
                }
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        //inflate menu
        popup.getMenuInflater().inflate(isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card, popup.getMenu());

        popup.show();
    }
}
