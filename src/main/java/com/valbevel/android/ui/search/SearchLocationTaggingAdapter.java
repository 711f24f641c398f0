/*
 * Shows places from a nearby-places result as rows of name and vicinity, and reports row taps by
 * position to a single listener. The list reference passed in, or later given to refresh, is used
 * directly, and a null list counts as empty.
 */
package com.valbevel.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.models.google.PointOfInterest;

import java.util.List;

public class SearchLocationTaggingAdapter extends RecyclerView.Adapter<SearchLocationTaggingAdapter.SearchLocationViewHolder> {

    private List<PointOfInterest> pointOfInterests;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    SearchLocationTaggingAdapter(List<PointOfInterest> pointOfInterests, OnItemClickListener mListener) {

        this.pointOfInterests = pointOfInterests;
        this.mListener = mListener;
    }

    /**
     * Positions come from the view holder, so they index the list currently held.
     */
    public PointOfInterest getItemAt(int position) {
        return pointOfInterests.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be set before any data arrives.
        return pointOfInterests == null ? 0 : pointOfInterests.size();
    }

    @Override
    public void onBindViewHolder(SearchLocationViewHolder searchLocationViewHolder, int i) {
        // Binds the name to the address field and the vicinity to the city field of
        // row_search_location.
        PointOfInterest info = pointOfInterests.get(i);
        searchLocationViewHolder.mTextAddress.setText(info.name);
        searchLocationViewHolder.mTextCity.setText(info.vicinity);
    }

    @Override
    public SearchLocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.row_search_location, viewGroup, false);

        return new SearchLocationViewHolder(itemView, mListener);
    }

    public class SearchLocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView mTextAddress;
        protected TextView mTextCity;
        private OnItemClickListener mListener;

        public SearchLocationViewHolder(View v, OnItemClickListener listener) {
            super(v);
            mTextAddress = (TextView) v.findViewById(R.id.row_searchLocation_txt_address);
            mTextCity = (TextView) v.findViewById(R.id.row_searcLocation_txt_city);
            mListener = listener;

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition gives the row's position at the time of the tap, which the fragment
            // turns back into a place through getItemAt.
            mListener.onItemClick(view, getPosition());
        }
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item change computed.
     */
    public void refresh(List<PointOfInterest> pointOfInterests) {
        this.pointOfInterests = pointOfInterests;
        notifyDataSetChanged();
    }
}
