/*
 * Reads and writes two flags in the app's shared preferences, through PreferencesProvider, for the
 * given context. One is a boolean telling whether the map hint should be shown. The other is a
 * stored set of active parking status ids, which this class can only clear.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.preference.PreferencesProvider;

public final class ParkingMapHintStore {
    public static final Companion Companion = new Companion(null);
    public static final int SIZE = 8;
    private static final String ACTIVE_PARKING_STATUS_IDS_KEY = "activeParkingStatusIds";
    private final Context context;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final ParkingMapHintStore create(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new ParkingMapHintStore(context);
        }
    }

    public ParkingMapHintStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final boolean isMapHintShown() {
        // Gives true until a value has been stored, so the hint counts as shown by default.
        return PreferencesProvider.getPreferences(this.context).getBoolean("showMapHint", true);
    }

    public final void setMapHintShown(boolean z) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        PreferencesProvider.getPreferences(this.context).edit().putBoolean("showMapHint", z).apply();
    }

    public final void clearActiveParkingStatusIds() {
        // Removing the key drops the stored ids entirely rather than writing an empty value.
        PreferencesProvider.getPreferences(this.context).edit().remove(ACTIVE_PARKING_STATUS_IDS_KEY).apply();
    }
}
