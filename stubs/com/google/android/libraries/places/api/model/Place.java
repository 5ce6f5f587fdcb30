// Stand-in for the Places SDK (com.google.android.libraries.places): the served 6.x pulls Compose 1.10,
// Material 1.12 and newer AndroidX into the shared build, and its search needs the network and a key.
// A plain stand-in that lets the app's place search run: no place is known, so a search finds nothing.
// Only the members the app calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final LatLng latLng;

    Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public enum Field {
        LAT_LNG
    }
}
