/*
 * Enumerates payment methods and maps between their codes, ParkingStatus.PaymentMethod channel
 * values and localized display names. It also groups methods for membership checks. Both lookups
 * fall back to Unknown instead of failing.
 */
package app.model;

import android.app.Activity;
import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// Each entry holds its code and the id of the string resource naming it.
public enum PaymentMethod {
    SevenEleven("7-11", 2131821805),
    HSBC("hsbc", 2131821799),
    Cheque("Cheque", 2131821799),
    Octopus("OCTOPUS", 2131821802),
    OePay("OCTOPUS-OE", 2131821803),
    WeChatPay("WECHAT_PAY", 2131821809),
    PPS("PPS", 2131821804),
    FirstData("FIRSTDATA", 2131821807),
    VisaOrMasterCard("VISA/MasterCard", 2131821807),
    VisaOrMasterCardMobile("VISA/MasterCard (Mobile)", 2131821808),
    DOPCash("DOP_CASH", 2131821800),
    DOPCreditCard("DOP_CREDIT_CARD", 2131821801),
    Unknown("", 2131821806);

    private final String code;
    private final int stringResId;
    public static final PaymentMethodLookup PARSER = new PaymentMethodLookup(null);

    public static final class PaymentMethodLookup {
        private PaymentMethodLookup() {
        }

        public PaymentMethodLookup(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Compares codes exactly and case-sensitively, in declaration order. "OCTOPUS" gives
         * Octopus but "octopus" gives Unknown. A null code also gives Unknown, because no entry's
         * code is null.
         */
        public final PaymentMethod fromCode(String code) {
            for (PaymentMethod paymentMethod : PaymentMethod.values()) {
                if (Intrinsics.areEqual(PaymentMethod.codeOf(paymentMethod), code)) {
                    return paymentMethod;
                }
            }
            return PaymentMethod.Unknown;
        }

        /**
         * Several channels have no entry of their own: DEFAULT, APPLE_PAY and ALI_PAY all become
         * Unknown. CASH becomes Cheque and CREDIT_CARD becomes FirstData.
         */
        public final PaymentMethod fromPaymentChannel(ParkingStatus.PaymentMethod value) {
            Intrinsics.checkNotNullParameter(value, "value");
            switch (value) {
                case DEFAULT:
                    return PaymentMethod.Unknown;
                case CASH:
                    return PaymentMethod.Cheque;
                case OCTOPUS:
                    return PaymentMethod.Octopus;
                case CREDIT_CARD:
                    return PaymentMethod.FirstData;
                case APPLE_PAY:
                    return PaymentMethod.Unknown;
                case ALI_PAY:
                    return PaymentMethod.Unknown;
                case WECHAT_PAY:
                    return PaymentMethod.WeChatPay;
                case PPS:
                    return PaymentMethod.PPS;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    PaymentMethod(String code, int stringResId) {
        this.code = code;
        this.stringResId = stringResId;
    }

    public static final String codeOf(PaymentMethod paymentMethod) {
        return paymentMethod.code;
    }

    public final String getCode() {
        return this.code;
    }

    // Only an Activity context is used to resolve the name; otherwise the raw code is returned.
    public final String getLocalizedName(Context context) {
        Activity activity;
        Intrinsics.checkNotNullParameter(context, "context");
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) {
            return this.code;
        }
        String string = activity.getString(this.stringResId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Builds a two-entry array on each call and checks membership; only HSBC and SevenEleven
     * return true.
     */
    public final boolean isHsbcOrSevenEleven() {
        PaymentMethod[] paymentMethods = {HSBC, SevenEleven};
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only FirstData, PPS, OePay and WeChatPay count. Octopus, VisaOrMasterCard and the DOP
     * methods return false.
     */
    public final boolean isElectronicPayment() {
        PaymentMethod[] paymentMethods = {FirstData, PPS, OePay, WeChatPay};
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod == this) {
                return true;
            }
        }
        return false;
    }
}
