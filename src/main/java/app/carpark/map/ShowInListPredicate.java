package app.carpark.map;

import app.model.CarparkService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * BriteZaFragment's service row keeps only the services whose service type is shown in lists.
 */
final class ShowInListPredicate extends Lambda implements Function1 {
    public static final ShowInListPredicate INSTANCE = new ShowInListPredicate();

    ShowInListPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object service) {
        return Boolean.valueOf(((CarparkService) service).getServiceType().getShowInList());
    }
}
