/*
 * Receives the actions that card holders do not handle themselves, such as opening a store or
 * user, liking, sharing, forwarding, reporting, blocking, deleting or editing a card. onLike and
 * onFollow return a boolean; the feed holder changes its like toggle and count only when onLike
 * returns true.
 */
package com.valbevel.android.ui.cards;

import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.Store;

public interface ICardInteractor {

    void onHashTagClicked(String hashTag);

    void onMentionClicked(String mention);

    void onStoreClicked(int storeId);

    void onUserClicked(NewCard card, long userId);

    void onCardClicked(NewCard card);

    void onBuyClicked(NewCard card);

    void onCommentsClicked(NewCard card);

    boolean onLike(NewCard card, boolean liked);

    void onShare(NewCard card);

    void onForwardToChat(NewCard card);

    void onForwardToFollowers(NewCard card);

    void onFlagCard(NewCard card);

    void onFlagUser(long userId);

    boolean onFollow(long userId, boolean currentlyFollowing);

    void onFlagStore(int storeId);

    void onExploreClicked();

    void onBlockUser(long userId);

    void onTaggedStoreClicked(Store store);

    void onDelete(NewCard card, int position);

    void onEdit(NewCard card,int position);
}
