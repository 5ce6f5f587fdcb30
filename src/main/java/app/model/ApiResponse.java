package app.model;

/**
 * Base of the app.model responses that carry nothing of their own (EmptyResponse,
 * ParkingPaymentRecord, DefaultI18NAsset). The first commit names it without holding it; no caller
 * reads a member of it.
 */
public abstract class ApiResponse {
}
