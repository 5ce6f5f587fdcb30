/*
 * Pairs an optional payment method description with an optional wallet. Either one may be null.
 * The two predicates derive from the method's connection category and from whether a wallet is
 * present.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentChoice {
    private final PaymentMethodInfo paymentMethod;
    private final Wallet wallet;

    public static final Companion Companion = new Companion(null);
    public static final int MAX_SIZE = 8;

    public PaymentChoice(PaymentMethodInfo paymentMethodInfo, Wallet wallet) {
        this.paymentMethod = paymentMethodInfo;
        this.wallet = wallet;
    }

    public final PaymentMethodInfo getPaymentMethod() {
        return this.paymentMethod;
    }

    public final Wallet getWallet() {
        return this.wallet;
    }

    /**
     * True only when a method is present and its category is OFFLINE. A null method or an UNKNOWN
     * category gives false.
     */
    public final boolean isOffline() {
        PaymentMethodInfo paymentMethodInfo = this.paymentMethod;
        return (paymentMethodInfo != null ? paymentMethodInfo.getCategory() : null) == ConnectionType.OFFLINE;
    }

    /**
     * True for an ONLINE method, or whenever a wallet is present. An OFFLINE method together with
     * a wallet therefore makes both this and isOffline true.
     */
    public final boolean isOnlineAvailable() {
        PaymentMethodInfo paymentMethodInfo = this.paymentMethod;
        if ((paymentMethodInfo != null ? paymentMethodInfo.getCategory() : null) == ConnectionType.ONLINE) {
            return true;
        }
        return this.wallet != null;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public String toString() {
        return "PaymentChoice(paymentMethod=" + this.paymentMethod + ", wallet=" + this.wallet + ")";
    }
    public int hashCode() {
        // A null method or null wallet contributes 0 to the hash.
        int hashCode = (this.paymentMethod == null ? 0 : this.paymentMethod.hashCode()) * 31;
        Wallet wallet = this.wallet;
        return hashCode + (wallet != null ? wallet.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentChoice)) {
            return false;
        }
        PaymentChoice paymentChoice = (PaymentChoice) obj;
        if (!Intrinsics.areEqual(this.paymentMethod, paymentChoice.paymentMethod) || !Intrinsics.areEqual(this.wallet, paymentChoice.wallet)) {
            return false;
        }
        return true;
    }
}
