/*
 * Lists the profile menu entries a pending menu request can name.
 */
package app.services;

public enum ProfileMenuItem {
    NONE,
    CONTACTLESS,
    BOOKINGS,
    MY_REWARDS,
    PAYMENTS,
    SAVED_PAYMENT_METHODS,
    BOOKMARKS,
    WAITING_LIST,
    MY_REFEREE
}
