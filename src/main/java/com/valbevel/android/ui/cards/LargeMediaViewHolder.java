/*
 * Binds a NewCard to a large feed card showing its media, author, likes, followers, description,
 * comments and tagged location, and plays the card's video through the ToroVideoViewHolder base.
 * The constructor wires the views through ButterKnife, then bind(card, decorator) stores the card,
 * fills every view and finally lets the decorator adjust the holder. Click handlers, menu choices
 * and comment taps all read the stored card and forward the action to the ICardInteractor. They
 * must not fire before the first bind, because card is null until then. Holders are reused, so
 * bind resets each piece of state a previous card or a user action may have changed.
 */
package com.valbevel.android.ui.cards;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.decorators.INewCardMediaDecorator;
import com.valbevel.android.ui.utils.CircleTransformation;
import com.valbevel.android.ui.utils.MediaViewTouchListener;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.MediaViewer;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class LargeMediaViewHolder extends ToroVideoViewHolder implements ICardHolder {
    /**
     * Set only by bind(card, decorator); every click handler and playback callback dereferences
     * it.
     */
    protected NewCard card;
    protected Context context;
    private static final String TAG = LargeMediaViewHolder.class.getName();
    /**
     * One transformation instance is shared by every circular avatar load from this holder.
     */
    private CircleTransformation circleTransformation = new CircleTransformation();

    private ICardInteractor interactor;
    private Resources res;
    /**
     * The description's collapsed line limit, read once from the inflated layout.
     * onReadMoreClicked lifts the limit, so bind restores this value for each new card.
     */
    private int collapsedMaxLines;

    @Bind(R.id.card_media)
    MediaViewer mediaViewer;

    @Bind(R.id.card_details_audio)
    ImageView btnAudio;

    @Bind(R.id.card_details_menu)
    ImageView imgMenu;

    @Bind(R.id.card_txt_distance)
    TextView txtDistance;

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

    @Bind(R.id.card_location_layout)
    LinearLayout locationLayout;

    @Bind(R.id.card_location)
    TextView txtLocation;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public LargeMediaViewHolder(final Context context, final ICardInteractor interactor, View itemView) {
        super(itemView);
        this.context = context;
        this.interactor = interactor;
        ButterKnife.bind(this, itemView);
        res = context.getResources();
        collapsedMaxLines = txtContent.getMaxLines();

        mediaViewer.setOnTouchListener(new MediaViewTouchListener(context) {
            @Override
            public void onMediaViewTouched() {
                // Touching the media area opens the card, the same as tapping its title.
                interactor.onCardClicked(card);
            }
        });

        commentsView.setOnCommentsClickedListener(new MiniCommentsView.OnCommentsClickListener() {

            @Override
            public void onCommenterClicked(int index) {
                // The index counts into latestComments, the list passed to commentsView in bind,
                // so it points at the commenter whose row was tapped.
                long userId = card.data.latestComments.get(index).realmGet$user_info().getUserId();
                interactor.onUserClicked(card, userId);
            }

            @Override
            public void onHashtagClicked(String hashtag) {
                interactor.onHashTagClicked(hashtag);
            }

            @Override
            public void onHeaderClicked() {
                interactor.onCommentsClicked(card);
            }

            @Override
            public void onMentionClicked(String mention) {
                interactor.onMentionClicked(mention);
            }
        });
    }

    private boolean isOwnCard() {
        // Decides which popup menu is inflated: the user's own cards get a different menu from
        // other people's cards.
        return card.data.userId == ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Runs on every bind. It turns on mention and hashtag links in red and adds a custom pattern
     * for words that start with $.
     */
    private void setLinkMethods(AutoLinkTextView textView) {

        textView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);

        //custom regex to allow words starting with a $ symbol
        textView.setCustomRegex("\\$\\w+");

        textView.setMentionModeColor(context.getResources().getColor(R.color.kevin_red));
        textView.setHashtagModeColor(context.getResources().getColor(R.color.kevin_red));

        textView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode mode, String matchedText) {
                // Matched text is trimmed before it is passed on. Mentions go to onMentionClicked,
                // custom $ words are ignored, and any other mode is handled as a hashtag.
                matchedText = matchedText.trim();
                if (mode.equals(AutoLinkMode.MODE_MENTION)) {
                    interactor.onMentionClicked(matchedText);
                } else if (!mode.equals(AutoLinkMode.MODE_CUSTOM)) {
                    interactor.onHashTagClicked(matchedText);

                }
            }
        });

    }

    @Override
    public void bind(NewCard card) {
        //do nothings here.
    }

    @Override
    public void bind(NewCard card, INewCardMediaDecorator decorator) {
        // The card is stored first because the listeners, the decorator and onViewHolderBound all
        // read this field.
        this.card = card;

        // Video cards show the video and its thumbnail and keep the audio button; image cards show
        // their image list and drop the button.
        if (card.hasVideo()) {
            mediaViewer.setVideo(card.getVideoUrl(), card.getThumbnailUrl(), true);
            btnAudio.setVisibility(View.VISIBLE);
        } else {
            mediaViewer.setImages(card.data.images);
            btnAudio.setVisibility(View.GONE);
        }



        // Moments have no title. hideTitle also moves the description up to sit under the media,
        // and showTitle puts it back under the title.
        if(card.isMoment()){
            hideTitle();
        } else {
            showTitle();
            txtTitle.setText(card.data.title);
        }

        txtDistance.setText(card.data.distanceInMiles);

        //set text and show ReadMore if needed
        setLinkMethods(txtContent);
        // The limit is restored before the new text is set, so a holder left expanded by Read more
        // starts collapsed again.
        txtContent.setMaxLines(collapsedMaxLines);
        txtContent.setAutoLinkText(card.data.description);
        // The line count is only known after layout, so the check is posted to run once the text
        // has been measured. Three lines or fewer hides Read more; four or more shows it.
        txtContent.post(() -> {
            if (txtContent.getLineCount() < 4) {
                btnReadMore.setVisibility(View.GONE);
            } else {
                btnReadMore.setVisibility(View.VISIBLE);
            }
        });

        setTotalLikes(card.data.totalLikes);

        // A card with no user still gets a label, for example "0 followers".
        StringBuilder sb = new StringBuilder();

        if (card.data.user != null) {
            sb.append(NumberUtils.toShortString(card.data.user.realmGet$followerCount()));
        } else {
            sb.append("0");
        }


        sb.append(" followers");
        txtTotalFollowers.setText(sb.toString());

        //update comments view
        commentsView.setComments(card.data.latestComments, card.data.totalCommentCount);


        // The toggles take their state from the card, so a reused holder does not keep the like or
        // follow state of the card it showed before.
        imgLike.setCheckedSilent(card.data.isLiked);
        btnFollow.setCheckedSilent(card.data.isFollowing);

        // The location row shows only for a moment with a tagged store. Every other card hides it,
        // and while it is hidden tagClicked cannot fire.
        if(card.isMoment()) {
            if (card.data.taggedStore == null) {
                locationLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                txtLocation.setText(card.data.taggedStore.realmGet$store_name());
            }
        } else {
            locationLayout.setVisibility(View.GONE);
        }


        // The decorator runs after all the defaults above, so whatever it sets on this holder wins
        // over them.
        decorator.decorate(this, card);

        // Sets the video thumbnail for video cards now that the card is bound.
        this.onViewHolderBound();
    }

    @Override
    public void bind(Object position) {
        //do nothings here
    }


    @Override
    protected ToroVideoView findVideoView(View itemView) {
        return (ToroVideoView) itemView.findViewById(R.id.video_view_toro);
    }

    @Override
    public String getVideoId() {
        return "" + getAdapterPosition();
    }

    @Override
    public boolean isLoopAble() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick(R.id.card_btn_read_more)
    public void onReadMoreClicked() {
        btnReadMore.setVisibility(View.GONE);
        layoutExpandableContent.expand();
        txtContent.setMaxLines(Integer.MAX_VALUE);
    }

    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {
        showPopup(imgMenu);
    }

    @OnClick({R.id.card_txt_userName, R.id.card_img_avatar})
    public void onUserClicked() {
        if(card.isMoment()){
            interactor.onUserClicked(card,card.actor.getUserId());
        } else {
            interactor.onStoreClicked(card.data.storeId);
        }
    }

    @OnClick(R.id.card_btn_follow)
    public void onFollowClicked(ImageControlToggleButton followButton) {
        //toggle only when the interactor accepts the follow request
        if (interactor.onFollow(card.actor.getUserId(), !followButton.isChecked())) {
            followButton.manualToggle();
        }
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton likeButton) {
        if (interactor.onLike(card, !likeButton.isChecked())) {
            likeButton.manualToggle();
            if (likeButton.isChecked())
                card.data.totalLikes++;
            else
                card.data.totalLikes--;

            setTotalLikes(card.data.totalLikes);
        }
    }

    @OnClick(R.id.card_img_share)
    public void onShareClicked() {
        interactor.onShare(card);
    }

    @OnClick(R.id.card_details_audio)
    public void onAudioClicked() {
        if (mediaViewer.hasAudio()) {
            mediaViewer.turnOffVolume();
            btnAudio.setSelected(false);
        } else {
            mediaViewer.turnOnVolume();
            btnAudio.setSelected(true);
        }
    }

    @OnClick(R.id.card_txt_buy)
    public void onBuyClicked() {
        interactor.onBuyClicked(card);
    }

    @OnClick(R.id.card_title)
    public void onCardClicked() {
        interactor.onCardClicked(card);
    }

    private void setTotalLikes(int totalLikes) {
        // A count of zero or less hides the label rather than showing 0.
        if (totalLikes <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        } else {
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(NumberUtils.toShortString(totalLikes));
        }
    }

    public void setPrice(String price) {
        txtPrice.setText(price);
    }

    public void setUserName(String userName) {
        txtUserName.setText(userName);
    }

    public void setAvatarUrl(String url, boolean isButton) {
        // Loads a low-resolution copy of the image into the avatar view. With isButton true the
        // image is cropped to a circle and uses circular placeholders; otherwise it stays square
        // with square placeholders.
        RequestCreator creator = Picasso.with(context)
                .load(Resize.of(url).low().build())
                .fit().centerCrop();

        if (isButton)
            creator.placeholder(R.drawable.shape_circle_loading).error(R.drawable.shape_circle_loading).transform(circleTransformation);
        else
            creator.placeholder(R.drawable.shape_square_loading).error(R.drawable.shape_square_loading);

        creator.into(imgAvatar);
    }

    public void showPopup(View v) {
        // A new popup is built on every tap, so its menu and labels always reflect the card bound
        // at that moment.
        PopupMenu popup = new PopupMenu(context, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the block, report and delete actions set a message. The forward actions
                // leave it empty, so no toast appears for them.
                CharSequence message = "";
                switch (item.getItemId()) {
                    case R.id.block_user:
                        interactor.onBlockUser(card.actor.getUserId());
                        message = "This user has been blocked.";
                        break;
                    case R.id.report_user:
                        interactor.onFlagUser(card.actor.getUserId());
                        message = "This user has been reported to the admin.";
                        break;
                    case R.id.report_post:
                        interactor.onFlagCard(card);
                        message = "This post has been reported to the admin.";
                        break;
                    case R.id.delete_card:
                        interactor.onDelete(card,getAdapterPosition());
                        message = "Post deleted.";
                        break;
                    case R.id.forward_to_chat:
                        interactor.onForwardToChat(card);
                        break;
                    case R.id.forward_to_followers:
                        interactor.onForwardToFollowers(card);
                        break;
                    // Cancel closes the menu and counts as handled, without calling the
                    // interactor.
                    case R.id.cancel_action:
                        return true;
                    // An id this listener does not know returns false, leaving the item unhandled.
                    default:
                        return false;
                }

                if(StringUtils.isNotNullOrEmpty(message.toString())) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
        // Which menu resource is inflated depends on isOwnCard, and the lookups below return null
        // for any item that menu does not contain.
        popup.getMenuInflater().inflate(isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card, popup.getMenu());

        MenuItem reportUser = popup.getMenu().findItem(R.id.report_user);
        MenuItem blockUser = popup.getMenu().findItem(R.id.block_user);

        MenuItem item = popup.getMenu().findItem(R.id.forward_to_chat);
        // Moments and products get their own forward label; any other card keeps the label from
        // the menu resource.
        if (item != null) {
            if(card.isMoment()) {
                item.setTitle((context.getResources().getString(R.string.forward_to_chat)));
            } else if(card.isProduct()) {
                item.setTitle((context.getResources().getString(R.string.forward_product)));
            }
        }

        // The report and block items are renamed only when the card has a user, for example "Block
        // " followed by that user's name.
        if (reportUser != null && card.data.user != null) reportUser.setTitle("Report " + card.data.user.getName());
        if (blockUser != null && card.data.user != null) blockUser.setTitle("Block " + card.data.user.getName());

        popup.show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void hideBuyButton() {
        txtBuy.setVisibility(View.GONE);
        txtPrice.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLike.getLayoutParams();
        params.removeRule(RelativeLayout.ABOVE);
        params.addRule(RelativeLayout.ABOVE, R.id.card_btn_follow);
        imgLike.setLayoutParams(params);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void hideTitle() {
        txtTitle.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutExpandableContent.getLayoutParams();
        params.removeRule(RelativeLayout.BELOW);
        params.addRule(RelativeLayout.BELOW, R.id.card_media);
        layoutExpandableContent.setLayoutParams(params);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showTitle() {
        txtTitle.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutExpandableContent.getLayoutParams();
        params.removeRule(RelativeLayout.BELOW);
        params.addRule(RelativeLayout.BELOW, R.id.card_title);
        layoutExpandableContent.setLayoutParams(params);
    }

    @OnClick(R.id.card_location_layout)
    public void tagClicked() {
        interactor.onTaggedStoreClicked(card.data.taggedStore);

    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showBuyButton() {
        txtBuy.setVisibility(View.VISIBLE);
        txtPrice.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLike.getLayoutParams();
        params.removeRule(RelativeLayout.ABOVE);
        params.addRule(RelativeLayout.ABOVE, R.id.card_txt_buy);
        imgLike.setLayoutParams(params);
    }

    @Override
    public void onViewHolderBound() {
        if (card.hasVideo()) {
            mediaViewer.setVideoThumbnail(card.data.videoThumbnail);
        }
    }

    @Override
    public void onPlaybackStarted() {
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
}
