/*
 * CoordinatorLayout behavior that hides a floating action button while content scrolls down and
 * shows it again when content scrolls back up. Accepting vertical nested scrolls in
 * onStartNestedScroll is what makes the layout deliver the later onNestedScroll calls here.
 */
package com.valbevel.android.ui.utils.scroll;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingFABBehavior extends FloatingActionButton.Behavior {
 
    /**
     * The Context and AttributeSet constructor lets a layout attribute name this behavior; neither
     * argument is used.
     */
    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
    }
 
    /**
     * Value 2 is the vertical axis, as the inline comment says; returning true for it accepts
     * every vertical nested scroll whatever the superclass decides.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        //noinspection RedundantIfStatement
        if (nestedScrollAxes == 2 // vertical scroll axis
        || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes)) {
            return true;
        } else {
            return false;
        }
    }
 
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the content moved as the user scrolled down, so the button
        // hides. The visibility checks stop hide or show being called again on every scroll step.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }
}
