package app.ui;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the remote config instance the application sets up at start, for the screens that read
 * remote values.
 */
public final class RemoteConfigHelper {
    public static FirebaseRemoteConfig remoteConfig;

    private RemoteConfigHelper() {
    }
}
