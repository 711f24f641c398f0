/*
 * A sort panel where the user highlights at most one of four icons, then presses apply to report a
 * numeric sort code to a listener. The current choice exists only as icon backgrounds: a non-null
 * background marks the chosen icon. Each icon handler toggles its own icon and clears the other
 * three. The bound fields are null until onFinishInflate has bound them, so the click handlers
 * depend on that step having run.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;

public class SortView extends RelativeLayout {
    /**
     * The mask passed to the listener is the sort code chosen in onApplyClick.
     */
    public interface OnApplySortClickListener {
        void onApplySortClicked(int mask);
    }

    /**
     * The drawable and color fields are filled by binding; selectedColor is the fill used to mark
     * the chosen icon.
     */
    @BindDrawable(R.drawable.gradient_filters) Drawable gradientBackground;
    @BindColor(R.color.kevin_red) int selectedColor;
    @Bind(R.id.sort_img_distance) ImageView imgDistance;
    @Bind(R.id.sort_img_high) ImageView imgHigh;

    @Bind(R.id.sort_img_low) ImageView imgLow;
    @Bind(R.id.sort_img_time) ImageView imgTime;
    /**
     * When this is null, apply only hides the panel and reports nothing.
     */
    private OnApplySortClickListener listener;

    public SortView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaching to this view makes the layout's children children of the panel itself.
        LayoutInflater.from(context).inflate(R.layout.v_sort, this, true);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @OnClick(R.id.sort_txt_apply)
    public void onApplyClick() {
        if(listener != null) {
            // Sort code of the selected option; distance and no selection both give 0
            int sortValue = 0;
            // The checks run in a fixed order and the first icon with a background wins. For
            // example, with only the time icon highlighted, the code is 4 and the listener
            // receives 4.
            if(imgDistance.getBackground() != null) {
                sortValue = 0;
            } else if(imgTime.getBackground() != null) {
                sortValue = 4;
            } else if(imgLow.getBackground() != null) {
                sortValue = 8;
            } else if(imgHigh.getBackground() != null) {
                sortValue = 18;
            }
            listener.onApplySortClicked(sortValue);
        }
        // The panel hides on apply whether or not a listener is set.
        hide();
    }

    @OnClick(R.id.sort_txt_cancel)
    public void onCancelClick() {
        hide();
    }

    @OnClick(R.id.sort_img_distance)
    public void onDistanceClicked() {
        // Clicking an already highlighted icon clears it, which leaves nothing selected, so a
        // later apply reports 0.
        if(imgDistance.getBackground() == null) {
            imgDistance.setBackgroundColor(selectedColor);
        } else {
            imgDistance.setBackground(null);
        }
        // Clearing the other three icons keeps the single-selection rule that onApplyClick's
        // ordered checks rely on.
        imgTime.setBackground(null);
        imgHigh.setBackground(null);
        imgLow.setBackground(null);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before setBackground, because gradientBackground is only filled in by
        // binding. A clickable panel consumes touches, so taps on its empty areas do not reach
        // views behind it.
        ButterKnife.bind(this);
        setBackground(gradientBackground);
        setClickable(true);
    }

    @OnClick(R.id.sort_img_high)
    public void onHighClicked() {
        if(imgHigh.getBackground() == null) {
            imgHigh.setBackgroundColor(selectedColor);
        } else {
            imgHigh.setBackground(null);
        }
        imgTime.setBackground(null);
        imgDistance.setBackground(null);
        imgLow.setBackground(null);
    }

    @OnClick(R.id.sort_img_low)
    public void onLowClicked() {
        if(imgLow.getBackground() == null) {
            imgLow.setBackgroundColor(selectedColor);
        } else {
            imgLow.setBackground(null);
        }
        imgDistance.setBackground(null);
        imgTime.setBackground(null);
        imgHigh.setBackground(null);
    }

    @OnClick(R.id.sort_txt_reset)
    public void onResetClick() {
        // Reset clears every highlight but neither notifies the listener nor hides the panel.
        imgDistance.setBackground(null);
        imgTime.setBackground(null);
        imgHigh.setBackground(null);
        imgLow.setBackground(null);
    }

    @OnClick(R.id.sort_img_time)
    public void onTimeClicked() {
        if(imgTime.getBackground() == null) {
            imgTime.setBackgroundColor(selectedColor);
        } else {
            imgTime.setBackground(null);
        }
        imgDistance.setBackground(null);
        imgHigh.setBackground(null);
        imgLow.setBackground(null);
    }

    /**
     * Each call replaces any earlier listener, and passing null turns reporting off.
     */
    public void setOnApplySortClickListner(OnApplySortClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
