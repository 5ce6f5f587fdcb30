package app.phoneform;

/**
 * Receives what the user does on a PhoneCodeCardView: asks for a new code, enters a code, or
 * cancels.
 */
public interface PhoneInputListener {
    void onVerifyRetry(PhoneCodeCardView phoneCodeCardView);

    void onCodeEntered(PhoneCodeCardView phoneCodeCardView, String code);

    void onVerifyCancel(PhoneCodeCardView phoneCodeCardView);
}
