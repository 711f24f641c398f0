/*
 * Binds the store image, name, rating and distance views of TagStoreAdapter's row holder, and
 * routes a debounced click on the row parent to onStoreClicked. unbind clears the four view
 * fields.
 */
package com.valbevel.android.ui.post;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class TagStoreAdapter$SearchStoreViewHolder$$ViewBinder<T extends TagStoreAdapter.SearchStoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and castView throws if the view is of the
        // wrong type; the message names the field.
        target.imgStore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tag_img_store, "field 'imgStore'"), R.id.tag_img_store, "field 'imgStore'");
        target.txtStore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag_txt_store, "field 'txtStore'"), R.id.tag_txt_store, "field 'txtStore'");
        target.ratingsStore = (AppCompatRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.tag_ratings_store, "field 'ratingsStore'"), R.id.tag_ratings_store, "field 'ratingsStore'");
        target.txtDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag_distance_store, "field 'txtDistance'"), R.id.tag_distance_store, "field 'txtDistance'");
        // The row parent is bound only for its click and is not stored, so unbind skips it.
        view = (View) finder.findRequiredView(source, R.id.tag_parent, "method 'onStoreClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onStoreClicked();
                    }
                });
    }

    @Override
    public void unbind(T target) {

        // Only view fields are cleared. The click listener set in bind stays on the row view.
        target.imgStore = null;
        target.txtStore = null;
        target.ratingsStore = null;
        target.txtDistance = null;
    }
}
