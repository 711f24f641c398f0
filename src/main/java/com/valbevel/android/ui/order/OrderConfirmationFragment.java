/*
 * Shows an order's price breakdown and its chosen payment method, and lets the user pay by holding
 * a button until a countdown fills it. OrderConfirmationPresenter does the work: it is created in
 * onCreate with the identifier from the arguments, attached in onCreateView and asked to fetch a
 * preview on each resume. The presenter then drives the screen through the View methods at the
 * bottom of the file (showPreview, showCard, showCash, alertPaymentFailed, showPaymentComplete and
 * others). The host activity must implement Callbacks, which receives requests to pick a payment
 * method, enter a promo code and finish a payment. The hold duration max is shared between the
 * touch handler and the card and cash button setups.
 */
package com.valbevel.android.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.CreditCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.order.OrderPreview;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.dialogs.ErrorDialog;
import com.valbevel.android.ui.utils.ViewUtils;
import com.valbevel.android.ui.views.CircularProgressBar;
import com.valbevel.android.ui.views.LoaderView;
import com.flurry.android.FlurryAgent;

import java.util.List;

public class OrderConfirmationFragment extends BaseFragment implements OrderConfirmationPresenter.View {
    public static String TAG = OrderConfirmationFragment.class.getSimpleName();

    @Bind(R.id.order_txt_amount) TextView txtPriceAmount;
    @Bind(R.id.order_txt_promoTotal) TextView txtPricePromo;
    @Bind(R.id.order_txt_total) TextView txtPriceTotal;

    /**
     * The pay button is a progress bar whose progress, counted in milliseconds, shows how long it
     * has been held.
     */
    @Bind(R.id.order_btn_pay) CircularProgressBar btnPay;
    @Bind(R.id.order_txt_pay) TextView txtPayNow;
    @Bind(R.id.order_txt_payInfo) TextView txtPayNowInfo;
    @Bind(R.id.order_txt_paymentInfo) TextView txtPaymentInfo;
    @Bind(R.id.order_confirmation_loader) LoaderView loader;
    @Bind(R.id.order_txt_promo) TextView txtPromo;

    @Bind(R.id.order_layout_processing) RelativeLayout layoutProcessing;
    @Bind(R.id.order_layout_failed) RelativeLayout layoutFailed;
    @Bind(R.id.order_txt_paymentFailed) TextView txtPaymentFailed;

    @Bind(R.id.order_img_empty) ImageView imgEmptyPayment;
    @Bind(R.id.order_txt_select) TextView txtPaymentSelect;

    /**
     * The presenter lives from onCreate to onDestroyView and outlives the views, which are rebound
     * every time onCreateView runs.
     */
    private OrderConfirmationPresenter presenter;

    // region: Extras
    interface Extras {
        /**
         * The bundle key that newInstance writes and onCreate reads back.
         */
        String identifier = "OrderConfirmationFragment.identifier";
    }
    // endregion

    // region: Callbacks
    public interface Callbacks {
        void onPaymentConfirmed();
        void onEnterPromoClicked();
        void onSelectPaymentMethodClicked(List<CreditCard> creditCards, boolean includeCash);
    }
    // endregion

    // region: Fields
    @BindColor(R.color.secondary) int secondary;
    @BindColor(R.color.pressed) int pressed;
    @BindColor(R.color.sea_green) int seaGreen;
    @BindColor(R.color.sea_green_pressed) int seaGreenPressed;
    @BindString(R.string.pay_now) String payNow;
    @BindString(R.string.pay_now_subtext) String payNowBody;
    @BindString(R.string.end_transaction) String endTransaction;
    @BindString(R.string.end_transaction_body) String endTransactionBody;
    /**
     * Hold time in milliseconds, also used as the button's progress maximum. It is 1984 for card
     * and 992 for cash, and is read each time a new timer is created, so a change affects only the
     * next press.
     */
    private int max = 1984;
    /**
     * The current countdown is replaced on every ACTION_DOWN and stays null until the first press.
     */
    private CountDownTimer timer;

    private OrderIdentifier identifier;
    private Callbacks listener;
    // endregion

    // region: Factory
    public static OrderConfirmationFragment newInstance(OrderIdentifier identifier) {
        OrderConfirmationFragment fragment = new OrderConfirmationFragment();

        Bundle args = new Bundle();
        // Storing the identifier in the arguments rather than a field keeps it across fragment
        // recreation, because Android restores the arguments bundle.
        args.putParcelable(Extras.identifier, identifier);
        fragment.setArguments(args);

        return fragment;
    }
    // endregion

