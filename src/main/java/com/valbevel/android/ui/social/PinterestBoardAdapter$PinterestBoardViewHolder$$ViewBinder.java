/*
 * Connects a board row's image, name and click target in the layout to PinterestBoardViewHolder.
 * bind looks up each id on the source, fails if one is missing, casts each view to its field's
 * type and routes taps on the row's parent view to onParentClicked. unbind clears the two view
 * fields but leaves the click listener on the view.
 */
package com.valbevel.android.ui.social;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PinterestBoardAdapter$PinterestBoardViewHolder$$ViewBinder<T extends PinterestBoardAdapter.PinterestBoardViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.row_pinterest_img, "field 'imgBoard'");
        target.imgBoard = finder.castView(view, R.id.row_pinterest_img, "field 'imgBoard'");
        view = finder.findRequiredView(source, R.id.row_pinterest_name, "field 'txtBoardName'");
        target.txtBoardName = finder.castView(view, R.id.row_pinterest_name, "field 'txtBoardName'");
        view = finder.findRequiredView(source, R.id.row_pinterest_parent, "method 'onParentClicked'");
        // A debouncing listener lets only the first of several taps in quick succession reach
        // onParentClicked, so a double tap selects a board once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onParentClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imgBoard = null;
        target.txtBoardName = null;
    }
}
