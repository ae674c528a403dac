/*
 * Runs as a started service that watches the clipboard. When copied text contains one of the
 * allowed site names from default preferences, it posts a notification that opens Main2Activity
 * with that text. Each onStartCommand installs a fresh clipboard listener in place of the previous
 * start's listener. onDestroy removes it and sends a ".RestartSensor" broadcast.
 */
package com.calrenor.tube.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class FetchLinkSer extends Service {
    // The listener of the latest start; the next start and onDestroy remove it.
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    /**
     * The context argument is unused; the system instantiates services through the no-argument
     * constructor below.
     */
    public FetchLinkSer(Context applicationContext) {
        super();
    }

    public FetchLinkSer() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);

        Intent broadcastIntent = new Intent(".RestartSensor");
        sendBroadcast(broadcastIntent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Each start command replaces the previous start's listener, so one callback runs per
        // clipboard change.
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        clipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                // Fires on every primary clip change; clips without items, or whose first item
                // yields no text, are ignored.
                if (clipboardManager.hasPrimaryClip()){
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData.getItemCount() > 0) {
                        // Only the first item is examined; coerceToText also gives a text form for
                        // URI and intent items.
                        CharSequence text = clipData.getItemAt(0).coerceToText(getApplicationContext());
                        if (text != null) {
                            String link = text.toString();
                            Boolean validLink=false;
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                            // Read on each clip change, so an edited list takes effect on the next
                            // copy; the default applies when the key is missing.
                            String webSitesTxt = sharedPreferences.getString("allowd_websites", "facebook.com,twitter.com,instagram.com,tiktok.com");

                            String[] webSites = webSitesTxt.split(",");
                            ArrayList<String> allowedSites = new ArrayList<String>(Arrays.asList(webSites));

                            for (int i = 0; i < allowedSites.size(); i++) {
                                if (link.contains(allowedSites.get(i))){
                                    validLink = true;
                                }
                            }

                            if (validLink) {
                                // Any exception while building or posting the notification is
                                // caught and dropped, so the listener stays registered for later
                                // clips.
                                try {
                                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                                    NotificationCompat.Builder builder;
                                    // API 26 and later require a channel; creating one with an
                                    // existing ID updates it, so repeating this on each detection
                                    // keeps a single channel.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        String ChannelID="0";
                                        NotificationChannel channel = new NotificationChannel(ChannelID,
                                                "IVD Service", NotificationManager.IMPORTANCE_HIGH);
                                        channel.setDescription("IVD detect social link");
                                        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                                        channel.setName("IVD Service");
                                        // Configure the notification channel.
                                        channel.enableLights(true);
                                        channel.setLightColor(Color.BLUE);
                                        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                                        notificationManager.createNotificationChannel(channel);
                                        builder = new NotificationCompat.Builder(getApplicationContext(),ChannelID);
                                    }
                                    else
                                    {
                                        // Before API 26 channels do not exist, so the builder
                                        // takes no channel ID.
                                        builder = new NotificationCompat.Builder(getApplicationContext());
                                    }

                                    builder.setSmallIcon(R.drawable.download_black)
                                            .setContentTitle(getApplicationContext().getText(R.string.link_detected_title))
                                            .setContentText(getApplicationContext().getText(R.string.link_detected_content));
                                    builder.setAutoCancel(true);
                                    Intent notifyIntent = new Intent(getApplicationContext(), Main2Activity.class);
                                    Bundle b = new Bundle();
                                    // The copied text goes to Main2Activity under "link", with
                                    // "NotiLink" set to true.
                                    b.putString("link", link);
                                    b.putBoolean("NotiLink", true);
                                    notifyIntent.putExtras(b);
                                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                                    // Puts Main2Activity's declared parent activities beneath it,
                                    // so Back follows that hierarchy.
                                    stackBuilder.addParentStack(Main2Activity.class);
                                    stackBuilder.addNextIntent(notifyIntent);
                                    // With request code 0 and FLAG_UPDATE_CURRENT, an existing
                                    // matching pending intent is reused with its extras replaced,
                                    // so a tap delivers the most recent link.
                                    PendingIntent notifyPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                                    builder.setContentIntent(notifyPendingIntent);
                                    NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    // The fixed ID makes each new detection replace the earlier
                                    // notification instead of stacking.
                                    mNotificationManager.notify(4143, builder.build());
                                }catch (Exception e)
                                {

                                }

                            }}

                    }
                }
            }});
        // START_STICKY asks the system to recreate the service after killing it; onStartCommand
        // then runs again, possibly with a null intent, which this method never reads.
        return START_STICKY;

    }

}
