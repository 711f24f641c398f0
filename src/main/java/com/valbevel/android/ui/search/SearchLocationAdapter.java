/*
 * Shows geocoded Address results as two-line rows and reports row taps to an OnItemClickListener
 * with the row position. refresh replaces the list and redraws, so one adapter can serve each new
 * search. A null list shows no rows.
 */
package com.valbevel.android.ui.search;

import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.models.google.AddressHelper;

import java.util.List;

/**
 * An adapter for displaying locations found by an address search
 */
public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.SearchLocationViewHolder>{

    private List<Address> mAddresses;
    private OnItemClickListener mListener;

    SearchLocationAdapter(List<Address> addresses, OnItemClickListener listener) {
        super();
        mAddresses = addresses;
        mListener = listener;
    }

    public Address getItemAt(int pos) {
        return mAddresses.get(pos);
    }

    @Override
    public int getItemCount() {
        return mAddresses == null ? 0 : mAddresses.size();
    }

    @Override
    public void onBindViewHolder(SearchLocationViewHolder holder, int pos) {
        // AddressHelper turns the address into two strings. The first fills the address field and
        // the second fills the city field.
        String[] addressLines = AddressHelper.getTwoLineAddress(mAddresses.get(pos));
        holder.mTextAddress.setText(addressLines[0]);
        holder.mTextCity.setText(addressLines[1]);
    }

    @Override
    public SearchLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_location, parent, false);

        return new SearchLocationViewHolder(v, mListener);
    }

    /**
     * Keeps the new list reference rather than a copy, then redraws every row because the old
     * positions no longer apply.
     */
    public void refresh(List<Address> addresses) {
        mAddresses = addresses;
        notifyDataSetChanged();
    }

    public class SearchLocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView mTextAddress;
        protected TextView mTextCity;
        private OnItemClickListener mListener;

        public SearchLocationViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mTextAddress = (TextView) view.findViewById(R.id.row_searchLocation_txt_address);
            mTextCity = (TextView) view.findViewById(R.id.row_searcLocation_txt_city);
            mListener = listener;
            // Unlike the history adapter, the whole row view takes the click here.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row's position is passed to the listener together with the clicked view, and the
            // listener looks up the Address through getItemAt.
            mListener.onItemClick(v, getPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
