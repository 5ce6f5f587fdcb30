/*
 * Formats amounts as text prefixed with HK$, from either a BigDecimal or a numeric string. The
 * $default helpers fill in the fixed two-decimal form when the flag is left out.
 */
package app.core;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    // Applies the default value of the flag when bit 2 of the mask is set.
    public static String formatString$default(CurrencyFormatter currencyFormatter, String str, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return currencyFormatter.formatString(str, z);
    }

    /**
     * Bit 2 of the mask marks the flag as left out, so it falls back to false.
     */
    public static String formatDecimal$default(CurrencyFormatter currencyFormatter, BigDecimal bigDecimal, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return currencyFormatter.formatDecimal(bigDecimal, z);
    }

    /**
     * A string that BigDecimal cannot parse yields an empty string rather than an exception.
     */
    public final String formatString(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "value");
        try {
            return formatDecimal(new BigDecimal(str), z);
        } catch (NumberFormatException | NullPointerException unused) {
            return "";
        }
    }

    public final String formatDecimal(BigDecimal bigDecimal, boolean z) {
        Intrinsics.checkNotNullParameter(bigDecimal, "value");
        // With the flag, up to ten fraction digits are shown with no trailing zeros, so 12.50
        // prints as HK$12.5. Without it, exactly two are shown, so 12.5 prints as HK$12.50.
        // DecimalFormat rounds half-even.
        DecimalFormat decimalFormat = z ? new DecimalFormat("#.##########") : new DecimalFormat("#.00");
        return currencySymbol + decimalFormat.format(bigDecimal);
    }

    public static final CurrencyFormatter instance = new CurrencyFormatter();
    private static final String currencySymbol = "HK$";
}
