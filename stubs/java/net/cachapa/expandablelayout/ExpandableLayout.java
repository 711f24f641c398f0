// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (not served): a FrameLayout that is either expanded (its
// children at their full height) or collapsed (no height). expand() is what the "read more" handlers call. It starts
// expanded, or collapsed when the layout sets el_expanded="false".
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean expanded = true;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("el_expanded".equals(attrs.getAttributeName(i))) {
                    expanded = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
    }

    /**
     * Expands the layout; does nothing when it is already expanded.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }
}
