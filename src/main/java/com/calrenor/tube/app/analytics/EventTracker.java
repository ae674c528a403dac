/*
 * Writes each event string to Logcat at debug level under the tag "EventTracker".
 */
package com.calrenor.tube.app.analytics;

import android.util.Log;

/**
 * Reports an event: here, a log line.
 */
public class EventTracker {
    public void report(String event) {
        Log.d("EventTracker", event);
    }
}
