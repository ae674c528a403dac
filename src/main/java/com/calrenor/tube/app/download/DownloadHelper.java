/*
 * Branches on isMediaFile, which must not be null because unboxing it would throw. A page link
 * travels by local broadcast to a one-off ProccessReciever. A file url is copied byte by byte on a
 * worker thread, and the outcome is reported by toast on the main thread. The target folder name
 * comes from RequestHelper and the file name from URLUtil.guessFileName.
 */
package com.calrenor.tube.app.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrenor.tube.app.ProccessReciever;
import com.calrenor.tube.app.R;
import com.calrenor.tube.app.RequestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Starts a download. A page link (isMediaFile false) goes to a new ProccessReciever, which asks
 * the fetch service for its resolutions and shows them over the calling activity; a media file's
 * url (true) is saved into Downloads/<folder>/ off the main thread.
 */
public class DownloadHelper {
    public static final String ACTION_PROCESS_LINK = "com.calrenor.tube.app.PROCESS_LINK";

    public static void startDownload(final Context context, final String url, Boolean isMediaFile) {
        if (!isMediaFile) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            // The receiver works with the caller's context, not the application context that the
            // manager hands on, so that its popup can show over the caller's screen.
            manager.registerReceiver(new ProccessReciever() {
                @Override
                public void onReceive(Context received, Intent intent) {
                    super.onReceive(context, intent);
                }
            }, new IntentFilter(ACTION_PROCESS_LINK));
            // LocalBroadcastManager delivers on the main looper after this call returns, and the
            // receiver registered just above is already listening for this action.
            manager.sendBroadcast(new Intent(ACTION_PROCESS_LINK).putExtra("link", url));
            return;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                new RequestHelper(context).getFolderName());
        // With no content disposition or MIME type, the name comes from the url's last path
        // segment, e.g. ".../flow/clip.mp4" gives "clip.mp4".
        final File file = new File(folder, URLUtil.guessFileName(url, null, null));
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    // The result of mkdirs is ignored; if the folder can't be made, the
                    // FileOutputStream below throws and the catch reports failure.
                    folder.mkdirs();
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        // read returns -1 at end of stream, and the loop stops on any count that
                        // is not positive.
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    }
                    message = context.getString(R.string.download_saved, file.getPath());
                } catch (Exception e) {
                    // Removes a partly written file so a failed copy leaves nothing behind; when
                    // the file was never created, delete just returns false.
                    file.delete();
                    message = context.getString(R.string.download_failed);
                }
                // Copied into a final local so the posted Runnable can read it.
                final String toast = message;
                // A toast needs a looper thread, so it is posted to the main handler rather than
                // shown from the worker.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }
}
