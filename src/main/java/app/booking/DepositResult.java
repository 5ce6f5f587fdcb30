/*
 * Parses a deposit response into the payment, the list of parsed deposits and the amount paid.
 * JsonParser.fromJson builds the deposit list first, then the payment, and finally the paid
 * Dollar. The Dollar takes its currency from that payment, so the payment must be parsed before
 * the amount. equals and hashCode use all three values.
 */
package app.booking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.Currency;
import app.model.Deposit;
import app.model.Dollar;
import app.model.Payment;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class DepositResult {
    final static public JsonParser jsonParser = new JsonParser(null);
    static public final int SIZE = 8;
    final private Payment payment;
    final private List deposits;
    final private Dollar paid;

    /**
     * All three arguments must be non-null, and a null fails immediately.
     */
    public DepositResult(Payment payment, List deposits, Dollar paid) {
        Intrinsics.checkNotNullParameter(payment, "payment");
        Intrinsics.checkNotNullParameter(deposits, "deposits");
        Intrinsics.checkNotNullParameter(paid, "paid");
        this.payment = payment;
        this.deposits = deposits;
        this.paid = paid;
    }

    public Dollar getPaid() {
        return this.paid;
    }

    public Payment getPayment() {
        return this.payment;
    }

    @Override
    public String toString() {
        return "DepositResult(payment=" + this.payment + ", deposits=" + this.deposits + ", paid=" + this.paid + ')';
    }

    @Override
    public int hashCode() {
        return (((this.payment.hashCode() * 31) + this.deposits.hashCode()) * 31) + this.paid.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DepositResult)) {
            return false;
        }
        DepositResult depositResult = (DepositResult) other;
        if (!Intrinsics.areEqual(this.payment, depositResult.payment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deposits, depositResult.deposits)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paid, depositResult.paid)) {
            return false;
        }
        return true;
    }

    static public final class JsonParser {
        private JsonParser() {
        }

        public JsonParser(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public DepositResult fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // A missing or non-array deposits key throws JSONException. The index range 0 to
            // length − 1 is empty for an empty array, which gives an empty deposit list; for three
            // entries it visits 0, 1 and 2.
            JSONArray jSONArray = json.getJSONArray("deposits");
            IntRange indices = new IntRange(0, jSONArray.length() - 1);
            // The initial capacity is only a sizing hint, and the list grows as needed.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator it = indices.iterator();
            while (it.hasNext()) {
                arrayList.add(jSONArray.getJSONObject(((IntIterator) it).nextInt()));
            }
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (JSONObject item : (ArrayList<JSONObject>) arrayList) {
                Deposit.Companion depositParser = Deposit.Companion;
                Intrinsics.checkNotNull(item);
                // Each raw object becomes a Deposit through Deposit.Companion.fromJson, keeping
                // array order.
                list.add(depositParser.fromJson(item));
            }
            Payment.Companion companion = Payment.Companion;
            JSONObject jSONObject = json.getJSONObject("payment");
            Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
            Payment paymentFromJson = companion.fromJson(jSONObject);
            // The paid amount borrows the payment's currency, and the paid value is handed to
            // Dollar as text.
            Currency currency = paymentFromJson.getCurrency();
            // getString throws when paid is missing, so deposits, payment and paid are all
            // required keys.
            String paidAmount = json.getString("paid");
            Intrinsics.checkNotNullExpressionValue(paidAmount, "getString(...)");
            return new DepositResult(paymentFromJson, list, new Dollar(currency, paidAmount));
        }
    }
}
