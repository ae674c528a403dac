/*
 * Robolectric tests for the work beside the screens. They cover the clipboard-watching
 * FetchLinkSer and its notification 4143, and shared text opening Main2Activity's url dialog. They
 * also cover MyMessagingService turning a push into notification 999, and the WorkManager sync
 * with SyncWorker's rule on the "appRunning" and "lastTime" preferences. The helpers put text on
 * the clipboard, start the catcher the way Main2Activity does, or open Main2Activity with an
 * intent. Each helper idles the main looper, so posted work has run before the test asserts.
 */
package com.calrenor.tube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Links caught from the clipboard or shared in, push messages, background work. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Sets plain text as the primary clip and runs the main looper, so a clip listener registered
     * by the catcher reacts before the caller checks notifications.
     */
    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Screens.idle();
    }

    /**
     * Robolectric records started services without running them. So this helper checks that the
     * screen started exactly one service, that it is FetchLinkSer, and then creates and starts
     * that service by hand.
     */
    private void startCatcher() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FetchLinkSer.class.getName(), service.getComponent().getClassName());
        // A second recorded start would mean the screen launched the catcher twice.
        assertNull(shadowOf(app).getNextStartedService());
        Robolectric.buildService(FetchLinkSer.class, service).create().startCommand(0, 1);
    }

    private Main2Activity open(Intent intent) {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        Screens.idle();
        return activity;
    }

    @Test
    public void copiedLinkOfAnAllowedSiteOpensTheUrlDialogFromItsNotification() throws Exception {
        startCatcher();
        copy("https://www.tiktok.com/@someone/video/1");
        // The content intent must carry the copied link under "link". Opening Main2Activity with
        // that intent must show the url dialog with the link already filled in.
        Notification notification = shadowOf(notifications).getNotification(4143);
        assertNotNull(notification);
        // getSavedIntent reads the Intent wrapped by the PendingIntent without firing it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("https://www.tiktok.com/@someone/video/1", tapped.getStringExtra("link"));

        Main2Activity activity = open(tapped);
        assertTrue(activity.urlDialog.isShowing());
        assertEquals("https://www.tiktok.com/@someone/video/1",
                ((EditText) activity.urlDialog.findViewById(R.id.url_input)).getText().toString());
    }

    @Test
    public void onlyTheAllowedSitesPostANotification() {
        startCatcher();
        // Text that is no link posts nothing.
        copy("just some words");
        assertNull(shadowOf(notifications).getNotification(4143));

        // Once "allowd_websites" holds only videos.example, a facebook.com link posts nothing and
        // a videos.example link posts notification 4143. The key must be spelled as the catcher
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("allowd_websites", "videos.example").commit();
        copy("https://facebook.com/watch/1");
        assertNull(shadowOf(notifications).getNotification(4143));
        copy("https://videos.example/v/1");
        assertNotNull(shadowOf(notifications).getNotification(4143));
    }

    @Test
    public void sharedTextOpensTheUrlDialogWhoseButtonDownloads() throws Exception {
        // page is the url of a served page whose only media is an og:video tag.
        String page = TestSite.page("/shared/page", "<meta property=\"og:video\" content=\"/shared/v.mp4\">");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, page);
        Main2Activity activity = open(send);
        assertTrue(activity.urlDialog.isShowing());
        assertEquals(page, ((EditText) activity.urlDialog.findViewById(R.id.url_input)).getText().toString());

        // Download closes the dialog and takes the page-link path. The resolutions popup appears
        // only after the fetch service answers, so the test polls for it instead of idling once.
        activity.urlDialog.findViewById(R.id.Download_button).performClick();
        assertFalse(activity.urlDialog.isShowing());
        Screens.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void destroyedCatcherIsStartedAgain() {
        // Started twice and then destroyed: the catcher must start itself again, and stop watching
        // the clipboard whatever the number of starts was.
        Robolectric.buildService(FetchLinkSer.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
        Screens.idle();
        // Screens.idle above runs any restart that was posted, so the first recorded start is the
        // new catcher.
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(FetchLinkSer.class.getName(), restarted.getComponent().getClassName());
        // the destroyed catcher, however often it was started, no longer watches the clipboard
        copy("https://www.tiktok.com/@someone/video/2");
        assertNull(shadowOf(notifications).getNotification(4143));
    }

    /**
     * Builds the intent Firebase Messaging delivers to a messaging service. The
     * "gcm.notification.*" extras make it a notification message; a null title leaves a message
     * from the topic with no notification part.
     */
    private Intent push(String title, String body) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        if (title != null) intent.putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        intent.putExtra("from", "/topics/G.Videos");
        return intent;
    }

    @Test
    public void pushWithANotificationIsShown() {
        Robolectric.buildActivity(Main2Activity.class).setup();
        Robolectric.buildService(MyMessagingService.class, push("New", "Videos are waiting")).create().startCommand(0, 1);
        Notification shown = shadowOf(notifications).getNotification(999);
        assertEquals("New", shadowOf(shown).getContentTitle().toString());
        assertEquals("Videos are waiting", shadowOf(shown).getContentText().toString());
        // From API 26 a notification must name an existing channel, so the channel it names is
        // checked too.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void pushWithoutANotificationShowsNothing() {
        Robolectric.buildService(MyMessagingService.class, push(null, null)).create().startCommand(0, 1);
        assertNull(shadowOf(notifications).getNotification(999));
    }

    @Test
    public void mainScreenSubscribesLogsTheTokenAndSchedulesTheSync() throws Exception {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Screens.idle();
        List<String> logs = new java.util.ArrayList<>();
        // Collects every message logged under the tag "Main2Activity".
        ShadowLog.getLogsForTag("Main2Activity").forEach(l -> logs.add(l.msg));
        assertTrue(logs.toString(), logs.contains(app.getString(R.string.msg_subscribed)));
        // "Token: " is 7 characters, so a length above 10 needs at least 4 token characters after
        // the prefix.
        assertTrue(logs.toString(), logs.stream().anyMatch(m -> m.startsWith("Token: ") && m.length() > 10));

        // Unique work "SYNC_TAG" holds one enqueued request after the first start.
        List<WorkInfo> sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SYNC_TAG").get();
        assertEquals(1, sync.size());
        assertEquals(WorkInfo.State.ENQUEUED, sync.get(0).getState());
        // a second start of the main screen schedules no other sync
        Robolectric.buildActivity(Main2Activity.class).setup();
        // WorkManager tags every request with its worker's class name. Counting by that tag shows
        // the second start added no SyncWorker request under any other name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(SyncWorker.class.getName()).get().size());

        controller.destroy();
        // Destroying the screen must write appRunning=false. The default of true makes the check
        // fail if nothing was written.
        assertFalse(app.getSharedPreferences("com.calrenor.tube.app", Context.MODE_PRIVATE).getBoolean("appRunning", true));
    }

    @Test
    public void theSyncWorkerSeesTheAppRunningUntilMain2ActivityCloses() {
        SharedPreferences prefs = app.getSharedPreferences("com.calrenor.tube.app", Context.MODE_PRIVATE);
        // 15 h back is 54,000,000 ms, past the 14-hour gap the worker waits for.
        long old = android.icu.util.Calendar.getInstance().getTimeInMillis() - 15L * 3600 * 1000;
        prefs.edit().putBoolean("appRunning", false).putLong("lastTime", old).commit();
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        assertTrue(prefs.getBoolean("appRunning", false));
        new SyncWorker(app, parameters()).doWork();
        // While Main2Activity runs, doWork leaves lastTime alone even though more than 14 hours
        // have passed.
        assertEquals(old, prefs.getLong("lastTime", 0));

        controller.destroy();
        assertFalse(prefs.getBoolean("appRunning", true));
        new SyncWorker(app, parameters()).doWork();
        // After the screen closes, the same old time is replaced with the current one.
        assertTrue(prefs.getLong("lastTime", 0) > old);
    }

    /**
     * Builds WorkerParameters by hand so doWork can be called directly, without WorkManager. It
     * uses empty input, no tags and a run attempt count of 1. Runnable::run as the background
     * executor runs tasks on the calling thread; the trailing nulls leave the task executor,
     * worker factory and updaters unset.
     */
    private static WorkerParameters parameters() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
    }

    @Test
    public void syncWorkerStoresTheTimeOnlyWhenTheAppIsNotRunningAndFourteenHoursPassed() {
        SharedPreferences prefs = app.getSharedPreferences("com.calrenor.tube.app", Context.MODE_PRIVATE);
        long now = android.icu.util.Calendar.getInstance().getTimeInMillis();
        // old is 15 h back (54,000,000 ms) and recent is 13 h back (46,800,000 ms), one on each
        // side of the 14-hour mark.
        long old = now - 15L * 3600 * 1000;
        long recent = now - 13L * 3600 * 1000;

        prefs.edit().putBoolean("appRunning", true).putLong("lastTime", old).commit();
        // Case 1: the app is running, so the worker succeeds and lastTime keeps the old value.
        assertEquals(ListenableWorker.Result.success(), new SyncWorker(app, parameters()).doWork());
        assertEquals(old, prefs.getLong("lastTime", 0));

        prefs.edit().putBoolean("appRunning", false).putLong("lastTime", recent).commit();
        // Case 2: the app is not running but only 13 hours have passed, so lastTime is kept.
        new SyncWorker(app, parameters()).doWork();
        assertEquals(recent, prefs.getLong("lastTime", 0));

        prefs.edit().putLong("lastTime", old).commit();
        new SyncWorker(app, parameters()).doWork();
        // Case 3: the app is not running and 15 hours have passed. The new time must be later even
        // than the 13-hour mark, so it can only be a freshly read time.
        assertTrue(prefs.getLong("lastTime", 0) > recent);
    }

    @Test
    public void myWorkerSucceeds() {
        // MyWorker is only checked to report success with empty input.
        assertEquals(ListenableWorker.Result.success(), new MyWorker(app, parameters()).doWork());
    }
}
