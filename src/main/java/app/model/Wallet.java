/*
 * Represents a stored payment card parsed from JSON by FACTORY.fromJson, which keeps the JSON
 * "name" value as the card number. The card number drives the derived values: getCardBrand matches
 * it against the Visa and MasterCard patterns, getIconResId maps the brand to a resource id, and
 * getMaskedCardNumber shortens it for display.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class Wallet {

    public static final WalletFactory FACTORY = new WalletFactory(null);
    public static final int DEFAULT_CAPACITY = 8;

    private final String walletId;
    private final String provider;
    private final String cardNumber;
    private final boolean usedForCpActivation;
    private final boolean isValid;
    /**
     * Regex.matches checks the whole string, so a Visa number is a 4 followed by at least six
     * uppercase letters or digits; "4111111" qualifies and "411111" does not.
     */
    private final Regex visaPattern = new Regex("^4[A-Z0-9]{6,}$");
    /**
     * Because matches must cover the entire input, each alternative describes a whole number: a
     * prefix from 51 to 55, or one in the range 2221 to 2720. Every alternative needs at least
     * seven characters.
     */
    private final Regex masterCardPattern = new Regex("^5[1-5][A-Z0-9]{5,}|222[1-9][A-Z0-9]{3,}|22[3-9][A-Z0-9]{4,}|2[3-6][A-Z0-9]{5,}|27[01][A-Z0-9]{4,}|2720[A-Z0-9]{3,}$");

    public Wallet(String id, String provider, String name, boolean usedForCpActivation, boolean isValid) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(name, "name");
        this.walletId = id;
        this.provider = provider;
        this.cardNumber = name;
        this.usedForCpActivation = usedForCpActivation;
        this.isValid = isValid;
    }

    public final int getIconResId() {
        // Switches on the ordinal, so the cases follow CardBrand's declaration order: 0 is
        // MasterCard, 1 is Visa, and 2 is Unknown, which gets 0. Reordering the enum changes which
        // id each brand receives.
        switch (getCardBrand().ordinal()) {
            case 0:
                return 2131231063;
            case 1:
                return 2131231121;
            case 2:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String getWalletId() {
        return this.walletId;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final boolean isUsedForCpActivation() {
        return this.usedForCpActivation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Wallet)) {
            return false;
        }
        Wallet wallet = (Wallet) other;
        if (!Intrinsics.areEqual(this.walletId, wallet.walletId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.provider, wallet.provider)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardNumber, wallet.cardNumber)) {
            return false;
        }
        if (this.usedForCpActivation != wallet.usedForCpActivation) {
            return false;
        }
        return this.isValid == wallet.isValid;
    }

    public final boolean isValid() {
        return this.isValid;
    }

    // Replaces everything but the last four characters with dots
    public final String getMaskedCardNumber() {
        String str = this.cardNumber;
        // The whole prefix becomes exactly four dots whatever its length, so "4111111111111111"
        // becomes "····1111". A number shorter than four characters gives a negative end index,
        // and replaceRange throws IndexOutOfBoundsException.
        return StringsKt.replaceRange(str, 0, str.length() - 4, "····").toString();
    }

    public final CardBrand getCardBrand() {
        // Visa is tried first; a number matching neither pattern, such as one with lowercase
        // letters, is Unknown.
        if (this.visaPattern.matches(this.cardNumber)) {
            return CardBrand.Visa;
        }
        if (this.masterCardPattern.matches(this.cardNumber)) {
            return CardBrand.MasterCard;
        }
        return CardBrand.Unknown;
    }

    @Override
    public int hashCode() {
        return (((((((this.walletId.hashCode() * 31) + this.provider.hashCode()) * 31) + this.cardNumber.hashCode()) * 31) + Boolean.hashCode(this.usedForCpActivation)) * 31) + Boolean.hashCode(this.isValid);
    }

    @Override
    public String toString() {
        String str = this.walletId;
        String str2 = this.provider;
        String str3 = this.cardNumber;
        boolean z = this.usedForCpActivation;
        boolean z2 = this.isValid;
        return "Wallet(id=" + str + ", provider=" + str2 + ", name=" + str3 + ", usedForCpActivation=" + z + ", isValid=" + z2 + ")";
    }

    public static final class WalletFactory {
        public WalletFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private WalletFactory() {
        }

        public Wallet fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String id = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            String string = json.getString("provider");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String string2 = json.getString("name");
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            // used_for_cp_activation defaults to false and is_valid defaults to true when absent;
            // id, provider and name are required.
            return new Wallet(id, string, string2, json.optBoolean("used_for_cp_activation", false), json.optBoolean("is_valid", true));
        }
    }
}
