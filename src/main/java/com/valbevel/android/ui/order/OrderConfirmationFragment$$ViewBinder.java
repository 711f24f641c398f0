/*
 * Connects OrderConfirmationFragment to its inflated layout. bind looks up each view by id, casts
 * it to the type of its field and stores it on the fragment. It also attaches click listeners that
 * forward to the fragment's selectPayment, enterPromoCode and pay methods. Finally it copies
 * colors and strings from the context's resources into plain fields. unbind clears only the view
 * fields, so the fragment must not touch those widgets between unbind and the next bind.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.CircularProgressBar;
import com.valbevel.android.ui.views.LoaderView;

/**
 * The type parameter lets the same binder fill an OrderConfirmationFragment or any subclass of it,
 * since only fields declared on the base class are assigned.
 */
public class OrderConfirmationFragment$$ViewBinder<T extends OrderConfirmationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted text names the
    // field in that failure, so a missing view is reported by field name rather than by raw id.
    view = finder.findRequiredView(source, R.id.order_txt_amount, "field 'txtPriceAmount'");
    target.txtPriceAmount = finder.castView(view, R.id.order_txt_amount, "field 'txtPriceAmount'");
    view = finder.findRequiredView(source, R.id.order_txt_promoTotal, "field 'txtPricePromo'");
    target.txtPricePromo = finder.castView(view, R.id.order_txt_promoTotal, "field 'txtPricePromo'");
    view = finder.findRequiredView(source, R.id.order_txt_total, "field 'txtPriceTotal'");
    target.txtPriceTotal = finder.castView(view, R.id.order_txt_total, "field 'txtPriceTotal'");
    view = finder.findRequiredView(source, R.id.order_btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.order_btn_pay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.order_txt_pay, "field 'txtPayNow'");
    target.txtPayNow = finder.castView(view, R.id.order_txt_pay, "field 'txtPayNow'");
    view = finder.findRequiredView(source, R.id.order_txt_payInfo, "field 'txtPayNowInfo'");
    target.txtPayNowInfo = finder.castView(view, R.id.order_txt_payInfo, "field 'txtPayNowInfo'");
    // One view serves as both a field and a click target, which is why its lookup description
    // mentions the field and the method together.
    view = finder.findRequiredView(source, R.id.order_txt_paymentInfo, "field 'txtPaymentInfo' and method 'selectPayment'");
    target.txtPaymentInfo = finder.castView(view, R.id.order_txt_paymentInfo, "field 'txtPaymentInfo'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // open the payment picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPayment();
      }
    });
    view = finder.findRequiredView(source, R.id.order_confirmation_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.order_confirmation_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.order_txt_promo, "field 'txtPromo' and method 'enterPromoCode'");
    target.txtPromo = finder.castView(view, R.id.order_txt_promo, "field 'txtPromo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterPromoCode();
      }
    });
    view = finder.findRequiredView(source, R.id.order_layout_processing, "field 'layoutProcessing'");
    target.layoutProcessing = finder.castView(view, R.id.order_layout_processing, "field 'layoutProcessing'");
    view = finder.findRequiredView(source, R.id.order_layout_failed, "field 'layoutFailed'");
    target.layoutFailed = finder.castView(view, R.id.order_layout_failed, "field 'layoutFailed'");
    view = finder.findRequiredView(source, R.id.order_txt_paymentFailed, "field 'txtPaymentFailed'");
    target.txtPaymentFailed = finder.castView(view, R.id.order_txt_paymentFailed, "field 'txtPaymentFailed'");
    // The empty-payment image calls the same selectPayment as the payment info text, so tapping
    // either one opens the picker.
    view = finder.findRequiredView(source, R.id.order_img_empty, "field 'imgEmptyPayment' and method 'selectPayment'");
    target.imgEmptyPayment = finder.castView(view, R.id.order_img_empty, "field 'imgEmptyPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPayment();
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_select, "field 'txtPaymentSelect'");
    target.txtPaymentSelect = finder.castView(view, R.id.order_txt_select, "field 'txtPaymentSelect'");
    // The retry button is looked up only to attach its click handler and is never stored on the
    // fragment, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.order_btn_retry, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    // Resources are read once here, at bind time, from the context that owns the bound view or
    // fragment.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.secondary = res.getColor(R.color.secondary);
    target.pressed = res.getColor(R.color.pressed);
    target.seaGreen = res.getColor(R.color.sea_green);
    target.seaGreenPressed = res.getColor(R.color.sea_green_pressed);
    target.payNow = res.getString(R.string.pay_now);
    target.payNowBody = res.getString(R.string.pay_now_subtext);
    target.endTransaction = res.getString(R.string.end_transaction);
    target.endTransactionBody = res.getString(R.string.end_transaction_body);
  }

  /**
   * Only view references are cleared. The color ints and strings stay on the fragment because they
   * hold no reference to the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.txtPriceAmount = null;
    target.txtPricePromo = null;
    target.txtPriceTotal = null;
    target.btnPay = null;
    target.txtPayNow = null;
    target.txtPayNowInfo = null;
    target.txtPaymentInfo = null;
    target.loader = null;
    target.txtPromo = null;
    target.layoutProcessing = null;
    target.layoutFailed = null;
    target.txtPaymentFailed = null;
    target.imgEmptyPayment = null;
    target.txtPaymentSelect = null;
  }
}
