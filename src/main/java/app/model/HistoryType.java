/*
 * Enumerates history types; its one entry is PaymentHistory.
 */
package app.model;

public enum HistoryType {
    PaymentHistory
}
