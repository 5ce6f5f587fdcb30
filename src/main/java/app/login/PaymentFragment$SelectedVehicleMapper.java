/*
 * Returns the vehicle selected for contactless activation from an AppStore state.
 * Intrinsics.checkNotNull throws a NullPointerException when none is selected, so
 * PaymentFragment's vehicle stream fails instead of emitting null.
 */
package app.login;

import app.model.Vehicle;
import app.request.AppStore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PaymentFragment$SelectedVehicleMapper extends Lambda implements Function1 {
    public static final PaymentFragment$SelectedVehicleMapper INSTANCE = new PaymentFragment$SelectedVehicleMapper();

    PaymentFragment$SelectedVehicleMapper() {
        super(1);
    }

    public final Vehicle extract(AppStore.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Vehicle vehicle = it.getSelectedContactlessActivationVehicle();
        Intrinsics.checkNotNull(vehicle);
        return vehicle;
    }

    @Override
    public Object invoke(Object obj) {
        return extract((AppStore.State) obj);
    }
}
