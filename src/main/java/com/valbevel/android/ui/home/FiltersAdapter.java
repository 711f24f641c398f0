/*
 * Shows filter names as rows, each with a next arrow except the last row, and forwards a click on
 * any row to a single optional listener without saying which row was clicked. Rows are inflated
 * from row_filter_item, and their views are bound when each holder is created.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;

public class FiltersAdapter extends BaseRecyclerAdapter<String, FiltersAdapter.FilterViewHolder> {
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener listener;

    public FiltersAdapter(Context context) {
        super(context);
    }
    
    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // The arrow shows on every row but the last, for example with 3 filters positions 0 and 1
        // show it and position 2 hides it.
        holder.bind(getItem(position), position != getItemCount() - 1);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.row_filter_item, parent, false);

        return new FilterViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked();
    }

    /**
     * Inner non-static class so its click handler reads the adapter's current listener at click
     * time.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.row_txt_filter)
        TextView txtFilter;
        @Bind(R.id.row_img_filterNext)
        ImageView imgNext;

        public FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String type, boolean showArrow) {
            txtFilter.setText(type);
            // GONE rather than INVISIBLE, so the last row gives up the arrow's space.
            imgNext.setVisibility(showArrow? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.row_filters_parent)
        public void onItemClick() {
            if (listener != null) {
                listener.onItemClicked();
            }
        }
    }
}
