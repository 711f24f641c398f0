/*
 * Shows credit cards in a RecyclerView so that one can be picked, followed by an add-card row at
 * the end. The footer sits at index mCards.size(), so positions 0 to size-1 index straight into
 * mCards. Card rows are built with the item click listener held at creation time, and the footer
 * with the add listener held at that time. onBindViewHolder only fills the text and icons of card
 * rows and leaves the footer as inflated.
 */
package com.valbevel.android.ui.payment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.models.CreditCard;

import java.util.List;

public class CreditCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 0;

    /**
     * Held by reference, not copied, so a caller that changes this list must then call
     * notifyDataSetChanged.
     */
    private List<CreditCard> mCards;
    private OnAddCreditCardListener addCreditCardListener;
    private CreditCardViewHolder.OnItemClickListener mListener;

    public CreditCardsAdapter(List<CreditCard> cards, CreditCardViewHolder.OnItemClickListener listener) {
        mCards = cards;
        mListener = listener;
    }

    public CreditCard getItemAt(int pos) {
        return mCards.get(pos);
    }

    @Override
    public int getItemCount() {
        return mCards == null ? 0 + 1 : mCards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Two cards make positions 0 and 1 TYPE_ITEM and position 2 TYPE_FOOTER; a null list makes
        // the single row the footer.
        return (mCards == null || position == mCards.size()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CreditCardViewHolder) {
            CreditCardViewHolder viewHolder = ((CreditCardViewHolder)holder);

            CreditCard card = mCards.get(position);
            viewHolder.txtClick.setText(card.getDescription());
            viewHolder.txtNoClick.setText(card.getDescription());
            viewHolder.txtNoClick.setCompoundDrawablesWithIntrinsicBounds(card.getDrawableIcon(), 0, 0, 0);
            viewHolder.txtClick.setCompoundDrawablesWithIntrinsicBounds(card.getDrawableIcon(), 0, 0, 0);
            // mListener is read at bind time: with a listener the clickable text is shown, and
            // without one the plain text is shown.
            if(mListener==null) {
                viewHolder.txtNoClick.setVisibility(View.VISIBLE);
            }else{
                viewHolder.txtClick.setVisibility(View.VISIBLE);
            }
        }
        else if(holder instanceof AddCreditCardViewHolder)
        {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Listeners are passed into holders here, so a listener set later reaches only holders
        // created after it was set.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_credit_card, parent, false);
            viewHolder = new CreditCardViewHolder(v, mListener);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_card, parent, false);
            viewHolder = new AddCreditCardViewHolder(v, addCreditCardListener);
        }
        return viewHolder;
    }

    public void setOnAddCreditCardListener(OnAddCreditCardListener addCreditCardListener) {
        this.addCreditCardListener = addCreditCardListener;
    }

    /**
     * Read by onBindViewHolder to choose which text is visible and by onCreateViewHolder for new
     * card rows.
     */
    public void setOnCreditCardClickListener(CreditCardViewHolder.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAddCreditCardListener {
        void onAddCreditCardClicked();
    }

    public class AddCreditCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        OnAddCreditCardListener listener;

        public AddCreditCardViewHolder(View itemView, OnAddCreditCardListener l) {
            super(itemView);

            this.textView = (TextView) itemView.findViewById(R.id.row_card_txt_add);
            this.textView.setOnClickListener(this);
            this.listener = l;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) listener.onAddCreditCardClicked();
        }
    }
}
