package app.model;

import i7.a_2;
import i7.b_2;

/**
 * Each constant carries a string code that matches its name apart from the initial letter's case.
 */
public enum AuthState {
    Idle("idle"),
    SigningUp("signingUp"),
    VerifyingPhoneNumber("verifyingPhoneNumber"),
    Cancelled("cancelled"),
    LoggedIn("loggedIn");

    private static final a_2 entries = b_2.a(values());
    private final String code;

    private AuthState(String str) {
        this.code = str;
    }
}
