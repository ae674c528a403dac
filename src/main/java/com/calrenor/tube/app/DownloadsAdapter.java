/*
 * Backs a RecyclerView of downloaded media files: each row shows a trimmed name, a thumbnail,
 * duration, size and a type label, and taps send video to FullVideoActivity and audio or images to
 * an outside viewer. Two lists are kept: files is what is shown and allFiles is the full set the
 * filter searches, and deleteFile removes from both. Long-pressing a row starts a contextual
 * action mode whose selection, stored as row positions in selectedItems, drives bulk delete and
 * select-all. The per-row options sheet reaches back into this adapter through
 * MoreOptionsClickListener and its child listeners for opening, copying, sharing, deleting and
 * details.
 */
package com.calrenor.tube.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.calrenor.tube.app.analytics.EventTracker;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {


    /**
     * Extension lists used by containsAnyExtension for every media-type decision in this class:
     * the row mode flags, MIME types, click routing and type labels.
     */
    public String[] videoExtensions = MediaExtensions.VIDEO_EXTENSIONS;
    public String[] audioExtensions = MediaExtensions.AUDIO_EXTENSIONS;
    public String[] imageExtensions = MediaExtensions.IMAGE_EXTENSIONS;
    PrefsHelper prefs = new PrefsHelper();
    /**
     * Refreshed from the DarkTheme preference each time a view holder is created; bind,
     * toggleSelection and bulk delete read it to pick the unselected row colour.
     */
    boolean darkTheme;
    private RecyclerView recyclerView;
    private Dialog detailsDialog;

    String path;
    /**
     * Full, unfiltered list copied at construction; the filter always starts from this list, so
     * only what deleteFile also removes here stays gone after a new filter.
     */
    ArrayList<File> allFiles;
    private OnItemClickListener itemClickListener;
    /**
     * Rows currently shown, possibly narrowed by the filter; every position passed to the per-row
     * methods indexes into this list.
     */
    List<File> files = new ArrayList<>();
    private Dialog renameDialog;
    /**
     * Adapter-wide, not per row. onBindViewHolder sets them from the file it binds and reads them
     * for that row's thumbnail.
     */
    public boolean videoMode;
    public boolean audioMode;
    public boolean imageMode;
    
    // اتجاه الواجهة من اليمين لليسار عند استخدام اللغة العربية
    boolean rtlLayout = Locale.getDefault().getLanguage().equals("ar");

    private ClipboardManager clipboardManager;
    private ClipData clipData;
    public Context context;


    private LayoutInflater inflater;
    /**
     * Set by the action mode callback when selection starts; exitSelectionMode and toggleSelection
     * finish it or change its title later.
     */
    private ActionMode actionMode;
    /**
     * True while the contextual action mode is active; row taps then toggle selection instead of
     * opening the file.
     */
    private boolean selectionMode = false;
    /**
     * Holds positions in files rather than File objects, so an entry only means something against
     * the list as it was when the row was selected.
     */
    private ArrayList<Integer> selectedItems = new ArrayList<>();
    /**
     * Views of the most recently opened options sheet, written here by MoreOptionsClickListener
     * each time a sheet opens.
     */
    TextView openWithView;
    TextView copyNameView;
    TextView shareView;
    TextView deleteView;
    TextView detailsView;


    /**
     * Copies the given list twice, into files and allFiles, so adding to or removing from the
     * caller's list later does not change the adapter, and the two lists can differ once a filter
     * runs.
     */
    public DownloadsAdapter(Context context, List<File> files) {
        this.files.addAll(files);
        allFiles = new ArrayList<>(files);

        this.context = context;

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once there is at least one whole hour, by peeling
     * off seconds, minutes and hours with modulo. For example 3725000 ms gives 3725 s, so 5 s,
     * then 62 min giving 2 min and 1 h: 01:02:05; 65000 ms gives 01:05. Hours are taken modulo 24,
     * so 90000000 ms (25 h) shows as 01:00:00. String.format uses the default locale, so the
     * digits may not be ASCII.
     */
    public static String formatDuration(long duration) {
        duration = duration / 1000;
        long seconds = duration % 60;
        duration /= 60;
        long minutes = duration % 60;
        duration /= 60;
        long hours = duration % 24;

        return (hours > 0) ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Picks the largest binary unit whose value is strictly above 1 and prints it with two
     * decimals. So 1536 bytes gives 1.50 KB, but exactly 1024 gives 1024.00 Bytes, because k is
     * then 1 and not above it; 0 gives 0.00 Bytes. DecimalFormat built from a pattern uses the
     * default locale's decimal separator.
     */
    public static String formatSize(long size) {
        String hrSize = null;

        double b = size;
        double k = size / 1024.0;
        double m = (size / 1024.0) / 1024.0;
        double g = ((size / 1024.0) / 1024.0) / 1024.0;
        double t = (((size / 1024.0) / 1024.0) / 1024.0) / 1024.0;

        DecimalFormat dec = new DecimalFormat("0.00");

        if (t > 1) {
            hrSize = dec.format(t).concat(" TB");
        } else if (g > 1) {
            hrSize = dec.format(g).concat(" GB");
        } else if (m > 1) {
            hrSize = dec.format(m).concat(" MB");
        } else if (k > 1) {
            hrSize = dec.format(k).concat(" KB");
        } else {
            hrSize = dec.format(b).concat(" Bytes");

        }

        return hrSize;
    }

    // دالة مساعدة للتحقق مما إذا كان الحرف رقماً غير لاتيني
    private static boolean isNonAsciiDigit(char ch) {
        // Character.isDigit is true for every Unicode decimal digit, so the range check leaves
        // only digits from other scripts, such as Arabic-Indic or Devanagari ones.
        return Character.isDigit(ch) && (ch < '0' || ch > '9');
    }

    // دالة لتحويل الأرقام غير اللاتينية إلى أرقام ASCII
    static String toAsciiDigits(String input) {
        // Null and empty input come back unchanged.
        if (input == null || input.isEmpty()) return input;
        StringBuilder converted = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Each non-ASCII digit is replaced by its numeric value, so an Arabic-Indic five
            // becomes 5; every other character, separators such as ':' included, is copied as is.
            if (isNonAsciiDigit(ch)) {
                int unicodeNumber = Character.getNumericValue(ch);
                // getNumericValue returns a negative value when a character has no non-negative
                // integer value; such a character is dropped rather than copied.
                if (unicodeNumber >= 0) {
                    converted.append(unicodeNumber);
                }
            } else {
                converted.append(ch);
            }
        }
        return converted.toString();
    }


    /**
     * A substring test, not a suffix test: true as soon as any entry occurs anywhere in fileName,
     * which callers here pass as a full path, so a match inside a folder name also counts. An
     * empty array gives false and a null fileName throws NullPointerException.
     */
    public static boolean containsAnyExtension(String fileName, String[] extensions) {
        boolean contains = false;

        for (int i = 0; i < extensions.length; i++) {
            if (fileName.contains(extensions[i])) {

                contains = true;
                break;
            }
        }

    return contains;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Besides inflating the row, it refreshes darkTheme, replaces the shared details and rename
     * dialogs and initialises the Mobile Ads SDK, so all of this runs once per created holder
     * rather than once per adapter. showDetailsDialog uses detailsDialog, so it only works after
     * at least one holder has been created.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.goldtube_downloads_item, viewGroup, false);

        darkTheme = prefs.getBoolean(context, "DarkTheme", false);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Both dialogs are tied to this context; each call drops the instances made by the
        // previous one.
        detailsDialog = new Dialog(context);
        detailsDialog.setContentView(R.layout.details);


        renameDialog = new Dialog(context);
        renameDialog.setContentView(R.layout.rename_dialog);

        // The completion callback is empty, so nothing here waits for or reacts to the end of ads
        // initialisation.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });



        return new DownloadViewHolder(view);

    }

    /**
     * Fills one row: wires its click handlers through bind, shows a trimmed name, picks a
     * thumbnail source from the extension, reads duration and size from the file, and attaches a
     * fresh options listener holding this position. Media metadata is read on the calling thread,
     * once for audio cover art and again for the duration.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DownloadViewHolder) {

            DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;

            // bind also restores the selection highlight for this position, because a recycled
            // view still shows whatever row it held before.
            downloadViewHolder.bind(files.get(position), position);

            String name = files.get(position).getName();
            // Reports the unmodified file name, before any suffix is stripped, on every bind.
            EventTracker eventTracker = new EventTracker();
            eventTracker.report(name);


            // Only the first pattern found after the start of the name is handled, and replace
            // then removes every occurrence of it; a pattern found at index 0 gives patternIndex 0
            // and is not stripped.
            String[] patterns = MediaExtensions.STRIP_SUFFIXES;
            for (String pattern : patterns) {
                int patternIndex = name.indexOf(pattern);
                if (patternIndex > 0) {
                    name = name.replace(pattern, "");
                    break;
                }
            }

            downloadViewHolder.titleView.setText(name);

            // path is an adapter field, overwritten by each bind.
            path = files.get(position).getPath();
            // Checked in the order video, audio, image; when none matches, the three flags keep
            // the values left by the previous bind.
            if (containsAnyExtension(path, videoExtensions)) {

                videoMode = true;
                audioMode = false;
                imageMode = false;

            } else if (containsAnyExtension(path, audioExtensions)) {
                audioMode = true;
                videoMode = false;
                imageMode = false;

            } else if (containsAnyExtension(path, imageExtensions)) {

                imageMode = true;
                audioMode = false;
                videoMode = false;
            }

        RequestBuilder<Drawable> requestBuilder;
                // The thumbnail source follows the mode flags set above. Audio shows embedded
                // cover art and falls back to the goldmp3 drawable when there is none.
                if (audioMode) {

                    // A separate retriever is opened only to pull the embedded picture; the
                    // IOException that release can declare is swallowed.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    //use one of overloaded setDataSource() functions to set your data source
                    mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(files.get(position).getPath())));
                    byte[] art = mediaMetadataRetriever.getEmbeddedPicture();
                    try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }

                    RequestManager requestManager = Glide.with(context);
                    requestBuilder = art != null
                                    ? requestManager.load(art)
                                    : requestManager.load(context.getDrawable(R.drawable.goldmp3));


                } else if (imageMode) {

                    // Images and every other file, video included, load straight from the path and
                    // leave the decoding to Glide.
                    requestBuilder = Glide.with(context)
                            .load(files.get(position).getPath());
                } else {

                    requestBuilder = Glide.with(context)
                            .load(files.get(position).getPath());
                }

            requestBuilder.into(downloadViewHolder.thumbnail);


            // Stays null when the file has no readable duration; setText(null) then shows an empty
            // label.
            String durationStr = null;

            // Any failure, such as setDataSource rejecting the file or parseLong receiving a
            // missing duration, is swallowed so the rest of the row still binds.
            try {

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                //use one of overloaded setDataSource() functions to set your data source
                mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(files.get(position).getPath())));
                String currentDuration = mediaMetadataRetriever.extractMetadata(mediaMetadataRetriever.METADATA_KEY_DURATION);

                mediaMetadataRetriever.release();

                long duration = Long.parseLong(currentDuration);

                durationStr = formatDuration(duration);


            } catch (Exception ignored) {
            }


            downloadViewHolder.durationView.setText(durationStr);

            // A new listener per bind captures this position; every action in the options sheet
            // acts on it.
            downloadViewHolder.moreButton.setOnClickListener(new MoreOptionsClickListener(this, position));

            File file = new File(files.get(position).getPath());

            // File.length returns 0 for a missing file, which shows as 0.00 Bytes.
            downloadViewHolder.sizeView.setText(formatSize(file.length()));


            downloadViewHolder.typeView.setText(getTypeLabel(position));

        }

    }

    /**
     * Clears the selection and finishes the action mode. Exceptions are logged, not rethrown.
     */
    public void exitSelectionMode() {
        // If no action mode has been started, actionMode is null and the resulting exception goes
        // to the catch.
        try {
            if (!selectedItems.isEmpty()) selectedItems.clear();
            actionMode.finish();
            
        } catch (Exception e) {
            Log.d("AllInApp", e.getMessage());
        }
    }
    
    /**
     * Reads the duration again before launching FullVideoActivity; unlike onBindViewHolder there
     * is no catch around it, so a file without a duration makes parseLong throw out of this method
     * before anything is started.
     */
    public void playVideo(int num) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        //use one of overloaded setDataSource() functions to set your data source
        mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(files.get(num).getAbsolutePath())));
        String currentDuration = mediaMetadataRetriever.extractMetadata(mediaMetadataRetriever.METADATA_KEY_DURATION);

        long duration = Long.parseLong(currentDuration);


        try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }

        // duration goes out formatted and converted, for example 01:05, while seekduration is the
        // raw millisecond string converted the same way, for example 65000.
        String durationStr = formatDuration(duration);
        
        // تحويل الأرقام إلى أرقام ASCII قبل الإرسال
        String convertedDuration = toAsciiDigits(durationStr);
        String convertedSeekDuration = toAsciiDigits(currentDuration);

        Intent intent = new Intent(context, FullVideoActivity.class);

        intent.putExtra("videoname", files.get(num).getName());
        intent.putExtra("videopath", files.get(num).getPath());
        // VideoIndex here and currentPlayingIndex in the bundle are positions in files, which may
        // be a filtered subset, not in allFiles.
        intent.putExtra("VideoIndex", num);
        intent.putExtra("duration", convertedDuration);
        intent.putExtra("seekduration", convertedSeekDuration);
        //Create a bundle object
        Bundle bundle = new Bundle();

        //Inserts an ArrayList value into the mapping of this Bundle
        bundle.putParcelableArrayList("SongUrls", (ArrayList) files);

        //Inserts a int value into the mapping of this Bundle
        bundle.putInt("currentPlayingIndex", num);
        bundle.putString("EXTRA_NVIDEO", files.get(num).getName());

        //Add the bundle to the intent.
        intent.putExtras(bundle);

        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike openFile and shareFile, so context has
        // to be one that can start an activity without it.
        context.startActivity(intent);
    }


    public void openFile(int num) {

        @SuppressLint("ShowToast") Toast toast = Toast.makeText(context,
                files.get(num).getName(), Toast.LENGTH_SHORT);
        @SuppressLint("UseCompatLoadingForDrawables") final Drawable toastDrawable = context.getResources().getDrawable(R.drawable.custom_toast);

        toast.getView().setBackground(toastDrawable);
        toast.show();
        File file = new File(files.get(num).getPath());
        Uri data = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String mimeType;

        String filePath = String.valueOf(file);
        mimeType = containsAnyExtension(filePath, audioExtensions) ? "audio/*" : containsAnyExtension(filePath, imageExtensions) ? "image/jpg" : containsAnyExtension(filePath, videoExtensions) ? "video/*" : "*/*";

        intent.setDataAndType(data, mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, data);
        // Starting an activity from a context that is not an Activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Routes a tap: audio and images open in an outside app, video plays in FullVideoActivity, and
     * anything else gets a toast. The audio and image check runs first, so a path that also
     * contains a video extension is opened externally.
     */
    public void handleItemClick(int position) {

        File file = new File(files.get(position).getPath());
        String filePath = String.valueOf(file);

        if (containsAnyExtension(filePath, audioExtensions) || containsAnyExtension(filePath, imageExtensions)) {
            openFile(position);

        } else if (containsAnyExtension(filePath, videoExtensions)) {

            playVideo(position);

        } else {

            Toast.makeText(context, "This File Is Not Supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies only the file name, not its path, as a plain-text clip labelled text, and confirms
     * with a toast.
     */
    public void copyName(int num) {

        clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.clipData = ClipData.newPlainText("text", this.files.get(num).getName());
        clipboardManager.setPrimaryClip(this.clipData);
        Toast.makeText(this.context, this.context.getString(R.string.namecopied), Toast.LENGTH_SHORT).show();

    }


    /**
     * Removes the MediaStore video row whose DATA column equals the path, deletes the file itself
     * without checking the boolean result, then drops it from both lists. position_id has to be
     * valid in files, or get throws IndexOutOfBoundsException before anything is deleted.
     */
    public void deleteFile(int position_id) {


        String path = this.files.get(position_id).getPath();
        // Only the video table is queried, so audio or image entries are not removed from
        // MediaStore here.
        this.context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
        this.files.get(position_id).delete();

        // files.remove returns the removed File, and allFiles.remove(Object) finds it by path
        // equality, so the shown list and the full list stay in step.
        allFiles.remove(files.remove(position_id));

        // The fine-grained calls animate the removal and rebind the shifted rows, whose captured
        // positions change; notifyDataSetChanged then rebinds everything.
        notifyItemRemoved(position_id);
        
        notifyItemRangeChanged(position_id, files.size());
        notifyDataSetChanged();
    }

    /**
     * Fills the shared details dialog for one file. The retriever path shows name, size, path,
     * duration and a width×height resolution; when anything in it throws, the catch measures the
     * file as a bitmap instead, hides the duration row and still shows the dialog.
     */
    public void showDetailsDialog(final int num) throws FileNotFoundException {

        TextView title = detailsDialog.findViewById(R.id.item_title);
        TextView size = detailsDialog.findViewById(R.id.item_size);
        TextView duration = detailsDialog.findViewById(R.id.item_duration);
        TextView path = detailsDialog.findViewById(R.id.item_path);
        TextView resolution = detailsDialog.findViewById(R.id.item_resolution);
        TextView details_title = detailsDialog.findViewById(R.id.details_title);
        TextView details_size = detailsDialog.findViewById(R.id.details_size);
        TextView details_duration = detailsDialog.findViewById(R.id.details_Duration);
        TextView details_path = detailsDialog.findViewById(R.id.details_path);
        TextView details_resolution = detailsDialog.findViewById(R.id.details_resolution);
        ImageView dialoguethumbnail = detailsDialog.findViewById(R.id.item_image);
        ImageView dialogImg = detailsDialog.findViewById(R.id.dialog_img_title);
        ImageView dialogImgSize = detailsDialog.findViewById(R.id.details_img_size);
        ImageView dialogImgDuration = detailsDialog.findViewById(R.id.dialog_img_duration);
        ImageView dialogImgPath = detailsDialog.findViewById(R.id.dialog_img_path);
        ImageView dialogImgResolution = detailsDialog.findViewById(R.id.dialog_img_resolution);

        try {

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(files.get(num).getPath())));
            String currentDuration = mediaMetadataRetriever.extractMetadata(mediaMetadataRetriever.METADATA_KEY_DURATION);

            String width = mediaMetadataRetriever.extractMetadata(mediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mediaMetadataRetriever.extractMetadata(mediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            String Orientedheight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_HEIGHT);
            String Orientedwidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH);
            mediaMetadataRetriever.release();
            long durationmilli = Long.parseLong(currentDuration);
            String durationStr = formatDuration(durationmilli);
            // The dialog is reused and the catch path hides this row, so it has to be made visible
            // again on every successful call.
            detailsDialog.findViewById(R.id.linear_dialog_duration).setVisibility(View.VISIBLE);
            
            // تطبيق اتجاه الواجهة من اليمين لليسار
            LinearLayout detailsLayout = detailsDialog.findViewById(R.id.detailslayout);
            // Only this path applies the RTL direction; the catch path leaves the layout's
            // direction as it already is.
            if (rtlLayout) {
                detailsLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            String filePath = files.get(num).getPath();
            File file = new File(files.get(num).getPath());
            // Images take their resolution from the image width and height keys and get no
            // duration text; other files use the video keys, shown as for example 1920×1080. A
            // missing key is concatenated as the text null.
            if (containsAnyExtension(filePath, imageExtensions)) {

                title.setText(files.get(num).getName());
                size.setText(formatSize(file.length()));
                path.setText(files.get(num).getAbsolutePath());
                resolution.setText(Orientedwidth +  "\u00D7" + Orientedheight);

            } else {
                title.setText(files.get(num).getName());
                duration.setText(durationStr);
                path.setText(files.get(num).getAbsolutePath());
                size.setText(formatSize(file.length()));
                resolution.setText(width +     "\u00D7"   + height);
            }

            Glide.with(context)
                    .load(files.get(num).getPath())
                    .into(dialoguethumbnail);

            detailsDialog.show();

        } catch (Exception e) {
           Log.d("AllInApp",e.getMessage());

            Uri videoUri = Uri.parse(files.get(num).getPath());
            //Obtain the image dimension from uri without load any bitmap.
            BitmapFactory.Options bitmapDecodeOptions = new BitmapFactory.Options();
            // Bounds-only decode: it fills outWidth and outHeight without allocating pixels. For a
            // file BitmapFactory cannot decode both are set to -1, giving -1×-1.
            bitmapDecodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(videoUri.getPath()).getAbsolutePath(), bitmapDecodeOptions);
            int videoHeight = bitmapDecodeOptions.outHeight;
            int videoWidth = bitmapDecodeOptions.outWidth;

            LinearLayout durationdialog = detailsDialog.findViewById(R.id.linear_dialog_duration);
            File file = new File(files.get(num).getPath());

            title.setText(files.get(num).getName());
            size.setText(formatSize(file.length()));
            path.setText(files.get(num).getAbsolutePath());
            durationdialog.setVisibility(View.GONE);

            resolution.setText(videoWidth + "\u00D7" + videoHeight);
            Glide.with(context)
                    .load(files.get(num).getPath())
                    .into(dialoguethumbnail);

            detailsDialog.show();



        }


    }

    /**
     * Returns the localised video, audio or photo label, tested in that order; for any other file
     * filePath is never reassigned, so the path itself is returned.
     */
    public String getTypeLabel(int position) {

        String filePath = files.get(position).getPath();

        if (containsAnyExtension(filePath, videoExtensions)) {

            filePath = context.getString(R.string.video);
        } else if (containsAnyExtension(filePath, audioExtensions)) {

            filePath = context.getString(R.string.audio);
        } else if (containsAnyExtension(filePath, imageExtensions)) {

            filePath = context.getString(R.string.photo);
        }

        return filePath;
    }

    /**
     * Only the whole-row click set up in DownloadViewHolder's constructor calls this listener;
     * with none set, those clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The content URI comes from the FileProvider with this authority, which has to match the
     * provider declared for the app. The MIME type follows this file's extension, as in openFile.
     */
    public void shareFile(int num) {

        File file = new File(files.get(num).getPath());

        String filePath = String.valueOf(file);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured to share.
        Uri data = FileProvider.getUriForFile(context, "com.calrenor.tube.app.provider", file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        String mimeType;

        if (containsAnyExtension(filePath, audioExtensions)) {
            mimeType = "audio/*";
        } else if (containsAnyExtension(filePath, imageExtensions)) {
            mimeType = "image/*";
        } else if (containsAnyExtension(filePath, videoExtensions)) {
            mimeType = "video/*";
        } else {
            mimeType = "*/*";
        }

        intent.setDataAndType(data, mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    /**
     * performFiltering runs on a worker thread and only reads allFiles; publishResults runs on the
     * main thread and is where files gets replaced. Matching is a case-insensitive substring test
     * on the full path, so a query that matches a folder name keeps every file in it. An empty
     * query restores all of allFiles; a null constraint throws.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<File> filteredList = new ArrayList<>();

            if (constraint.toString().isEmpty()) {
                filteredList.addAll(allFiles);
            } else {
                for (File file : allFiles) {
                    if (file.toString().toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredList.add(file);
                }
            }


            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;

            return filterResults;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            files.clear();
            files.addAll((List<File>) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }


    /**
     * Holds one row's views and, per holder, an action mode callback; the selection state it reads
     * and writes (selectionMode, selectedItems, actionMode) lives in the adapter and is shared by
     * all rows.
     */
    public  class DownloadViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView durationView;
        private TextView sizeView;
        private TextView typeView;

        private ImageView moreButton;
        private EditText renameEdit;

        private ImageView thumbnail;

        public RelativeLayout itemLayout;
        public RelativeLayout foregroundLayout;


        private FrameLayout frameContainer;
        public View checkBackColor;
        public CheckBox checkBox;


        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.texttitle);
            this.durationView = itemView.findViewById(R.id.duarationtv);
            this.sizeView = itemView.findViewById(R.id.video_sizetv);
            this.typeView = itemView.findViewById(R.id.video_typetv);
            this.thumbnail = itemView.findViewById(R.id.download_thumbnail);
            this.moreButton = itemView.findViewById(R.id.moreopt_btn);
            this.renameEdit = itemView.findViewById(R.id.renameedit);
            this.itemLayout = itemView.findViewById(R.id.itemlayout);
            this.foregroundLayout = itemView.findViewById(R.id.view_foreground);
            this.frameContainer = itemView.findViewById(R.id.frameLayout);
            this.checkBackColor = itemView.findViewById(R.id.vCheckBackColor);
            this.checkBox = itemView.findViewById(R.id.chkVideoSelected);

            recyclerView = itemView.findViewById(R.id.videos_recycerview);
            // Whole-row clicks pass the live adapter position to the outside listener and are
            // ignored while the holder has no position, for example during a removal animation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);


                        }
                    }
                }
            });


        }

        /**
         * Each holder has its own callback, but it writes into adapter fields, so the holder that
         * started the mode owns the menu while the selection stays shared.
         */
        private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                actionMode = mode;
                selectionMode = true;
                mode.getMenuInflater().inflate(R.menu.delete, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {

                    // The title is the delete string followed directly by the count, a space and
                    // the item string; the dialog is not cancelable, so only its two buttons close
                    // it.
                    case R.id.action_delete:

                        // Show item to Confirm Delete
                         new AlertDialog.Builder(context)
                                .setTitle(context.getResources().getString(R.string.delete)+ selectedItems.size()+ " " + context.getString(R.string.item))
                                .setMessage(context.getResources().getString(R.string.delete_confirm))
                                .setCancelable(false)
                                .setPositiveButton(context.getString(R.string.delete),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Deleting from the highest position down keeps the
                                                // lower positions valid: with [1, 3] selected, 3
                                                // goes first and then 1, whereas removing 1 first
                                                // would shift the old position 4 into index 3 and
                                                // delete the wrong file.
                                                Collections.sort(selectedItems, Collections.reverseOrder());
                                                for (Integer pos : selectedItems) {

                                                    deleteFile(pos);

                                                }
                                                selectedItems.clear();
                                                // Finishing the mode runs onDestroyActionMode, which
                                                // turns selectionMode off and rebinds every row.
                                                mode.finish();

                                                // Only this holder's row is reset here; other rows
                                                // get their colours back when notifyDataSetChanged
                                                // rebinds them.
                                                if (darkTheme) {
                                                    itemLayout.setBackgroundColor(Color.parseColor("#333333"));
                                                    foregroundLayout.setBackgroundColor(Color.parseColor("#333333"));
                                                } else {
                                                    itemLayout.setBackgroundColor(Color.WHITE);
                                                    foregroundLayout.setBackgroundColor(Color.WHITE);
                                                }


                                                notifyDataSetChanged();


                                            }
                                        })
                                .setNegativeButton(context.getString(R.string.dialog_cancel), null)
                                .show();

                        return true;

                    case R.id.action_selectAll:

                        // Selects every row when at least one is unselected, otherwise clears the
                        // selection; the menu icon is swapped between the two drawables each time.
                        if (selectedItems.size() < files.size()) {
                            item.setIcon(R.drawable.ic_baseline_check_box_outline_blank_24);
                            for (int i = 0; i < files.size(); i++) {

                                // The contains check keeps positions unique, so rows already
                                // selected are not added twice.
                                if (!selectedItems.contains(i)) {
                                    selectedItems.add(i);
                                }
                                notifyDataSetChanged();

                            }
                            actionMode.setTitle(Integer.toString(selectedItems.size()) + " " + context.getString(R.string.selected));
                        } else {

                            selectedItems.clear();
                            notifyDataSetChanged();
                            actionMode.setTitle(Integer.toString(selectedItems.size()) + " " + context.getString(R.string.selected));

                            item.setIcon(R.drawable.ic_baseline_library_add_check_24);
                        }
                        return false;
                    default:
                        return false;
                }
            }

            // Runs however the mode ends, the back button included, so the selection is cleared
            // together with the mode and every row is rebound without a highlight.
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                selectionMode = false;
                selectedItems.clear();
                notifyDataSetChanged();
            }
        };

        /**
         * Does nothing unless selectionMode is on, which the long-press path sets by starting the
         * action mode first. It adds or removes position_id, updates this row's colours and check
         * views, and retitles the mode with the count, for example 2 followed by the selected
         * string.
         */
        void toggleSelection(int position_id) {

            if (selectionMode) {

                if (selectedItems.contains(position_id)) {
                    // Integer.valueOf makes this remove(Object); a bare int would call remove(int
                    // index) and drop whatever sits at that index of the list.
                    selectedItems.remove(Integer.valueOf(position_id));
                    if (darkTheme) {
                        itemLayout.setBackgroundColor(Color.parseColor("#333333"));
                        foregroundLayout.setBackgroundColor(Color.parseColor("#333333"));
                    } else {
                        itemLayout.setBackgroundColor(Color.WHITE);
                        foregroundLayout.setBackgroundColor(Color.WHITE);
                    }

                    checkBox.setVisibility(View.GONE);

                    checkBackColor.setVisibility(View.GONE);

                    Log.e("selctedItems", selectedItems.toString() + "---" + position_id);
                    // Removing the last selected row ends the mode, whose destroy callback clears
                    // the remaining state.
                    if (selectedItems.isEmpty()) {
                        selectionMode = false;
                        actionMode.finish();
                    }
                } else {
                    selectedItems.add(position_id);
                    itemLayout.setBackgroundColor(Color.LTGRAY);
                    foregroundLayout.setBackgroundColor(Color.LTGRAY);
                    checkBox.setVisibility(View.VISIBLE);

                    checkBackColor.setVisibility(View.VISIBLE);


                    Log.e("UnselctedItems", selectedItems.toString() + "---" + position_id);
                }

                actionMode.setTitle(Integer.toString(selectedItems.size()) + " " + context.getString(R.string.selected));





            }
        }


        /**
         * Runs on every bind, so the click handlers always capture the position this holder
         * currently shows, and the highlight is recomputed from selectedItems because a recycled
         * view keeps the previous row's look.
         */
        void bind(File file, int position_id) {

            frameContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap toggles this row; otherwise it opens or plays the
                    // file.
                    if (selectionMode) {
                        toggleSelection(position_id);
                    } else {
                        handleItemClick(position_id);
                    }
                }
            });

            // A long press starts the action mode and then selects this row; the view's context
            // has to be an AppCompatActivity or the cast throws ClassCastException.
            frameContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    toggleSelection(position_id);
                    return true;
                }
            });

            if (selectedItems.contains(position_id)) {

                checkBox.setVisibility(View.VISIBLE);
                checkBackColor.setVisibility(View.VISIBLE);
                foregroundLayout.setBackgroundColor(Color.LTGRAY);
                itemLayout.setBackgroundColor(Color.LTGRAY);

            } else {
                //If item is not selected
                if (darkTheme) {
                    // Also switches the app-wide default night mode to yes each time an unselected
                    // row is bound with darkTheme on.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    itemLayout.setBackgroundColor(Color.parseColor("#333333"));
                    foregroundLayout.setBackgroundColor(Color.parseColor("#333333"));
                } else {
                    itemLayout.setBackgroundColor(Color.WHITE);
                    foregroundLayout.setBackgroundColor(Color.WHITE);
                }

                checkBox.setVisibility(View.GONE);
                checkBackColor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the adapter position of a whole-row click.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
