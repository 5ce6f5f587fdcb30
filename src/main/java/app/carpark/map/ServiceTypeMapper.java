package app.carpark.map;

import app.model.CarparkService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * BriteZaFragment's service row shows service types (icon and name): a service to its type.
 */
final class ServiceTypeMapper extends Lambda implements Function1 {
    public static final ServiceTypeMapper INSTANCE = new ServiceTypeMapper();

    ServiceTypeMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object service) {
        return ((CarparkService) service).getServiceType();
    }
}
