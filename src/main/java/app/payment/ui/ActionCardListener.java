/*
 * Callbacks that an ActionCardView fires when either of its two buttons is tapped.
 */
package app.payment.ui;

public interface ActionCardListener {

	void onSecondaryClick(ActionCardView view);

	void onPrimaryClick(ActionCardView view);
}
