/*
 * Callbacks a product card sends for user actions: follow, like, edit, delete, share, flag, buy,
 * and clicks on users, mentions, stores, hashtags, comments and the product itself. Follow and
 * like return a boolean result.
 */
package com.valbevel.android.ui.cards.products;

import com.valbevel.android.models.Product;

public interface IProductInteractor {
    boolean onFollow(long userId, boolean isFollow);
    boolean onLike(Product product, boolean isLike);
    void onDelete(Product product, int position);
    void onEdit(Product product, int position);
    void onUserClicked(long userId);
    void onMentionClicked(Product product, String userName);
    void onProductClicked(Product product);
    void onStoreMentionClicked(String storeName);
    void onHashTagClicked(String hashTagName);
    void onStoreClicked(int id);
    void onBuyClicked(Product product);
    void onShare(Product product);
    void onCommentsClicked(Product product);
    void onFlagProduct(Product product);
    void onFlagStore(int id);
}
