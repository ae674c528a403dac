/*
 * Gives the tests short helpers for the main looper, activity launches and screen contents. idle
 * and advance run the shadow main looper: the first runs only what is due now, and the second also
 * moves the clock. waitFor, follow and showDownloads build on them, so posted work is done before
 * a test reads views. describe turns a window's visible views into indented text that tests search
 * for labels.
 */
package com.calrenor.tube.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the main looper, started activities, and the screen as text. */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs only tasks that are due now; delayed tasks wait for advance.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (work on other threads may need time). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about 10 s, and then returns whether or not
        // the condition holds, so the caller must check it afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // A final idle runs the work posted by whatever made the condition true.
        idle();
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails naming the intent when nothing was started or another class was;
        // getNextStartedActivity also removes the intent it returns, so the next call sees the
        // following one.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        idle();
        return controller.get();
    }

    /** Main2Activity on the downloads screen, as a user who answered its storage request reaches it. */
    public static Main2Activity showDownloads(boolean storageGranted) {
        // Without the grant the activity is set up without storage permission, as for a user who
        // declined.
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        // The start-up request flag is cleared before the nav click; while the platform Activity
        // has it set, it does not start another permission request.
        answerStartupPermissionRequest(activity);
        activity.findViewById(R.id.nav_downloads).performClick();
        idle();
        return activity;
    }

    /** Downloads/G.Videos, made if missing. */
    public static File downloadsFolder() {
        // The public Downloads folder lies under the external storage root because
        // RobolectricTestApp points the public directories there.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "G.Videos");
        folder.mkdirs();
        return folder;
    }

    /** The user answers the permission request that Main2Activity makes on start. */
    public static void answerStartupPermissionRequest(Activity activity) {
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
    }

    /** The activity's name, then each visible view with an id or text: "id: Type "text"". */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out, "  ");
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden
        // controls never appear in the text.
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() == View.NO_ID ? null : safeName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? ((TextView) view).getHint().toString() : null;
        // A view is printed when it has an id name outside "android:" or has non-empty text. For
        // example, a TextView with no id showing "OK" prints as "-: TextView "OK"". Children of a
        // printed view are indented two more spaces; children of an unprinted one keep its indent.
        boolean shown = (name != null && !name.startsWith("android:")) || (text != null && text.length() > 0);
        if (shown) {
            out.append(indent).append(name == null ? "-" : name).append(": ").append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            else if (hint != null) out.append(" (hint \"").append(hint).append("\")");
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, shown ? indent + "  " : indent);
            }
        }
    }

    private static String safeName(View view) {
        try {
            // An id with no resource entry gives null, so the view counts as unnamed.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }
}
