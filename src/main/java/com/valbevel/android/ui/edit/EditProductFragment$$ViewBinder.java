/*
 * Wires the views of the EditProductFragment layout into the fragment's fields and routes clicks
 * on the post text view to postMoment. bind looks up each view by id in the source, casts it to
 * the field's type and assigns it. unbind nulls the same seven fields so the fragment stops
 * referencing views after teardown.
 */
package com.valbevel.android.ui.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;

public class EditProductFragment$$ViewBinder<T extends EditProductFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is used for every id, so a layout missing any of these views fails at
        // binding rather than leaving a field null. The quoted string names the field for that
        // failure message.
        view = finder.findRequiredView(source, R.id.camera_thumbs, "field 'mThumbRow'");
        target.mThumbRow = finder.castView(view, R.id.camera_thumbs, "field 'mThumbRow'");
        view = finder.findRequiredView(source, R.id.sell_product_text_view, "field 'sellProductTitleTextView'");
        target.sellProductTitleTextView = finder.castView(view, R.id.sell_product_text_view, "field 'sellProductTitleTextView'");
        view = finder.findRequiredView(source, R.id.post_text_view, "field 'postTextView' and method 'postMoment'");
        target.postTextView = finder.castView(view, R.id.post_text_view, "field 'postTextView'");
        // The listener goes on the same view that was assigned to postTextView. The debouncing
        // base class suppresses rapid repeated clicks, so a quick burst of taps does not submit
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.postMoment();
            }
        });
        view = finder.findRequiredView(source, R.id.product_description_edittext, "field 'productDescriptionEditText'");
        target.productDescriptionEditText = finder.castView(view, R.id.product_description_edittext, "field 'productDescriptionEditText'");
        view = finder.findRequiredView(source, R.id.product_price_edit_text, "field 'productPriceEditText'");
        target.productPriceEditText = finder.castView(view, R.id.product_price_edit_text, "field 'productPriceEditText'");
        view = finder.findRequiredView(source, R.id.product_free_switch, "field 'freeProductSwitch'");
        target.freeProductSwitch = finder.castView(view, R.id.product_free_switch, "field 'freeProductSwitch'");
        view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    }

    /**
     * Clears exactly the fields that bind set. It does not remove the click listener from the post
     * view.
     */
    @Override public void unbind(T target) {
        target.mThumbRow = null;
        target.sellProductTitleTextView = null;
        target.postTextView = null;
        target.productDescriptionEditText = null;
        target.productPriceEditText = null;
        target.freeProductSwitch = null;
        target.loader = null;
    }
}
