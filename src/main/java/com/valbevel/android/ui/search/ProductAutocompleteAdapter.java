/*
 * Lists suggested search terms as rows of text. A tap on a row's text reports its position to the
 * listener given at construction. The term list is swapped as a whole through refresh or clear,
 * and each swap redraws every row.
 */
package com.valbevel.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAutocompleteAdapter extends RecyclerView.Adapter<ProductAutocompleteAdapter.ProductAutocompleteViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private List<String> mTerms;
    private OnItemClickListener mListener;

    /**
     * Leaves the term list null, which getItemCount reports as zero rows until refresh is called.
     */
    public ProductAutocompleteAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public ProductAutocompleteAdapter(List<String> terms, OnItemClickListener listener) {
        super();
        mTerms = terms;
        mListener = listener;
    }

    public void clear(){
        // Uses a new empty list rather than null, so getItemCount returns 0 and any list the
        // caller passed earlier is left untouched.
        mTerms = new ArrayList<>();
        notifyDataSetChanged();
    }

    public String getItemAt(int position){
        // Throws for an index outside the current list, so a position must come from the current
        // data.
        return mTerms.get(position);
    }

    @Override
    public int getItemCount() {
        return mTerms == null ? 0 : mTerms.size();
    }

    @Override
    public void onBindViewHolder(ProductAutocompleteViewHolder holder, int position) {
        String term = getItemAt(position);
        holder.mText.setText(term);
    }

    @Override
    public ProductAutocompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_autocomplete, parent, false);
        // The listener captured here is the one given at construction; there is no setter to
        // replace it.
        return new ProductAutocompleteViewHolder(v, mListener);
    }

    public class ProductAutocompleteViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        protected TextView mText;

        private OnItemClickListener mListener;

        public ProductAutocompleteViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.row_searchProduct_txt_auto);

            mListener = listener;
            // Only the text view takes taps; the click reports getAdapterPosition, which can be
            // NO_POSITION during a data change.
            mText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Stores the given list by reference and redraws every row.
     */
    public void refresh(List<String> mTerms, String input) {
        this.mTerms = mTerms;
        notifyDataSetChanged();
    }
}
