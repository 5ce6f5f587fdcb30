/*
 * Callbacks from ProfileCardView: onAction for both its action buttons, and onDetails for the
 * details button.
 */
package app.services;

public interface ProfileCardListener {
    void onAction();

    void onDetails();
}
