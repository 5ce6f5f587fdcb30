package app.carpark.map;

import d7.a_2;

import java.util.Comparator;

import app.model.ServiceType;

/**
 * Orders ServiceType values by getPriority through a_2.d. Non-ServiceType arguments throw
 * ClassCastException.
 */
public final class AvailableBayComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return a_2.d(((ServiceType) a).getPriority(), ((ServiceType) b).getPriority());
    }
}
