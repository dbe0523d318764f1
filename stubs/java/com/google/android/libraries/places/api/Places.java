// Stand-in for the Google Places SDK's Places (the served 6.x needs a newer AndroidX and Compose
// than the build has): makes the PlacesClient, whose look-ups go to the platform's Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }

    public static boolean isInitialized() {
        return true;
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(context.getApplicationContext());
    }
}
