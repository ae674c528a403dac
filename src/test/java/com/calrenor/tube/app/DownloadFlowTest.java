/*
 * Robolectric tests that drive Main2Activity's home screen against TestSite. A typed link goes
 * through DownloadHelper and ProccessReciever to the fetch service, whose answer fills the
 * resolutions popup, and the chosen file lands in the downloads folder. Other tests cover the
 * storage figures, refused input, a redirecting short link, a page without media and the offline
 * retry view. The "current_downloads" option becomes "1" for an accepted link, even one whose page
 * has no media, and stays "0" for a refused one.
 */
package com.calrenor.tube.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Home screen → DownloadHelper → ProccessReciever → fetch service → popup → file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through resume and runs queued main-thread work, so the home screen is
     * in place.
     */
    private Main2Activity start() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screens.idle();
        return activity;
    }

    private void typeAndDownload(Main2Activity activity, String link) {
        ((EditText) activity.findViewById(R.id.url_input)).setText(link);
        activity.findViewById(R.id.Download_button).performClick();
    }

    /**
     * Returns the latest PopupWindow Robolectric saw anywhere in the app, or null if none was
     * shown.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void linkIsDownloadedInTheChosenResolution() throws Exception {
        byte[] video = "served video bytes".getBytes(StandardCharsets.UTF_8);
        TestSite.serve("/flow/clip.mp4", "video/mp4", video);
        // The page's og:video points at the served clip, and its og:video:height of 720 is what
        // the popup must show as "720p".
        String page = TestSite.page("/flow/page", "<meta property=\"og:video\" content=\"" + TestSite.url("/flow/clip.mp4")
                + "\"><meta property=\"og:video:height\" content=\"720\">");
        Main2Activity activity = start();

        typeAndDownload(activity, page);
        // The fetch service answers off the main thread, so the test polls until the popup is
        // showing.
        Screens.waitFor(() -> popup() != null && popup().isShowing());
        View popupView = popup().getContentView();
        // shown over the screen the link was typed on
        assertEquals(activity.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) popupView.getRootView().getLayoutParams()).token);
        // The list has no real window layout in the test, so it is measured unspecified and laid
        // out at 1000×1000 by hand; before that it has no child rows.
        RecyclerView list = popupView.findViewById(R.id.resolutions_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("720p", ((TextView) row.findViewById(R.id.image_resolution_text)).getText().toString());
        // The first row starts out checked.
        assertTrue(((RadioButton) row.findViewById(R.id.radioButton)).isChecked());
        // Tapping the row selects that resolution; download_resolution then starts the file
        // download with it.
        row.findViewById(R.id.image_layout).performClick();
        popupView.findViewById(R.id.download_resolution).performClick();

        // The file is named after the url's last segment, inside the downloads folder the app
        // uses.
        File saved = new File(Screens.downloadsFolder(), "clip.mp4");
        // The toast marks the end of the copy; only after it are the closed popup and the saved
        // bytes meaningful.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(popup().isShowing());
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        assertEquals("1", new OptionsDbHelper(context).getOptionValue("current_downloads"));
    }

    @Test
    public void homeShowsTheUsedAndFreeSpace() {
        // 1 GiB in 4 KiB blocks, a quarter of it free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 65536, 65536);
        Main2Activity activity = start();
        // Used is total minus free, 1024 − 256 = 768 MB, written straight after the label with no
        // space.
        assertEquals(context.getString(R.string.usedspace) + "768MB", ((TextView) activity.findViewById(R.id.occupiedSpace)).getText().toString());
        assertEquals(context.getString(R.string.freespace) + "256MB", ((TextView) activity.findViewById(R.id.freeSpace)).getText().toString());
    }

    @Test
    public void aLinkThatIsNoUrlIsRefusedWithoutARequest() {
        Main2Activity activity = start();
        typeAndDownload(activity, "not a link");
        Screens.idle();
        // The link is refused with the empty_url toast, before any popup appears or the count
        // changes.
        assertEquals(context.getString(R.string.empty_url), ShadowToast.getTextOfLatestToast());
        assertNull(popup());
        assertEquals("0", new OptionsDbHelper(context).getOptionValue("current_downloads"));
    }

    @Test
    public void sharedTextThatIsNoLinkIsRefusedAndTheDialogStays() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "not a link");
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, send).setup().get();
        Screens.idle();
        activity.urlDialog.findViewById(R.id.Download_button).performClick();
        Screens.idle();
        assertEquals(context.getString(R.string.empty_url), ShadowToast.getTextOfLatestToast());
        // The dialog stays open on a refused link, so the text can be corrected; an accepted link
        // closes it.
        assertTrue(activity.urlDialog.isShowing());
        assertNull(popup());
        assertEquals("0", new OptionsDbHelper(context).getOptionValue("current_downloads"));
    }

    @Test
    public void fbWatchLinkIsFollowedThroughItsRedirect() throws Exception {
        String page = TestSite.page("/short/page", "<meta property=\"og:video\" content=\"/short/v.mp4\">");
        // A short link under /fb.watch/ that redirects to page, served slowly enough for the
        // timing check below to matter.
        String shortLink = TestSite.redirect("/fb.watch/abc", page, 1500);
        Main2Activity activity = start();

        long before = System.nanoTime();
        typeAndDownload(activity, shortLink);
        // a slow short link doesn't hold up the screen
        assertTrue(System.nanoTime() - before < 1_000_000_000L);
        Screens.waitFor(() -> popup() != null && popup().isShowing());
        // The first message under the tag "LInk" is the request to the fetch service. It must end
        // with the url-encoded target page, which shows the redirect was followed before asking.
        String asked = ShadowLog.getLogsForTag("LInk").get(0).msg;
        assertTrue(asked, asked.endsWith(android.net.Uri.encode(page)));
    }

    @Test
    public void pageWithoutMediaShowsNoPopup() throws Exception {
        String page = TestSite.page("/plain/page", "<title>nothing here</title>");
        Main2Activity activity = start();

        typeAndDownload(activity, page);
        // A log line under the tag "type" marks that the fetch answer was handled; only from then
        // on does a missing popup prove anything.
        Screens.waitFor(() -> !ShadowLog.getLogsForTag("type").isEmpty());
        assertNull(popup());
        assertEquals("1", new OptionsDbHelper(context).getOptionValue("current_downloads"));
    }

    @Test
    public void offlineHomeShowsRetryWhichReturnsHomeOnceConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can restore connectivity later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the home screen treat the device as offline and show the
        // retry view.
        shadowOf(cm).setActiveNetworkInfo(null);
        Main2Activity activity = start();
        View retry = activity.findViewById(R.id.tryagain);
        assertNotNull(retry);

        retry.performClick();
        Screens.idle();
        // Retrying while still offline keeps the retry view and shows the notconnect message.
        assertTrue(Screens.describe(activity).contains(context.getString(R.string.notconnect)));

        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        Screens.idle();
        assertNull(activity.findViewById(R.id.tryagain));
        // Once connected, a retry replaces the retry view with the home screen and its url field.
        assertNotNull(activity.findViewById(R.id.url_input));
    }
}
