/*
 * Names the steps of a phone verification flow, from idle through entering and verifying a number
 * to done. Each step has a camel-case string code.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhoneVerificationState {
    Idle("idle"),
    EnteringPhoneNumber("enteringPhoneNumber"),
    VerifyingPhoneNumber("verifyingPhoneNumber"),
    Done("done");

    private final String code;

    private static final EnumEntries<PhoneVerificationState> ENTRIES = EnumEntriesKt.enumEntries(values());

    private PhoneVerificationState(String code) {
        this.code = code;
    }

}
