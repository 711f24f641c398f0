/*
 * Renders one NewCard into a list-item card and turns taps on it into calls on an ICardInteractor.
 * The constructor binds the views through ButterKnife and builds the avatar transformation.
 * bind(NewCard) stores the card that every handler and the popup menu later read, so it must run
 * before any click is handled. Media shows either a video, whose visibility follows the Toro
 * playback callbacks, or a set of images. Whether the card is the current user's decides the
 * follow button, the target of a user tap and which popup menu is inflated.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.MenuInflater;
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
import com.valbevel.android.infrastructure.utils.NumberUtils;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Comment;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.decorators.INewCardMediaDecorator;
import com.valbevel.android.ui.utils.MediaViewTouchListener;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.valbevel.android.ui.views.FeedMediaViewer;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

import java.util.Date;

public class FeedMomentViewHolder extends ToroVideoViewHolder implements ICardHolder {
    private static final String TAG = FeedMomentViewHolder.class.getName();

    @Bind(R.id.card_media)
    FeedMediaViewer mediaViewer;

    @Bind(R.id.card_details_menu)
    ImageView imgMenu;

    @Bind(R.id.card_txt_distance)
    TextView txtDistance;

    @Bind(R.id.card_txt_userName)
    TextView txtUserName;
    /**
     * Round Image avatarView
     */
    @Bind(R.id.card_img_avatar)
    ImageView imgAvatar;

    @Bind(R.id.card_img_like)
    ImageControlToggleButton imgLike;

    @Bind(R.id.card_btn_follow)
    ImageControlToggleButton btnFollow;

    @Bind(R.id.card_txt_totalLikes)
    TextView txtTotalLikes;

    @Bind(R.id.card_txt_description)
    AutoLinkTextView txtDescription;
    /**
     * Store ratingBar
     */
    @Bind(R.id.card_ratings_store)
    AppCompatRatingBar storeRatings;

    @Bind(R.id.card_txt_timestamp)
    TextView txtTimestamp;

    @Bind(R.id.card_txt_tagged_store_name)
    TextView txtTaggedStoreName;

    @Bind(R.id.card_txt_view_comments)
    TextView txtViewComments;

    @Bind(R.id.card_txt_last_comment)
    TextView txtLastComment;
    /**
     * Raw card object
     */
    protected NewCard card;

    protected Context context;

    private ICardInteractor interactor;

    /**
     * Built once per holder and reused for each avatar load, so rebinding does not allocate a new
     * transformation.
     */
    private RoundedCornersTransformation roundedCornersTransformation;

    public FeedMomentViewHolder(final Context context, final ICardInteractor interactor, View itemView) {
        super(itemView);
        this.context = context;
        this.interactor = interactor;
        ButterKnife.bind(this, itemView);
        // The corner radius is 5 dp converted to pixels for this context's density, and it is
        // applied to all corners.
        roundedCornersTransformation = new RoundedCornersTransformation(PixelUtil.dpToPx(context,5), 0, RoundedCornersTransformation.CornerType.ALL);
        // Touching the media area also reports onCardClicked. card is read at touch time, so the
        // event refers to whichever card was bound last.
        mediaViewer.setOnTouchListener(new MediaViewTouchListener(context) {
            @Override
            public void onMediaViewTouched() {
                interactor.onCardClicked(card);
            }
        });
    }

    /**
     * Compares the card's userId with ApplicationController.getUserId_2(); the result gates follow
     * visibility, onUserClicked and the menu choice.
     */
    private boolean isOwnCard() {
        return card.data.userId == ApplicationController.getInstance().getUserId_2();
    }

    private void setLinkMethods(AutoLinkTextView autoLinkTextView) {
        // Mentions and hashtags are detected, and the custom regex also marks $ followed by word
        // characters, for example "$deal".
        autoLinkTextView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
        autoLinkTextView.setCustomRegex("\\$\\w+");
        autoLinkTextView.setMentionModeColor(context.getResources().getColor(R.color.kevin_red));
        autoLinkTextView.setHashtagModeColor(context.getResources().getColor(R.color.kevin_red));
        // Taps on custom-regex matches are ignored, mentions go to onMentionClicked and any other
        // mode reaches onHashTagClicked. Because bind calls this method for every card that has a
        // description, a recycled view is reconfigured each time.
        autoLinkTextView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode mode, String matchedText) {
                // The match is trimmed so that handlers get the bare token without surrounding
                // whitespace.
                matchedText = matchedText.trim();
                if (mode.equals(AutoLinkMode.MODE_MENTION)) {
                    interactor.onMentionClicked(matchedText);
                } else if (mode.equals(AutoLinkMode.MODE_CUSTOM)) {
                    // do nothing at the moment
                } else {
                    interactor.onHashTagClicked(matchedText);
                }
            }
        });
    }

    private void setTotalLikes(int totalLikes) {
        // A count of zero or less hides the label completely; for example 0 gives GONE, while 7
        // makes it visible with NumberUtils' short form.
        if (totalLikes <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        } else {
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(NumberUtils.toShortString(totalLikes));
        }
    }


    /**
     * Every block sets both branches' view state, so a recycled holder does not keep text or
     * visibility from the card it showed before.
     */
    @Override
    public void bind(NewCard data) {
        card = data;
        if (card.hasVideo()) {
            mediaViewer.setVideo(card.getVideoUrl(), card.getThumbnailUrl(), true);
        } else {
            mediaViewer.setImages(card.data.images);
        }

        // An empty description hides the text view, which also skips the link setup.
        if (StringUtils.isNotNullOrEmpty(card.data.description)) {
            setLinkMethods(txtDescription);
            txtDescription.setAutoLinkText(card.data.description);
            txtDescription.setVisibility(View.VISIBLE);
        } else {
            txtDescription.setVisibility(View.GONE);
        }

        // With a tagged store the name is shown and the rating bar appears; otherwise the name is
        // cleared and the bar hidden, while the text view itself stays visible.
        if(card.data.taggedStore != null) {
            txtTaggedStoreName.setText(card.data.taggedStore.realmGet$store_name());
            storeRatings.setVisibility(View.VISIBLE);
        } else {
            txtTaggedStoreName.setText("");
            storeRatings.setVisibility(View.GONE);
        }

        txtDistance.setText(card.data.distanceInMiles);

        if (card.data.totalCommentCount > 0) {
            // Inserts the preformatted totalCommentsString, so a string of "12" gives "View all 12
            // comments", while the test itself uses totalCommentCount.
            txtViewComments.setText("View all " + card.data.totalCommentsString + " comments");
        } else {
            txtViewComments.setText("Leave a comment");
        }

        // Relative time at minute resolution against the current clock, so a card created 90
        // seconds ago reads "1 minute ago".
        txtTimestamp.setText(DateUtils.getRelativeTimeSpanString(card.data.createdDate.getTime(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS));

        setTotalLikes(card.data.totalLikes);

        if (card.data.hasLatestComments()) {
            Comment comment = card.data.getLatestComment();
            // Builds "name: message"; for user "Ann" and message "hi" the text is "Ann: hi".
            SpannableStringBuilder ssb = new SpannableStringBuilder(comment.realmGet$user_info().getName() + ": " + comment.realmGet$message());
            // Bolds from index 0 through the first colon: indexOf gives 3 in "Ann: hi", plus 1 is
            // 4, so "Ann:" is bold. A name that contains a colon is bolded only up to that colon.
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.toString().indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtLastComment.setText(ssb);
        } else {
            txtLastComment.setText("");
        }

        // The rating is set even when the bar was hidden above.
        storeRatings.setRating(card.data.rating);

        // Both toggles take their state from the card; later clicks change them only through
        // manualToggle in the handlers.
        imgLike.setCheckedSilent(card.data.isLiked);

        btnFollow.setCheckedSilent(card.data.isFollowing);

        if (isOwnCard()) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }

        // A store's display name is preferred over the user's own name. Without a user the avatar
        // loads from an empty url and the name is set to empty text.
        if (card.data.user != null) {
            setAvatarUrl(card.data.user.getPicture(), true);
            if(card.data.user.realmGet$store() != null) {
                setUserName(card.data.user.realmGet$store().getDisplayName());
            } else {
                setUserName(card.data.user.getName());
            }
        } else {
            setAvatarUrl("", true);
            setUserName("");
        }

        // Runs last so that the video thumbnail is applied after setVideo has configured the media
        // viewer.
        onViewHolderBound();
    }

    @Override
    public void bind(NewCard card, INewCardMediaDecorator decorator) {}

    @Override
    public void bind(Object data) {

    }

    @Override
    protected ToroVideoView findVideoView(View parent) {
        return (ToroVideoView) parent.findViewById(R.id.video_view_toro);
    }

    @Override
    public String getVideoId() {
        // The id is the adapter position as text, for example position 4 gives "4", so it follows
        // the item's current place in the list.
        return "" + getAdapterPosition();
    }

    @Override
    public boolean isLoopAble() {
        return true;
    }

    @OnClick(R.id.card_media)
    public void onImageClicked() {
        interactor.onCardClicked(card);
    }

    @OnClick({R.id.card_txt_userName, R.id.card_img_avatar})
    public void onUserClicked() {
        // Own cards go to explore, and users whose store reports isBusiness go to the card's
        // storeId. Everyone else opens the user profile with card.actor's id.
        if (isOwnCard()) {
            interactor.onExploreClicked();
        } else if(card.data.user != null && card.data.user.realmGet$store() != null && card.data.user.realmGet$store().isBusiness()) {
            interactor.onStoreClicked(card.data.storeId);
        } else {
            interactor.onUserClicked(card, card.actor.getUserId());
        }
    }

    @OnClick({R.id.card_txt_view_comments, R.id.card_txt_last_comment})
    public void onViewCommentsClicked() {
        interactor.onCommentsClicked(card);
    }

    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {
        showPopup(imgMenu);
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton btn) {
        // Asks the interactor for the opposite of the current state. Only when it returns true is
        // the button flipped and the count changed by one. For example, with 5 likes and the
        // button unchecked the request is true, the button becomes checked, totalLikes becomes 6
        // and isLiked becomes true.
        if (interactor.onLike(card, !btn.isChecked())) {
            // manually change the btn view state.
            btn.manualToggle();
            // manually update the totalLikes.
            if (btn.isChecked()) {
                card.data.totalLikes = card.data.totalLikes + 1;
                card.data.isLiked = true;
            } else {
                card.data.totalLikes = card.data.totalLikes - 1;
                card.data.isLiked = false;
            }
            // Writing the new count back to card.data keeps it correct if the same card is bound
            // again.
            setTotalLikes(card.data.totalLikes);
        }
    }

    @OnClick(R.id.card_btn_follow)
    public void onFollowClicked(ImageControlToggleButton btn) {
        // Same accept-then-toggle pattern as likes, keyed by the actor's user id; no count is
        // kept.
        if (interactor.onFollow(card.actor.getUserId(), !btn.isChecked())) {
            btn.manualToggle();
        }
    }

    @OnClick(R.id.card_txt_tagged_store_name)
    public void onStoreClicked() {
        interactor.onTaggedStoreClicked(card.data.taggedStore);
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

    public void setAvatarUrl(String url, boolean isRounded) {
        // The avatar is requested at 48 dp squared in pixels through Resize, then fitted and
        // center-cropped into imgAvatar. Rounded loads use the circle placeholder and the shared
        // corner transformation, otherwise a square placeholder; bind always passes true.
        int size = PixelUtil.dpToPx(context, 48);
        String avatarUrl = Resize.of(url).resize(size, size).build();
        RequestCreator creator = Picasso.with(context).load(avatarUrl).fit().centerCrop();
        if (isRounded) {
            creator.placeholder(R.drawable.shape_circle_loading).error(R.drawable.shape_circle_loading).transform(roundedCornersTransformation);
        } else {
            creator.placeholder(R.drawable.shape_square_loading).error(R.drawable.shape_square_loading);
        }
        creator.into(imgAvatar);
    }

    public void setUserName(String userName) {
        SpannableString s = new SpannableString(userName);
        // The bold span covers the whole name, from 0 to its length.
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUserName.setText(s);
    }

    public void showPopup(View v) {
        // Opens the card menu anchored to v; the chosen action is resolved against the card bound
        // at the time of the tap.
        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                CharSequence msg = "";
                // Cancel consumes the tap with no action and unknown ids return false. Only
                // delete, report post, report user and block user set a message, so the other
                // actions show no toast.
                switch (item.getItemId()) {
                    case R.id.delete_card:
                        interactor.onDelete(card, getAdapterPosition());
                        msg = "Post deleted.";
                        break;
                    case R.id.edit_card:
                        interactor.onEdit(card, getAdapterPosition());
                        break;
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
                        interactor.onFlagUser(card.actor.getUserId());
                        msg = "This user has been reported to the admin.";
                        break;
                    case R.id.block_user:
                        interactor.onBlockUser(card.actor.getUserId());
                        msg = "This user has been blocked.";
                        break;
                    case R.id.cancel_action:
                        return true;
                    default:
                        return false;
                }
                if (StringUtils.isNotNullOrEmpty(msg.toString())) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        // Own cards inflate a different menu from other users' cards, so any of these items may be
        // absent; the null checks below cover that case.
        inflater.inflate(isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card, popup.getMenu());
        MenuItem item = popup.getMenu().findItem(R.id.report_user);
        MenuItem item2 = popup.getMenu().findItem(R.id.block_user);
        MenuItem item3 = popup.getMenu().findItem(R.id.forward_to_chat);
        // The forward item is retitled for moments or products and keeps its inflated title for
        // any other card type.
        if (item3 != null) {
            if (card.isMoment()) {
                item3.setTitle(context.getResources().getString(R.string.forward_to_chat));
            } else if (card.isProduct()) {
                item3.setTitle(context.getResources().getString(R.string.forward_product));
            }
        }
        // With a user, the report and block titles name that user, for example "Report Ann";
        // without one they keep their inflated titles.
        if (item != null && card.data.user != null) {
            item.setTitle("Report " + card.data.user.getName());
        }
        if (item2 != null && card.data.user != null) {
            item2.setTitle("Block " + card.data.user.getName());
        }
        popup.show();
    }

}
