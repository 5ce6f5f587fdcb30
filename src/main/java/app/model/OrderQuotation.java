/*
 * Holds a quotation string for an order together with a flag telling whether a discount code has
 * already been applied. The static parser builds it from JSON.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderQuotation {
    private final boolean alreadyAppliedDiscountCode;
    private final String quotation;
    public static final OrderQuotationParser parser = new OrderQuotationParser(null);

    public static final class OrderQuotationParser {
        private OrderQuotationParser() {
        }

        public OrderQuotationParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both keys are required: getString and getBoolean throw JSONException when quotation or
         * already_apply_discount_code is missing. getBoolean also accepts the strings "true" and
         * "false" in any letter case.
         */
        public final OrderQuotation fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String quotation = json.getString("quotation");
            Intrinsics.checkNotNullExpressionValue(quotation, "getString(...)");
            return new OrderQuotation(quotation, json.getBoolean("already_apply_discount_code"));
        }
    }

    /**
     * quotation is null-checked, so a null string throws before any field is set.
     */
    public OrderQuotation(String quotation, boolean alreadyAppliedDiscountCode) {
        Intrinsics.checkNotNullParameter(quotation, "quotation");
        this.quotation = quotation;
        this.alreadyAppliedDiscountCode = alreadyAppliedDiscountCode;
    }

    public final boolean getAlreadyAppliedDiscountCode() {
        return this.alreadyAppliedDiscountCode;
    }

    public final String getQuotation() {
        return this.quotation;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderQuotation)) {
            return false;
        }
        OrderQuotation other = (OrderQuotation) obj;
        // Equality needs the same quotation text and the same flag; hashCode mixes the same two
        // fields with a factor of 31.
        return Intrinsics.areEqual(this.quotation, other.quotation) && this.alreadyAppliedDiscountCode == other.alreadyAppliedDiscountCode;
    }

    public int hashCode() {
        return (this.quotation.hashCode() * 31) + Boolean.hashCode(this.alreadyAppliedDiscountCode);
    }

    public String toString() {
        return "OrderQuotation(quotation=" + this.quotation + ", alreadyApplyDiscountCode=" + this.alreadyAppliedDiscountCode + ')';
    }
}
