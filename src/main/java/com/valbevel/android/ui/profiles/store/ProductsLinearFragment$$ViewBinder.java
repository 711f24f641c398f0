/*
 * Binds the fragment's recyclerProducts field to the view with id extended_recycler when its
 * layout is bound, and sets the field back to null on unbind so the fragment keeps no view
 * reference.
 */
package com.valbevel.android.ui.profiles.store;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class ProductsLinearFragment$$ViewBinder<T extends ProductsLinearFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.extended_recycler, "field 'recyclerProducts'");
        target.recyclerProducts = finder.castView(view, R.id.extended_recycler, "field 'recyclerProducts'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerProducts = null;
    }
}
