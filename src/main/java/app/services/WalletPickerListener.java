/*
 * Joins card-tap callbacks with wallet list actions so one listener can serve a wallet list.
 */
package app.services;

import app.listing.WalletListActions;

public interface WalletPickerListener extends WalletSelectDelegate, WalletListActions {
}
