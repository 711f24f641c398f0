/*
 * Binds the fragment's recycler and explore button: bind finds, casts and stores each required
 * view and routes debounced explore clicks to onExploreClicked, while unbind nulls both fields
 * again.
 */
package com.valbevel.android.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class GroupMessagesFragment$$ViewBinder<T extends GroupMessagesFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.messages_recycler, "field 'recyclerMessages'");
        target.recyclerMessages = (ExtendedRecyclerView) finder.castView(view, R.id.messages_recycler, "field 'recyclerMessages'");
        view = (View) finder.findRequiredView(source, R.id.messages_btn_explore, "field 'txtExplore' and method 'onExploreClicked'");
        target.txtExplore = (TextView) finder.castView(view, R.id.messages_btn_explore, "field 'txtExplore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExploreClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerMessages = null;
        target.txtExplore = null;
    }
}
