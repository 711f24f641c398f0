/*
 * Lists payout history in a RecyclerView under a single header row that shows the balance.
 * Position 0 is always the header and positions 1 onward map to payouts offset by one, so
 * setPayouts only stores the balance string and list and lets notifyDataSetChanged rebind
 * everything. onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder fills
 * whichever holder type it receives.
 */
package com.valbevel.android.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.order.Payout;

import java.text.SimpleDateFormat;
import java.util.List;

public class PayoutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Payout> payouts;
    private String total;
    private int TYPE_ITEM = 0;
    private int TYPE_HEADER = 1;
    private SimpleDateFormat format;

    public PayoutsAdapter(Context context) {
        this.context = context;
        // Month abbreviation, day without padding and four-digit year, formatted in the default
        // locale.
        this.format = new SimpleDateFormat("MMM d yyyy");
    }

    @Override
    public int getItemCount() {
        // The header always counts, so a null list gives 1 and three payouts give 4.
        return payouts == null ? 1 : payouts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof PayoutHeaderViewHolder) {
            PayoutHeaderViewHolder holder = (PayoutHeaderViewHolder) viewHolder;
            // With no balance yet the header shows an empty string rather than a bare dollar sign.
            holder.txtBalance.setText(total == null ? "" : "$" + total);
        }
        else if (viewHolder instanceof PayoutViewHolder) {
            PayoutViewHolder holder = (PayoutViewHolder) viewHolder;
            // Shift past the header: with three payouts, adapter positions 1 to 3 read payouts 0
            // to 2.
            Payout payout = payouts.get(i - 1);

            // Only the last row hides its divider; the else branch matters because holders are
            // reused and may arrive with the divider hidden.
            if (i == getItemCount() - 1) {
                holder.vDiv.setVisibility(View.GONE);
            } else {
                holder.vDiv.setVisibility(View.VISIBLE);
            }

            // Only states 10, 20 and 0 set an icon; for any other value the image view keeps
            // whatever drawable it already had.
            switch (payout.getState()) {
                case 10:
                    holder.imgStatus.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.ic_verified));
                    break;
                case 20:
                    holder.imgStatus.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.ic_negative));
                    break;
                case 0:
                    holder.imgStatus.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.ic_clock));
                    break;
            }

            holder.txtAmount.setText(payout.getFormattedAmount());
            holder.txtDate.setText(format.format(payout.date));
        }
    }

    /**
     * Create new views by inflating layouts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than TYPE_ITEM inflates the header layout.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_payout, viewGroup, false);
            vh = new PayoutViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_payout_header, viewGroup, false);
            vh = new PayoutHeaderViewHolder(v);
        }
        return vh;
    }

    /**
     * Replaces the content in the recycler.
     */
    public void setPayouts(String total, List<Payout> payouts) {
        // The list is held by reference, not copied, and may be null, which leaves only the header
        // row.
        this.payouts = payouts;
        this.total = total;
        this.notifyDataSetChanged();
    }

    public class PayoutViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.row_payout_txt_amount) TextView txtAmount;
        @Bind(R.id.row_payout_txt_date) TextView txtDate;
        @Bind(R.id.row_payout_img_state) ImageView imgStatus;
        @Bind(R.id.row_payout_div) View vDiv;

        public PayoutViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    public class PayoutHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.row_payout_balance) TextView txtBalance;

        public PayoutHeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
