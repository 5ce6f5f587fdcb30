package app.carpark.map;

import app.model.CarparkService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The key of BriteZaFragment's service row: one entry per service type id, so several services of
 * one type show one icon.
 */
final class ServiceTypeIdKey extends Lambda implements Function1 {
    public static final ServiceTypeIdKey INSTANCE = new ServiceTypeIdKey();

    ServiceTypeIdKey() {
        super(1);
    }

    @Override
    public Object invoke(Object service) {
        return ((CarparkService) service).getServiceType().getId();
    }
}
