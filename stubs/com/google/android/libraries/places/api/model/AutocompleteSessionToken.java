// Stand-in for the Places SDK (com.google.android.libraries.places): the served 6.x pulls Compose 1.10,
// Material 1.12 and newer AndroidX into the shared build, and its search needs the network and a key.
// A plain stand-in that lets the app's place search run: no place is known, so a search finds nothing.
// Only the members the app calls.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return id;
    }
}
