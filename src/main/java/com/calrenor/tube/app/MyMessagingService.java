/*
 * Turns each incoming push that has a notification payload into a local notification on the
 * "MyGVideos" channel that Main2Activity creates; messages without that payload show nothing.
 */
package com.calrenor.tube.app;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    public void showNotification(final String title, String body) {
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "MyGVideos");
        mBuilder.setContentTitle(title);
        mBuilder.setSmallIcon(R.drawable.icon);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(body);

        NotificationManagerCompat mNotificationManagerCompat=
                NotificationManagerCompat.from(this);
        // The fixed id 999 makes each new notification replace the one before, so at most one is
        // shown at a time.
        mNotificationManagerCompat.notify(999, mBuilder.build());


    }
}
