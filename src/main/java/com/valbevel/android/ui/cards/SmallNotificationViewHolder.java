/*
 * Binds one small notification card: the actor's avatar, the first word of the actor's name, a
 * relative time, and either a media thumbnail or a follow toggle. bind fills these common parts,
 * then passes the holder to an optional decorator. The decorator adjusts the body text, icon,
 * button visibility and card clickability through the public setters. Clicks go to the shared
 * interactor using the card stored by the latest bind, so the handlers depend on bind having run
 * first.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.TimeUtils;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.decorators.SmallNotificationDecorator;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class SmallNotificationViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ICardInteractor interactor;
    private NewCard card;
    /**
     * Gates onCardClicked and starts false. bind does not reset it, so on a recycled holder only a
     * setClickableCard call, such as from the decorator, changes it.
     */
    private boolean clickable;

    @Bind(R.id.notification_img_avatar)
    ImageView imgAvatar;

    @Bind(R.id.notification_txt_name)
    TextView txtName;

    @Bind(R.id.notification_txt_body)
    TextView txtBody;

    @Bind(R.id.notification_time_stamp)
    TextView txtTime;

    @Bind(R.id.notification_img_target)
    ImageView imgTarget;

    @Bind(R.id.notification_button)
    ImageControlToggleButton btnFollow;

    public SmallNotificationViewHolder(Context context, ICardInteractor interactor, View itemView) {
        super(itemView);
        this.context = context;
        this.interactor = interactor;

        ButterKnife.bind(this, itemView);
    }

    public void bind(NewCard card, SmallNotificationDecorator decorator) {
        this.card = card;
        Resize.of(card.actor.getPicture()).low().build();

        Picasso.with(context)
                .load(Resize.of(card.actor.getPicture()).low().build())
                .placeholder(R.drawable.shape_circle_loading)
                .error(R.drawable.shape_circle_loading)
                .fit()
                .centerCrop()
                .into(imgAvatar);

        // A card with video shows its video thumbnail; otherwise its first image is used.
        String mediaUrl = card.hasVideo() ? card.data.videoThumbnail : card.data.getFirstImage();
        Picasso.with(context)
                .load(Resize.of(mediaUrl).low().build())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_square_loading)
                .error(R.drawable.shape_square_loading)
                .into(imgTarget);

        // Only the first word of the name is shown, so "Ann Lee" appears as "Ann". A name without
        // a space is shown whole.
        if (card.actor.realmGet$name().indexOf(" ") != -1) {
            txtName.setText(card.actor.realmGet$name().substring(0, card.actor.realmGet$name().indexOf(" ")));
        } else {
            txtName.setText(card.actor.realmGet$name());
        }

        // Relative time from now back to the card's timestamp.
        txtTime.setText(TimeUtils.shortRelativeStamp(new Date().getTime(), card.timestamp));
        btnFollow.setCheckedSilent(card.actor.realmGet$isFollowing());

        // Decoration runs last, so its setters override the defaults set above.
        if (decorator != null) {
            decorator.decorate(this, card);
        }
    }

    @OnClick(R.id.notification_button)
    public void onButtonClick() {
        // The toggle changes only when the interactor reports the follow request as accepted.
        if (interactor.onFollow(card.actor.getUserId(), true)) {
            btnFollow.manualToggle();
        }
    }

    @OnClick(R.id.notification_parent)
    public void onCardClicked() {
        if (clickable) interactor.onUserClicked(card, card.actor.getUserId());
    }

    @OnClick(R.id.notification_img_target)
    public void onCardImageClicked() {
        interactor.onCardClicked(card);
    }

    @OnClick(R.id.notification_img_avatar)
    public void onUserClicked() {
        interactor.onUserClicked(card, card.actor.getUserId());
    }

    public void setBodyText(@StringRes int text) {
        txtBody.setText(text);
    }

    public void setClickableCard(boolean clickable) {
        this.clickable = clickable;
    }

    public void setIcon(@DrawableRes int icon) {
        txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }

    /**
     * The follow button and target image share one slot: showing either one hides the other with
     * GONE.
     */
    public void setShowButton(boolean showButton) {
        if (showButton) {
            btnFollow.setVisibility(View.VISIBLE);
            imgTarget.setVisibility(View.GONE);
        } else {
            imgTarget.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.GONE);
        }
    }
}
