/*
 * Starts the local fetch service, then runs the splash screen through Robolectric. It advances the
 * clock past the splash delay and follows the started activity into Main2Activity, checking the
 * url field and the Download button. Each screen's description is printed to standard output.
 */
package com.calrenor.tube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fetchservice.FetchService;

/**
 * The launcher: the splash, then Main2Activity on the home screen after 2 s. Also the README's
 * start command, which prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherReachesHomeScreen() throws Exception {
        // FetchService.start gets its TLS directory from the test.tls.dir system property.
        FetchService.start(System.getProperty("test.tls.dir"));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println(Screens.describe(splash));
        // Advancing the looper clock by 2000 ms lets the splash's delayed start of Main2Activity
        // run.
        Screens.advance(2000);
        Main2Activity main = Screens.follow(splash, Main2Activity.class);
        System.out.println(Screens.describe(main));

        View urlInput = main.findViewById(R.id.url_input);
        View download = main.findViewById(R.id.Download_button);
        assertNotNull(urlInput);
        assertEquals(View.VISIBLE, download.getVisibility());
    }
}
