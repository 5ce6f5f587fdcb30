package app.model;

/**
 * Adds nothing to BookingRecordBase; all behaviour comes from the base class.
 */
public final class PlainBookingRecord extends BookingRecordBase {
}
