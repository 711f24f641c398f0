package com.valbevel.android.ui.utils;

import android.view.View;
import android.widget.Checkable;

import butterknife.ButterKnife;

/**
 * Actions for ButterKnife.apply on lists of bound views.
 */
public class ButterKnifeUtils {

    public static final ButterKnife.Action<View> VISIBLE = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.VISIBLE);
        }
    };

    public static final ButterKnife.Action<View> INVISIBLE = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.INVISIBLE);
        }
    };

    public static final ButterKnife.Action<View> GONE = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.GONE);
        }
    };

    /**
     * Unchecks views that are Checkable (CheckBox, CheckedTextView, ...) and leaves others alone.
     */
    public static final ButterKnife.Action<View> UNCHECK = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(false);
            }
        }
    };

    private ButterKnifeUtils() {}
}
