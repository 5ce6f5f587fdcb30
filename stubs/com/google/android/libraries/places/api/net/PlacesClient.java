// Stand-in for the Places SDK (com.google.android.libraries.places): the served 6.x pulls Compose 1.10,
// Material 1.12 and newer AndroidX into the shared build, and its search needs the network and a key.
// A plain stand-in that lets the app's place search run: no place is known, so a search finds nothing.
// Only the members the app calls.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;

public class PlacesClient {
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forResult(new FindAutocompletePredictionsResponse(new ArrayList<AutocompletePrediction>()));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forException(new IllegalArgumentException("Unknown place: " + request.getPlaceId()));
    }
}
