/*
 * Selector for the fragment's config stream: maps a whole store state to its app config request
 * state, which the fragment deduplicates and passes to its period observer.
 */
package app.carpark.list3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

final class StateSelector extends Lambda implements Function1 {

    public static final StateSelector INSTANCE = new StateSelector();

    StateSelector() {
        super(1);
    }

    public final AppStore2.APIState selectBookingState(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getAppConfigState();
    }

    @Override
    public Object invoke(Object p1) {
        return selectBookingState((AppStore2.State) p1);
    }
}
