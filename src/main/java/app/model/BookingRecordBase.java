package app.model;

/**
 * Base of the booking records and effects that add nothing or a single callback (ActionEffect,
 * CarParkBase, PlainBookingRecord, BookingPlaceholder). No caller reads a member of it.
 */
public abstract class BookingRecordBase {
}
