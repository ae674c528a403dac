/*
 * Plain JUnit tests, without Robolectric, for the static helpers of DownloadsAdapter and
 * DownloadedFilesFragment. They pin the edge cases the list display depends on: extension
 * matching, size text, duration text and digit conversion.
 */
package com.calrenor.tube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrenor.tube.app.ui.trends.DownloadedFilesFragment;

import org.junit.Test;

import java.util.Locale;

/** The rules that the downloads list rests on. */
public class DownloadsRulesTest {
    @Test
    public void extensionsMatchAsCaseSensitiveSubstringsOfThePath() {
        String path = "/sdcard/Download/G.Videos/clip.mp4";
        assertTrue(DownloadsAdapter.containsAnyExtension(path, MediaExtensions.VIDEO_EXTENSIONS));
        assertFalse(DownloadsAdapter.containsAnyExtension(path, MediaExtensions.AUDIO_EXTENSIONS));
        // Case matters: upper-case "CLIP.MP4" matches no video extension.
        assertFalse(DownloadsAdapter.containsAnyExtension("/d/CLIP.MP4", MediaExtensions.VIDEO_EXTENSIONS));
        // A substring match also accepts an extension in the middle of a name, as in "a.mp3.part".
        assertTrue(DownloadedFilesFragment.matchesAnyExtension("/d/a.mp3.part", MediaExtensions.AUDIO_EXTENSIONS));
        // An empty extension list matches nothing.
        assertFalse(DownloadedFilesFragment.matchesAnyExtension(path, new String[0]));
    }

    @Test
    public void formatSizeSwitchesUnitOnlyAboveOne() {
        Locale saved = Locale.getDefault();
        // formatSize formats its decimals with the default locale, so US makes the separator a
        // "."; finally restores the old locale for other tests.
        Locale.setDefault(Locale.US);
        try {
            // 1024 stays in Bytes because the unit switches only above 1024. 1025 / 1024 = 1.0009
            // rounds to "1.00 KB", and 1572864 / 1048576 = "1.50 MB".
            assertEquals("1024.00 Bytes", DownloadsAdapter.formatSize(1024));
            assertEquals("1.00 KB", DownloadsAdapter.formatSize(1025));
            assertEquals("1.50 MB", DownloadsAdapter.formatSize(1572864));
            assertEquals("0.00 Bytes", DownloadsAdapter.formatSize(0));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void formatDurationDropsHoursUnderAnHourAndWrapsAtADay() {
        // 999 ms truncates to 0 s, and 65000 ms is 1 min 5 s. 3725000 ms is 1 h 2 min 5 s.
        // 90000000 ms is 25 h, shown as 01:00:00 because hours wrap at 24.
        assertEquals("00:00", DownloadsAdapter.formatDuration(999));
        assertEquals("01:05", DownloadsAdapter.formatDuration(65000));
        assertEquals("01:02:05", DownloadsAdapter.formatDuration(3725000));
        assertEquals("01:00:00", DownloadsAdapter.formatDuration(90000000));
    }

    @Test
    public void toAsciiDigitsRewritesOtherScriptsDigitsOnly() {
        // Arabic-Indic digits U+0660 to U+0669 and extended ones such as U+06F9 become ASCII 0 to
        // 9. Other characters are kept, null gives null and "" gives "".
        assertEquals("01:23", DownloadsAdapter.toAsciiDigits("\u0660\u0661:\u0662\u0663"));
        assertEquals("a1:9", DownloadsAdapter.toAsciiDigits("a1:\u06F9"));
        assertNull(DownloadsAdapter.toAsciiDigits(null));
        assertEquals("", DownloadsAdapter.toAsciiDigits(""));
    }
}
