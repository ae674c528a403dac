/*
 * Constructing it has no effect; the Context argument is never read.
 */
package com.calrenor.tube.app;

import android.content.Context;

/**
 * Made by SettingFragment with a Context; it keeps nothing.
 */
public class VideoPrefs {
    public VideoPrefs(Context context) {
    }
}
