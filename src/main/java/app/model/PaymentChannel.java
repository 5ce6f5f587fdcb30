/*
 * Enumerates payment channels, each with a string code, and converts numeric channel codes to
 * constants through the companion factory, falling back to a caller-chosen default.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public enum PaymentChannel {
    UNKNOWN("UNKNOWN"),
    CREDIT_CARD("CREDIT_CARD"),
    PPS("PPS"),
    SEVEN_11("SEVEN_11"),
    CHEQUE("CHEQUE"),
    WECHAT_PAY("WECHAT_PAY"),
    /**
     * This constant's code string differs from its constant name, unlike the others.
     */
    OEPAY("OCTOPUS-OE");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final PaymentChannelFactory Companion = new PaymentChannelFactory(null);
    private final String code;

    PaymentChannel(String code) {
        this.code = code;
    }

    public static final class PaymentChannelFactory {
        public /* synthetic */ PaymentChannelFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private PaymentChannelFactory() {
        }

        /**
         * Supplies the default for an omitted argument: when bit 0x2 of the mask n is set the
         * fallback becomes UNKNOWN, so a mask of 2 with any code outside 1 to 8 yields UNKNOWN;
         * the trailing object is ignored.
         */
        public static PaymentChannel fromCodeDefault(final PaymentChannel.PaymentChannelFactory factory, final int code, PaymentChannel paymentChannel, final int n, final Object object) {
            if ((n & 0x2) != 0) {
                paymentChannel = PaymentChannel.UNKNOWN;
            }
            return factory.fromCode(code, paymentChannel);
        }

        public final PaymentChannel fromCode(final int code, @NotNull final PaymentChannel paymentChannel) {
            Intrinsics.checkNotNullParameter(paymentChannel, "fallback");
            // Codes 2 and 6 both map to CREDIT_CARD and codes 5 and 7 both map to OEPAY; UNKNOWN
            // comes back only through the fallback, which is also returned for zero and negative
            // codes.
            switch (code) {
                case 1: {
                    return PaymentChannel.PPS;
                }
                case 2: {
                    return PaymentChannel.CREDIT_CARD;
                }
                case 3: {
                    return PaymentChannel.CHEQUE;
                }
                case 4: {
                    return PaymentChannel.SEVEN_11;
                }
                case 5: {
                    return PaymentChannel.OEPAY;
                }
                case 6: {
                    return PaymentChannel.CREDIT_CARD;
                }
                case 7: {
                    return PaymentChannel.OEPAY;
                }
                case 8: {
                    return PaymentChannel.WECHAT_PAY;
                }
                default: {
                    return paymentChannel;
                }
            }
        }
    }
}
