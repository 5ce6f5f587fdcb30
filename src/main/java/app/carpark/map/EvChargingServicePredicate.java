package app.carpark.map;

import app.model.CarparkService;
import app.model.ServiceType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Where a car park has LetsCharge, its EVCharging services leave BriteZaFragment's service row
 * (as Carpark.getDisplayServices does): true for an EVCharging service.
 */
final class EvChargingServicePredicate extends Lambda implements Function1 {
    public static final EvChargingServicePredicate INSTANCE = new EvChargingServicePredicate();

    EvChargingServicePredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object service) {
        return Boolean.valueOf(((CarparkService) service).getServiceType().getCategory() == ServiceType.Category.EVCharging);
    }
}
