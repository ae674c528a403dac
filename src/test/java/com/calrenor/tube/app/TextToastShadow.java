/*
 * Builds the toast through ShadowToast.makeText, then, only when the app's targetSdkVersion is
 * below 30, sets on it the view that ToastPresenter makes for that text.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's rule that Robolectric's toast lacks: an app that targets an SDK below R (30) gets
 * text toasts that have a view (the app sets its background).
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // An app targeting exactly 30 gets no view.
        if (context.getApplicationInfo().targetSdkVersion < 30) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}
