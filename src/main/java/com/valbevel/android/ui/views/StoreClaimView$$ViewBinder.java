/*
 * Binds the views of a StoreClaimView's inflated layout to the view's package-private fields and
 * sends logo taps to the view. bind looks up each view by id in source, casts it into the matching
 * field on target, and puts a DebouncingOnClickListener on the logo image, the add-logo text and
 * the logo layout, each of which calls target.onLogoClicked. unbind sets the five fields back to
 * null but leaves those click listeners on the views.
 */
package com.valbevel.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class StoreClaimView$$ViewBinder<T extends StoreClaimView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this field and method if the id is absent
        // from the inflated layout, so the layout must contain every id used here.
        view = finder.findRequiredView(source, R.id.store_settings_img, "field 'imgLogo' and method 'onLogoClicked'");
        target.imgLogo = finder.castView(view, R.id.store_settings_img, "field 'imgLogo'");
        // The debouncing listener ignores further clicks until the first has been handled on the
        // main thread, so a quick double tap on any of the three views reaches onLogoClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.store_settings_txt_add_logo, "field 'txtAddLogo' and method 'onLogoClicked'");
        target.txtAddLogo = finder.castView(view, R.id.store_settings_txt_add_logo, "field 'txtAddLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.store_etxt_storeName, "field 'etxtStoreName'");
        target.etxtStoreName = finder.castView(view, R.id.store_etxt_storeName, "field 'etxtStoreName'");
        view = finder.findRequiredView(source, R.id.store_etxt_storeAddress, "field 'etxtAddress'");
        target.etxtAddress = finder.castView(view, R.id.store_etxt_storeAddress, "field 'etxtAddress'");
        view = finder.findRequiredView(source, R.id.store_etxt_storePhone, "field 'etxtPhone'");
        target.etxtPhone = finder.castView(view, R.id.store_etxt_storePhone, "field 'etxtPhone'");
        // The logo layout only gets a click listener; no field holds it, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.store_settings_logo_layout, "method 'onLogoClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the views themselves and their listeners are
        // untouched.
        target.imgLogo = null;
        target.txtAddLogo = null;
        target.etxtStoreName = null;
        target.etxtAddress = null;
        target.etxtPhone = null;
    }
}
