// Stand-in for com.venmo.view.TooltipView (Venmo tooltip-view, not served): a TextView that shows a tooltip's text;
// the code only shows and hides it.
package com.venmo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TooltipView extends TextView {

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
