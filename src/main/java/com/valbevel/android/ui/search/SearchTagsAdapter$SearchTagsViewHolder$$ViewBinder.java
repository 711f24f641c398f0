/*
 * Binds the tag text and post-count text of a search tag row, and sends clicks on the row layout
 * to the holder's onClick through a debouncing listener. The row layout is only wired for clicks
 * and not kept as a field, so unbind clears only the two text fields.
 */
package com.valbevel.android.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SearchTagsAdapter$SearchTagsViewHolder$$ViewBinder<T extends com.valbevel.android.ui.search.SearchTagsAdapter.SearchTagsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_txt_tag, "field 'txtTag'");
        target.txtTag = finder.castView(view, R.id.search_txt_tag, "field 'txtTag'");
        view = finder.findRequiredView(source, R.id.search_txt_count, "field 'txtCount'");
        target.txtCount = finder.castView(view, R.id.search_txt_count, "field 'txtCount'");
        view = finder.findRequiredView(source, R.id.search_layout_tag, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtTag = null;
        target.txtCount = null;
    }
}
