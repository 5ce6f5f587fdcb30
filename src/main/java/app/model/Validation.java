/*
 * Holds a payment validation made of a required PaymentMethod and an optional card number, with
 * value-type equality and one shared parser. The parser uses FIRSTDATA when "method" is empty and
 * reads "cardno" without throwing when it is absent.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import org.json.JSONObject;

import app.ui.layout.JsonExtKt;

public final class Validation {
    public static final ValidationParser parser = new ValidationParser(null);
    public static final int $stable = 8;
    private PaymentMethod method;
    private String cardno;

    public static enum PaymentMethod {
        FIRSTDATA("FIRSTDATA"),
        OCTOPUS("OCTOPUS");

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final String code;

        PaymentMethod(String code) {
            this.code = code;
        }
    }

    /**
     * method is null-checked and throws on null; cardno may be null, and hashCode counts a null
     * cardno as 0.
     */
    public Validation(PaymentMethod method, String cardno) {
        Intrinsics.checkNotNullParameter(method, "method");
        this.method = method;
        this.cardno = cardno;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Validation)) {
            return false;
        }
        Validation validation = (Validation) other;
        if (this.method != validation.method) {
            return false;
        }
        return Intrinsics.areEqual(this.cardno, validation.cardno);
    }

    public int hashCode() {
        return (this.method.hashCode() * 31) + (this.cardno == null ? 0 : this.cardno.hashCode());
    }

    public String toString() {
        return "Validation(method=" + this.method + ", cardno=" + this.cardno + ")";
    }

    public static final class ValidationParser {
        public ValidationParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ValidationParser() {
        }

        /**
         * A non-empty "method" must exactly match a constant name such as "OCTOPUS". Any other
         * text, such as "octopus", makes valueOf throw IllegalArgumentException.
         */
        public Validation fromJson(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            PaymentMethod paymentMethod = PaymentMethod.FIRSTDATA;
            String method = JsonExtKt.getStringOrEmpty(json, "method");
            if (method.length() > 0) {
                paymentMethod = Validation.PaymentMethod.valueOf(method);
            }
            // optString returns "" when "cardno" is missing, so parsed instances hold "" rather
            // than null in that case.
            return new Validation(paymentMethod, json.optString("cardno"));
        }
    }
}
