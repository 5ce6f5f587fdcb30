/*
 * Callback told which wallet row and wallet the user tapped.
 */
package app.payment.ui;

import app.model.Wallet;

public interface WalletItemListener {
    void onWalletSelected(WalletItemView wallet, Wallet item);
}
