/*
 * Connects MapProductsActivity to its inflated layout through ButterKnife. bind looks up each view
 * by id, casts it into the matching activity field, attaches click listeners and reads two strings
 * from resources; unbind sets the view fields back to null. For this to work, the activity fields
 * must be non-private and typed to match the views in the layout. bind must run after the layout
 * is set and before any of these fields is used.
 */
package com.valbevel.android.ui.map;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

/**
 * T is bounded by the activity type, so bind and unbind can write its package-visible fields
 * directly.
 */
public class MapProductsActivity$$ViewBinder<T extends MapProductsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the description string when the id is absent
        // from source. A layout missing any of these ids therefore stops binding at that point
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.base_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.base_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.profile_toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.profile_toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.map_business_details, "field 'layoutBusinessInfo'");
        target.layoutBusinessInfo = finder.castView(view, R.id.map_business_details, "field 'layoutBusinessInfo'");
        // Both the name text and the logo route to gotoStore, so tapping either opens whatever
        // selectedMarkerData points to. The debouncing listener drops a click that arrives right
        // after another one.
        view = finder.findRequiredView(source, R.id.map_business_name, "field 'txtBusinessName' and method 'gotoStore'");
        target.txtBusinessName = finder.castView(view, R.id.map_business_name, "field 'txtBusinessName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoStore();
            }
        });
        view = finder.findRequiredView(source, R.id.map_img_logo, "field 'imgStoreLogo' and method 'gotoStore'");
        target.imgStoreLogo = finder.castView(view, R.id.map_img_logo, "field 'imgStoreLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoStore();
            }
        });
        view = finder.findRequiredView(source, R.id.map_business_numResults, "field 'txtNumberResults'");
        target.txtNumberResults = finder.castView(view, R.id.map_business_numResults, "field 'txtNumberResults'");
        view = finder.findRequiredView(source, R.id.map_products_pager, "field 'pagerProducts'");
        target.pagerProducts = finder.castView(view, R.id.map_products_pager, "field 'pagerProducts'");
        view = finder.findRequiredView(source, R.id.map_products_indicator, "field 'pagerIndicator'");
        target.pagerIndicator = finder.castView(view, R.id.map_products_indicator, "field 'pagerIndicator'");
        view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
        // The whole request card is clickable, but onRequestClick ignores the tap until a request
        // id above zero has been stored.
        view = finder.findRequiredView(source, R.id.map_layout_request, "field 'layoutRequest' and method 'onRequestClick'");
        target.layoutRequest = finder.castView(view, R.id.map_layout_request, "field 'layoutRequest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRequestClick();
            }
        });
        view = finder.findRequiredView(source, R.id.map_txt_requestName, "field 'txtRequestName'");
        target.txtRequestName = finder.castView(view, R.id.map_txt_requestName, "field 'txtRequestName'");
        view = finder.findRequiredView(source, R.id.map_txt_requestDescription, "field 'txtRequestDescription'");
        target.txtRequestDescription = finder.castView(view, R.id.map_txt_requestDescription, "field 'txtRequestDescription'");
        view = finder.findRequiredView(source, R.id.map_txt_requestDate, "field 'txtRequestDate'");
        target.txtRequestDate = finder.castView(view, R.id.map_txt_requestDate, "field 'txtRequestDate'");
        view = finder.findRequiredView(source, R.id.map_fab_findMe, "field 'fabFindMe'");
        target.fabFindMe = finder.castView(view, R.id.map_fab_findMe, "field 'fabFindMe'");
        view = finder.findRequiredView(source, R.id.map_filters, "field 'filtersView'");
        target.filtersView = finder.castView(view, R.id.map_filters, "field 'filtersView'");
        // The strings are read through the context of source, which here is the activity. unbind
        // does not clear them because they hold no view references.
        Resources res = finder.getContext(source).getResources();
        target.requestedPrefix = res.getString(R.string.requested_prefix);
        target.transitionAutocomplete = res.getString(R.string.transition_filter_autocomplete);
    }

    @Override
    public void unbind(T target) {
        // Only view fields are set back to null; listeners already set on the views stay attached.
        // The null checks in hideBusinessInfo and hidePopupInfo accept these cleared fields.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.layoutBusinessInfo = null;
        target.txtBusinessName = null;
        target.imgStoreLogo = null;
        target.txtNumberResults = null;
        target.pagerProducts = null;
        target.pagerIndicator = null;
        target.mMapView = null;
        target.layoutRequest = null;
        target.txtRequestName = null;
        target.txtRequestDescription = null;
        target.txtRequestDate = null;
        target.fabFindMe = null;
        target.filtersView = null;
    }
}
