/*
 * Declares the screen callbacks that a product details presenter drives. They cover choosing owner
 * or visitor controls, filling in content, media and seller info, reporting progress while a
 * comment is posted, refresh and load failures, and opening an order after a purchase.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.models.Comment;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.User;
import com.valbevel.android.network.responses.core.GetProductDetailsResponse;
import com.valbevel.android.ui.IView;

public interface IProductDetailsView extends IView {
    void setAsOwnProduct();

    /**
     * Both flags come from the details response and set the visitor's starting like and follow
     * state.
     */
    void setAsOthersProduct(boolean isProductLiked, boolean isFollowingStore);

    void populateView(GetProductDetailsResponse response);

    void showMedia(Product product);

    void setTimePlace(Product product);

    void appendCreatingCommentLoader();

    void addNewComment(Comment comment, int totalCommentCount);

    void addNewCommentFailed();

    void showCouldNotLoadView();

    void hideRefresh();

    void setupInitialLoadingView(Product product);

    void showPartialView(Product product);

    void populateSellerInfo(User seller);

    void goToOrder(OrderIdentifier identifier);

    void showErrorPurchasing();
}
