/*
 * Exercises Main2Activity's settings screen and the dark-mode switch in its drawer. openSettings
 * builds a fresh activity and taps the settings entry. Each test then clicks a control and checks
 * what followed: a recreated activity, a stored preference, a toast, a dialog or the intent the
 * activity asked to start. Purchases go through BillingClient, whose answerNextBillingFlow sets
 * the result the next purchase flow reports. Preferences persist across activities built within
 * one test, and this is how restarts are simulated.
 */
package com.calrenor.tube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (language, remove ads, share, contact) and the drawer's dark-mode switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsHelper prefs = new PrefsHelper();
    /**
     * Both fields are replaced on every openSettings; after a recreate, controller.get() returns
     * the new instance.
     */
    private ActivityController<Main2Activity> controller;
    private Main2Activity activity;

    private void openSettings() {
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = controller.get();
        Screens.idle();
        activity.findViewById(R.id.nav_setting).performClick();
        Screens.idle();
    }

    private void goHome() {
        activity.findViewById(R.id.nav_home).performClick();
        Screens.idle();
    }

    private SwitchCompat removeAds() {
        return activity.findViewById(R.id.removeads_switch);
    }

    /**
     * Each call consumes one recorded intent, so calls must follow the order of the clicks.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void arabicIsAppliedAfterTheRecreateAndKeptAcrossRestarts() {
        openSettings();
        // Choosing Arabic recreates the activity; idling lets the recreate run, and
        // controller.get() then returns the instance with Arabic strings and a right-to-left
        // layout.
        activity.findViewById(R.id.ar_radio).performClick();
        Screens.idle();
        activity = controller.get();
        assertEquals("الإعدادات", activity.getString(R.string.menu_setting));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getResources().getConfiguration().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());

        // A fresh activity reads the stored choice back: the Arabic radio is checked and the
        // screen text is in Arabic.
        openSettings();
        assertTrue(((CompoundButton) activity.findViewById(R.id.ar_radio)).isChecked());
        assertTrue(Screens.describe(activity).contains("\"" + "إزالة الإعلانات" + "\""));

        // Choosing English recreates the activity again, back to English text and left-to-right
        // layout.
        activity.findViewById(R.id.en_radio).performClick();
        Screens.idle();
        activity = controller.get();
        assertEquals("Settings", activity.getString(R.string.menu_setting));
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void removeAdsStaysUnpaidWithTheStandIn() {
        openSettings();
        // With no billing answer set beforehand, the purchase flow grants nothing, so the switch,
        // the preference and both banners stay as they were.
        removeAds().performClick();
        Screens.idle();
        assertFalse(removeAds().isChecked());
        assertFalse(prefs.getBoolean(app, "is_ads_disabled", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_banner).getVisibility());
        goHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adVieww).getVisibility());
    }

    @Test
    public void aPaidPurchaseRemovesTheBanners() {
        openSettings();
        // With the OK answer, the purchase shows the success toast, checks the switch and stores
        // is_ads_disabled as true; both banners are then hidden.
        BillingClient.answerNextBillingFlow(BillingClient.OK);
        removeAds().performClick();
        Screens.idle();
        assertEquals(app.getString(R.string.BuySucces), ShadowToast.getTextOfLatestToast());
        assertTrue(removeAds().isChecked());
        assertTrue(prefs.getBoolean(app, "is_ads_disabled", false));

        goHome();
        assertEquals(View.GONE, activity.findViewById(R.id.adVieww).getVisibility());
        activity.findViewById(R.id.nav_setting).performClick();
        Screens.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.settings_banner).getVisibility());
        assertTrue(removeAds().isChecked());
    }

    @Test
    public void purchaseResultBranches() {
        // Each pair is a code passed to answerNextBillingFlow and 1 when that code should leave
        // ads removed, 0 when not.
        int[][] cases = {{7, 1}, {6, 0}, {-3, 0}};
        for (int[] c : cases) {
            // All cases share the same preferences, so after code 7 stores true, codes 6 and -3
            // must write false again for the assertions to hold.
            openSettings();
            BillingClient.answerNextBillingFlow(c[0]);
            removeAds().performClick();
            Screens.idle();
            boolean owned = c[1] == 1;
            assertEquals("response " + c[0], owned, removeAds().isChecked());
            assertEquals("response " + c[0], owned, prefs.getBoolean(app, "is_ads_disabled", false));
        }
    }

    @Test
    public void aSettingNeverSavedReadsAsTheCallersDefault() {
        // A key never written returns whichever default the caller passes, so getBoolean adds no
        // default of its own.
        assertTrue(prefs.getBoolean(app, "never_saved", true));
        assertFalse(prefs.getBoolean(app, "never_saved", false));
    }

    @Test
    public void shareDialogSendsTheApkAndCopiesTheLink() throws Exception {
        openSettings();
        activity.findViewById(R.id.linearshare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        // Copy puts app_url on the clipboard and shows a toast.
        share.findViewById(R.id.copylink).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.app_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link Copied", ShadowToast.getTextOfLatestToast());

        // The second share option wraps an ACTION_SEND in a chooser; its stream is a content Uri
        // with the app's provider authority that points to an .apk file.
        share.findViewById(R.id.wifishare).performClick();
        Intent chooser = started();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calrenor.tube.app.provider", apk.getAuthority());
        assertTrue(apk.getPath().endsWith(".apk"));
    }

    @Test
    public void contactIconsSendTheirIntents() {
        openSettings();
        // Each click records one intent, read back in order: YouTube and Facebook open their URL
        // resources as data, email is an ACTION_SEND with one recipient, and Instagram's intent
        // names that app's package.
        activity.findViewById(R.id.img_youtube).performClick();
        assertEquals(app.getString(R.string.youtube_url), started().getDataString());
        activity.findViewById(R.id.img_email).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.findViewById(R.id.img_facebook).performClick();
        assertEquals(app.getString(R.string.facebook_url), started().getDataString());
        activity.findViewById(R.id.img_instagram).performClick();
        assertEquals("com.instagram.android", started().getPackage());
    }

    @Test
    public void facebookAndInstagramSayWhenNothingTakesThem() {
        openSettings();
        // With activity checking on, startActivity fails when nothing resolves the intent, and the
        // app shows an install toast instead.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.img_facebook).performClick();
        assertEquals("Please Install The Facebook App First", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_instagram).performClick();
        assertEquals("Please Install The Instagram App First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void darkModeSwitchRestartsIntoTheDarkThemeAndBack() {
        // One activity is built; each pass flips the switch, follows the restart and checks the
        // new theme, so the second pass starts on the dark activity and turns dark mode off.
        activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        for (boolean dark : new boolean[]{true, false}) {
            NavigationView drawer = activity.findViewById(R.id.nav_view);
            SwitchCompat darkSwitch = drawer.getMenu().findItem(R.id.switch_navi).getActionView().findViewById(R.id.switch_dkark);
            // The switch shows the stored state: unchecked before turning dark mode on, checked
            // before turning it off.
            assertEquals(!dark, darkSwitch.isChecked());
            darkSwitch.performClick();
            assertEquals(app.getString(dark ? R.string.darkmodeenabled : R.string.darkmodedisabled), ShadowToast.getTextOfLatestToast());
            assertEquals(dark, prefs.getBoolean(app, "DarkTheme", false));
            // The switch finishes this activity and asks for a new one, which follow builds from
            // the recorded intent.
            assertTrue(activity.isFinishing());
            activity = Screens.follow(activity, Main2Activity.class);
            assertEquals(dark ? R.style.DarkTheme : R.style.AppTheme, activity.getThemeResId());
            // The home screen and the drawer take their night colours in dark mode only.
            assertEquals(dark ? 0xFF303030 : 0, colorOf(activity.findViewById(R.id.home_layout)));
            assertEquals(dark ? 0xFF303030 : 0, colorOf(activity.findViewById(R.id.home_layout_inner)));
            assertEquals(dark, ((TextView) activity.findViewById(R.id.network_type)).getCurrentTextColor() == Color.WHITE);
            assertEquals(dark, colorOf(activity.findViewById(R.id.url_input)) == Color.WHITE);
            drawer = activity.findViewById(R.id.nav_view);
            assertEquals(dark ? 0xFF333333 : 0, colorOf(drawer));
            assertEquals(dark, drawer.getItemTextColor().getDefaultColor() == Color.WHITE);
            // A link typed at home or shared into the URL dialog reads dark on a light field.
            for (TextView field : new TextView[]{activity.findViewById(R.id.url_input), activity.urlDialog.findViewById(R.id.url_input)}) {
                // Luminance below 0.1 means dark text and above 0.7 a light field, in both themes.
                assertTrue(Color.luminance(field.getCurrentTextColor()) < 0.1f && Color.luminance(colorOf(field)) > 0.7f);
            }
        }
    }

    private static int colorOf(View view) {
        // Only a plain ColorDrawable background yields a colour; any other drawable, or none,
        // gives 0.
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }
}
