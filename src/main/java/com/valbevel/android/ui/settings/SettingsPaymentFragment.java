/*
 * Shows the user's bank information and saved credit cards in settings. onResume queues a
 * GetPaymentsJob when the account or the card list is missing. The finished event reaches
 * onPaymentsLoaded, which caches both responses, feeds the cards to the swipe adapter and shows
 * the debit card, the bank account or an empty bank view. The cached account, debitCard and cards
 * outlive the view, so onCreateView redraws from them without a new request. Adding a card and
 * changing the bank go to the host activity through Callbacks, while deleting a card is queued as
 * a job.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.payment.GetPaymentsFinishedEvent;
import com.valbevel.android.jobs.GetPaymentsJob;
import com.valbevel.android.jobs.ui.payment.DeleteCreditCardJob;
import com.valbevel.android.models.BankAccount;
import com.valbevel.android.models.CreditCard;
import com.valbevel.android.models.DebitCard;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.payment.CreditCardSwipeAdapter;
import com.valbevel.android.ui.utils.DynamicLinearLayoutManager;
import com.valbevel.android.ui.views.BankView;
import com.valbevel.android.ui.views.ErrorView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SettingsPaymentFragment extends BaseFragment {
    public static final String TAG = "SettingsPaymentFragment";

    @Bind(R.id.settings_payment_bank) BankView bankView;
    @Bind(R.id.settings_payment_err) ErrorView errorView;
    @Bind(R.id.settings_payment_recycler) RecyclerView cardsRecycler;
    @Bind(R.id.settings_payment_txt_changeBank) TextView txtUpdateBank;

    /**
     * Set in onAttach and nulled in onDetach, so the callbacks below only work while the fragment
     * is attached.
     */
    private Callbacks listener;
    private List<CreditCard> cards;
    private CreditCardSwipeAdapter adapter;
    private GetCreditCardsResponse cardsResponse;
    private GetBankAccountResponse bankResponse;
    private BankAccount account;
    private DebitCard debitCard;

    public static SettingsPaymentFragment newInstance() {
        SettingsPaymentFragment fragment = new SettingsPaymentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsPaymentFragment() {}

    /**
     * Creates the adapter once and afterwards only swaps its data, so the add and delete listeners
     * are registered a single time. The adapter outlives the view, so a rebuilt recycler starts
     * with no adapter and receives the existing one here.
     */
    private void setupAdapter(List<CreditCard> creditCards) {
        if (adapter == null) {
            adapter = new CreditCardSwipeAdapter(getActivity(), creditCards);
            adapter.setOnAddCreditCardListener(new CreditCardSwipeAdapter.OnAddCreditCardListener() {
                @Override
                public void onAddCreditCardClicked() {
                    // Uses the activity's Callbacks, which is null once the fragment has detached.
                    listener.onAddCreditCardClicked();
                }
            });

            adapter.setOnDeleteCreditCardListener(new CreditCardSwipeAdapter.OnDeleteCreditCardListener() {
                @Override
                public void onDeleteCreditCard(CreditCard creditCard) {
                    // Deletion is queued in the background with the current user id and the card
                    // id; this handler does not remove the card from cards or from the adapter.
                    getJobManager().addJobInBackground(new DeleteCreditCardJob(
                            ApplicationController.getInstance().getUserId_2(),
                            creditCard.id));
                }
            });
        } else {
            adapter.setCreditCards(creditCards);
        }

        if (cardsRecycler.getAdapter() == null) {
            cardsRecycler.setAdapter(adapter);
        }
    }

    /**
     * Appends to the cached list, creating it on first use; it does not touch the adapter or the
     * recycler, so the card appears when setupAdapter next runs, for example in onCreateView.
     */
    public void addCard(CreditCard card) {
        if (cards == null) {
            cards = new ArrayList<>();
        }
        cards.add(card);
    }

    public void hideBankAcountInformation() {
        bankView.hideBankInfo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Callbacks; otherwise attaching fails with an
            // exception that says so.
            listener = (Callbacks)activity;
        } catch (ClassCastException error) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.payment));
        View view = inflater.inflate(R.layout.f_settings_payment, container, false);
        ButterKnife.bind(this, view);
        setErrorView(errorView);
        // 1 = vertical orientation
        cardsRecycler.setLayoutManager(
                new DynamicLinearLayoutManager(getActivity(), 1, false));

        // A debit card wins over an account, the same priority as onPaymentsLoaded; the
        // updateBankDisplayInfo overloads keep at most one of the two set.
        if(debitCard != null) bankView.setDebitCard(debitCard);
        else if(account != null) bankView.setBankInfo(account);
        // cards is still null before the first load, and then onPaymentsLoaded sets up the adapter
        // instead.
        if (cards != null) setupAdapter(cards);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Subscribe
    public void onPaymentsLoaded(GetPaymentsFinishedEvent event) {
        // The loader stops on success and on failure alike.
        stopDownloadingLoader();

        if (event.succeeded()) {
            cardsResponse = event.getFirstResult();
            bankResponse = event.getSecondResult();
            // The first result carries the card list and the second carries the bank data;
            // bankAccount may be null, which leads to the debit card or hidden-info branches
            // below.
            account = event.getSecondResult().bankAccount;
            cards = event.getFirstResult().cards;

            setupAdapter(cards);

            debitCard = bankResponse.getDebitCard();
            //show the correct bank information view
            if(debitCard != null){
                // The debit card is also stored in debitCard, so a rebuilt view shows it before
                // account.
                showDebitCardInformation(debitCard);
            }
            else if (account != null) {
                showBankAccountInformation(account);
            } else {
                hideBankAcountInformation();
            }
        } else {
            // On failure the cached fields keep their earlier values; retryLoadingFragment queues
            // the same job again.
            setFragmentFailedToLoad(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reload runs when either value is missing. account stays null when the response has no
        // bank account, or after updateBankDisplayInfo(DebitCard), so in those cases each resume
        // queues a new request, and its result replaces both cached values.
        if (account == null || cards == null) {
            getJobManager().addJobInBackground(new GetPaymentsJob());
            startDownloadingLoader();
        }
    }

    @Override
    public void retryLoadingFragment() {
        // Unlike onResume, this queues the job whatever is already cached.
        getJobManager().addJobInBackground(new GetPaymentsJob());
        startDownloadingLoader();
    }

    public void showBankAccountInformation(BankAccount account) {
        bankView.setBankInfo(account);
    }

    public void showDebitCardInformation(DebitCard card) {
        bankView.setDebitCard(card);
    }

    @OnClick(R.id.settings_payment_txt_changeBank)
    public void updateBank() {
        // Uses "US" when no bank response has arrived yet, for example when the user taps before
        // loading ends or after a failed load.
        String country = bankResponse != null ? bankResponse.country : "US";
        listener.onChangeBankAccountClicked(country);
    }

    /**
     * Both overloads change only the cached fields and clear the other one, so account and
     * debitCard are never set together. The bank view changes on the next onCreateView or the next
     * load, not immediately.
     */
    public void updateBankDisplayInfo(BankAccount   account){
        this.account = account;
        debitCard = null;
    }

    public void updateBankDisplayInfo(DebitCard debitCard){
        this.debitCard = debitCard;
        account = null;
    }


    /**
     * The host activity implements these; onAttach enforces it with a cast.
     */
    public interface Callbacks {
        void onChangeBankAccountClicked(String country);
        void onAddCreditCardClicked();
    }
}
