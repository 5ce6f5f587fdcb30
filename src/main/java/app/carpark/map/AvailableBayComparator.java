package app.carpark.map;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import app.model.ServiceType;

/**
 * Orders ServiceType values by getPriority through ComparisonsKt.compareValues. Non-ServiceType arguments throw
 * ClassCastException.
 */
public final class AvailableBayComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ServiceType) a).getPriority(), ((ServiceType) b).getPriority());
    }
}
