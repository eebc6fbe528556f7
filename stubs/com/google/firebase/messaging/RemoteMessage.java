/* Stand-in for Firebase Cloud Messaging (its push server cannot be had here): just the members the app calls. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/** A push message: its data payload. */
public final class RemoteMessage {
    private final Map<String, String> data;

    /**
     * Takes a map here; the library's constructor takes a Bundle.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