    // region: Lifecycle
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the identifier stays null, and the presenter is built with null.
        if (getArguments() != null) {
            identifier = getArguments().getParcelable(Extras.identifier);
        }

        presenter = new OrderConfirmationPresenter(identifier);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view = inflater.inflate(R.layout.f_order_confirmation, container, false);
        // Binding must happen before btnPay is used below and before the presenter is attached.
        ButterKnife.bind(this, view);

        getBaseActivity().setToolbarTitle(getResources().getString(R.string.pay));

        // Implements hold-to-pay: pressing starts a countdown, releasing early cancels it and
        // resets the progress, and only a countdown that runs out triggers pay().
        btnPay.setOnTouchListener((v, event) -> {
            boolean wasHandled = false;

            switch (event.getAction()) {
                // Hold button.
                case MotionEvent.ACTION_DOWN:
                    btnPay.setAsPressed(true);

                    // Start count down.
                    timer = new CountDownTimer(max, 16) {
                        @Override public void onFinish() {
                            // Confirm order.
                            btnPay.setProgress(btnPay.getMax());
                            pay();
                            FlurryAgent.logEvent(UserEvents.finishedPayNow);
                        }

                        @Override public void onTick(long msUntilFinished) {
                            // For example, with max 1984 and 1000 ms left, progress is 984 out of
                            // 1984.
                            int progress = (int) (max - msUntilFinished);
                            btnPay.setProgress(progress);
                        }
                    };
                    timer.start();
                    FlurryAgent.logEvent(UserEvents.clickPayNow);
                    // Consuming ACTION_DOWN makes Android deliver the following UP and CANCEL
                    // events to this listener.
                    wasHandled = true;
                    break;

                // Finger up.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // UP and CANCEL return false, so only the press itself is reported as handled.
                    if (btnPay != null) {
                        btnPay.setAsPressed(false);
                        timer.cancel();
                        btnPay.setProgress(0);
                    }

                    break;
            }

            return wasHandled;
        });

