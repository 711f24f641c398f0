/*
 * Wires a ResourceGridViewHolder to its inflated row. It looks up the media viewer and the price
 * text by id, casts each to its field type, and sends clicks on the row's parent view to
 * onResourceClicked. Unbind clears both view fields.
 */
package com.valbevel.android.ui.cards.resources;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.GridMediaViewer;

public class ResourceGridViewHolder$$ViewBinder<T extends ResourceGridViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the row, and its message names the field
        // or method that needed it.
        view = (View) finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer'");
        target.mediaViewer = (GridMediaViewer) finder.castView(view, R.id.card_media, "field 'mediaViewer'");
        view = (View) finder.findRequiredView(source, R.id.card_txt_price, "field 'txtPrice'");
        target.txtPrice = (TextView) finder.castView(view, R.id.card_txt_price, "field 'txtPrice'");
        view = (View) finder.findRequiredView(source, R.id.resource_parent, "method 'onResourceClicked'");
        // The debouncing listener drops rapid repeated taps, so one burst of taps makes a single
        // onResourceClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onResourceClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mediaViewer = null;
        target.txtPrice = null;
    }
}
