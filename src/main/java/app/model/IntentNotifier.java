/*
 * Shares one process-wide Observable that fans an Android Intent out to its registered observers.
 * It is reachable through the static getShared or through the lookup holder, which returns the
 * same instance.
 */
package app.model;

import android.content.Intent;

import java.util.Observable;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class IntentNotifier extends Observable {
    public static final IntentNotifierLookup lookup = new IntentNotifierLookup(null);
    private static final IntentNotifier shared = new IntentNotifier();

    public static final class IntentNotifierLookup {
        private IntentNotifierLookup() {
        }

        public IntentNotifierLookup(DefaultConstructorMarker marker) {
            this();
        }

        public final IntentNotifier getShared() {
            return IntentNotifier.getShared();
        }
    }

    private IntentNotifier() {
    }

    public static final IntentNotifier getShared() {
        return shared;
    }

    /**
     * setChanged must come first, because Observable.notifyObservers only notifies when the
     * changed flag is set and clears it afterwards. Holding the monitor keeps concurrent
     * broadcasts from interleaving those two steps.
     */
    public final void broadcast(Intent data) {
        Intrinsics.checkNotNullParameter(data, "data");
        synchronized (this) {
            setChanged();
            notifyObservers(data);
            Unit unit = Unit.INSTANCE;
        }
    }
}
