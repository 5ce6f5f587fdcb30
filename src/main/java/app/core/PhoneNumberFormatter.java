/*
 * Wraps Google's libphonenumber PhoneNumberUtil behind one shared instance. Strings are parsed
 * into PhoneNumber objects for a region, numbers can be checked as valid, and they can be
 * formatted in any of the library's formats. There is also an international form with the leading
 * plus sign removed. The instance is built when the class is initialized, and every caller gets it
 * through getInstance.
 */
package app.core;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumberFormatter {
    public static final Companion Companion = new Companion(null);
    public static final int SIZE = 8;
    /**
     * The factory is invoked exactly once, by the static initializer of instance, so the singleton
     * is created eagerly when the class loads.
     */
    private static final Function0 instanceFactory = new Function0() {
        @Override
        public final Object invoke() {
            return PhoneNumberFormatter.createInstance();
        }
    };
    private static final PhoneNumberFormatter instance = (PhoneNumberFormatter) instanceFactory.invoke();
    private final PhoneNumberUtil phoneUtil;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final PhoneNumberFormatter getInstance() {
            return PhoneNumberFormatter.getInstance();
        }
    }

    public PhoneNumberFormatter() {
        // PhoneNumberUtil.getInstance returns the library's own shared utility, loaded with its
        // metadata.
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Intrinsics.checkNotNullExpressionValue(phoneNumberUtil, "getInstance(...)");
        this.phoneUtil = phoneNumberUtil;
    }

    public static final PhoneNumberFormatter getInstance() {
        return instance;
    }

    // Default-argument bridge: bit 4 of the mask means z was omitted and defaults to true
    public static PhoneNumber parse$default(PhoneNumberFormatter phoneNumberFormatter, String str, String str2, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = true;
        }
        return phoneNumberFormatter.parse(str, str2, z);
    }

    private static final PhoneNumberFormatter createInstance() {
        return new PhoneNumberFormatter();
    }

    public final String format(PhoneNumber number, PhoneNumberUtil.PhoneNumberFormat toType) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(toType, "toType");
        // The library may throw on a number it cannot format. The not-null check only guards
        // against a null result.
        String fo = this.phoneUtil.format(number, toType);
        Intrinsics.checkNotNullExpressionValue(fo, "format(...)");
        return fo;
    }

    public final String formatE164(PhoneNumber number) {
        Intrinsics.checkNotNullParameter(number, "number");
        String outputE164 = format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        // E.164 output always starts with '+', and substring(1) drops it. For example, "+4412345"
        // becomes "4412345".
        String substring = outputE164.substring(1);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    public final boolean isValid(PhoneNumber phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        // Validity is judged against the library's numbering metadata for the number's country
        // code, not just against its length.
        return this.phoneUtil.isValidNumber(phoneNumber);
    }

    public final PhoneNumber parse(String numberStr, String regionCode, boolean z) {
        Intrinsics.checkNotNullParameter(numberStr, "numberStr");
        Intrinsics.checkNotNullParameter(regionCode, "regionCode");
        try {
            // regionCode is used only when numberStr has no leading '+'.
            return this.phoneUtil.parse(numberStr, regionCode);
        } catch (Exception e) {
            // Any parse failure, such as a NumberParseException, gives null, so callers must
            // null-check the result.
            return null;
        }
    }
}
