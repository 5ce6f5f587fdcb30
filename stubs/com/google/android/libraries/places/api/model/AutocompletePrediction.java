// Stand-in for the Places SDK (com.google.android.libraries.places): the served 6.x pulls Compose 1.10,
// Material 1.12 and newer AndroidX into the shared build, and its search needs the network and a key.
// A plain stand-in that lets the app's place search run: no place is known, so a search finds nothing.
// Only the members the app calls.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;

    AutocompletePrediction(String placeId, String primaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return new SpannableString(primaryText);
    }

    /** The prediction's whole text; a stand-in prediction holds only its primary text. */
    public SpannableString getFullText(CharacterStyle style) {
        return new SpannableString(primaryText);
    }
}
