/*
 * Lists the ways a payment can proceed, each with the wire label it is matched against.
 * Companion.fromLabel converts a server string to a constant and falls back to UNKNOWN, so parsers
 * never receive null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
public enum ProceedMethod {

    UNKNOWN("UNKNOWN"),
    OFFLINE("OFFLINE"),
    WEBVIEW("WEBVIEW"),
    BROWSER("BROWSER"),
    PAY("PAY"),
    /**
     * The labels of WECHAT_PAY and OEPAY differ from their constant names, so lookups must go
     * through fromLabel rather than valueOf.
     */
    WECHAT_PAY("WECHATPAY_PAY"),
    OEPAY("OCTOPUS_OE");

    // enum entries
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ProceedMethod.ProceedMethodParser Companion = new ProceedMethod.ProceedMethodParser(null);
    private final String label;

    public static final class ProceedMethodParser {
        /**
         * Linear, case-sensitive scan that returns the first constant whose label matches.
         * "WECHATPAY_PAY" gives WECHAT_PAY, while "" and null give UNKNOWN.
         */
        public final ProceedMethod fromLabel(String label) {
            ProceedMethod[] methods = ProceedMethod.values();
            ProceedMethod match = null;

            for (int index = 0; index < methods.length; ++index) {
                ProceedMethod method = methods[index];
                if (Intrinsics.areEqual(method.getLabel(), label)) {
                    match = method;
                    break;
                }
            }

            ProceedMethod result;
            if (match == null) {
                result = ProceedMethod.UNKNOWN;
            } else {
                result = match;
            }

            return result;
        }

        private ProceedMethodParser() {
        }

        public ProceedMethodParser(DefaultConstructorMarker marker) {
            this();
        }
    }

    private ProceedMethod(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
