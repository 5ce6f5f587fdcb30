// Stand-in for the Places SDK (com.google.android.libraries.places): the served 6.x pulls Compose 1.10,
// Material 1.12 and newer AndroidX into the shared build, and its search needs the network and a key.
// A plain stand-in that lets the app's place search run: no place is known, so a search finds nothing.
// Only the members the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient();
    }
}
