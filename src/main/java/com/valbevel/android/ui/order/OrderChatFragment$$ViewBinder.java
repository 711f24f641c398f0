/*
 * Wires an OrderChatFragment to its inflated layout. bind looks up each id in the source through
 * the ButterKnife Finder, stores the view in the matching fragment field, and attaches debounced
 * click handlers that call fragment methods. It then reads two colors, a dimension and a string
 * from the source's resources. unbind reverses only the view part: it sets each view field back to
 * null and leaves the resource values in place. Every lookup uses findRequiredView, so a layout
 * that lacks any of these ids makes bind fail rather than leave a field null.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

/**
 * The type parameter is T extends OrderChatFragment, so the same binder serves the fragment and
 * any subclass. ButterKnife.bind(this, view) in the fragment's onCreateView reaches bind, and
 * ButterKnife.unbind(this) in onDestroyView reaches unbind.
 */
public class OrderChatFragment$$ViewBinder<T extends OrderChatFragment>  implements ButterKnife.ViewBinder<T> {

  /**
   * One local view variable is reused for every lookup, and each field is assigned from the view
   * found just before it. The quoted text passed with each id goes into ButterKnife's exception
   * when the id is absent or the cast fails. It names the field and any click method tied to that
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_chat_sendMsg, "field 'viewSendMsg'");
    target.viewSendMsg = finder.castView(view, R.id.order_chat_sendMsg, "field 'viewSendMsg'");
    view = finder.findRequiredView(source, R.id.order_sliding_panel, "field 'layoutSlidingPanel'");
    target.layoutSlidingPanel = finder.castView(view, R.id.order_sliding_panel, "field 'layoutSlidingPanel'");
    // The back button needs both a field and a click handler. The found view is cast into the
    // field and then given its listener. The handler reaches the fragment through the final target
    // parameter.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackClicked'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // DebouncingOnClickListener ignores further clicks until a main-thread post re-enables them,
    // so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.order_img_cart, "field 'imgCart'");
    target.imgCart = finder.castView(view, R.id.order_img_cart, "field 'imgCart'");
    view = finder.findRequiredView(source, R.id.order_slide_indicator, "field 'slideIndicator'");
    target.slideIndicator = finder.castView(view, R.id.order_slide_indicator, "field 'slideIndicator'");
    view = finder.findRequiredView(source, R.id.other_person_img_avatar, "field 'otherPersonImgAvatar'");
    target.otherPersonImgAvatar = finder.castView(view, R.id.other_person_img_avatar, "field 'otherPersonImgAvatar'");
    view = finder.findRequiredView(source, R.id.order_txt_paid, "field 'txtPaid'");
    target.txtPaid = finder.castView(view, R.id.order_txt_paid, "field 'txtPaid'");
    view = finder.findRequiredView(source, R.id.order_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.order_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.order_txt_unpaid, "field 'txtUnpaid'");
    target.txtUnpaid = finder.castView(view, R.id.order_txt_unpaid, "field 'txtUnpaid'");
    view = finder.findRequiredView(source, R.id.chat_txt_duration, "field 'txtDuration'");
    target.txtDuration = finder.castView(view, R.id.chat_txt_duration, "field 'txtDuration'");
    // The time summary text and its label, bound further down, both route clicks to
    // pickTimeFromSummary, so either view opens the date picker.
    view = finder.findRequiredView(source, R.id.order_txt_timeSummary, "field 'txtTimeSummary' and method 'pickTimeFromSummary'");
    target.txtTimeSummary = finder.castView(view, R.id.order_txt_timeSummary, "field 'txtTimeSummary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickTimeFromSummary();
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_priceShadow, "field 'txtPriceShadow'");
    target.txtPriceShadow = finder.castView(view, R.id.order_txt_priceShadow, "field 'txtPriceShadow'");
    view = finder.findRequiredView(source, R.id.order_txt_requestName, "field 'txtRequestName'");
    target.txtRequestName = finder.castView(view, R.id.order_txt_requestName, "field 'txtRequestName'");
    view = finder.findRequiredView(source, R.id.other_person_txt_name, "field 'otherPersonName'");
    target.otherPersonName = finder.castView(view, R.id.other_person_txt_name, "field 'otherPersonName'");
    view = finder.findRequiredView(source, R.id.order_txt_numProducts, "field 'txtNumberProducts'");
    target.txtNumberProducts = finder.castView(view, R.id.order_txt_numProducts, "field 'txtNumberProducts'");
    view = finder.findRequiredView(source, R.id.order_label_timeSummary, "field 'labelTimeSummary' and method 'pickTimeFromSummary'");
    target.labelTimeSummary = finder.castView(view, R.id.order_label_timeSummary, "field 'labelTimeSummary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickTimeFromSummary();
      }
    });
    // The address text and the address label likewise share pickLocationFromSummary.
    view = finder.findRequiredView(source, R.id.order_txt_addressSummary, "field 'txtAddressSummary' and method 'pickLocationFromSummary'");
    target.txtAddressSummary = finder.castView(view, R.id.order_txt_addressSummary, "field 'txtAddressSummary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickLocationFromSummary();
      }
    });
    view = finder.findRequiredView(source, R.id.order_label_addressSummary, "field 'labelAddressSummary' and method 'pickLocationFromSummary'");
    target.labelAddressSummary = finder.castView(view, R.id.order_label_addressSummary, "field 'labelAddressSummary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickLocationFromSummary();
      }
    });
    view = finder.findRequiredView(source, R.id.buying_from_title_text, "field 'buyingFromTextView'");
    target.buyingFromTextView = finder.castView(view, R.id.buying_from_title_text, "field 'buyingFromTextView'");
    view = finder.findRequiredView(source, R.id.selling_to_title_text, "field 'sellingToTextView'");
    target.sellingToTextView = finder.castView(view, R.id.selling_to_title_text, "field 'sellingToTextView'");
    view = finder.findRequiredView(source, R.id.amount_to_pay_txt, "field 'amountToPayTextView'");
    target.amountToPayTextView = finder.castView(view, R.id.amount_to_pay_txt, "field 'amountToPayTextView'");
    view = finder.findRequiredView(source, R.id.amount_to_receive_txt, "field 'amountToReceiveTextView'");
    target.amountToReceiveTextView = finder.castView(view, R.id.amount_to_receive_txt, "field 'amountToReceiveTextView'");
    view = finder.findRequiredView(source, R.id.order_txt_confirm, "field 'txtConfirm'");
    target.txtConfirm = finder.castView(view, R.id.order_txt_confirm, "field 'txtConfirm'");
    // The pay button's handler is goToConfirmation, which either confirms at once or first
    // collapses the sliding panel.
    view = finder.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'goToConfirmation'");
    target.payButton = finder.castView(view, R.id.pay_button, "field 'payButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToConfirmation();
      }
    });
    view = finder.findRequiredView(source, R.id.details_button, "field 'detailsButton'");
    target.detailsButton = finder.castView(view, R.id.details_button, "field 'detailsButton'");
    view = finder.findRequiredView(source, R.id.order_recycler_products, "field 'recyclerProducts'");
    target.recyclerProducts = finder.castView(view, R.id.order_recycler_products, "field 'recyclerProducts'");
    view = finder.findRequiredView(source, R.id.order_recycler_other_products, "field 'recyclerOtherProducts'");
    target.recyclerOtherProducts = finder.castView(view, R.id.order_recycler_other_products, "field 'recyclerOtherProducts'");
    view = finder.findRequiredView(source, R.id.order_chat_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.order_chat_recycler, "field 'recyclerView'");
    // scrimView, divSummary and buyingLayoutBorderView are declared as plain View, so the found
    // view is stored directly without castView.
    view = finder.findRequiredView(source, R.id.order_chat_scrim, "field 'scrimView' and method 'closeSummary'");
    target.scrimView = view;
    // Tapping the scrim collapses the summary panel through closeSummary.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeSummary();
      }
    });
    view = finder.findRequiredView(source, R.id.order_summary_div, "field 'divSummary'");
    target.divSummary = view;
    view = finder.findRequiredView(source, R.id.buying_layout_border_view, "field 'buyingLayoutBorderView'");
    target.buyingLayoutBorderView = view;
    view = finder.findRequiredView(source, R.id.order_chat_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.order_chat_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.order_chat_tooltip_voice, "field 'tooltipVoice'");
    target.tooltipVoice = finder.castView(view, R.id.order_chat_tooltip_voice, "field 'tooltipVoice'");
    view = finder.findRequiredView(source, R.id.order_chat_recording, "field 'layoutRecording'");
    target.layoutRecording = finder.castView(view, R.id.order_chat_recording, "field 'layoutRecording'");
    view = finder.findRequiredView(source, R.id.buying_layout, "field 'buyingLayout'");
    target.buyingLayout = finder.castView(view, R.id.buying_layout, "field 'buyingLayout'");
    view = finder.findRequiredView(source, R.id.selling_layout, "field 'sellingLayout'");
    target.sellingLayout = finder.castView(view, R.id.selling_layout, "field 'sellingLayout'");
    // The sheet menu button has no field; only its click handler is bound, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.order_chat_sheetMenu, "method 'openSheetMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSheetMenu();
      }
    });
    // Resource values are read once, from the context the Finder returns for source, after all
    // views are bound.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.colorPositive = res.getColor(R.color.success);
    target.colorPrimary = res.getColor(R.color.primary);
    // getDimensionPixelSize rounds the dimension to whole pixels. The fragment uses this value as
    // the end margin between product thumbnails.
    target.spacing = res.getDimensionPixelSize(R.dimen.vspacing_m);
    target.requestLead = res.getString(R.string.request_lead);
  }

  /**
   * Only view references are cleared, which lets the destroyed view tree be collected while the
   * fragment instance lives on. colorPositive, colorPrimary, spacing and requestLead keep their
   * values. Listeners already set stay on the old views.
   */
  @Override public void unbind(T target) {
    target.viewSendMsg = null;
    target.layoutSlidingPanel = null;
    target.backButton = null;
    target.imgCart = null;
    target.slideIndicator = null;
    target.otherPersonImgAvatar = null;
    target.txtPaid = null;
    target.txtPrice = null;
    target.txtUnpaid = null;
    target.txtDuration = null;
    target.txtTimeSummary = null;
    target.txtPriceShadow = null;
    target.txtRequestName = null;
    target.otherPersonName = null;
    target.txtNumberProducts = null;
    target.labelTimeSummary = null;
    target.txtAddressSummary = null;
    target.labelAddressSummary = null;
    target.buyingFromTextView = null;
    target.sellingToTextView = null;
    target.amountToPayTextView = null;
    target.amountToReceiveTextView = null;
    target.txtConfirm = null;
    target.payButton = null;
    target.detailsButton = null;
    target.recyclerProducts = null;
    target.recyclerOtherProducts = null;
    target.recyclerView = null;
    target.scrimView = null;
    target.divSummary = null;
    target.buyingLayoutBorderView = null;
    target.loader = null;
    target.tooltipVoice = null;
    target.layoutRecording = null;
    target.buyingLayout = null;
    target.sellingLayout = null;
  }
}
