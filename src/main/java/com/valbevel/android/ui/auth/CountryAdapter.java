/*
 * Shows Country items as a RecyclerView list of names and reports the tapped country to one
 * optional listener. Each holder inflates row_country and fills its name from getItem when bound.
 * A row click turns the holder's current adapter position back into an item through getItem before
 * passing it to the listener.
 */
package com.valbevel.android.ui.auth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.Country;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;

public class CountryAdapter extends BaseRecyclerAdapter<Country, CountryAdapter.CountryViewHolder> {

    private OnCountryClickListener listener;


    public interface OnCountryClickListener {
        void onCountryClicked(Country country);
    }

    public CountryAdapter(Context context) {
        super(context);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.bind(getItem(position));
    }


    public void setOnCountryClickListener(OnCountryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Kept as a non-static inner class so each holder can reach the adapter's listener and
     * getItem.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.row_country_name)
        TextView txtName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Country country) {
            txtName.setText(country.name);
        }

        @OnClick(R.id.row_country_parent)
        public void onCountryClick() {
            int position = getAdapterPosition();
            // The position is read at click time, so later list changes still map to the right
            // item. A click is dropped when no listener is set, or when the holder has left the
            // list and getAdapterPosition returns NO_POSITION.
            if (listener != null && position != RecyclerView.NO_POSITION) listener.onCountryClicked(getItem(position));
        }
    }
}
