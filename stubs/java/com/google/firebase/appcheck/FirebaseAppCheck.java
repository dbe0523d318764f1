// Stand-in for Firebase App Check's FirebaseAppCheck (not served here): an attestation service,
// kept as a plain stand-in that records the provider factory the app installs.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAppCheck {
    private static final Map<FirebaseApp, FirebaseAppCheck> instances = new HashMap<>();
    private AppCheckProviderFactory providerFactory;

    public static FirebaseAppCheck getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAppCheck getInstance(FirebaseApp app) {
        FirebaseAppCheck appCheck = instances.get(app);
        if (appCheck == null) {
            appCheck = new FirebaseAppCheck();
            instances.put(app, appCheck);
        }
        return appCheck;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.providerFactory = factory;
    }

    public synchronized AppCheckProviderFactory getInstalledAppCheckProviderFactory() {
        return providerFactory;
    }
}
