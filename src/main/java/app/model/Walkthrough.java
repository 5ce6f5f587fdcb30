/*
 * Stores a single once-only flag in the default shared preferences: hasRunWalkthrough reads false
 * until markWalkthroughRun sets it to true, and the flag stays set across app restarts.
 */
package app.model;

import android.content.Context;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Walkthrough {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public static boolean hasRunWalkthrough(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("haveRunWallthrough", false);
        }

        public static void markWalkthroughRun(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a following hasRunWalkthrough call already sees true.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("haveRunWallthrough", true).apply();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
