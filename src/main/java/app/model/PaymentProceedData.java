/*
 * Describes how the app should continue with a payment, parsed from JSON by the static Companion
 * parser. Every key is read through getStringOrEmpty. Empty values become null, and "html" is
 * Base64-decoded as UTF-8 while "total" becomes a BigDecimal. A malformed html or total value is
 * rethrown as JSONException, so callers handle only one exception type. Only proceedMethod is
 * guaranteed non-null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.util.Base64;
import android.util.Base64DataException;

import app.ui.layout.AppLog;
import app.ui.layout.JsonExtKt;

import java.math.BigDecimal;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentProceedData {

    private final ProceedMethod proceedMethod;

    private final String paymentId;

    private final String url;

    /**
     * The HTML is the only field with an accessor; it is already decoded text, or null when the
     * input had none.
     */
    public final String getHtml() {
        return this.html;
    }

    private final String html;

    private final String merchant;

    private final String billType;

    private final String account;

    private final BigDecimal total;

    private final Currency currency;

    public PaymentProceedData(
            ProceedMethod proceedMethod,
            String paymentId,
            String url,
            String html,
            String merchant,
            String billType,
            String account,
            BigDecimal total,
            Currency currency) {

        this.proceedMethod = proceedMethod;
        this.paymentId = paymentId;
        this.url = url;
        this.html = html;
        this.merchant = merchant;
        this.billType = billType;
        this.account = account;
        this.total = total;
        this.currency = currency;
    }

    public static final class PaymentProceedDataParser {

        private PaymentProceedDataParser() {}

        /**
         * Absent or empty keys do not fail here, unlike the order-response parsers; they produce
         * null fields and an UNKNOWN proceed method.
         */
        public PaymentProceedData parse(JSONObject json) throws JSONException {
            ProceedMethod proceedMethod = ProceedMethod.Companion.fromLabel(JsonExtKt.getStringOrEmpty(json, "proceed_method"));

            String nillablePaymentId = JsonExtKt.getStringOrEmpty(json, "payment_id");
            String nillableUrl = JsonExtKt.getStringOrEmpty(json, "url");
            String nillableMerchant = JsonExtKt.getStringOrEmpty(json, "merchant");
            String nillableBillType = JsonExtKt.getStringOrEmpty(json, "billtype");
            String nillableAccount = JsonExtKt.getStringOrEmpty(json, "account");
            String nillableAmount = JsonExtKt.getStringOrEmpty(json, "total");
            String nillableCurrency = JsonExtKt.getStringOrEmpty(json, "currency");
            String encodedHtml = JsonExtKt.getStringOrEmpty(json, "html");

            String html;
            try {
                // lets the checked Base64DataException be caught below
                if (false) {
                    throw (Base64DataException) null;
                }
                // Flag 0 is Base64.DEFAULT. An empty value skips decoding, so html is null rather
                // than an empty string.
                byte[] binary = encodedHtml.length() == 0 ? null : Base64.decode(encodedHtml, 0);
                html = binary != null ? new String(binary, Charset.forName("utf-8")) : null;
            } catch (Base64DataException | IllegalArgumentException e) {
                AppLog.INSTANCE.logError("PaymentProceedData", "Cannot decode Base64 encoded HTML");
                throw new JSONException("Cannot decode Base64 encoded HTML");
            }

            // currency is null when the key is empty; otherwise Currency.Companion.fromCode
            // resolves the code.
            Currency currency = nillableCurrency.length() == 0 ? null : Currency.Companion.fromCode(nillableCurrency);
            BigDecimal total;
            if (nillableAmount.length() == 0) {
                total = null;
            } else {
                try {
                    // The string is parsed exactly, without rounding through a double: "12.50"
                    // becomes 12.50 with scale 2. Text such as "12,50" raises
                    // NumberFormatException and is rethrown as JSONException.
                    total = new BigDecimal(nillableAmount);
                } catch (NumberFormatException e) {
                    throw new JSONException("Cannot parse amount into Decimal");
                }
            }

            // Empty strings are normalised to null, so callers can test for presence with a null
            // check instead of a length check.
            String paymentId = nillablePaymentId.length() == 0 ? null : nillablePaymentId;
            String url = nillableUrl.length() == 0 ? null : nillableUrl;
            String merchant = nillableMerchant.length() == 0 ? null : nillableMerchant;
            String billType = nillableBillType.length() == 0 ? null : nillableBillType;
            String account = nillableAccount.length() == 0 ? null : nillableAccount;

            return new PaymentProceedData(
                proceedMethod,
                paymentId,
                url,
                html,
                merchant,
                billType,
                account,
                total,
                currency);
        }

        public PaymentProceedDataParser(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final PaymentProceedData.PaymentProceedDataParser Companion = new PaymentProceedData.PaymentProceedDataParser(null);

    public static final int STABILITY_FLAGS = 8;

    @Override
    public String toString() {
        ProceedMethod proceedMethod = this.proceedMethod;
        String paymentId = this.paymentId;
        String url = this.url;
        String html = this.html;
        String merchant = this.merchant;
        String billType = this.billType;
        String account = this.account;
        BigDecimal total = this.total;
        Currency currency = this.currency;
        return "PaymentProceedData(proceedMethod=" + proceedMethod + ", paymentId=" + paymentId + ", url=" + url + ", html=" + html + ", merchant=" + merchant + ", billType=" + billType + ", account=" + account + ", total=" + total + ", currency=" + currency + ")";
    }

    @Override
    public int hashCode() {
        // proceedMethod is dereferenced directly because fromLabel never returns null; every other
        // field is nullable and contributes 0 when null.
        int result = this.proceedMethod.hashCode();
        String value = this.paymentId;
        result = ((result * 31 + (value == null ? 0 : value.hashCode())) * 31 + (this.url == null ? 0 : this.url.hashCode())) * 31 + (this.html == null ? 0 : this.html.hashCode());
        value = this.merchant;
        result = (((result * 31 + (value == null ? 0 : value.hashCode())) * 31 + (this.billType == null ? 0 : this.billType.hashCode())) * 31 + (this.account == null ? 0 : this.account.hashCode())) * 31 + (this.total == null ? 0 : this.total.hashCode());
        Currency currency = this.currency;
        return result * 31 + (currency == null ? 0 : currency.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PaymentProceedData) {
                PaymentProceedData data = (PaymentProceedData)other;
                if (this.proceedMethod == data.proceedMethod && Intrinsics.areEqual(this.paymentId, data.paymentId) && Intrinsics.areEqual(this.url, data.url) && Intrinsics.areEqual(this.html, data.html) && Intrinsics.areEqual(this.merchant, data.merchant) && Intrinsics.areEqual(this.billType, data.billType) && Intrinsics.areEqual(this.account, data.account) && Intrinsics.areEqual(this.total, data.total) && this.currency == data.currency) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
