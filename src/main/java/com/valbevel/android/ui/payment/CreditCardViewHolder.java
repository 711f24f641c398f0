package com.valbevel.android.ui.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valbevel.android.R;

/**
 * One row of R.layout.row_credit_card. The adapter shows txtClick when it has a click listener and
 * txtNoClick otherwise; a tap on txtClick reports the row's adapter position.
 */
public class CreditCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    TextView txtClick;
    TextView txtNoClick;
    private OnItemClickListener listener;

    public CreditCardViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.txtClick = (TextView) itemView.findViewById(R.id.row_credit_card_clickable);
        this.txtNoClick = (TextView) itemView.findViewById(R.id.row_credit_card_nonclickable);
        this.listener = listener;
        this.txtClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored when no listener was given.
        if (listener != null) listener.onItemClick(view, getAdapterPosition());
    }
}
