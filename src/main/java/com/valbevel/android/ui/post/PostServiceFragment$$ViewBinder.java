/*
 * Connects PostServiceFragment's fields and handlers to the views of an inflated layout. bind
 * looks up each required view by id through the Finder, casts it to the field's type and stores it
 * on the target. It attaches listeners that forward the two price toggles' checked changes and the
 * footer and photo-area clicks to the fragment's methods. It also reads the footer height from the
 * source's resources. unbind clears the view fields once the fragment's view is torn down.
 */
package com.valbevel.android.ui.post;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PostServiceFragment$$ViewBinder<T extends PostServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is of another type; the quoted field name appears in either message.
        target.etxtName = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.service_etxt_name, "field 'etxtName'"), R.id.service_etxt_name, "field 'etxtName'");
        target.etxtDescription = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.service_etxt_description, "field 'etxtDescription'"), R.id.service_etxt_description, "field 'etxtDescription'");
        target.etxtPrice = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.service_etxt_price, "field 'etxtPrice'"), R.id.service_etxt_price, "field 'etxtPrice'");
        target.scrollParent = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.post_scrollview, "field 'scrollParent'"), R.id.post_scrollview, "field 'scrollParent'");
        // This view serves as both a field and a listener host, so it is looked up once and then
        // reused for the cast and for the listener.
        view = (View) finder.findRequiredView(source, R.id.post_toggle_priceFrom, "field 'toggleFrom' and method 'onFromToggled'");
        target.toggleFrom = (ToggleButton) finder.castView(view, R.id.post_toggle_priceFrom, "field 'toggleFrom'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // The listener also fires when code calls setChecked. onFromToggled and
                        // onHourToggled rely on this, because each unchecks the other toggle.
                        target.onFromToggled(isChecked);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.post_toggle_priceHour, "field 'toggleHour' and method 'onHourToggled'");
        target.toggleHour = (ToggleButton) finder.castView(view, R.id.post_toggle_priceHour, "field 'toggleHour'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onHourToggled(isChecked);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.post_txt_next, "field 'footer' and method 'onFooterClicked'");
        target.footer = (TextView) finder.castView(view, R.id.post_txt_next, "field 'footer'");
        // The debouncing listener drops further clicks that arrive in quick succession, so a
        // double tap validates only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onFooterClicked();
                    }
                });
        target.thumbRowView = (CameraThumbRowView) finder.castView((View) finder.findRequiredView(source, R.id.detailsThumbs, "field 'thumbRowView'"), R.id.detailsThumbs, "field 'thumbRowView'");
        // The photo area is bound only for its click and no field keeps it, so unbind has nothing
        // to clear for it.
        view = (View) finder.findRequiredView(source, R.id.edit_layout_photos, "method 'startCamera'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.startCamera();
                    }
                });
        // Converts the dimension to whole pixels. As a plain int rather than a view, it is left
        // untouched by unbind.
        target.footerHeight = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.footer_height);
    }

    @Override
    public void unbind(T target) {
        // Only view references are cleared here. footerHeight keeps its value.
        target.etxtName = null;
        target.etxtDescription = null;
        target.etxtPrice = null;
        target.scrollParent = null;
        target.toggleFrom = null;
        target.toggleHour = null;
        target.footer = null;
        target.thumbRowView = null;
    }
}
