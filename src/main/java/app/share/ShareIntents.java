package app.share;

import android.content.Intent;

import app.model.AppLanguage;
import app.model.Carpark;
import app.model.I18NString;
import app.model.Landmark;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the plain-text share intents of the detail screens (LandmarkDetailFragment's share
 * button): the place's name, address and map link, in the app language.
 */
public final class ShareIntents {
    public static final ShareIntents INSTANCE = new ShareIntents();

    private ShareIntents() {
    }

    /**
     * An ACTION_SEND text intent with the landmark's name as subject and its name, address and a
     * Google Maps link to its coordinates as text. Missing translations are left out.
     */
    public final Intent createShareIntent(Landmark landmark, AppLanguage language) {
        Intrinsics.checkNotNullParameter(landmark, "landmark");
        Intrinsics.checkNotNullParameter(language, "language");
        String name = translate(landmark.getName(), language);
        String address = translate(landmark.getAddress(), language);
        StringBuilder text = new StringBuilder();
        if (name != null) {
            text.append(name).append('\n');
        }
        if (address != null) {
            text.append(address).append('\n');
        }
        text.append("https://www.google.com/maps/search/?api=1&query=").append(landmark.getLatitude()).append(',').append(landmark.getLongitude());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (name != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, name);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }

    private static String translate(I18NString value, AppLanguage language) {
        if (value == null) {
            return null;
        }
        String text = value.translate(language);
        return text == null || text.length() == 0 ? null : text;
    }

    /**
     * The same text intent for a car park (BriteZaFragment's share button): its name as subject,
     * and its name, address and a Google Maps link to its coordinates as text.
     */
    public final Intent createShareIntent(Carpark carpark, AppLanguage language) {
        Intrinsics.checkNotNullParameter(carpark, "carpark");
        Intrinsics.checkNotNullParameter(language, "language");
        String name = translate(carpark.getName(), language);
        String address = translate(carpark.getAddress(), language);
        StringBuilder text = new StringBuilder();
        if (name != null) {
            text.append(name).append('\n');
        }
        if (address != null) {
            text.append(address).append('\n');
        }
        text.append("https://www.google.com/maps/search/?api=1&query=").append(carpark.getLatitude()).append(',').append(carpark.getLongitude());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (name != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, name);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }
}
