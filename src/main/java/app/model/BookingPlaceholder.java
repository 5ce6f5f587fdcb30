/*
 * Declares a final BookingRecordBase subtype that adds no members.
 */
package app.model;

public final class BookingPlaceholder extends BookingRecordBase {
}
