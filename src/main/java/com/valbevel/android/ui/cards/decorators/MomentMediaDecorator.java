/*
 * Styles holders for moments, which carry no price. Grid holders hide the price, and large and
 * Moment feed holders hide the buy button and show the poster's avatar and name.
 * FeedMomentViewHolder gets only the avatar and name. The class serves both NewCard-based holders
 * and Moment-based holders.
 */
package com.valbevel.android.ui.cards.decorators;

import com.valbevel.android.models.Moment;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.FeedMomentViewHolder;
import com.valbevel.android.ui.cards.GridCardViewHolder;
import com.valbevel.android.ui.cards.LargeMediaViewHolder;
import com.valbevel.android.ui.cards.moments.MomentFeedViewHolder;
import com.valbevel.android.ui.cards.moments.MomentGridViewHolder;

public class MomentMediaDecorator implements IMomentMediaDecorator, INewCardMediaDecorator {

    @Override
    public void decorate(FeedMomentViewHolder holder, NewCard card) {
        // With no user, empty strings overwrite the avatar and name, so a reused holder keeps
        // nothing from an earlier card.
        if (card.data.user != null) {
            holder.setAvatarUrl(card.data.user.getPicture(), true);
            // A user with a store shows the store's display name; the avatar is the user's own
            // picture in both cases.
            if (card.data.user.realmGet$store() != null) {
                holder.setUserName(card.data.user.realmGet$store().getDisplayName());
            } else {
                holder.setUserName(card.data.user.getName());
            }
        } else {
            holder.setAvatarUrl("", true);
            holder.setUserName("");
        }
    }

    @Override
    public void decorate(GridCardViewHolder holder, NewCard card) {
        holder.hidePrice();
    }

    @Override
    public void decorate(LargeMediaViewHolder holder, NewCard card) {
        holder.hideBuyButton();
        // Unlike the feed variant, this one shows the user's name even when the user has a store.
        if (card.data.user != null) {
            holder.setAvatarUrl(card.data.user.getPicture(), true);
            holder.setUserName(card.data.user.getName());
        } else {
            holder.setAvatarUrl("", true);
            holder.setUserName("");
        }
    }

    @Override
    public void decorate(MomentFeedViewHolder holder, Moment moment) {
        holder.hideBuyButton();
        // The Moment is read through its realmGet$user accessor rather than card data.
        if (moment.realmGet$user() != null) {
            holder.setAvatarUrl(moment.realmGet$user().getPicture(), true);
            holder.setUserName(moment.realmGet$user().getName());
        } else {
            holder.setAvatarUrl("", true);
            holder.setUserName("");
        }
    }

    @Override
    public void decorate(MomentGridViewHolder holder, Moment moment) {
        holder.hidePrice();
    }
}
