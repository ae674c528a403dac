/*
 * Replaces Activity.recreate in tests that use this shadow. The call only posts to the main looper
 * and returns; the posted task calls the real relaunch only if the activity is still live by then.
 */
package com.calrenor.tube.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The device's rule that Robolectric's activity lacks: recreate() only schedules the relaunch,
 * which runs later on the main thread, and is dropped once the activity is finishing. (A
 * night-mode change recreates every AppCompat activity: done at once, inside the listener that
 * changed it, the new activity would read the settings before the listener wrote them.)
 */
@Implements(Activity.class)
public class LaterRecreateShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void recreate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // isFinishing covers an activity that has called finish but is not yet destroyed;
            // isDestroyed covers one that is already torn down.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // super.recreate is Robolectric's own relaunch of the activity.
                super.recreate();
            }
        });
    }
}
