/*
 * Callbacks a promotions screen implements: showing the promo balance, confirming an applied code,
 * and alerting on invalid codes or failed applies and loads.
 */
package com.valbevel.android.ui.main;

import com.valbevel.android.ui.IView;

/**
 * Interface for Promotions view.
 */
public interface IPromotionsView extends IView {

    void updatePromoBalance(String formattedAmount);
    void codeAppliedSuccessfully(String formattedAmount);
    void alertPromoInvalid();
    void alertFailedToApplyCode();
    void alertFailedToLoad();
}
