/*
 * Binds an ErrorView: img_error is assigned to imgError, and the retry view, which has no field,
 * gets a debounced click listener that calls retry.
 */
package com.valbevel.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ErrorView$$ViewBinder<T extends ErrorView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_error, "field 'imgError'");
        target.imgError = finder.castView(view, R.id.img_error, "field 'imgError'");
        view = finder.findRequiredView(source, R.id.retry, "method 'retry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.retry();
            }
        });
    }

    /**
     * Only imgError is cleared; the retry click listener stays attached to its view.
     */
    @Override public void unbind(T target) {
        target.imgError = null;
    }
}
