/*
 * Robolectric tests for the screens beside the download flow. They cover the splash with saved
 * language and theme, Main2Activity's drawer, bottom bar and back key, and AboutUs and OurApps
 * opening store pages. They also cover SwitchThemeActivity, StoryDownloadActivity saving a page's
 * og:image or og:video, and the native ad screen. Started activities are read from Robolectric's
 * record instead of run. onlyABrowser leaves store links resolvable only by a browser, which sends
 * AboutUs and OurApps to their web fallback.
 */
package com.calrenor.tube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Splash, Main2Activity's navigation, about, our apps, switch theme, story download, native ad. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsHelper prefs = new PrefsHelper();

    /** Only the web browser is installed: no store app. */
    private void onlyABrowser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Each intent the screens build must be registered exactly, with scheme, host and query,
        // for the browser to resolve it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        Intent developer = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(developer, browser);
        shadowOf(app).checkActivities(true);
    }

    private Intent started() {
        // Takes the next recorded activity start off Robolectric's queue, or null if none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashFollowsTheSavedLanguageAndTheme() {
        prefs.putString(app, "language", "ar");
        prefs.putBoolean(app, "DarkTheme", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The Arabic slogan shows that the saved "ar" took effect before the layout was inflated.
        assertEquals("نزّل الفيديو من رابطه", ((TextView) splash.findViewById(R.id.textslogan)).getText().toString());
        // The DarkTheme preference selects R.style.DarkTheme.
        assertEquals(R.style.DarkTheme, splash.getThemeResId());
        Screens.advance(1000);
        // After the first 1000 ms the root's alpha is already 1. The second 1000 ms brings the
        // total to the 2 s at which Main2Activity starts and the splash finishes.
        assertEquals(1f, splash.findViewById(R.id.activity_splash).getAlpha(), 0f);
        Screens.advance(1000);
        assertEquals(Main2Activity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawerAndBottomBarShareOneNavController() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screens.answerStartupPermissionRequest(activity);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        BottomNavigationView bottom = activity.findViewById(R.id.btm_navi);
        // Drawer titles are SpannableStrings, so the screen styles them with spans.
        assertTrue(drawer.getMenu().findItem(R.id.nav_home).getTitle() instanceof SpannableString);

        drawer.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Screens.idle();
        assertEquals(R.id.nav_setting, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // A drawer choice and a bottom-bar choice move the same NavController, and each view's
        // checked item follows the other's choice.
        assertEquals(R.id.nav_setting, bottom.getSelectedItemId());
        bottom.setSelectedItemId(R.id.nav_downloads);
        Screens.idle();
        assertTrue(drawer.getMenu().findItem(R.id.nav_downloads).isChecked());

        // Each pair is a drawer item and the index of the activity it must start in expected;
        // these items start activities and don't change the nav destination.
        int[][] activities = {{R.id.nav_share, 0}, {R.id.nav_rate, 1}, {R.id.nav_mode, 2}, {R.id.nav_story, 3}, {R.id.nav_nativead, 4}};
        Class<?>[] expected = {OurApps.class, AboutUs.class, SwitchThemeActivity.class, StoryDownloadActivity.class, Testnativead.class};
        for (int[] item : activities) {
            drawer.getMenu().performIdentifierAction(item[0], 0);
            Screens.idle();
            assertEquals(expected[item[1]].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void backClosesAnOpenDrawerAndOtherwiseLeavesWithTheToast() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only starts closing it. The drawer slides shut over frames,
        // so the loop advances 40 × 20 ms = 800 ms and calls computeScroll each frame to move it.
        activity.onBackPressed();
        for (int frame = 0; frame < 40; frame++) {
            Screens.advance(20);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // With the drawer shut, one back press shows the backpressed toast and finishes the
        // screen.
        assertEquals(app.getString(R.string.backpressed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStorePage() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_appname)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        about.findViewById(R.id.checkupdates).performClick();
        assertEquals("market://details?id=com.calrenor.tube.app", started().getDataString());
        assertTrue(about.isFinishing());
    }

    @Test
    public void withoutAStoreAppAboutAndOurAppsOpenTheWebPage() {
        onlyABrowser();
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        about.findViewById(R.id.checkupdates).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.calrenor.tube.app", started().getDataString());

        // The extra is the one Navigation's ActivityNavigator sets, so OurApps is opened the way
        // the drawer opens it; on launch it starts the store intent and finishes.
        Intent fromDrawer = new Intent(app, OurApps.class).putExtra("android-support-navigation:ActivityNavigator:current", true);
        OurApps ourApps = Robolectric.buildActivity(OurApps.class, fromDrawer).setup().get();
        Intent web = started();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", web.getDataString());
        // With no package set, the web page may open in any app that handles it.
        assertEquals(null, web.getPackage());
        assertTrue(ourApps.isFinishing());
    }

    @Test
    public void ourAppsOpensTheDeveloperPageInTheStoreApp() {
        Intent fromDrawer = new Intent(app, OurApps.class).putExtra("android-support-navigation:ActivityNavigator:current", true);
        OurApps ourApps = Robolectric.buildActivity(OurApps.class, fromDrawer).setup().get();
        // The developer page intent is pinned to the store app's package.
        assertEquals("com.android.vending", started().getPackage());
        assertTrue(ourApps.isFinishing());
    }

    @Test
    public void switchThemeOpensTheMainScreenAndCloses() {
        SwitchThemeActivity switchTheme = Robolectric.buildActivity(SwitchThemeActivity.class).setup().get();
        // SwitchThemeActivity starts Main2Activity and finishes at once.
        assertEquals(Main2Activity.class.getName(), started().getComponent().getClassName());
        assertTrue(switchTheme.isFinishing());
    }

    /**
     * Types the page url and taps load. It then waits until the background load posts work to the
     * main looper, checks that running that work takes under a second, and waits for either the
     * image or the video view to show.
     */
    private StoryDownloadActivity loadStory(String page) throws Exception {
        StoryDownloadActivity story = Robolectric.buildActivity(StoryDownloadActivity.class).setup().get();
        ((EditText) story.findViewById(R.id.storylinkedt)).setText(page);
        story.findViewById(R.id.loadd).performClick();
        // the page's media is shown without holding up the screen
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        long before = System.nanoTime();
        Screens.idle();
        // The limit is 1_000_000_000 ns, which is 1 s.
        assertTrue(System.nanoTime() - before < 1_000_000_000L);
        Screens.waitFor(() -> story.findViewById(R.id.imgg).getVisibility() == View.VISIBLE
                || story.findViewById(R.id.videovieww).getVisibility() == View.VISIBLE);
        return story;
    }

    /**
     * Taps Download, waits for the Open/Delete dialog (the progress dialog is an AlertDialog too)
     * and returns the downloaded file's text.
     */
    private static String downloadStoryVideo(StoryDownloadActivity story) throws Exception {
        story.findViewById(R.id.dowbtn).performClick();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        // The activity's downloadedFile names the saved file; the served bytes are text, so it is
        // read back as UTF-8.
        return new String(java.nio.file.Files.readAllBytes(story.downloadedFile.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void storyImageIsShownAndSavedAsAJpeg() throws Exception {
        String page = TestSite.page("/story/image", "<meta property=\"og:image\" content=\"" + TestSite.url("/story/p.jpg") + "\">");
        StoryDownloadActivity story = loadStory(page);
        assertEquals(View.VISIBLE, story.findViewById(R.id.imgg).getVisibility());
        // No waiting is needed: the file and the toast already exist right after the click.
        story.findViewById(R.id.dowbtn).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "G.Videos").listFiles();
        assertEquals(1, saved.length);
        // The image is saved into DCIM/G.Videos as the only file there, with a ".jpeg" name and
        // some content.
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertTrue(saved[0].length() > 0);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // A media scanner broadcast must name the saved file, so galleries can index it.
        Intent scan = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void storyVideoIsDownloadedThenDeletedFromTheDialog() throws Exception {
        byte[] video = "story video".getBytes(StandardCharsets.UTF_8);
        TestSite.serve("/story/v.mp4", "video/mp4", video);
        String page = TestSite.page("/story/video", "<meta property=\"og:video\" content=\"" + TestSite.url("/story/v.mp4") + "\">");
        StoryDownloadActivity story = loadStory(page);
        assertEquals(View.GONE, story.findViewById(R.id.imgg).getVisibility());
        assertEquals(View.VISIBLE, story.findViewById(R.id.videovieww).getVisibility());

        assertEquals("story video", downloadStoryVideo(story));
        File downloaded = story.downloadedFile;
        // The negative button deletes the file and shows the deletion toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(downloaded.exists());
        assertEquals("Video is deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyVideoPageAfterAnImagePageShowsAndDownloadsTheVideo() throws Exception {
        TestSite.serveUnsized("/story/second.mp4", "second video".getBytes(StandardCharsets.UTF_8));
        StoryDownloadActivity story = loadStory(TestSite.page("/story/first", "<meta property=\"og:image\" content=\"" + TestSite.url("/story/p.jpg") + "\">"));
        ((EditText) story.findViewById(R.id.storylinkedt)).setText(TestSite.page("/story/second", "<meta property=\"og:video\" content=\"" + TestSite.url("/story/second.mp4") + "\">"));
        story.findViewById(R.id.loadd).performClick();
        Screens.waitFor(() -> story.findViewById(R.id.videovieww).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, story.findViewById(R.id.imgg).getVisibility());

        assertEquals("second video", downloadStoryVideo(story));
        File first = story.downloadedFile;
        // The positive button opens the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent open = shadowOf(story).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        // A content uri with FLAG_GRANT_READ_URI_PERMISSION lets the viewing app read the file for
        // the intent's lifetime.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // a second download a moment later keeps the first
        Thread.sleep(1100);
        downloadStoryVideo(story);
        assertNotEquals(first.getName(), story.downloadedFile.getName());
        assertTrue(first.exists());
    }

    @Test
    public void storyPageWithoutMediaFailsToDownload() throws Exception {
        String page = TestSite.page("/story/none", "<title>no media</title>");
        StoryDownloadActivity story = loadStory(page);
        assertEquals(View.GONE, story.findViewById(R.id.imgg).getVisibility());
        story.findViewById(R.id.dowbtn).performClick();
        // Waits for the error toast, since the failure comes from background work.
        Screens.waitFor(() -> "Error !! Try Again...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Error !! Try Again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdScreenShowsTheAdAndRefreshLoadsAnother() {
        Testnativead screen = Robolectric.buildActivity(Testnativead.class).setup().get();
        View refresh = screen.findViewById(R.id.btn_refresh);
        // Idling lets the ad load and be inflated into the placeholder.
        Screens.idle();
        FrameLayout holder = screen.findViewById(R.id.fl_adplaceholderr);
        assertEquals(1, holder.getChildCount());
        assertNotNull(((TextView) holder.findViewById(R.id.ad_headline)).getText());
        // The test ad has a headline, but its body view is left INVISIBLE.
        assertEquals(View.INVISIBLE, holder.findViewById(R.id.ad_body).getVisibility());
        assertEquals("Video status: Ad does not contain a video asset.",
                ((TextView) screen.findViewById(R.id.tv_video_status)).getText().toString());
        // Refresh is enabled once loading has finished.
        assertTrue(refresh.isEnabled());

        View first = holder.getChildAt(0);
        refresh.performClick();
        Screens.idle();
        // A refresh must replace the ad view with a new instance, not reuse the first.
        assertTrue(holder.getChildAt(0) != first);
    }

    @Test
    public void nativeAdThatFailsShowsItsToastAndEnablesRefresh() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Testnativead screen = Robolectric.buildActivity(Testnativead.class).setup().get();
        Screens.idle();
        // Without a network the ad load fails; the toast carries the load error code, and refresh
        // is enabled again so the user can retry.
        assertEquals("Failed to load native ad: 2", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.btn_refresh).isEnabled());
    }
}
