/*
 * Robolectric tests that open the downloads screen through Screens over a folder seeded with three
 * small files, then work it as a user would: the type chips, the search box, the filter button,
 * swipes, taps, selection mode and each row's more-options sheet. Every test calls open again,
 * which replaces activity and, through openGranted, fragment, so the helpers always read the
 * screen opened last. Rows are found by file name through the fragment's files list, so no test
 * depends on list order. Dialog answers and started intents are read back through Robolectric's
 * shadows.
 */
package com.calrenor.tube.app.ui.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrenor.tube.app.DownloadsAdapter;
import com.calrenor.tube.app.FullVideoActivity;
import com.calrenor.tube.app.Main2Activity;
import com.calrenor.tube.app.R;
import com.calrenor.tube.app.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** The downloads screen as the app shows it, on a folder with a video, an audio file and an image. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFilesTest {
    /**
     * The Robolectric application, used for strings, permission grants and the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;
    private Main2Activity activity;

    @Before
    public void makeFolder() throws Exception {
        // Each file holds only its own name as bytes, so none is real media; the clip's duration
        // comes from the metadata registered below.
        folder = Screens.downloadsFolder();
        for (String name : new String[]{"clip.mp4", "song.mp3", "pic.jpg"}) {
            Files.write(new File(folder, name).toPath(), name.getBytes());
        }
        File clip = new File(folder, "clip.mp4");
        // Registers 65000 ms as the clip's duration for its file URI; 65000 ms is 1 minute 5
        // seconds, which the play and details tests expect as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(clip)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
    }

    /**
     * granted decides whether storage permission is given; the downloads fragment is taken as the
     * primary navigation fragment of the nav host's child manager, and the cast fails if another
     * destination is shown.
     */
    private DownloadedFilesFragment open(boolean granted) {
        activity = Screens.showDownloads(granted);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (DownloadedFilesFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.videos_recycerview);
    }

    @Test
    public void listsTheFolderWithItsCount() {
        open(true);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("3 " + app.getString(R.string.item), ((TextView) activity.findViewById(R.id.bnn)).getText().toString());
        // Only prints a description of the screen to the test output; nothing is asserted on it.
        System.out.println(Screens.describe(activity));
    }

    @Test
    public void grantingThePermissionLoadsTheList() {
        open(false);
        // Without the permission the list gets no adapter at all, not an empty one.
        assertNull(list().getAdapter());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request code of the activity's last permission request is passed back with a granted
        // result, as the system would after the user agrees.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, list().getAdapter().getItemCount());
    }

    /**
     * Set only by openGranted; position and row read it, so they work only after openGranted.
     */
    private DownloadedFilesFragment fragment;

    private DownloadedFilesFragment openGranted() {
        fragment = open(true);
        return fragment;
    }

    /**
     * A linear search by name; a name that is not listed fails the test with an AssertionError
     * that names the file.
     */
    private int position(String name) {
        for (int i = 0; i < fragment.files.size(); i++) {
            if (fragment.files.get(i).getName().equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    private View row(String name) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // end in a NullPointerException here, so all three rows are expected on screen.
        return list().findViewHolderForAdapterPosition(position(name)).itemView;
    }

    private void answerLatestDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // The screen is idled after the click so that whatever the answer started is done before
        // the caller asserts.
        Screens.idle();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // so successive calls read successive starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chipsFilterTheListAndAreKeptAcrossRestarts() {
        openGranted();
        // All is the checked chip on first open; Video then narrows the list to the clip alone.
        assertTrue(((CheckBox) activity.findViewById(R.id.all_chip)).isChecked());
        activity.findViewById(R.id.Video_chip).performClick();
        Screens.idle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("clip.mp4", fragment.files.get(0).getName());
        // one divider and one swipe helper, however often the chips reload the list
        activity.findViewById(R.id.all_chip).performClick();
        Screens.idle();
        // The count is 2 because the ItemTouchHelper, once attached, is itself one of the
        // decorations; a third would mean a reload added one again.
        assertEquals(2, list().getItemDecorationCount());
        activity.findViewById(R.id.Video_chip).performClick();
        Screens.idle();

        // Opening the screen again shows Video still chosen and the list still filtered, so the
        // chip choice outlives the fragment.
        openGranted();
        assertTrue(((CheckBox) activity.findViewById(R.id.Video_chip)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.all_chip)).isChecked());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersByNameAndAnEmptyQueryRestoresTheList() throws Exception {
        openGranted();
        SearchView search = activity.findViewById(R.id.searchview_toolbar);
        search.setQuery("song", false);
        // The wait ends once the list shows the one matching row, since "song" matches only
        // song.mp3.
        Screens.waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals(1, list().getAdapter().getItemCount());
        search.setQuery("", false);
        Screens.waitFor(() -> list().getAdapter().getItemCount() == 3);
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void aDeletedFileIsNotListedAfterASearchIsCleared() throws Exception {
        openGranted();
        // The song is deleted through the sheet before searching, so clearing the query must
        // restore two rows, not the three the folder first had.
        sheetAction("song.mp3", R.id.delete_bottom).performClick();
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        SearchView search = activity.findViewById(R.id.searchview_toolbar);
        search.setQuery("pic", false);
        Screens.waitFor(() -> list().getAdapter().getItemCount() == 1);
        search.setQuery("", false);
        Screens.waitFor(() -> list().getAdapter().getItemCount() == 2);
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void filterButtonHidesAndShowsTheChips() {
        openGranted();
        View chips = activity.findViewById(R.id.all_chips);
        View button = activity.findViewById(R.id.filter_btn);
        button.performClick();
        assertEquals(View.GONE, chips.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(270f, button.getRotation(), 0f);
    }

    @Test
    public void swipeLeftAsksBeforeDeleting() {
        openGranted();
        File song = new File(folder, "song.mp3");
        // The swipe callback is called directly instead of simulating a drag; a left swipe only
        // asks, so cancelling keeps the file and all three rows, and confirming deletes the file
        // and its row.
        fragment.swipeCallback.onSwiped(list().getChildViewHolder(row("song.mp3")), ItemTouchHelper.LEFT);
        answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(song.exists());
        assertEquals(3, list().getAdapter().getItemCount());

        fragment.swipeCallback.onSwiped(list().getChildViewHolder(row("song.mp3")), ItemTouchHelper.LEFT);
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(song.exists());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void tapPlaysAVideoAndSwipeRightOpensAnImageInAnotherApp() {
        openGranted();
        // A tap on the video row starts the full-screen player with the duration as minutes and
        // seconds, 65000 ms giving 01:05.
        row("clip.mp4").performClick();
        Intent play = started();
        assertEquals(FullVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("01:05", play.getStringExtra("duration"));

        // A right swipe on the image opens it with ACTION_VIEW and type image/jpg; the path check
        // expects the downloads folder to be named G.Videos.
        fragment.swipeCallback.onSwiped(list().getChildViewHolder(row("pic.jpg")), ItemTouchHelper.RIGHT);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpg", view.getType());
        assertTrue(view.getData().getPath().endsWith("G.Videos/pic.jpg"));
    }

    @Test
    public void selectionModeSelectsAndDeletesTheSelectedRows() {
        openGranted();
        // A long press starts selection mode with the clip selected; later taps toggle, so the
        // song, tapped twice, ends unselected and only the clip and the picture are deleted,
        // leaving one row.
        row("clip.mp4").findViewById(R.id.frameLayout).performLongClick();
        row("pic.jpg").findViewById(R.id.frameLayout).performClick();
        row("song.mp3").findViewById(R.id.frameLayout).performClick();
        row("song.mp3").findViewById(R.id.frameLayout).performClick();
        assertEquals(View.VISIBLE, row("pic.jpg").findViewById(R.id.chkVideoSelected).getVisibility());
        assertEquals(View.GONE, row("song.mp3").findViewById(R.id.chkVideoSelected).getVisibility());

        activity.findViewById(R.id.action_delete).performClick();
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(folder, "clip.mp4").exists());
        assertFalse(new File(folder, "pic.jpg").exists());
        assertTrue(new File(folder, "song.mp3").exists());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void leavingTheScreenWithRowsSelectedEndsSelectionMode() {
        openGranted();
        row("clip.mp4").findViewById(R.id.frameLayout).performLongClick();
        row("pic.jpg").findViewById(R.id.frameLayout).performClick();
        Screens.idle();
        assertTrue(activity.findViewById(R.id.action_delete).isShown());
        activity.findViewById(R.id.nav_home).performClick();
        // The clock is moved on 1000 ms so that delayed work of the navigation runs before the
        // check.
        Screens.advance(1000);
        View delete = activity.findViewById(R.id.action_delete);
        // The delete action may be gone from the views or only hidden; both pass.
        assertFalse(delete != null && delete.isShown());
    }

    @Test
    public void selectAllSelectsEveryRow() {
        openGranted();
        row("song.mp3").findViewById(R.id.frameLayout).performLongClick();
        // The first Select all marks every row, including the one the long press selected.
        activity.findViewById(R.id.action_selectAll).performClick();
        Screens.idle();
        for (String name : new String[]{"clip.mp4", "song.mp3", "pic.jpg"}) {
            assertEquals(name, View.VISIBLE, row(name).findViewById(R.id.chkVideoSelected).getVisibility());
        }
        // A second Select all clears the selection, and every row's background goes back to white.
        activity.findViewById(R.id.action_selectAll).performClick();
        Screens.idle();
        for (String name : new String[]{"clip.mp4", "song.mp3", "pic.jpg"}) {
            assertEquals(name, Color.WHITE, ((ColorDrawable) row(name).findViewById(R.id.itemlayout).getBackground()).getColor());
        }
    }

    private View sheetAction(String name, int action) {
        // Opens the row's more-options sheet and looks the action up in the latest dialog, so the
        // sheet must be the last dialog shown.
        row(name).findViewById(R.id.moreopt_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet.findViewById(action);
    }

    private String thumbnail(String name) {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) row(name).findViewById(R.id.download_thumbnail)).getDrawable();
        // Robolectric's bitmap description records where the bitmap came from, so one decoded from
        // a resource names its drawable; null means no thumbnail is shown yet.
        return shown == null ? null : shadowOf(shown.getBitmap()).getDescription();
    }

    @Test
    public void eachRowsThumbnailFollowsItsOwnFilesType() throws Exception {
        openGranted();
        // Thumbnails appear later than the rows, so the test waits until all three rows show one.
        Screens.waitFor(() -> thumbnail("clip.mp4") != null && thumbnail("song.mp3") != null && thumbnail("pic.jpg") != null);
        // only the audio row, which has no cover art, shows the app's music picture
        assertTrue(thumbnail("song.mp3").contains("drawable/goldmp3"));
        assertFalse(thumbnail("clip.mp4").contains("goldmp3"));
        assertFalse(thumbnail("pic.jpg").contains("goldmp3"));
    }

    @Test
    public void sheetCopiesTheName() {
        openGranted();
        sheetAction("song.mp3", R.id.copyname_bottom).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("song.mp3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.namecopied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sheetSharesAContentUriOfTheFilesType() {
        openGranted();
        sheetAction("clip.mp4", R.id.share_bottom).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's provider authority, not as a file
        // URI.
        assertEquals("content", uri.getScheme());
        assertEquals("com.calrenor.tube.app.provider", uri.getAuthority());
        sheetAction("song.mp3", R.id.share_bottom).performClick();
        assertEquals("audio/*", started().getType());
        sheetAction("pic.jpg", R.id.share_bottom).performClick();
        assertEquals("image/*", started().getType());
    }

    @Test
    public void sheetOpensWithAnotherApp() {
        openGranted();
        sheetAction("song.mp3", R.id.openwith_bottom).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
    }

    @Test
    public void sheetDeletesAfterTheConfirm() {
        openGranted();
        sheetAction("pic.jpg", R.id.delete_bottom).performClick();
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(folder, "pic.jpg").exists());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void sheetShowsTheDetails() {
        openGranted();
        sheetAction("clip.mp4", R.id.details_bottom).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // The duration reads 01:05 from the registered 65000 ms, and the path is the file's
        // absolute path.
        assertEquals("clip.mp4", ((TextView) details.findViewById(R.id.item_title)).getText().toString());
        assertEquals("01:05", ((TextView) details.findViewById(R.id.item_duration)).getText().toString());
        assertEquals(new File(folder, "clip.mp4").getAbsolutePath(), ((TextView) details.findViewById(R.id.item_path)).getText().toString());
    }

    @Test
    public void detailsShowTheDurationRowAgainAfterAnImage() {
        openGranted();
        sheetAction("pic.jpg", R.id.details_bottom).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // An image has no duration, so its details hide the duration row.
        assertEquals(View.GONE, details.findViewById(R.id.linear_dialog_duration).getVisibility());
        sheetAction("clip.mp4", R.id.details_bottom).performClick();
        details = ShadowDialog.getLatestDialog();
        // Whether the dialog is new or reused, the row hidden for the image must show again for
        // the clip.
        assertEquals(View.VISIBLE, details.findViewById(R.id.linear_dialog_duration).getVisibility());
    }
}
