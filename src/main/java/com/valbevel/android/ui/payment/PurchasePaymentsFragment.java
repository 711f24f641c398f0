/*
 * Payment choice screen that lists the cards passed to newInstance, an add-card row, and a cash
 * option shown only when enabled. The cards travel through the fragment arguments as a Gson string
 * and are read back into mCards in onCreate, before onCreateView builds the adapter over that same
 * list. Card taps, the add row and the cash option are all reported to the host activity through
 * OnPurchasePaymentsListener, which onAttach requires and onDetach clears.
 */
package com.valbevel.android.ui.payment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.models.CreditCard;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.DynamicLinearLayoutManager;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PurchasePaymentsFragment extends BaseFragment {
    public static final String TAG = "PurchasePaymentsFragment";

    interface Extras {
        /**
         * Argument keys are prefixed with TAG to keep them apart from other keys in the same
         * Bundle.
         */
        String cards = TAG+".Cards";
        String isCashEnabled = TAG+".isCashEnabled";
    }

    @Bind(R.id.purchase_payments_recycler_cards) RecyclerView mRecyclerView;
    @Bind(R.id.purchase_payments_txt_cash) TextView txtCash;
    @Bind(R.id.purchase_payments_card_cash) RelativeLayout cashLayout;


    private OnPurchasePaymentsListener mListener;
    private List<CreditCard> mCards;
    private boolean isCashEnabled;

    private CreditCardsAdapter mAdapter;

    public static PurchasePaymentsFragment newInstance(List<CreditCard> cards, boolean isCashEnabled) {
        PurchasePaymentsFragment fragment = new PurchasePaymentsFragment();
        Bundle args = new Bundle();
        // Cards are stored as a string made by Gson and are rebuilt with the same class in
        // onCreate.
        args.putString(Extras.cards, new Gson().toJson(cards));
        args.putBoolean(Extras.isCashEnabled, isCashEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must follow onCreateView because it uses mAdapter. The adapter shares mCards, so adding here
     * and notifying is enough for the new row to appear before the footer. It also logs an
     * analytics event.
     */
    public void addCard(CreditCard card) {
        FlurryAgent.logEvent(UserEvents.addPaymentInfoAtCheckout);

        mCards.add(card);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time when the host does not implement the listener, with a
            // message that names the host.
            mListener = (OnPurchasePaymentsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPurchasePaymentsListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type, so Gson builds CreditCard
            // objects instead of generic maps.
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<CreditCard>>() {}.getType();

            mCards = gson.fromJson(getArguments().getString(Extras.cards), listType);
            // Defaults to false when the key is absent, which hides the cash option.
            isCashEnabled = getArguments().getBoolean(Extras.isCashEnabled, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.payment));

        View view = inflater.inflate(R.layout.f_payments, container, false);

        ButterKnife.bind(this, view);

        DynamicLinearLayoutManager mLayoutManager = new DynamicLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The click position indexes the adapter's list, which is mCards itself.
        mAdapter = new CreditCardsAdapter(mCards, new CreditCardViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mListener.onCreditCardSelected(mAdapter.getItemAt(position));
            }
        });
        mAdapter.setOnAddCreditCardListener(new CreditCardsAdapter.OnAddCreditCardListener() {
            @Override
            public void onAddCreditCardClicked() {
                mListener.onAddNewCardClicked();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // This line only hides the cash card; nothing in this file makes it visible again.
        if (!isCashEnabled) cashLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detach.
        mListener = null;
    }

    @OnClick(R.id.purchase_payments_txt_cash)
    public void useCash() {
        mListener.onCashSelected();
        FlurryAgent.logEvent(UserEvents.selectCashPayment);
    }

    public interface OnPurchasePaymentsListener {
        void onAddNewCardClicked();
        void onCreditCardSelected(CreditCard card);
        void onCashSelected();
    }
}
