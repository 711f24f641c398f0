/*
 * Connects PostNewFragment's fields to views in its inflated layout. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target. Four of
 * these views also get click listeners that call the fragment's handlers. unbind nulls the same
 * fields, so bind has to run before any field is read, and unbind after the views are gone.
 */
package com.valbevel.android.ui.post;

import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.TintableTextView;
import com.valbevel.android.ui.views.ToggleImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PostNewFragment$$ViewBinder<T extends PostNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the handler so that, if the id is missing from
        // the layout, the error from findRequiredView points at every use of that view.
        view = finder.findRequiredView(source, R.id.post_thumbs, "field 'thumbRowView' and method 'onThumbnailsClicked'");
        target.thumbRowView = finder.castView(view, R.id.post_thumbs, "field 'thumbRowView'");
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // been handled, so the handler does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onThumbnailsClicked();
            }
        });
        target.imgShareFacebook = finder.castView(
            finder.findRequiredView(source, R.id.requests_txt_facebookIcon, "field 'imgShareFacebook'"), R.id.requests_txt_facebookIcon, "field 'imgShareFacebook'");
        target.imgShareTwitter = finder.castView(
            finder.findRequiredView(source, R.id.requests_txt_twitterIcon, "field 'imgShareTwitter'"), R.id.requests_txt_twitterIcon, "field 'imgShareTwitter'");
        target.imgSharePinterest = finder.castView(
            finder.findRequiredView(source, R.id.requests_txt_pinterest, "field 'imgSharePinterest'"), R.id.requests_txt_pinterest, "field 'imgSharePinterest'");
        target.etxtTitle = finder.castView(
            finder.findRequiredView(source, R.id.post_etxt_title, "field 'etxtTitle'"), R.id.post_etxt_title, "field 'etxtTitle'");
        target.etxtDescription = finder.castView(
            finder.findRequiredView(source, R.id.post_etxt_description, "field 'etxtDescription'"), R.id.post_etxt_description, "field 'etxtDescription'");
        target.etxtPrice = finder.castView(
            finder.findRequiredView(source, R.id.post_etxt_price, "field 'etxtPrice'"), R.id.post_etxt_price, "field 'etxtPrice'");
        view = finder.findRequiredView(source, R.id.store_settings_txt_meeting, "field 'locationTextView' and method 'locationClicked'");
        target.locationTextView = finder.castView(view, R.id.store_settings_txt_meeting, "field 'locationTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // Unlike the other three handlers, locationClicked receives the clicked view.
                target.locationClicked(view);
            }
        });
        target.locationParentLayout = finder.castView(
            finder.findRequiredView(source, R.id.store_settings_card_meeting, "field 'locationParentLayout'"), R.id.store_settings_card_meeting, "field 'locationParentLayout'");
        // The finish and back views are bound only for their clicks, so no field holds them and
        // unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.post_finish, "method 'onPostFinished'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onPostFinished();
            }
        });
        view = finder.findRequiredView(source, R.id.post_back, "method 'onBackClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onBackClicked();
            }
        });
        // The price view already stored in etxtPrice is wrapped in a one-element list so that
        // ButterKnife.apply can change its visibility as a group.
        target.editTextsForProducts = ButterKnife.Finder.listOf(
            (View) finder.findRequiredView(source, R.id.post_etxt_price, "field 'editTextsForProducts'")
        );
    }

    /**
     * Nulls exactly the ten fields that bind assigned, so the fragment stops referring to views
     * from a destroyed hierarchy.
     */
    @Override public void unbind(T target) {
        target.thumbRowView = null;
        target.imgShareFacebook = null;
        target.imgShareTwitter = null;
        target.imgSharePinterest = null;
        target.etxtTitle = null;
        target.etxtDescription = null;
        target.etxtPrice = null;
        target.locationTextView = null;
        target.locationParentLayout = null;
        target.editTextsForProducts = null;
    }
}
