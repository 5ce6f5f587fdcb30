/*
 * An immutable payment record with status, creation time, method, currency, amount, an optional
 * capture time, an optional receipt and an optional id. Companion.fromJson builds one from a JSON
 * object. It maps status, method and currency codes through their own parsers and reads both
 * timestamps as UTC. It turns date parse failures into an unchecked throw. A static fromJson
 * forwards to the companion so callers need no Companion reference.
 */
package app.model;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.ui.layout.JsonExtKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

public final class Payment {
    private final BigDecimal amount;

    /**
     * Always set. capturedAt, id and receipt may be null.
     */
    private final Date createdAt;
    private final Currency currency;

    private final String id;
    private final PaymentMethod method;

    private final OrderStatus status;
    private final String receipt;

    private final Date capturedAt;

    public static final Companion Companion = new Companion(null);
    public static final int MAX_SIZE = 8;

    public String toString() {
        String str = this.id;
        OrderStatus orderStatus = this.status;
        Date date = this.createdAt;
        PaymentMethod paymentMethod = this.method;
        Currency currency = this.currency;
        BigDecimal bigDecimal = this.amount;
        return "Payment(id=" + str + ", status=" + orderStatus + ", createdAt=" + date + ", method=" + paymentMethod + ", currency=" + currency + ", amount=" + bigDecimal + ", capturedAt=" + this.capturedAt + ", receipt=" + this.receipt + ")";
    }
    public int hashCode() {
        // Null id, capturedAt or receipt each contribute 0 before the next multiply by 31.
        int hashCode = (((((((((((((this.id == null ? 0 : this.id.hashCode()) * 31) + this.status.hashCode()) * 31) + this.createdAt.hashCode()) * 31) + this.method.hashCode()) * 31) + this.currency.hashCode()) * 31) + this.amount.hashCode()) * 31) + (this.capturedAt == null ? 0 : this.capturedAt.hashCode())) * 31;
        String str = this.receipt;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Payment)) {
            return false;
        }
        Payment payment = (Payment) obj;
        if (!Intrinsics.areEqual(this.id, payment.id) || this.status != payment.status || !Intrinsics.areEqual(this.createdAt, payment.createdAt) || this.method != payment.method || this.currency != payment.currency || !Intrinsics.areEqual(this.amount, payment.amount) || !Intrinsics.areEqual(this.capturedAt, payment.capturedAt) || !Intrinsics.areEqual(this.receipt, payment.receipt)) {
            return false;
        }
        return true;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public final String getId() {
        return this.id;
    }

    public final PaymentMethod getMethod() {
        return this.method;
    }

    /**
     * Only id (str), capturedAt (date) and receipt (str2) may be null. The other five are checked,
     * and a null throws right away.
     */
    public Payment(String str, OrderStatus status, Date createdAt, PaymentMethod method, Currency currency, BigDecimal amount, Date date, String str2) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.id = str;
        this.status = status;
        this.createdAt = createdAt;
        this.method = method;
        this.currency = currency;
        this.amount = amount;
        this.capturedAt = date;
        this.receipt = str2;
    }

    public final String getReceipt() {
        return this.receipt;
    }

    public final OrderStatus getStatus() {
        return this.status;
    }

    /**
     * The static form of Companion.fromJson, for the Kotlin callers.
     */
    public static Payment fromJson(JSONObject json) throws JSONException {
        return Companion.fromJson(json);
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final Payment fromJson(JSONObject json) throws JSONException {
            try {
                Intrinsics.checkNotNullParameter(json, "json");
                // Status, method and currency each go through their own code parser. Their
                // behavior on unknown codes is decided there.
                OrderStatus parse = OrderStatus.Companion.fromLabel(json.getString("status"));
                // created_at always goes through the first pattern, which stops before any
                // fractional seconds. captured_at picks a pattern by whether its text contains a '.'.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // The second pattern needs a literal trailing Z and no fraction.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // Both formats read the wall-clock text as UTC, whatever the device's default zone
                // is.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                // parse(String) reads from the start and ignores any text left after the pattern.
                // A zone letter or offset after the seconds is therefore discarded, and the time
                // is still taken as UTC.
                Date parse2 = simpleDateFormat.parse(json.getString("created_at"));
                if (parse2 == null) {
                    throw new IllegalArgumentException("Wrong format for date 'created_at': " + json.getString("created_at"));
                }
                PaymentMethod parse3 = PaymentMethod.PARSER.fromCode(json.getString("method"));
                // The amount comes from its string form, so its scale is kept exactly. Text that
                // is not a number throws NumberFormatException.
                BigDecimal bigDecimal = new BigDecimal(json.getString("amount"));
                Currency parse4 = Currency.Companion.fromCode(json.getString("currency"));
                String stringOrNull = JsonExtKt.getStringOrNull(json, "captured_at");
                // An absent or null captured_at gives null. Text containing '.' uses the first
                // pattern, which stops at the seconds. Any other text must end in Z, or the second
                // pattern throws ParseException.
                Date parse5 = stringOrNull != null ? StringsKt.contains(stringOrNull, '.', false) ? simpleDateFormat.parse(stringOrNull) : simpleDateFormat2.parse(stringOrNull) : null;
                return new Payment(json.getString("id"), parse, parse2, parse3, parse4, bigDecimal, parse5, JsonExtKt.getStringOrNull(json, "receipt"));
            } catch (ParseException e) {
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is erased, so this cast does nothing and the original exception propagates as it
            // is. The RuntimeException return type only lets callers write throw at the call site.
            throw (T) thrown;
        }
    }


}
