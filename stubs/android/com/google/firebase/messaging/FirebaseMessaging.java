/* Stand-in for Firebase Cloud Messaging (no push server here): only the members this app calls. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Subscribes to nothing here, while the library registers the topic with its server.
        return Tasks.forResult(null);
    }
}
