/*
 * Callbacks that a ReceiptCardView fires when either of its two buttons is tapped.
 */
package app.payment.ui;

public interface ReceiptCardListener {

	void onSecondaryClick(ReceiptCardView view);

	void onPrimaryClick(ReceiptCardView view);
}
