package app.carpark.map;

import app.model.CarparkService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * BriteZaFragment's service row keeps only the services whose service type is shown in lists.
 */
final class BriteZaFragment$z extends Lambda implements Function1 {
    public static final BriteZaFragment$z INSTANCE = new BriteZaFragment$z();

    BriteZaFragment$z() {
        super(1);
    }

    @Override
    public Object invoke(Object service) {
        return Boolean.valueOf(((CarparkService) service).getServiceType().getShowInList());
    }
}
