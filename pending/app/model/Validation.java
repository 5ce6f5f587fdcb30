package app.model;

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

        private static final i7.a_2 entries = i7.b_2.a(values());
        private final String code;

        PaymentMethod(String code) {
            this.code = code;
        }
    }

    /**
     * method must not be null, while cardno may be.
     */
    public Validation(PaymentMethod method, String cardno) {
        q7.t_2.f(method, "method");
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
        return q7.t_2.a(this.cardno, validation.cardno);
    }

    public int hashCode() {
        return (this.method.hashCode() * 31) + (this.cardno == null ? 0 : this.cardno.hashCode());
    }

    public String toString() {
        return "Validation(method=" + this.method + ", cardno=" + this.cardno + ")";
    }

    public static final class ValidationParser {
        public ValidationParser(q7.k_2 defaultConstructorMarker) {
            this();
        }

        private ValidationParser() {
        }

        public Validation fromJson(JSONObject json) {
            q7.t_2.f(json, "json");
            // A missing or empty method defaults to FIRSTDATA. Any other value must equal a
            // constant name exactly, or valueOf throws IllegalArgumentException.
            PaymentMethod paymentMethod = PaymentMethod.FIRSTDATA;
            String method = JsonExtKt.optString(json, "method");
            if (method.length() > 0) {
                paymentMethod = Validation.PaymentMethod.valueOf(method);
            }
            // org.json optString returns "" for a missing cardno, so a parsed Validation never
            // holds null here.
            return new Validation(paymentMethod, json.optString("cardno"));
        }
    }
}
