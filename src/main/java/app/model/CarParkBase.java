/*
 * Final subtype of BookingRecordBase that declares no members of its own.
 */
package app.model;

public final class CarParkBase extends BookingRecordBase {
}
