/*
 * Styles product holders with a formatted price. Large and product feed holders also show the buy
 * button and the seller's store picture and name. NewCard holders read card.data, and Product
 * holders read the product's price and exploreUser. The FeedMomentViewHolder variant leaves its
 * holder unchanged.
 */
package com.valbevel.android.ui.cards.decorators;

import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.cards.FeedMomentViewHolder;
import com.valbevel.android.ui.cards.GridCardViewHolder;
import com.valbevel.android.ui.cards.LargeMediaViewHolder;
import com.valbevel.android.ui.cards.products.ProductFeedViewHolder;
import com.valbevel.android.ui.cards.products.ProductGridViewHolder;

public class ProductMediaDecorator implements INewCardMediaDecorator, IProductMediaDecorator {

    @Override
    public void decorate(GridCardViewHolder holder, NewCard card) {
        holder.setPrice(MoneyFormatter.toString(card.data.price, true));
    }

    @Override
    public void decorate(FeedMomentViewHolder holder, NewCard card) {

    }

    @Override
    public void decorate(LargeMediaViewHolder holder, NewCard card) {
        holder.setPrice(MoneyFormatter.toString(card.data.price, true));
        // The buy button is shown explicitly, since moment decoration hides it on the same holder
        // type.
        holder.showBuyButton();
        // With no user, the avatar and name are blanked so nothing from an earlier card remains.
        if (card.data.user != null) {
            holder.setAvatarUrl(card.data.user.getStoreDisplayPicture(), true);
            holder.setUserName(card.data.user.getStoreDisplayName());
        } else {
            holder.setAvatarUrl("", true);
            holder.setUserName("");
        }
    }

    @Override
    public void decorate(ProductGridViewHolder holder, Product card) {
        holder.setPrice(MoneyFormatter.toString(card.realmGet$price(), true));
    }

    @Override
    public void decorate(ProductFeedViewHolder holder, Product card) {
        holder.setPrice(MoneyFormatter.toString(card.realmGet$price(), true));
        holder.showBuyButton();
        // Product holders take the seller from exploreUser rather than from card data.
        if (card.exploreUser != null) {
            holder.setAvatarUrl(card.exploreUser.getStoreDisplayPicture(), true);
            holder.setUserName(card.exploreUser.getStoreDisplayName());
        } else {
            holder.setAvatarUrl("", true);
            holder.setUserName("");
        }
    }
}
