/*
 * Reads a debit card number, expiry and CVC, checks them with Stripe's Card validation and, if
 * they are valid, posts a CreateDebitCardEvent on the bus. The footer, the CVC keyboard action and
 * positiveRetry all go through submitCard. CreateDebitCardFinishedEvent stops the upload
 * indicator, then passes the resulting DebitCard to the host's Callbacks or shows a retry.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.payment.CreateDebitCardEvent;
import com.valbevel.android.infrastructure.events.api.payment.CreateDebitCardFinishedEvent;
import com.valbevel.android.models.DebitCard;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.FourDigitCardFormatWatcher;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;
import com.stripe.android.model.Card;

public class SettingsUSDebitFragment extends BaseFragment {

    @Bind(R.id.us_debit_etxt_card) MaterialEditText etxtCard;
    @Bind(R.id.us_debit_etxt_expiry) MaterialEditText etxtExpiry;
    @Bind(R.id.us_debit_etxt_cvc) MaterialEditText etxtCvc;
    @Bind(R.id.us_debit_footer) TextView footer;

    private Callbacks listener;

    public SettingsUSDebitFragment() { }

    public static SettingsUSDebitFragment newInstance() {
        return new SettingsUSDebitFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Callbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_settings_usdebit, container, false);
        ButterKnife.bind(this, view);

        // Credit card formatting
        etxtCard.addTextChangedListener(new FourDigitCardFormatWatcher());

        etxtCvc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action or a key down on the CVC field submits, and returning true consumes it.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitCard();
                }
                return true;
            }
        });

        return view;
    }

    @Subscribe
    public void onDebitCardFinished(CreateDebitCardFinishedEvent event) {
        // stopUpload pairs with the startUpload in submitCard, which runs only for a card that
        // passed validation.
        stopUpload();
        if (event.succeeded()) {
            listener.onDebitCardSaved(event.getResult());
        } else {
            showRetryDialog("Could not save debit card.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.us_debit_footer)
    public void onFooterClick() {
        submitCard();
    }

    @Override
    public void positiveRetry() {
        // A retry reruns the whole read and validation, so any edits made since the failure are
        // used.
        submitCard();
    }

    private void submitCard() {
        String cardNumber = etxtCard.getText().toString();
        // month and year stay -1 when the expiry text is shorter than 4 characters or a slice is
        // not a number, so the expiry check rejects the card instead of the parse throwing.
        int month = -1;
        int year = -1;
        String expDateString = etxtExpiry.getText().toString();
        if (expDateString.length() >= 4) {
            try {
                // The month is the first two characters and the year the last two, so 0825 and
                // 08/25 both give month 8 and year 25. An entry like 8/25 fails to parse "8/",
                // which leaves both values at -1.
                month = Integer.parseInt(expDateString.substring(0, 2));
                year = Integer.parseInt(expDateString.substring(expDateString.length() - 2));
            } catch (NumberFormatException ignored) {}
        }
        String cvc = etxtCvc.getText().toString();
        Card card = new Card(cardNumber, month, year, cvc);
        // All three checks run on their own, so every bad field is flagged at once rather than
        // only the first.
        if (!card.validateCard()) {
            if (!card.validateNumber()) {
                etxtCard.setError("Invalid card number");
            }

            if (!card.validateExpiryDate()) {
                etxtExpiry.setError("Invalid expiry date");
            }

            if (!card.validateCVC()) {
                etxtCvc.setError("Invalid CVC");
            }
        } else {
            // Only a card that passed validateCard gets here; onDebitCardFinished stops the
            // indicator started on this line.
            startUpload();
            KeyboardUtils.closeKeyboard(getActivity());
            getBus().post(new CreateDebitCardEvent(card));
        }
    }

    public interface Callbacks {
        void onDebitCardSaved(DebitCard debitCard);
    }
}
