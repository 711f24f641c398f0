/*
 * Lists past search queries in a RecyclerView and forwards taps on a query's text to an
 * OnItemClickListener along with the row's adapter position. The list passed to the constructor is
 * kept by reference, so addOrPromote changes that same list. addOrPromote moves or inserts a query
 * at the top. Each row hides its divider only when it is the last row.
 */
package com.valbevel.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.models.greendao.SearchQuery;

import java.util.Iterator;
import java.util.List;

/**
 * An adapter for displaying history of searches
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    private OnItemClickListener mListener;
    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports zero.
     */
    private List<SearchQuery> mSearchQueries;

    public SearchHistoryAdapter(List<SearchQuery> searchQuery, OnItemClickListener listener) {
        super();
        mSearchQueries = searchQuery;
        mListener = listener;
    }

    /**
     * Removes every entry whose text equals the new query's text, then inserts the new query at
     * index 0. For example, adding tacos to [pizza, tacos, sushi] gives [tacos, pizza, sushi], and
     * a query not in the list is simply added on top. The match uses String.equals, so a
     * difference in letter case counts as a different query.
     */
    public void addOrPromote(SearchQuery query) {
        Iterator<SearchQuery> it = mSearchQueries.iterator();
        while (it.hasNext()) {
            SearchQuery q = it.next();

            // Remove existing entries with the same query text
            if(q.getQuery().equals(query.getQuery())) {
                it.remove();
            }
        }

        mSearchQueries.add(0, query);
        // A full refresh is used because the removals and the insertion can shift every position.
        notifyDataSetChanged();
    }

    public SearchQuery getItemAt(int pos) {
        return mSearchQueries.get(pos);
    }

    @Override
    public int getItemCount() {
        return mSearchQueries == null ? 0 : mSearchQueries.size();
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int pos) {
        SearchQuery query = getItemAt(pos);
        holder.mTextSearchQuery.setText(query.getQuery());

        // Last item is special in UI -- need not display divider
        if (pos == getItemCount()-1) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_history, parent, false);
        return new SearchHistoryViewHolder(v, mListener);
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTextSearchQuery;
        private View mDivider;
        private OnItemClickListener mListener;

        public SearchHistoryViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mTextSearchQuery = (TextView) view.findViewById(R.id.row_searchHistory_txt_query);
            mDivider = view.findViewById(R.id.row_searchHistory_divider);
            mListener = listener;
            // Only the query text view takes clicks, not the whole row.
            view.findViewById(R.id.row_searchHistory_txt_query).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects the adapter's current data even if the list has changed
            // since this row was bound.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
