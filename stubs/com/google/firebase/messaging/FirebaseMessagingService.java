/* Stand-in for Firebase Cloud Messaging (its push server cannot be had here): just the members the app calls. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The base of the app's push service: a message arrives through onMessageReceived. */
public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Gives null here, whereas the library's service returns its own binder.
        return null;
    }
}
