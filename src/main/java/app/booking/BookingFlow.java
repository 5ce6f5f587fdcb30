/*
 * Describes one run of the booking screens: its flow type, plus an optional service, carpark and
 * monthly booking record. The predicate methods work out what the user may do from the type alone.
 * With the three FlowType values, only NORMAL counts as a normal booking, and RENEW is the only
 * type that blocks service changes, bay changes and the non-renewal check.
 */
package app.booking;

import app.model.CarPark;
import app.model.Carpark;
import app.model.MonthlyBookingRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookingFlow {

    private final FlowType type;
    private final CarPark service;
    private final Carpark carpark;
    private final MonthlyBookingRecord monthlyBookingRecord;

    /**
     * Only type is null-checked; service, carpark and monthlyBookingRecord may each be null, and
     * equals and hashCode treat null as a value of its own.
     */
    public BookingFlow(FlowType type, CarPark service, Carpark carpark,
                       MonthlyBookingRecord monthlyBookingRecord) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.service = service;
        this.carpark = carpark;
        this.monthlyBookingRecord = monthlyBookingRecord;
    }

    // Bit 4 of the mask defaults carpark to null, bit 8 defaults monthlyBookingRecord to null
    public BookingFlow(FlowType type, CarPark service, Carpark carpark,
                       MonthlyBookingRecord monthlyBookingRecord, int defaultsMask, DefaultConstructorMarker marker) {
        this(type, service, (defaultsMask & 4) != 0 ? null : carpark,
                (defaultsMask & 8) != 0 ? null : monthlyBookingRecord);
    }

    public final FlowType getType() {
        return type;
    }

    public final Carpark getCarpark() {
        return carpark;
    }

    public final MonthlyBookingRecord getMonthlyBookingRecord() {
        return monthlyBookingRecord;
    }

    public final CarPark getService() {
        return service;
    }

    public final boolean isNormalBooking() {
        return type != FlowType.RENEW && type != FlowType.CHANGE_SERVICE;
    }

    /**
     * isNotRenewal, allowsServiceChange and allowsBayChange share the same test, true for NORMAL
     * and CHANGE_SERVICE; each has its own method, so changing one rule does not affect the
     * others.
     */
    public final boolean isNotRenewal() {
        return type != FlowType.RENEW;
    }

    public final boolean allowsServiceChange() {
        return type != FlowType.RENEW;
    }

    public final boolean allowsBayChange() {
        return type != FlowType.RENEW;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BookingFlow))
            return false;
        BookingFlow that = (BookingFlow) other;
        if (type != that.type)
            return false;
        if (!Intrinsics.areEqual(service, that.service))
            return false;
        if (!Intrinsics.areEqual(carpark, that.carpark))
            return false;
        if (!Intrinsics.areEqual(monthlyBookingRecord, that.monthlyBookingRecord))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields add 0 before the next multiplication by 31, matching the null-safe
        // comparisons in equals.
        int result = type.hashCode() * 31;
        result = (result + (service == null ? 0 : service.hashCode())) * 31;
        result = (result + (carpark == null ? 0 : carpark.hashCode())) * 31;
        return result + (monthlyBookingRecord != null ? monthlyBookingRecord.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BookingFlow(type=" + type
                + ", service=" + service
                + ", carpark=" + carpark
                + ", monthlyBookingRecord=" + monthlyBookingRecord + ")";
    }
}
