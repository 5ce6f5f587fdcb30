package app.carpark.map;

import java.util.Comparator;

import app.model.CarparkService;

/**
 * Orders BriteZaFragment's service row by service type priority (ServiceType.compareTo).
 */
final class ServiceTypeComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return ((CarparkService) first).getServiceType().compareTo(((CarparkService) second).getServiceType());
    }
}
