/*
 * Shows one product card in the feed. bind fills the media viewer, description, price, distance,
 * store name and like state from a NewCard, and keeps that card in a field that every click
 * handler and playback callback reads later. Taps are routed to an ICardInteractor, which decides
 * what liking, opening a store, reporting or deleting actually do. The like handler changes the
 * card's own count and flag only when the interactor accepts the change, which keeps the stored
 * card in step with the toggle. Playback callbacks from the Toro base class switch the media
 * viewer between video and thumbnail for video cards.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.NumberUtils;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.decorators.INewCardMediaDecorator;
import com.valbevel.android.ui.map.MapStoreLocationActivity;
import com.valbevel.android.ui.utils.MediaViewTouchListener;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.MediaViewer;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;

import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

public class FeedProductViewHolder extends ToroVideoViewHolder implements ICardHolder {

    @Bind(R.id.card_txt_distance)
    TextView txtDistance;

    @Bind(R.id.card_media)
    MediaViewer mediaViewer;

    @Bind(R.id.card_details_menu)
    ImageView imgMenu;

    @Bind(R.id.card_img_like)
    ImageControlToggleButton imgLike;

    @Bind(R.id.card_txt_totalLikes)
    TextView txtTotalLikes;

    @Bind(R.id.card_price_text)
    TextView txtPrice;

    @Bind(R.id.card_store_name_txt)
    TextView txtStoreName;

    @Bind(R.id.card_txt_description)
    AutoLinkTextView txtDescription;

    /**
     * Used for resources, popup menus, toasts and starting the map screen.
     */
    protected Context context;
    /**
     * Assigned by bind(NewCard); click handlers and playback callbacks dereference it, so they
     * rely on bind having run first.
     */
    protected NewCard card;
    /**
     * Receives every user action; apart from the local like count, the holder changes no model
     * state itself.
     */
    private ICardInteractor interactor;

    public FeedProductViewHolder(Context context, final ICardInteractor interactor, View itemView) {
        super(itemView);
        this.context = context;
        this.interactor = interactor;
        // The annotated fields stay null until this call, so the touch listener setup below must
        // come after it.
        ButterKnife.bind(this, itemView);
        // One listener instance serves both the viewer and its gallery pager, so a touch on either
        // reports the card; it reads the card field at touch time, so it sees whatever card the
        // latest bind stored.
        MediaViewTouchListener onTouchListener = new MediaViewTouchListener(context) {
            @Override
            public void onMediaViewTouched() {
                interactor.onCardClicked(card);
            }
        };
        mediaViewer.setOnTouchListener(onTouchListener);
        mediaViewer.getGalleryViewPager().setOnTouchListener(onTouchListener);
    }

    /**
     * Compares the card owner's id with the signed-in user's id from ApplicationController; the
     * result chooses which popup menu is inflated.
     */
    private boolean isOwnCard() {
        return (card.data.userId == ApplicationController.getInstance().getUserId_2());
    }

    private void setLinkMethods(AutoLinkTextView autoLinkTextView) {
        autoLinkTextView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
        // Matches a dollar sign followed by word characters, for example "$shoes"; clicks on such
        // matches take the empty custom branch below, so only mentions and other modes reach the
        // interactor.
        autoLinkTextView.setCustomRegex("\\$\\w+");
        autoLinkTextView.setMentionModeColor(context.getResources().getColor(R.color.kevin_red));
        autoLinkTextView.setHashtagModeColor(context.getResources().getColor(R.color.kevin_red));
        autoLinkTextView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {

                // Surrounding whitespace is trimmed so the interactor receives only the tag text
                // itself.
                matchedText = matchedText.trim();
                if (autoLinkMode.equals(AutoLinkMode.MODE_MENTION)) {
                    interactor.onMentionClicked(matchedText);
                } else if (autoLinkMode.equals(AutoLinkMode.MODE_CUSTOM)) {

                } else {
                    // Any mode other than mention or custom ends here; of the modes added above,
                    // that leaves hashtags.
                    interactor.onHashTagClicked(matchedText);
                }
            }
        });
    }

    /**
     * A count of zero or less hides the label instead of showing a number; positive counts are
     * shortened by NumberUtils.toShortString before display.
     */
    private void setTotalLikes(int totalLikes) {
        if (totalLikes <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        } else {
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(NumberUtils.toShortString(totalLikes));
        }
    }

    @Override
    public void bind(NewCard card) {
        this.card = card;
        // Video cards get the video URL and thumbnail. Image cards first get a transformation that
        // rounds the left corners by 5 dp, converted to pixels for this context, and only then get
        // their images, so the rounding applies to them.
        if (card.hasVideo()) {
            mediaViewer.setVideo(card.getVideoUrl(), card.getThumbnailUrl(), true);
        } else {
            mediaViewer.setImageTransformation(new RoundedCornersTransformation(PixelUtil.dpToPx(context, 5), 0, RoundedCornersTransformation.CornerType.LEFT));
            mediaViewer.setImages(card.data.images);
        }
        // A null or empty description hides the view. Otherwise the link modes and colours are
        // configured before the text is set, and this runs again on every bind.
        if (StringUtils.isNotNullOrEmpty(card.data.description)){
            setLinkMethods(txtDescription);
            txtDescription.setAutoLinkText(card.data.description);
            txtDescription.setVisibility(View.VISIBLE);
        }
        else{
            txtDescription.setVisibility(View.GONE);
        }
        String price = MoneyFormatter.toString(card.data.price, true);
        txtPrice.setText(price);

        txtDistance.setText(card.data.distanceInMiles);
        // The store display name is capitalized, then a bold span covering index 0 to its full
        // length is applied; the exclusive flags keep the span from growing if text is inserted at
        // either edge.
        SpannableString sp = new SpannableString(StringUtils.capitalize(card.data.user.getStoreDisplayName()));
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtStoreName.setText(sp);

        // This sets the toggle and the count label from the stored like state.
        imgLike.setCheckedSilent(card.data.isLiked);
        setTotalLikes(card.data.totalLikes);
    }

    /**
     * Left empty; this holder is filled only through bind(NewCard).
     */
    @Override
    public void bind(NewCard newCard, INewCardMediaDecorator mediaDecorator) {

    }

    @Override
    public void bind(Object data) {

    }


    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {

        // The popup is anchored on the menu icon itself.
        showPopup(imgMenu);
    }

    @OnClick(R.id.card_store_name_txt)
    public void onUserClicked() {
        // Only the store id is handed on, not the card.
        interactor.onStoreClicked(card.data.storeId);
    }

    @OnClick(R.id.product_card)
    public void onImageClicked() {
        interactor.onCardClicked(card);
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton button) {
        if (interactor.onLike(card, !button.isChecked())) {
            button.manualToggle();
            // This reads the state after manualToggle, so the branch follows the new toggle value.
            if (button.isChecked()) {
                card.data.totalLikes += 1;
                card.data.isLiked = true;
            } else {
                card.data.totalLikes -= 1;
                card.data.isLiked = false;
            }
            setTotalLikes(card.data.totalLikes);
        }
    }

    @Override
    protected ToroVideoView findVideoView(View itemView) {
        // The Toro base class plays video into this view, found by id in the item layout.
        return (ToroVideoView) itemView.findViewById(R.id.video_view_toro);
    }

    @Override
    public String getVideoId() {
        // The id is the adapter position as text, e.g. "3". It follows the item's position, and it
        // is "-1" when the holder is not attached to an adapter position.
        return "" + getAdapterPosition();
    }

    @Override
    public boolean isLoopAble() {
        return true;
    }

    @Override
    public void onPlaybackStarted() {
        // Image cards ignore playback callbacks; only video cards switch the viewer.
        if (card.hasVideo()) {
            mediaViewer.showVideo();
        }
    }

    @Override
    public void onPlaybackPaused() {
        if (card.hasVideo()) {
            mediaViewer.hideVideo();
        }
    }

    @Override
    public void onViewHolderBound() {
        if (card.hasVideo()) {
            // Puts the card's video thumbnail back on the viewer each time the holder is reported
            // bound.
            mediaViewer.setVideoThumbnail(card.data.videoThumbnail);
        }
    }

    @OnClick(R.id.card_txt_distance)
    public void showLocation() {
        // The map opens at the user's single store when present, otherwise at the first entry of
        // the stores list, passing that store's location and both address lines; with neither, a
        // short toast is shown.
        if(card.data.user.realmGet$store()!=null){
            MapStoreLocationActivity.startActivity(context, card.data.user.realmGet$store().realmGet$location().toLatLng(),card.data.user.realmGet$store().realmGet$address1(),card.data.user.realmGet$store().realmGet$address2());
        }
        else if(card.data.user.realmGet$stores()!=null && card.data.user.realmGet$stores().size()>0){
            MapStoreLocationActivity.startActivity(context, card.data.user.realmGet$stores().get(0).realmGet$location().toLatLng(),card.data.user.realmGet$stores().get(0).realmGet$address1(),card.data.user.realmGet$stores().get(0).realmGet$address2());

        }
        else{
            Toast.makeText(context,"Location not available",Toast.LENGTH_SHORT).show();
        }
    }

    public void showPopup(View v) {
        // A new popup is built on every menu tap, so titles always reflect the current card.
        PopupMenu popup = new PopupMenu(context, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // An empty message means no toast; only report, block and delete set one.
                CharSequence msg = "";
                switch (item.getItemId()) {
                    case R.id.cancel_action:
                        // Cancel consumes the click without calling the interactor or showing a
                        // toast.
                        return true;
                    case R.id.share:
                        interactor.onShare(card);
                        break;
                    case R.id.forward_to_chat:
                        interactor.onForwardToChat(card);
                        break;
                    case R.id.forward_to_followers:
                        interactor.onForwardToFollowers(card);
                        break;

                    case R.id.report_post:
                        interactor.onFlagCard(card);
                        msg = "This post has been reported to the admin.";
                        break;

                    case R.id.report_user:
                        // Reporting and blocking use the actor's user id, not card.data.user.
                        interactor.onFlagUser(card.actor.getUserId());
                        msg = "This user has been reported to the admin.";
                        break;

                    case R.id.block_user:
                        interactor.onBlockUser(card.actor.getUserId());
                        msg = "This user has been blocked.";
                        break;

                    case R.id.delete_card:
                        // Delete and edit pass the current adapter position so the caller can
                        // locate the item.
                        interactor.onDelete(card, getAdapterPosition());
                        msg = "Post deleted.";
                        break;
                    case R.id.edit_card:
                        interactor.onEdit(card, getAdapterPosition());
                        break;
                    default:
                        // Unknown item ids return false, so the click is not reported as handled.
                        return false;
                }

                if (StringUtils.isNotNullOrEmpty(msg.toString())) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });

        // Items may exist in only one of the two menus, which is why each lookup below is
        // null-checked before use.
        popup.getMenuInflater().inflate(isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card, popup.getMenu());
        MenuItem reportUser = popup.getMenu().findItem(R.id.report_user);
        MenuItem blockUser = popup.getMenu().findItem(R.id.block_user);
        MenuItem forwardChat = popup.getMenu().findItem(R.id.forward_to_chat);
        if(forwardChat != null){

            // The forward title depends on whether the card is a moment or a product; for any
            // other card the menu's own title stays.
            if (card.isMoment()){
                forwardChat.setTitle(context.getResources().getString(R.string.forward_to_chat));
            }else if (card.isProduct()){
                forwardChat.setTitle(context.getResources().getString(R.string.forward_product));
            }}
        if (reportUser != null) {
            // Report and block titles include the name of the card's user.
            reportUser.setTitle("Report " + card.data.user.getName());
        }
        if (blockUser != null) {
            blockUser.setTitle("Block " + card.data.user.getName());
        }
        popup.show();
    }
}
