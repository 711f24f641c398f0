package com.valbevel.android.ui.order;

import com.valbevel.android.ui.IView;

/**
 * Interface that represents a Order View.
 *
 */

public interface IOrderView extends IView {
    /**
     * Implemented by the order screen; orderState arrives as a plain string.
     */
    void animateContent(String orderState);
    void alertOrderNotFound();
    void backToOrderList(boolean showAlert);
}
