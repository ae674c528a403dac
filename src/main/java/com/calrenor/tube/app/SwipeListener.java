/*
 * Lets one swipe rule in an activity cover any view this listener is set on. The activity sees
 * each event before the view does, and the event stays unconsumed.
 */
package com.calrenor.tube.app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a view's touch events to the activity, whose onTouchEvent holds the swipe rule, and lets
 * the view handle them too (its click still fires).
 */
public class SwipeListener implements View.OnTouchListener {
    private final Activity activity;

    public SwipeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.onTouchEvent(event);
        return false;
    }
}
