/*
 * Shows tags as rows with the tag text prefixed by "#" and a shortened post count followed by
 * "posts". Row clicks are forwarded to an optional listener with the tapped tag.
 */
package com.valbevel.android.ui.search;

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
import com.valbevel.android.infrastructure.utils.NumberUtils;
import com.valbevel.android.models.Tag;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;

public class SearchTagsAdapter extends BaseRecyclerAdapter<Tag, SearchTagsAdapter.SearchTagsViewHolder> {

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public SearchTagsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(SearchTagsViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public SearchTagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_tags, parent, false);
        return new SearchTagsViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(Tag item);
    }

    /**
     * The holder is an inner class, so it can reach the adapter's getItem and listener when
     * clicked.
     */
    public class SearchTagsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.search_txt_tag)
        TextView txtTag;
        @Bind(R.id.search_txt_count)
        TextView txtCount;

        public SearchTagsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Tag item) {
            txtTag.setText("#" + item.tag);
            txtCount.setText(NumberUtils.toShortString(item.count) + " posts");
        }

        @OnClick(R.id.search_layout_tag)
        public void onClick() {
            if (listener != null) {
                listener.onItemClicked(getItem(getAdapterPosition()));
            }
        }
    }

}
