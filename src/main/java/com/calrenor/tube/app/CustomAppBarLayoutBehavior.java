/*
 * An app bar behavior that ignores nested scrolls and touch drags until setAllowScroll(true), then
 * defers to the stock AppBarLayout behavior.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private boolean mEnabled = false;

    public CustomAppBarLayoutBehavior(Context context, AttributeSet attrs){
        super(context,
                attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Returning false declines the nested scroll, so the bar neither collapses nor expands
        // with the scrolling child.
        return mEnabled;
    }
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (mEnabled) {
            return super.onTouchEvent(parent,child,ev);
        }
        // While disabled, touches on the bar itself go unhandled, so it cannot be dragged.
        return false;
    }
    public void setAllowScroll(final boolean enabled) {
        mEnabled = enabled;
    }
}
