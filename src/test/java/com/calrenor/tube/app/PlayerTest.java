/*
 * Drives FullVideoActivity the way a user reaches it, then checks what the player shows and
 * stores. Setup writes three small files into the downloads folder and gives two of them a
 * duration in the shadow metadata retriever. play() opens the downloads screen, taps the matching
 * row and builds the activity from the intent that tap recorded. Each test then clicks controls
 * and checks views, the shadow VideoView, the music stream or saved preferences. The controller
 * and player fields always hold the last activity play() built, so a test that calls play() again
 * works on the new instance. Time moves only when a test runs the main looper through Screens.
 */
package com.calrenor.tube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** FullVideoActivity, opened by a tap on a video in the downloads list. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The Robolectric application, used to build metadata data sources and to reach system
     * services and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;
    private ActivityController<FullVideoActivity> controller;
    private FullVideoActivity player;

    @Before
    public void makeFolder() throws Exception {
        // Runs before every test, so the folder and its files are written anew each time.
        folder = Screens.downloadsFolder();
        // a.mp4 and c.mp4 are videos the player reads; b.mp4 has no readable duration
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            File file = new File(folder, name);
            // Each file holds only its own name as bytes; the durations the player reads come from
            // the shadow retriever, not from the file contents.
            Files.write(file.toPath(), name.getBytes());
            if (!name.equals("b.mp4")) {
                String millis = String.valueOf(duration(name));
                // The same duration is registered under the file's Uri and under its plain path,
                // so the player finds it whichever data source it hands to MediaMetadataRetriever;
                // b.mp4 gets neither, so reading its duration finds nothing.
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(file)),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
            }
        }
    }

    /**
     * a.mp4 lasts 65000 ms, which shows as 01:05; every other name gets 3725000 ms, which is 1 h 2
     * min 5 s and shows as 01:02:05.
     */
    private static int duration(String name) {
        return name.equals("a.mp4") ? 65000 : 3725000;
    }

    /** Taps the named video in the downloads list and starts the player it asks for. */
    private void play(String name) {
        // Storage is granted so that the downloads list is filled from the folder.
        Main2Activity main = Screens.showDownloads(true);
        RecyclerView list = main.findViewById(R.id.videos_recycerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows show the title without ".mp4", so "a.mp4" matches the row titled "a"; only rows
            // currently laid out as children are searched.
            if (((TextView) row.findViewById(R.id.texttitle)).getText().toString().equals(name.replace(".mp4", ""))) {
                row.performClick();
            }
        }
        // The click only records the intent and Robolectric starts nothing, so the player is built
        // from that intent here.
        android.content.Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(FullVideoActivity.class, intent).setup();
        player = controller.get();
        // the device's player reports the video's duration
        video().setDuration(duration(name));
        // Moves the clock 200 ms so the player's posted work sets the duration and timers before
        // any assertion.
        Screens.advance(200);
    }

    private ShadowVideoView video() {
        return shadowOf((VideoView) player.findViewById(R.id.full_video));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the resource id their drawable was created from, not by pixels.
     */
    private int imageRes(int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheVideoAndPlayPauseTogglesWithTheBannerOnPause() {
        play("a.mp4");
        assertEquals("a", text(R.id.videoname));
        // 65000 ms shows without an hour part; the seek bar's range is the duration in
        // milliseconds.
        assertEquals("01:05", text(R.id.end_timer));
        assertEquals(65000, ((SeekBar) player.findViewById(R.id.seek_media)).getMax());
        assertTrue(video().getVideoURIString().endsWith("G.Videos/a.mp4"));

        // The first click starts playback and shows the pause icon; the second pauses and brings
        // the play icon back.
        player.findViewById(R.id.play_pause_media).performClick();
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals(R.drawable.ic_baseline_pause_24, imageRes(R.id.play_pause_media));

        player.findViewById(R.id.play_pause_media).performClick();
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        assertEquals(R.drawable.ic_play_arrow_black_18dp, imageRes(R.id.play_pause_media));
        // The banner appears only once the queued tasks posted by the pause have run.
        Screens.idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.banner_constrain).getVisibility());

        // a closed player stops refreshing its progress
        controller.pause().stop().destroy();
        Screens.advance(1000);
        // A zero next-task time means nothing is left queued on the main looper; a progress
        // refresh still posted would make it non-zero.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void nextAndPreviousWrapAroundAndSkipAnUnreadableFile() {
        play("a.mp4");
        // a and c are the readable ones: two steps either way pass b once and wrap once
        for (int button : new int[]{R.id.next_media, R.id.previos_media}) {
            // From a, next reaches b, finds no duration and goes on to c; a second next wraps from
            // c to a. Previous wraps from a to c, then skips b back to a. After a step, the name
            // view shows the full file name with ".mp4", unlike the bare title shown on opening.
            player.findViewById(button).performClick();
            assertEquals("c.mp4", text(R.id.videoname));
            assertEquals("01:02:05", text(R.id.end_timer));
            player.findViewById(button).performClick();
            assertEquals("a.mp4", text(R.id.videoname));
        }
        // once no file can be read, next goes round the list once and stops
        ShadowMediaMetadataRetriever.reset();
        // With every duration removed, a is unreadable too; the search comes round to the starting
        // file and a.mp4 stays shown.
        player.findViewById(R.id.next_media).performClick();
        assertEquals("a.mp4", text(R.id.videoname));
    }

    @Test
    public void seekBarSeeksThePlayerAndTheVolumeBarSetsTheStream() {
        play("a.mp4");
        SeekBar seek = player.findViewById(R.id.seek_media);
        // Calling the listener with fromUser true acts as a drag and seeks the player.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
        assertEquals(30000, ((VideoView) player.findViewById(R.id.full_video)).getCurrentPosition());
        // setProgress alone drives the elapsed timer: 30000 ms shows as 00:30.
        seek.setProgress(30000);
        assertEquals("00:30", text(R.id.start_timer));

        SeekBar volume = player.findViewById(R.id.seekbar_volume);
        // Progress 0 sets STREAM_MUSIC to 0 and shows the mute icon; progress 5 sets the stream to
        // 5 and shows the volume-up icon.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 0, true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_baseline_volume_mute_24, imageRes(R.id.volume_img));
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 5, true);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_outline_volume_up_24, imageRes(R.id.volume_img));
    }

    @Test
    public void volumeBarRunsOverTheMusicStreamsRange() {
        play("a.mp4");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The bar's maximum equals the stream's maximum, so each progress step is one volume step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), ((SeekBar) player.findViewById(R.id.seekbar_volume)).getMax());
    }

    @Test
    public void volumeButtonMutesAndUnmutes() {
        play("a.mp4");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each click flips the mute state of STREAM_MUSIC.
        player.findViewById(R.id.volume_img).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.volume_img).performClick();
        assertEquals(false, audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void landscapeButtonTurnsTheScreenAndBack() {
        play("a.mp4");
        // In portrait the button asks for landscape.
        player.findViewById(R.id.land).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // The new qualifier applies only to activities built afterwards, hence a fresh play()
        // before clicking; in landscape the same button asks for portrait.
        RuntimeEnvironment.setQualifiers("+land");
        play("a.mp4");
        player.findViewById(R.id.land).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    @Test
    public void positionIsSavedPerFileOnPauseAndResumed() {
        // The position is saved under the file name as key, as a string of milliseconds.
        play("c.mp4");
        ((VideoView) player.findViewById(R.id.full_video)).seekTo(42000);
        controller.pause();
        assertEquals("42000", new PrefsHelper().getString(app, "c.mp4"));

        // Opening the same file again seeks to the saved 42000.
        play("c.mp4");
        assertEquals(42000, ((VideoView) player.findViewById(R.id.full_video)).getCurrentPosition());

        // a player opened in landscape saves on pause too
        RuntimeEnvironment.setQualifiers("+land");
        play("c.mp4");
        ((VideoView) player.findViewById(R.id.full_video)).seekTo(50000);
        controller.pause();
        assertEquals("50000", new PrefsHelper().getString(app, "c.mp4"));
    }

    @Test
    public void swipeShowsItsMessageAndATapTogglesTheControls() {
        play("a.mp4");
        View screen = player.findViewById(R.id.main_constrain);
        View controls = player.findViewById(R.id.video_controller_lin);
        // The controls start hidden, and each tap on the screen view toggles them.
        assertEquals(View.GONE, controls.getVisibility());
        screen.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        screen.performClick();
        assertEquals(View.GONE, controls.getVisibility());

        // A move of 200 px to the right (x from 100 to 300 at y 300) within 40 ms counts as a
        // right swipe and shows a toast.
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 300, 300, 0));
        assertEquals("Right Swiped", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatTimeAndNormalizeDigitsEdges() {
        // Whole seconds only: 999 ms is 00:00, 3599999 ms is 59:59, and an hour part appears from
        // 3600000 ms. 90000000 ms (25 h) shows as 01:00:00.
        assertEquals("00:00", FullVideoActivity.formatTime(999));
        assertEquals("59:59", FullVideoActivity.formatTime(3599999));
        assertEquals("01:00:00", FullVideoActivity.formatTime(3600000));
        assertEquals("01:00:00", FullVideoActivity.formatTime(90000000));
        // Arabic-Indic digits become ASCII digits while the colon is kept; empty input stays empty
        // and null comes back as null.
        assertEquals("12:34", FullVideoActivity.normalizeDigits("\u0661\u0662:\u0663\u0664"));
        assertEquals("", FullVideoActivity.normalizeDigits(""));
        assertNull(FullVideoActivity.normalizeDigits(null));
    }
}
