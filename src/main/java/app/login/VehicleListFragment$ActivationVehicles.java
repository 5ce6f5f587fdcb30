package app.login;

import app.model.Activation;
import app.request.AppStore2;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VehicleListFragment$ActivationVehicles extends Lambda implements Function1 {
    public static final VehicleListFragment$ActivationVehicles INSTANCE = new VehicleListFragment$ActivationVehicles();

    VehicleListFragment$ActivationVehicles() {
        super(1);
    }

    /**
     * When there is no activation, or it has no vehicle list, this falls back to CollectionsKt.emptyList(), the same
     * value VehicleAdapter starts with.
     */
    public final List extract(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Activation activation = it.getActivation();
        if (activation != null) {
            List list = activation.getVehicles();
            if (list != null) {
                return list;
            }
        }
        return CollectionsKt.emptyList();
    }

    @Override
    public Object invoke(Object obj) {
        return extract((AppStore2.State) obj);
    }
}
