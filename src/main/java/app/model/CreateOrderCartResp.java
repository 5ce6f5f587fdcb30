/*
 * Models the reply to a cart-creation request: a cart id and the local date-time until which the
 * cart stays valid. The static Companion parser requires both cart_id and cart_valid_until, and
 * hands the second to DateTimeParser.parseLocalDateTime.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.DateTimeParser;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateOrderCartResp {

    private final String cartId;

    private final LocalDateTime cartValidUntil;

    public CreateOrderCartResp(
            String cartId,
            LocalDateTime cartValidUntil) {

        this.cartId = cartId;
        this.cartValidUntil = cartValidUntil;
    }

    public final String getCartId() {
        return this.cartId;
    }

    public final LocalDateTime getCartValidUntil() {
        return this.cartValidUntil;
    }

    public static final class CreateOrderCartRespParser {

        private CreateOrderCartRespParser() {}

        /**
         * getString throws JSONException when either key is missing, so a partial reply never
         * yields an instance.
         */
        public CreateOrderCartResp parse(JSONObject json) throws JSONException {
            String cartId = json.getString("cart_id");
            String cartValidUntilValue = json.getString("cart_valid_until");

            LocalDateTime cartValidUntil = DateTimeParser.parseLocalDateTime(cartValidUntilValue);
            return new CreateOrderCartResp(cartId, cartValidUntil);
        }

        public CreateOrderCartRespParser(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The single parser instance; callers write CreateOrderCartResp.Companion.parse(json).
     */
    public static final CreateOrderCartResp.CreateOrderCartRespParser Companion = new CreateOrderCartResp.CreateOrderCartRespParser(null);

    public static final int STABILITY_FLAGS = 8;

    @Override
    public String toString() {
        String cartId = this.cartId;
        LocalDateTime cartValidUntil = this.cartValidUntil;
        return "CreateOrderCartResp(cartId=" + cartId + ", cartValidUntil=" + cartValidUntil + ")";
    }

    @Override
    public int hashCode() {
        int result = this.cartId.hashCode();
        LocalDateTime cartValidUntil = this.cartValidUntil;
        // cartId is treated as non-null, while a null cartValidUntil contributes 0; this keeps
        // hashCode consistent with the null-tolerant equals below.
        return result * 31 + (cartValidUntil == null ? 0 : cartValidUntil.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateOrderCartResp) {
                CreateOrderCartResp resp = (CreateOrderCartResp)other;
                if (Intrinsics.areEqual(this.cartId, resp.cartId) && Intrinsics.areEqual(this.cartValidUntil, resp.cartValidUntil)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
