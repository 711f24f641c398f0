/*
 * Binds SearchStoresView's list icon, map icon and fragment container by view ID, and routes
 * clicks on the two icons to showStoresList and showStoresMap. The click listeners are debouncing,
 * so rapid repeated taps do not fire twice. unbind clears the three view fields. It does not
 * remove the click listeners.
 */
package com.valbevel.android.ui.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SearchStoresView$$ViewBinder<T extends com.valbevel.android.ui.search
        .SearchStoresView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is missing from the source, and the text names the
        // field and method for that error message. The same view then gets both the field cast and
        // the click listener.
        view = finder.findRequiredView(source, R.id.image_stores_list, "field 'storeListView' and method 'showStoresList'");
        target.storeListView = finder.castView(view, R.id.image_stores_list, "field 'storeListView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showStoresList();
            }
        });
        view = finder.findRequiredView(source, R.id.image_stores_map, "field 'storeMapView' and method 'showStoresMap'");
        target.storeMapView = finder.castView(view, R.id.image_stores_map, "field 'storeMapView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showStoresMap();
            }
        });
        // The container is only stored, not wired for clicks.
        view = finder.findRequiredView(source, R.id.store_fragment_container, "field 'fragmentContainer'");
        target.fragmentContainer = finder.castView(view, R.id.store_fragment_container, "field 'fragmentContainer'");
    }

    @Override
    public void unbind(T target) {
        target.storeListView = null;
        target.storeMapView = null;
        target.fragmentContainer = null;
    }
}
