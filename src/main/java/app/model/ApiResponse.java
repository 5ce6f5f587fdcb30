package app.model;

/**
 * Base of the app.model responses that carry nothing of their own (EmptyResponse,
 * ParkingPaymentRecord, DefaultI18NAsset). No caller reads a member of it.
 */
public abstract class ApiResponse {
}
