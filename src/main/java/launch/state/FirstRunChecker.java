/*
 * Reads the "first_run" flag from the "launch.state" preferences, defaulting to true, and clears
 * it on the first read. The first call ever returns true and every later call returns false, also
 * after a restart.
 */
package launch.state;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Answers true on the app's first run only; the answer is kept in preferences.
 */
public class FirstRunChecker {
    public static boolean isFirstRun(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launch.state", Context.MODE_PRIVATE);
        boolean firstRun = prefs.getBoolean("first_run", true);
        if (firstRun) {
            prefs.edit().putBoolean("first_run", false).apply();
        }
        return firstRun;
    }
}
