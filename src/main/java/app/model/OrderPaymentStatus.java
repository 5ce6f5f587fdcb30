/*
 * Captures the result of paying for an order: the payment, the car park services and deposits
 * involved, the total paid and optional proceed data. The static parser builds it from one JSON
 * object and hands each nested object to the Payment, CarPark, Deposit and PaymentProceedData
 * companions. It reuses the payment's currency for the total. equals, hashCode and toString cover
 * all five fields.
 */
package app.model;

import app.ui.layout.JsonExtKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderPaymentStatus {
    public static final int skip = 8;
    private final List<Deposit> deposits;
    private final PaymentProceedData extraData;
    private final Dollar paid;
    private final Payment payment;
    private final List<CarPark> services;
    public static final OrderPaymentStatusParser parser = new OrderPaymentStatusParser(null);

    public static final class OrderPaymentStatusParser {
        private OrderPaymentStatusParser() {
        }

        public OrderPaymentStatusParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * payment and total are required and throw JSONException when absent. services and
         * deposits are optional and fall back to empty lists.
         */
        public final OrderPaymentStatus fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            Payment.Companion paymentCompanion = Payment.Companion;
            JSONObject paymentJson = json.getJSONObject("payment");
            Intrinsics.checkNotNullExpressionValue(paymentJson, "getJSONObject(...)");
            // The payment is parsed first because its currency is needed later to build the paid
            // amount.
            Payment payment = paymentCompanion.fromJson(paymentJson);
            List services = new ArrayList();
            if (json.has("services")) {
                JSONArray servicesArray = json.getJSONArray("services");
                // For an empty array the range is 0..-1, which has no elements, so services ends
                // up as an empty list instead of failing.
                IntRange indices = new IntRange(0, servicesArray.length() - 1);
                ArrayList serviceObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator<Integer> it = indices.iterator();
                while (it.hasNext()) {
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // otherwise.
                    serviceObjects.add(servicesArray.getJSONObject(((IntIterator) it).nextInt()));
                }
                // A second pass converts the collected objects with CarPark's fromJson, keeping
                // array order.
                ArrayList parsedServices = new ArrayList(CollectionsKt.collectionSizeOrDefault(serviceObjects, 10));
                Iterator it2 = serviceObjects.iterator();
                while (it2.hasNext()) {
                    CarPark.Companion serviceCompanion = CarPark.Companion;
                    JSONObject serviceJson = (JSONObject) it2.next();
                    Intrinsics.checkNotNull(serviceJson);
                    parsedServices.add(serviceCompanion.fromJson(serviceJson));
                }
                services = parsedServices;
            }
            List deposits = new ArrayList();
            if (json.has("deposits")) {
                JSONArray depositsArray = json.getJSONArray("deposits");
                // Deposits follow the same two-pass pattern: the objects are collected by index,
                // then each one is parsed with Deposit's fromJson.
                IntRange indices = new IntRange(0, depositsArray.length() - 1);
                ArrayList depositObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator<Integer> it3 = indices.iterator();
                while (it3.hasNext()) {
                    depositObjects.add(depositsArray.getJSONObject(((IntIterator) it3).nextInt()));
                }
                ArrayList parsedDeposits = new ArrayList(CollectionsKt.collectionSizeOrDefault(depositObjects, 10));
                Iterator it4 = depositObjects.iterator();
                while (it4.hasNext()) {
                    Deposit.Companion depositCompanion = Deposit.Companion;
                    JSONObject depositJson = (JSONObject) it4.next();
                    Intrinsics.checkNotNull(depositJson);
                    parsedDeposits.add(depositCompanion.fromJson(depositJson));
                }
                deposits = parsedDeposits;
            }
            Currency currency = payment.getCurrency();
            String total = json.getString("total");
            Intrinsics.checkNotNullExpressionValue(total, "getString(...)");
            // total is kept as a string and paired with the payment's currency, so the paid amount
            // is always expressed in that currency.
            Dollar paid = new Dollar(currency, total);
            // Proceed data is parsed only when getStringOrEmpty returns a non-empty
            // proceed_method; otherwise extraData stays null. PaymentProceedData.parse receives
            // the whole response object, not a nested one.
            PaymentProceedData extraData = JsonExtKt.getStringOrEmpty(json, "proceed_method").length() == 0 ? null : PaymentProceedData.Companion.parse(json);
            return new OrderPaymentStatus(payment, services, deposits, paid, extraData);
        }
    }

    /**
     * Only the proceed data may be null; the other four arguments are null-checked.
     */
    public OrderPaymentStatus(Payment payment, List<CarPark> services, List<Deposit> deposit, Dollar paid, PaymentProceedData paymentProceedData) {
        Intrinsics.checkNotNullParameter(payment, "payment");
        Intrinsics.checkNotNullParameter(services, "services");
        Intrinsics.checkNotNullParameter(deposit, "deposit");
        Intrinsics.checkNotNullParameter(paid, "paid");
        this.payment = payment;
        this.services = services;
        this.deposits = deposit;
        this.paid = paid;
        this.extraData = paymentProceedData;
    }

    public final PaymentProceedData getExtraData() {
        return this.extraData;
    }

    public final Payment getPayment() {
        return this.payment;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderPaymentStatus)) {
            return false;
        }
        OrderPaymentStatus other = (OrderPaymentStatus) obj;
        return !Intrinsics.areEqual(this.payment, other.payment) ? false : !Intrinsics.areEqual(this.services, other.services) ? false : !Intrinsics.areEqual(this.deposits, other.deposits) ? false : !Intrinsics.areEqual(this.paid, other.paid) ? false : Intrinsics.areEqual(this.extraData, other.extraData);
    }

    /**
     * extraData contributes 0 when it is null, so statuses without proceed data still hash.
     */
    public int hashCode() {
        int result = ((((((this.payment.hashCode() * 31) + this.services.hashCode()) * 31) + this.deposits.hashCode()) * 31) + this.paid.hashCode()) * 31;
        PaymentProceedData paymentProceedData = this.extraData;
        return result + (paymentProceedData == null ? 0 : paymentProceedData.hashCode());
    }

    public String toString() {
        return "OrderPaymentStatus(payment=" + this.payment + ", services=" + this.services + ", deposit=" + this.deposits + ", paid=" + this.paid + ", extraData=" + this.extraData + ')';
    }
}
