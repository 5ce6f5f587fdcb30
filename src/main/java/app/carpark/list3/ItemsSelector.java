/*
 * Selector for the fragment's pickup location stream: maps a whole store state to its pickup
 * locations request state, which the stream deduplicates before DefaultSelectionHandler sees it.
 */
package app.carpark.list3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

final class ItemsSelector extends Lambda implements Function1 {

    public static final ItemsSelector INSTANCE = new ItemsSelector();

    ItemsSelector() {
        super(1);
    }

    public final AppStore2.APIState selectItems(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getPickupLocations();
    }

    @Override
    public Object invoke(Object p1) {
        return selectItems((AppStore2.State) p1);
    }
}
