/*
 * Shows one Moment as a card in a feed list, including playback of a looping video. The
 * constructor binds the view fields and registers touch and comment listeners; bind fills those
 * views from a Moment and stores it in the moment field. Click handlers, playback callbacks and
 * the popup menu then read that field and report each action to the IMomentInteractor. Like and
 * follow taps only change the card when the interactor returns true. After the defaults are set,
 * the media decorator passed to bind can adjust the card through the public setters and hide
 * methods.
 */
package com.valbevel.android.ui.cards.moments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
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
import com.valbevel.android.models.Comment;
import com.valbevel.android.models.Moment;
import com.valbevel.android.ui.cards.MiniCommentsView;
import com.valbevel.android.ui.cards.decorators.IMomentMediaDecorator;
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

/**
 * Extending ToroVideoViewHolder makes the video widget call the playback and binding hooks
 * overridden below.
 */
public class MomentFeedViewHolder extends ToroVideoViewHolder implements IMomentHolder {

    private static final String TAG = MomentFeedViewHolder.class.getName();
    /**
     * These fields are null until ButterKnife.bind runs in the constructor.
     */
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
     * One transformation instance is reused for every circular avatar this holder loads.
     */
    private CircleTransformation circleTransformation = new CircleTransformation();
    protected Context context;
    /**
     * Null until the first bind; listeners and callbacks read it when they fire, so they see
     * whichever moment was bound last.
     */
    protected Moment moment; // Not expose publicly
    private IMomentInteractor interactor;
    /**
     * Line limit read from the layout before any expansion; bind restores it so a recycled card
     * that was expanded with Read more starts collapsed again.
     */
    private int collapsedMaxLines;

    public MomentFeedViewHolder(Context context, IMomentInteractor interactor, View itemView) {
        super(itemView);
        this.context = context;
        this.interactor = interactor;
        // Must precede the next line, which reads txtContent, and the listener setup that uses
        // mediaViewer and commentsView.
        ButterKnife.bind(this, itemView);
        collapsedMaxLines = TextViewCompat.getMaxLines(txtContent);
        // The anonymous listener reads the moment field at touch time, not at construction, so it
        // always opens the currently bound moment.
        this.mediaViewer.setOnTouchListener(new MediaViewTouchListener(context) {
            @Override
            public void onMediaViewTouched() {
                interactor.onMomentClicked(moment);
            }
        });
        this.commentsView.setOnCommentsClickedListener(new MiniCommentsView.OnCommentsClickListener() {
            @Override
            public void onCommenterClicked(int index) {
                // index refers to moment's latestComments list; an index past its end would throw,
                // so it must match the comments handed to commentsView in bind.
                long userId = ((Comment) moment.realmGet$latestComments().get(index)).realmGet$user_info().getUserId();
                interactor.onUserClicked(moment, userId);
            }

            @Override
            public void onHashtagClicked(String hashtag) {
                interactor.onHashTagClicked(hashtag);
            }

            @Override
            public void onHeaderClicked() {
                interactor.onCommentsClicked(moment);
            }

            @Override
            public void onMentionClicked(String mention) {
                interactor.onMentionClicked(moment, mention);
            }
        });
    }

    /*
    * Present methods
    * */
    public void setAvatarUrl(String url, boolean useCircleAvatar) {
        // Loads the low-size variant of the url; fit() waits until imgAvatar has been measured and
        // scales the image to its bounds, and centerCrop fills them without distortion.
        RequestCreator request = Picasso.with(context)
                     .load(Resize.of(url).low().build())
                     .fit()
                     .centerCrop();
        // The circular style uses a round placeholder and error image plus the circle
        // transformation; the square style uses square ones and no transformation.
        if (useCircleAvatar) {
            request.placeholder(R.drawable.shape_circle_loading)
                   .error(R.drawable.shape_circle_loading)
                   .transform(circleTransformation);
        }
        else {
            request.placeholder(R.drawable.shape_square_loading)
                   .error(R.drawable.shape_square_loading);
        }
        request.into(imgAvatar);
    }

    public void setUserName(String userName) {
        this.txtUserName.setText(userName);
    }

    public void setPrice(String price) {
        this.txtPrice.setText(price);
    }

    @Override
    public String getVideoId() {
        // The id follows the adapter position, not the moment: position 7 gives "7", and a holder
        // with no position gives "-1".
        return "" + getAdapterPosition();
    }

    @Override
    public boolean isLoopAble() {
        return true;
    }

    @Override
    protected ToroVideoView findVideoView(View v) {
        return (ToroVideoView) v.findViewById(R.id.video_view_toro);
    }

    @Override
    public void onPlaybackPaused() {
        // For image moments nothing happens; for video moments the video view is hidden while
        // paused.
        if (moment.videoUrl != null) mediaViewer.hideVideo();
    }

