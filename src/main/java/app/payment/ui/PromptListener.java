/*
 * Callbacks that a PromptView fires when its primary or secondary button is tapped.
 */
package app.payment.ui;

public interface PromptListener {

	void onPrimaryClick(PromptView view);

	void onSecondaryClick(PromptView view);
}
