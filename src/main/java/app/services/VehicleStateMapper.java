/*
 * Maps an app store state to its current licence plate change request wrapped in NullableValue, so
 * an absent request flows through the Rx stream as an empty value rather than a null item. The
 * edit fragment uses the shared INSTANCE.
 */
package app.services;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.NullableValue;

import app.request.AppStore;

final class VehicleStateMapper extends Lambda implements Function1 {
    public static final VehicleStateMapper INSTANCE = new VehicleStateMapper();

    VehicleStateMapper() {
        super(1);
    }

    public final NullableValue map(AppStore.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new NullableValue(it.getChangeLicensePlateRequest());
    }

    @Override
    public Object invoke(Object p1) {
        return map((AppStore.State) p1);
    }
}
