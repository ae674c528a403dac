/* Stand-in for Firebase Cloud Messaging (no push server here): only the members this app calls. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
