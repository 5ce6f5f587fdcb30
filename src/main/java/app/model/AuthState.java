/*
 * Enumerates authentication states, each carrying a lower-camel-case string code; entries wraps
 * values() for Kotlin enum-entries access.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum AuthState {
    Idle("idle"),
    SigningUp("signingUp"),
    VerifyingPhoneNumber("verifyingPhoneNumber"),
    Cancelled("cancelled"),
    LoggedIn("loggedIn");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String code;

    private AuthState(String str) {
        this.code = str;
    }
}
