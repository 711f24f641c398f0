/*
 * Connects a NearbyStoreViewHolder to the views of its row. bind looks up the store image, the
 * name and the rating bar by id and stores them in the holder's fields. It also sends touches on
 * the rating bar to the holder's onRatingTouched. unbind clears the three fields again.
 */
package com.valbevel.android.ui.post;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class NearbyStoresAdapter$NearbyStoreViewHolder$$ViewBinder<T extends com.valbevel.android.ui.post.NearbyStoresAdapter.NearbyStoreViewHolder> implements ButterKnife.ViewBinder<T> {
    public NearbyStoresAdapter$NearbyStoreViewHolder$$ViewBinder() {
    }

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imgStore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.nearby_store_img, "field 'imgStore'"), R.id.nearby_store_img, "field 'imgStore'");
        target.txtStoreName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nearby_store_name, "field 'txtStoreName'"), R.id.nearby_store_name, "field 'txtStoreName'");
        // A single lookup of the rating bar serves both the field and the touch listener, so both
        // refer to the same view instance.
        View view = (View) finder.findRequiredView(source, R.id.nearby_store_ratings, "field 'ratingsStore' and method 'onRatingTouched'");
        target.ratingsStore = (AppCompatRatingBar) finder.castView(view, R.id.nearby_store_ratings, "field 'ratingsStore'");
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View touchedView, MotionEvent event) {
                // The holder's return value decides whether the touch is consumed; onRatingTouched
                // returns false, so the bar still handles the touch itself.
                return target.onRatingTouched(touchedView, event);
            }
        });
    }

    public void unbind(T target) {
        target.imgStore = null;
        target.txtStoreName = null;
        target.ratingsStore = null;
    }
}
