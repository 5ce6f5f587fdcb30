/*
 * Declares a response type that adds no members to ApiResponse.
 */
package app.model;

public final class ParkingPaymentRecord extends ApiResponse {
}