    @Override
    public void onPlaybackStarted() {
        if (moment.videoUrl != null) mediaViewer.showVideo();
    }

    @Override
    public void onViewHolderBound() {
        super.onViewHolderBound();
        // The thumbnail is set after the superclass hook and only when the moment has a video.
        if (moment.videoUrl != null) mediaViewer.setVideoThumbnail(moment.videoThumbnail);
    }

    /**
     * Unused. Use {@link #bind(Moment, IMomentMediaDecorator)} instead.
     *
     * @param object Object could be anything
     */
    @Override
    public void bind(Object object) {

    }

    @OnClick(R.id.card_details_audio)
    public void onAudioClicked() {
        // btnAudio's selected state tracks the volume: with audio on, a tap mutes and clears
        // selected; with audio off, it unmutes and sets selected.
        if (mediaViewer.hasAudio()) {
            mediaViewer.turnOffVolume();
            btnAudio.setSelected(false);
        }
        else {
            mediaViewer.turnOnVolume();
            btnAudio.setSelected(true);
        }
    }

    @OnClick(R.id.card_title)
    public void onCardClicked() {
        interactor.onMomentClicked(moment);
    }

    @OnClick(R.id.card_img_share)
    public void onShareClicked() {
        interactor.onShare(moment);
    }

    @OnClick({R.id.card_txt_userName, R.id.card_img_avatar})
    public void onUserClicked() {
        interactor.onUserClicked(moment, moment.realmGet$userId());
    }

    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {
        // Prepared menu
        showPopup(imgMenu);
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton toggleButton) {
        // The requested state is the opposite of the current one; on success the toggle flips and
        // the count moves the same way. Example: unchecked with 4 likes, onLike(moment, true)
        // returns true, the toggle becomes checked and 5 is stored and shown.
        if (interactor.onLike(moment, !toggleButton.isChecked())) {
            toggleButton.manualToggle();
            if (toggleButton.isChecked()) {
                moment.realmSet$totalLikes(moment.realmGet$totalLikes() + 1);
            }
            else {
                moment.realmSet$totalLikes(moment.realmGet$totalLikes() - 1);
            }
            // The count is written back into moment, so a later bind of the same object shows the
            // updated value.
            setTotalLikes(moment.realmGet$totalLikes());
        }
    }

