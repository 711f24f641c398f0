/*
 * Pager adapter with two pages, a DatePicker at position 0 and a TimePicker at any other position.
 * Each page object is the view itself, which instantiateItem adds to the container and destroyItem
 * removes again.
 */
package com.valbevel.android.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

public class TimeViewPager extends PagerAdapter {
    private Context context;

    public TimeViewPager(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The fixed count of 2 means only positions 0 and 1 are ever requested.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object dateTimeObject = null;

        if (position == 0) {
            dateTimeObject = new DatePicker( context );
            container.addView( (DatePicker) dateTimeObject );
        } else {
            dateTimeObject = new TimePicker( context );
            container.addView( (TimePicker) dateTimeObject );
        }

        return dateTimeObject;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView( (View) object );
    }

}
