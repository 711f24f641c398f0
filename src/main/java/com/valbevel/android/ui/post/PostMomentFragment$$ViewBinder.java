/*
 * Wires the post-moment fragment's fields and click handlers to views in its inflated layout. bind
 * looks up each required view by id in source, casts it to the field's type and stores it on the
 * target. For the add-media, post and search-bar views it also installs click listeners that call
 * the matching fragment methods. unbind later clears the view fields, so they are valid only
 * between the two calls.
 */
package com.valbevel.android.ui.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class PostMomentFragment$$ViewBinder<T extends PostMomentFragment> implements ButterKnife.ViewBinder<T>
{
    /**
     * Each lookup passes a description naming the field or method, which appears in the error
     * raised when that id is absent from the layout. Any missing view therefore stops binding
     * instead of leaving a null field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mThumbRow = finder.castView((View) finder.findRequiredView(source, R.id.camera_thumbs, "field 'mThumbRow'"), R.id.camera_thumbs, "field 'mThumbRow'");
        target.nearbyStoresRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.nearby_stores_recyclerview, "field 'nearbyStoresRecyclerView'"), R.id.nearby_stores_recyclerview, "field 'nearbyStoresRecyclerView'");
        // One lookup serves both the addMediaView field and the addMedia click handler, so the
        // listener sits on the same view the field holds.
        view = (View) finder.findRequiredView(source, R.id.add_media, "field 'addMediaView' and method 'addMedia'");
        target.addMediaView = finder.castView(view, R.id.add_media, "field 'addMediaView'");
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a burst
        // of taps triggers addMedia once rather than opening the camera several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addMedia();
            }
        });
        target.createMomentTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.create_moment_text_view, "field 'createMomentTitleTextView'"), R.id.create_moment_text_view, "field 'createMomentTitleTextView'");
        view = (View) finder.findRequiredView(source, R.id.post_text_view, "field 'postTextView' and method 'postMoment'");
        target.postTextView = finder.castView(view, R.id.post_text_view, "field 'postTextView'");
        // A debounced listener matters most here: a single burst of taps should not post the same
        // moment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.postMoment();
            }
        });
        target.momentDescriptionEditText = finder.castView((View) finder.findRequiredView(source, R.id.moment_description_edittext, "field 'momentDescriptionEditText'"), R.id.moment_description_edittext, "field 'momentDescriptionEditText'");
        target.selectedStoreLayout = finder.castView((View) finder.findRequiredView(source, R.id.selected_store_layout, "field 'selectedStoreLayout'"), R.id.selected_store_layout, "field 'selectedStoreLayout'");
        target.selectedImgStore = finder.castView((View) finder.findRequiredView(source, R.id.selected_store_img, "field 'selectedImgStore'"), R.id.selected_store_img, "field 'selectedImgStore'");
        target.selectedTxtStoreName = finder.castView((View) finder.findRequiredView(source, R.id.selected_store_name, "field 'selectedTxtStoreName'"), R.id.selected_store_name, "field 'selectedTxtStoreName'");
        target.selectedRatingsStore = finder.castView((View) finder.findRequiredView(source, R.id.selected_store_ratings, "field 'selectedRatingsStore'"), R.id.selected_store_ratings, "field 'selectedRatingsStore'");
        target.activateBusinessTextView = finder.castView((View) finder.findRequiredView(source, R.id.activate_business_text_view, "field 'activateBusinessTextView'"), R.id.activate_business_text_view, "field 'activateBusinessTextView'");
        // The search bar is found only to attach a listener; no field holds it, which is why
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.home_search_bar, "method 'searchNearbyStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchNearbyStore();
            }
        });
    }

    /**
     * Nulls all eleven view fields assigned in bind, so the fragment drops its view references
     * once its view is torn down. The click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mThumbRow = null;
        target.nearbyStoresRecyclerView = null;
        target.addMediaView = null;
        target.createMomentTitleTextView = null;
        target.postTextView = null;
        target.momentDescriptionEditText = null;
        target.selectedStoreLayout = null;
        target.selectedImgStore = null;
        target.selectedTxtStoreName = null;
        target.selectedRatingsStore = null;
        target.activateBusinessTextView = null;
    }
}
