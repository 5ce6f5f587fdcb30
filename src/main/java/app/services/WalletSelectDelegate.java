/*
 * Callback for a tap on a saved card, given the wallet that was tapped.
 */
package app.services;

import app.model.Wallet;

public interface WalletSelectDelegate {
    void onWalletSelected(Wallet wallet);
}
