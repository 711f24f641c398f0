/*
 * Finds the toolbar, its title text view and the recycler in the layout of PinterestBoardsActivity
 * and stores them in the activity's fields. It throws if any of the ids is absent from the source.
 * unbind sets all three fields back to null.
 */
package com.valbevel.android.ui.social;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class PinterestBoardsActivity$$ViewBinder<T extends PinterestBoardsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.base_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.profile_toolbar_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.profile_toolbar_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        // castView casts the found view to the field's type, ExtendedRecyclerView here, and names
        // the field in its error if the type does not match.
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.txtTitle = null;
        target.recycler = null;
    }
}