    @OnClick(R.id.card_btn_follow)
    public void onFollowClicked(ImageControlToggleButton toggleButton) {
        // Same approach as likes, without a count: the toggle flips only if the interactor accepts
        // the requested state.
        boolean desiredState = !toggleButton.isChecked();
        if (interactor.onFollow(moment.realmGet$userId(), desiredState)) {
            toggleButton.manualToggle();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick(R.id.card_btn_read_more)
    public void onReadMoreClicked() {
        // Expanding shows the full description by lifting the line limit; bind puts the collapsed
        // limit back.
        btnReadMore.setVisibility(View.GONE);
        layoutExpandableContent.expand();
        txtContent.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Buy button is hidden now, hence, rearrange the layout so that
     * the {@link #imgLike} is directly above
     * the {@link #btnFollow}
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void hideBuyButton() {
        txtBuy.setVisibility(View.GONE);
        txtPrice.setVisibility(View.GONE);
        // The cast assumes imgLike sits inside a RelativeLayout; removeRule needs API 17, hence
        // the target annotation.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLike.getLayoutParams();
        // The old ABOVE anchor is removed before the new one is added, so only the follow button
        // anchors the like button.
        layoutParams.removeRule(RelativeLayout.ABOVE);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.card_btn_follow);
        imgLike.setLayoutParams(layoutParams);
    }

    /**
     * Title is hidden now, hence, rearrange the layout so that
     * the {@link #layoutExpandableContent} is directly below
     * the {@link #mediaViewer}
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void hideTitle() {
        txtTitle.setVisibility(View.GONE);
        // Same re-anchoring as hideBuyButton, moving the content block up under the media.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutExpandableContent.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.card_media);
        layoutExpandableContent.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(Moment item, IMomentMediaDecorator mediaDecorator) {
        // Stored first because the visibility and playback callbacks and onViewHolderBound, called
        // at the end, read this field.
        moment = item;
        // A video URL takes precedence over images; the audio button is shown only for video
        // moments.
        if (item.videoUrl != null) {
            mediaViewer.setVideo(item.videoUrl, item.videoThumbnail, true);
            btnAudio.setVisibility(View.VISIBLE);
        }
        else {
            mediaViewer.setImages(item.images);
            btnAudio.setVisibility(View.GONE);
        }
        // Called on every bind, so no card in this feed shows its title.
        hideTitle();

        // Link colours and the click listener are configured before the text is set, so mentions
        // and hashtags in the new text are styled.
        setLinkMethods(txtContent);
        // Resets an earlier Read more expansion before the new description is set.
        txtContent.setMaxLines(collapsedMaxLines);
        txtContent.setAutoLinkText(item.realmGet$description());
        // Line count is known only after layout, hence the post. Fewer than 4 lines, for example
        // 3, hides Read more; 4 or more shows it.
        txtContent.post(new Runnable() {
            @Override
            public void run() {
                btnReadMore.setVisibility(txtContent.getLineCount() < 4 ? View.GONE : View.VISIBLE);
            }
        });

        setTotalLikes(item.realmGet$totalLikes());

        // moment was assigned item above, so the count comes from item's user; the text takes the
        // form of the short-formatted count followed by " followers".
        StringBuilder followers = new StringBuilder();
        if (moment != null) {
            followers.append(NumberUtils.toShortString(item.realmGet$user().realmGet$followerCount()));
        }
        else {
            followers.append("0");
        }
        followers.append(" followers");
        txtTotalFollowers.setText(followers.toString());

        // The mini view gets both the latest comments and the total, since the list can be shorter
        // than the total.
        commentsView.setComments(item.realmGet$latestComments(), item.realmGet$totalCommentsCount());

        // Sets both toggles from the moment's own flags so a recycled holder never keeps the
        // previous card's state.
        imgLike.setCheckedSilent(item.realmGet$isLiked());
        btnFollow.setCheckedSilent(item.realmGet$isFollowing());

        // Runs after all defaults, so anything the decorator changes on this holder overrides the
        // values set above.
        mediaDecorator.decorate(this, item);
        // Called last because it reads moment.videoUrl, which is set only above.
        onViewHolderBound();
    }

    private void setTotalLikes(int totalLikes) {
        // Zero or a negative count hides the label instead of showing "0"; any positive count is
        // shown in short form.
        if (totalLikes <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        }
        else {
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(NumberUtils.toShortString(totalLikes));
        }
    }

    private void setLinkMethods(AutoLinkTextView textView) {
        // Mentions and hashtags become clickable; the custom pattern also marks a dollar sign
        // followed by word characters, such as "$abc", but the listener below does nothing for
        // those.
        textView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
        textView.setCustomRegex("\\$\\w+");
        textView.setMentionModeColor(context.getResources().getColor(R.color.kevin_red));
        textView.setHashtagModeColor(context.getResources().getColor(R.color.kevin_red));
        textView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode mode, String trimmedText) {
                // A mention tap passes a null moment, unlike mention taps in the comments view,
                // which pass the bound moment.
                String text = trimmedText.trim();
                if (mode.equals(AutoLinkMode.MODE_MENTION)) {
                    interactor.onMentionClicked(null, text);
                }
                else if (!mode.equals(AutoLinkMode.MODE_CUSTOM)) {
                    interactor.onHashTagClicked(text);
                }
            }
        });
    }

    private boolean isOwnCard() {
        // Compares the card author's id with the current user's id from ApplicationController; the
        // result picks which menu showPopup inflates.
        return (moment.realmGet$user().getUserId() == ApplicationController.getInstance().getUserId_2());
    }

    public void showPopup(View view) {

        // The popup is anchored to the menu icon that was tapped.
        PopupMenu popup = new PopupMenu(context, view);

        // Add appropriate OnClickListeners
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                CharSequence message;

                int i = item.getItemId();    // Returns the clicked MenuItem's ID
                // Cancel consumes the click without calling the interactor or showing a toast; an
                // id not listed here returns false so the click is not consumed.
                if (i == R.id.cancel_action) {
                    return true;
                }
                else if (i == R.id.delete_card) {
                    // The position is read at click time, so it reflects any moves made after
                    // bind.
                    interactor.onDelete(moment, getAdapterPosition());
                    message = "Post deleted.";
                }
                else if (i == R.id.report_post) {
                    interactor.onFlagMoment(moment);
                    message = "This post has been reported to the admin.";

                }
                else if (i == R.id.report_user) {
                    interactor.onFlagUser(moment.realmGet$userId());
                    message = "This user has been reported to the admin.";

                }
                else if (i == R.id.block_user) {
                    interactor.onBlockUser(moment.realmGet$userId());
                    message = "This user has been blocked.";
                }
                else {
                    return false;
                }

                // Reached only by the four actions above; each one shows its fixed message after
                // informing the interactor.
                Toast.makeText(context, message, Toast.LENGTH_SHORT)
                     .show();
                return true;
            }
        });

        // Inflate the menu using the XML file
        int resourceId = isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card;
        // The listener handles ids from both menus, so either resource can be inflated into the
        // same popup.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(resourceId, popup.getMenu());
        popup.show();
    }
}
