/*
 * Lets the user type a card number, expiry and CVC, checks them with Stripe's Card, and posts a
 * NewCreditCardEvent on the app's Otto bus. The answer comes back as a NewCreditCardFinishedEvent.
 * On success the saved card goes to the host activity through OnCreditCardEntryListener. On
 * failure a retry dialog is shown, and positiveRetry submits again. The host must implement the
 * listener, which is held from onAttach to onDetach, while the views exist from onCreateView to
 * onDestroyView.
 */
package com.valbevel.android.ui.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.api.payment.NewCreditCardEvent;
import com.valbevel.android.infrastructure.events.api.payment.NewCreditCardFinishedEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.CreditCard;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.CreditCardExpiryFormatWatcher;
import com.valbevel.android.ui.utils.FourDigitCardFormatWatcher;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;
import com.stripe.android.model.Card;

public class CreditCardEntryFragment extends BaseFragment {

    public static final String TAG = "CreditCardEntryFragment";

    /**
     * This is the host activity itself; it is set in onAttach and cleared in onDetach.
     */
    private OnCreditCardEntryListener listener;

    /**
     * These are filled during onCreateView and nulled in onDestroyView, so they are only usable
     * between those two calls.
     */
    @Bind(R.id.common_creditCardEntry_etxt_cardNumber) MaterialEditText etxtCardNumber;
    @Bind(R.id.common_creditCardEntry_etxt_expiry) MaterialEditText etxtExpiry;
    @Bind(R.id.common_creditCardEntry_etxt_cvc) MaterialEditText etxtCVC;

    public CreditCardEntryFragment() {
    }

    /**
     * Attaches an empty arguments bundle, and onCreate reads nothing from it.
     */
    public static CreditCardEntryFragment newInstance() {
        CreditCardEntryFragment fragment = new CreditCardEntryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails fast, with a clear message, when the host activity does not implement the
        // listener.
        try {
            listener = (OnCreditCardEntryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCreditCardEntryListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.add_credit_card));
        View view = inflater.inflate(R.layout.f_credit_card_entry, container, false);
        // Binding must come before the watchers below, because the fields are null until then.
        ButterKnife.bind(this, view);

        // The watchers reformat text as it is typed. submitCard reads whatever the fields hold at
        // that point, and its expiry parsing uses only the first and last two characters.
        etxtCardNumber.addTextChangedListener(new FourDigitCardFormatWatcher());
        etxtExpiry.addTextChangedListener(new CreditCardExpiryFormatWatcher());

        // An IME action or a key down on the CVC field submits the card. Returning true consumes
        // the event.
        etxtCVC.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    submitCard();
                }
                return true;
        });

        // Makes the window resize, rather than pan, when the soft keyboard shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the binder's unbind, then hides any keyboard left open.
        ButterKnife.unbind(this);
        KeyboardUtils.closeKeyboard(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Otto only delivers this to a registered subscriber, on the thread the event was posted from.
     */
    @Subscribe
    public void onNewCreditCardFinished(NewCreditCardFinishedEvent event){
        // Ends the upload state that submitCard started, whatever the outcome.
        stopUpload();

        if(event.state == EventState.COMPLETED){
            listener.onAddNewCardFinished(event.card);
        } else {
            // A null or empty error message is replaced by a default before the dialog is shown.
            if(StringUtils.isNullOrEmpty(event.errorMessage)){
                event.errorMessage = "Could not add credit card.";
            }
            showRetryDialog("Card not added", event.errorMessage);
        }
    }
    @Override
    public void positiveRetry(){
        submitCard();
    }

//********************************************************************************************************************************************
//User Interaction
//********************************************************************************************************************************************

    @OnClick(R.id.common_creditCardEntry_ftr_addCard)
    void submitCard(){
        String cardNumber = etxtCardNumber.getText().toString();

        String expiry = etxtExpiry.getText().toString();
        // Each value stays -1 when the text is shorter than four characters or that part is not
        // numeric, and is then passed to Card as is.
        int month = -1;
        int year = -1;
        if(expiry.length() >= 4){
            try {
                // The month is the first two characters and the year the last two, whatever
                // separator sits between them. For example, "12/25" and "1225" both give month 12,
                // year 25. With "12/2x" the month parses to 12 and the year stays -1.
                month = Integer.parseInt(expiry.substring(0, 2));
                year = Integer.parseInt(expiry.substring(expiry.length() - 2));
            } catch(NumberFormatException n){
            }
        }
        String cvc = etxtCVC.getText().toString();

        Card card = new Card(cardNumber, month, year, cvc);
        // Each failing part gets its own field error, several can show at once, and nothing is
        // posted.
        if (!card.validateCard()) {
            // Show errors
            if(!card.validateNumber()){
                etxtCardNumber.setError("Invalid card number");
            }
            if(!card.validateExpiryDate()){
                etxtExpiry.setError("Invalid expiry date");
            }
            if(!card.validateCVC()){
                etxtCVC.setError("Invalid CVC");
            }
        } else {

            // startUpload is paired with the stopUpload call in onNewCreditCardFinished.
            startUpload();

            KeyboardUtils.closeKeyboard(getActivity());

            // The answer arrives as a NewCreditCardFinishedEvent, handled in
            // onNewCreditCardFinished.
            ApplicationController.getInstance().getBus().post(new NewCreditCardEvent(card));
        }
    }

    /**
     * On success the host receives the app's CreditCard model, not the Stripe Card that was
     * posted.
     */
    public interface OnCreditCardEntryListener {
        void onAddNewCardFinished(CreditCard card);
    }
}
