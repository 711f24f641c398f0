/*
 * Shows a list of product categories as text rows separated by dividers. A click on a category
 * name is reported to a listener with the row's position. The list can be supplied at construction
 * or later through setCategories, which redraws every row.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.models.ProductCategory;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>{

    public interface OnCategoryListener {
        void onClick(View v, int categoryPosition);
    }

    private List<ProductCategory> mCategories;
    private OnCategoryListener mListener;
    private Context mContext;

    /**
     * Leaves the list null, so the adapter reports zero rows until setCategories is called.
     */
    public CategoryAdapter(final Context context) {
        mContext = context;
    }

    public CategoryAdapter(final Context context, List<ProductCategory> categories, OnCategoryListener listener) {
        super();
        mContext = context;
        mCategories = categories;
        mListener = listener;
    }

    public ProductCategory getItemAt(int position){
        return mCategories.get(position);
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list, so the RecyclerView can ask for the count before any
        // categories are set.
        return mCategories == null ? 0 : mCategories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        ProductCategory category = mCategories.get(position);
        holder.mTextCategoryName.setText(category.name);
        // Hides the divider under the last row only. With 3 categories, position 2 has no divider
        // and positions 0 and 1 show one; rows are recycled, so VISIBLE must be set again each
        // time.
        if(position == getItemCount() - 1)
            holder.mDivider.setVisibility(View.GONE);
        else
            holder.mDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_category_item, parent, false);
        // The holder keeps the listener it was given here, so a later setOnCategoryClickListener
        // reaches only holders created after that call.
        return new CategoryViewHolder(v, mListener);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTextCategoryName;
        private View mDivider;
        private OnCategoryListener mListener;

        public CategoryViewHolder(View itemView, OnCategoryListener listener) {
            super(itemView);
            mTextCategoryName = (TextView) itemView.findViewById(R.id.row_category_txt_name);
            mDivider = itemView.findViewById(R.id.row_category_divider);

            mListener = listener;

            // Only the name text is clickable, not the whole row.
            mTextCategoryName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, which can be NO_POSITION while the
            // data is being changed.
            mListener.onClick(v, getAdapterPosition());
        }
    }

    public void setCategories(List<ProductCategory> categories) {
        this.mCategories = categories;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryListener listener){
        mListener = listener;
    }
}
