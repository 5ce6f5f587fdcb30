/*
 * Models the reply to an online order request and is built from JSON by the static Companion
 * parser. Four keys are required: proceed_method, currency, total and payment_id. The optional
 * html value is Base64-decoded, and url, prepay_id, partner_id and token are read leniently.
 * Callers branch on getProceedMethod to decide which of the other fields to use, such as the
 * decoded HTML or the URL.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.Base64Decoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateOnlineOrderResp {

    private final String paymentId;

    private final Dollar total;

    private final String html;

    private final ProceedMethod proceedMethod;

    private final String url;

    private final String prepayId;

    private final String partnerId;

    private final String token;

    public CreateOnlineOrderResp(
            String paymentId,
            Dollar total,
            String html,
            ProceedMethod proceedMethod,
            String url,
            String prepayId,
            String partnerId,
            String token) {

        this.paymentId = paymentId;
        this.total = total;
        this.html = html;
        this.proceedMethod = proceedMethod;
        this.url = url;
        this.prepayId = prepayId;
        this.partnerId = partnerId;
        this.token = token;
    }

    public final String getHtml() {
        return this.html;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final String getPrepayId() {
        return this.prepayId;
    }

    public final ProceedMethod getProceedMethod() {
        return this.proceedMethod;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final class CreateOnlineOrderRespParser {

        private CreateOnlineOrderRespParser() {}

        public CreateOnlineOrderResp parse(JSONObject json) throws JSONException {
            // An unrecognised or differently cased label does not fail; ProceedMethod's lookup
            // maps it to UNKNOWN.
            ProceedMethod method = ProceedMethod.Companion.fromLabel(json.getString("proceed_method"));

            Currency currency = Currency.Companion.fromCode(json.getString("currency"));
            String totalValue = json.getString("total");
            Dollar total = new Dollar(currency, totalValue);

            // html stays null only when the key is absent. A present value is passed to
            // Base64Decoder, so an empty string still goes through decoding.
            String html = json.has("html") ? Base64Decoder.instance.decodeBase64(json.getString("html")) : null;

            String paymentId = json.getString("payment_id");

            // optString gives "" for an absent key, so url, prepayId, partnerId and token from
            // this parser are empty strings rather than null when missing.
            String url = json.optString("url");
            String prepayId = json.optString("prepay_id");
            String partnerId = json.optString("partner_id");
            String token = json.optString("token");

            return new CreateOnlineOrderResp(paymentId, total, html, method, url, prepayId, partnerId, token);
        }

        public CreateOnlineOrderRespParser(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The single parser instance; callers write CreateOnlineOrderResp.Companion.parse(json).
     */
    public static final CreateOnlineOrderResp.CreateOnlineOrderRespParser Companion = new CreateOnlineOrderResp.CreateOnlineOrderRespParser(null);

    @Override
    public String toString() {
        String paymentId = this.paymentId;
        Dollar total = this.total;
        String html = this.html;
        ProceedMethod proceedMethod = this.proceedMethod;
        String url = this.url;
        String prepayId = this.prepayId;
        String partnerId = this.partnerId;
        String token = this.token;
        return "CreateOnlineOrderResp(paymentId=" + paymentId + ", total=" + total + ", html=" + html + ", proceedMethod=" + proceedMethod + ", url=" + url + ", prepayId=" + prepayId + ", partnerId=" + partnerId + ", token=" + token + ")";
    }

    @Override
    public int hashCode() {
        // paymentId, total and proceedMethod are dereferenced directly. html and the four optional
        // strings are null-checked and contribute 0 when null, matching the constructor, which
        // accepts nulls for them.
        int result = ((this.paymentId.hashCode() * 31 + this.total.hashCode()) * 31 + (this.html == null ? 0 : this.html.hashCode())) * 31 + this.proceedMethod.hashCode();
        String value = this.url;
        result = result * 31 + (value == null ? 0 : value.hashCode());
        value = this.prepayId;
        result = result * 31 + (value == null ? 0 : value.hashCode());
        value = this.partnerId;
        result = result * 31 + (value == null ? 0 : value.hashCode());
        value = this.token;
        return result * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateOnlineOrderResp) {
                CreateOnlineOrderResp resp = (CreateOnlineOrderResp)other;
                // proceedMethod is compared by identity, which is exact for enum constants; every
                // other field uses null-tolerant equality.
                if (Intrinsics.areEqual(this.paymentId, resp.paymentId) && Intrinsics.areEqual(this.total, resp.total) && Intrinsics.areEqual(this.html, resp.html) && this.proceedMethod == resp.proceedMethod && Intrinsics.areEqual(this.url, resp.url) && Intrinsics.areEqual(this.prepayId, resp.prepayId) && Intrinsics.areEqual(this.partnerId, resp.partnerId) && Intrinsics.areEqual(this.token, resp.token)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
