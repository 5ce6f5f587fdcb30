/*
 * Maps an auth store state to its current app config wrapped in NullableValue, so a missing config
 * can still travel through the Rx stream, which rejects null items. The edit fragment uses the
 * shared INSTANCE.
 */
package app.services;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.NullableValue;

import app.request.AppStore2;

final class ParkingStateMapper extends Lambda implements Function1 {
    public static final ParkingStateMapper INSTANCE = new ParkingStateMapper();

    ParkingStateMapper() {
        super(1);
    }

    public final NullableValue map(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new NullableValue(it.getAppConfigState().get());
    }

    @Override
    public Object invoke(Object p1) {
        return map((AppStore2.State) p1);
    }
}
