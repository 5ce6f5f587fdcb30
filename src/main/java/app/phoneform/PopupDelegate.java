package app.phoneform;

/**
 * Receives what the user does on a VerificationPopup: asks for a (new) code, cancels, taps outside
 * the card (the keyboard should go), or enters a code.
 */
public interface PopupDelegate {
    void onRequestCode(VerificationPopup popup);

    void onCancel(VerificationPopup popup);

    void onHideKeyboard(VerificationPopup popup);

    void onCodeEntered(VerificationPopup popup, String code);
}