        // Attached only after binding, so presenter callbacks always find the widgets in place.
        presenter.attachView(this);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
        presenter.onDestroy();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement Callbacks fails at attach time with a message naming
            // the activity, rather than later on the first callback.
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // After detach, selectPayment, enterPromoCode and showPaymentComplete have no listener, so
        // they must run only while the fragment is attached.
        listener = null;
    }

    @Override public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onPause() {
        super.onPause();
        // Cancelling here stops a press that is still held from reaching onFinish, and so calling
        // pay(), while the screen is not in the foreground.
        if (timer != null) {
            timer.cancel();
        }
        presenter.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        presenter.onResume();
        // The preview is fetched on every resume, so the totals and payment method refresh after
        // returning from the picker or the promo screen.
        presenter.fetchPreview();
    }
    // endregion

    // region: Listeners
    @OnClick({R.id.order_txt_paymentInfo, R.id.order_img_empty})
    public void selectPayment() {
        // Passes the presenter's current cards and cash flag to the host, which decides how to
        // show the picker.
        listener.onSelectPaymentMethodClicked(presenter.getCards(), presenter.isCashEnabled());
    }

    @OnClick(R.id.order_btn_retry)
    public void pay() {
        presenter.pay();
    }

    @OnClick(R.id.order_txt_promo)
    public void enterPromoCode() {
        listener.onEnterPromoClicked();
    }

    /**
     * The host calls this, or setUseCash below, to hand the user's picker choice to the presenter.
     */
    public void setCard(CreditCard card) {
        presenter.setCard(card);
    }

    public void setUseCash() {
        presenter.setCash();
    }
    // endregion

    // region: Private
    private void startReviewActivity() {
        ReviewActivity.startReviewForResult(getActivity(), presenter.getIdentifier());
        // Removes this fragment from the back stack after launching review, so going back does not
        // return to a paid order.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void setupPayButtonForCash() {
        btnPay.setBgColor(seaGreen);
        btnPay.setPressedColor(seaGreenPressed);
        txtPayNow.setText(endTransaction);
        txtPayNowInfo.setText(endTransactionBody);
        // Cash needs a shorter hold, 992 ms, than card. setMax keeps the bar's scale equal to the
        // countdown in milliseconds.
        max = 992;
        btnPay.setMax(max);
    }

    private void setupPayButtonForCard() {
        btnPay.setBgColor(secondary);
        btnPay.setPressedColor(pressed);
        txtPayNow.setText(payNow);
        txtPayNowInfo.setText(payNowBody);
        max = 1984;
        btnPay.setMax(max);
    }

    private void showConfirmOrderButton() {
        btnPay.setVisibility(View.VISIBLE);
        txtPayNow.setVisibility(View.VISIBLE);
        txtPayNowInfo.setVisibility(View.VISIBLE);
    }

    private void hideConfirmOrderButton() {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the card
        // prompt below.
        btnPay.setVisibility(View.INVISIBLE);
        txtPayNow.setVisibility(View.INVISIBLE);
        txtPayNowInfo.setVisibility(View.INVISIBLE);
    }

    private void showAddCreditCardPrompt() {
        imgEmptyPayment.setVisibility(View.VISIBLE);
        txtPaymentSelect.setVisibility(View.VISIBLE);
    }

    private void hideAddCreditCardPrompt() {
        imgEmptyPayment.setVisibility(View.GONE);
        txtPaymentSelect.setVisibility(View.GONE);
    }
    // endregion

    // region: Presenter View
    @Override public void showPreview(OrderPreview preview, boolean showOriginal) {
        Resources r = getResources();

        // With showOriginal, three lines show the original price, the credit and the price after
        // credit. Without it, only a total is shown, taken from originalPrice, and the other two
        // lines collapse.
        if (showOriginal) {

            txtPriceAmount.setText(
                    r.getString(R.string.amount_price, MoneyFormatter.toString(preview.originalPrice, true)));
            txtPricePromo.setText(
                    r.getString(R.string.promo_price, MoneyFormatter.toString(preview.availableCredit, true)));
            txtPriceTotal.setText(
                    r.getString(R.string.total_price, MoneyFormatter.toString(preview.priceAfterCredit, true)));

            txtPriceAmount.setVisibility(View.VISIBLE);
            txtPricePromo.setVisibility(View.VISIBLE);
        }
        else {
            txtPriceTotal.setText(
                    r.getString(R.string.total_price, MoneyFormatter.toString(preview.originalPrice, true)));

            txtPriceAmount.setVisibility(View.GONE);
            txtPricePromo.setVisibility(View.GONE);
        }
    }

    @Override public void showErrorLoadingPreview() {
        Toast.makeText(getActivity(), R.string.err_processing_order, Toast.LENGTH_SHORT).show();
    }

    @Override public void alertError(String header, String message) {
        ErrorDialog.create(getActivity(), header, message);
    }

    @Override public void alertPaymentMethodNeeded() {
        ErrorDialog.create(getActivity(),
                getResources().getString(R.string.err_payment_method_needed));
    }

    @Override public void alertPaymentFailed(String message) {
        layoutProcessing.setVisibility(View.GONE);
        layoutFailed.setVisibility(View.VISIBLE);

        // A null or empty message becomes an empty string, so the formatted text never contains
        // the word null.
        String errMsg = StringUtils.isNullOrEmpty(message) ? "" : message;
        txtPaymentFailed.setText(getResources().getString(R.string.err_payment_failed, errMsg));
    }

    @Override public void showPaymentComplete() {
        // The review screen is started before the host is told that payment is confirmed.
        startReviewActivity();
        listener.onPaymentConfirmed();
    }

    @Override public void showPaymentProcessing() {
        layoutProcessing.setVisibility(View.VISIBLE);
        layoutFailed.setVisibility(View.GONE);
    }

    @Override public void showNoCreditCard() {
        showAddCreditCardPrompt();
        // With no card, the pay button is hidden, so a payment cannot be started until a method is
        // chosen.
        hideConfirmOrderButton();

        txtPaymentInfo.setText(getResources().getString(R.string.purchase_select_payment));
        txtPaymentInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_card, 0, 0, 0);
    }

    @Override public void showCash() {
        txtPaymentInfo.setVisibility(View.VISIBLE);
        txtPaymentInfo.setText(getResources().getString(R.string.purchase_cash));
        txtPaymentInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0);

        hideAddCreditCardPrompt();
        showConfirmOrderButton();
        // The setup runs after the button is shown, which updates max and the button's colors for
        // the next press.
        setupPayButtonForCash();
    }

    @Override public void showCard(CreditCard creditCard) {
        txtPaymentInfo.setVisibility(View.VISIBLE);
        txtPaymentInfo.setText(creditCard.getShortDescription());
        txtPaymentInfo.setCompoundDrawablesWithIntrinsicBounds(creditCard.getDrawableIcon(), 0, 0, 0);

        hideAddCreditCardPrompt();
        showConfirmOrderButton();
        setupPayButtonForCard();
    }

    @Override public void showLoader(boolean show) {
        loader.setVisibility(ViewUtils.getVisibleOrGone(show));
    }
    // endregion
}
