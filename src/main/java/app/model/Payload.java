package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * What an offline order (a bill paid at a counter or by a bill-payment service) gives the payer:
 * the merchant code, the bill account and the bill type, as CreateOfflineOrderResp reads them. The
 * payment screens show the account as the label and put merchant, account and bill type together
 * in the QR code, in that order.
 */
public final class Payload {
    private final String account;
    private final String merchant;
    private final String billType;

    public Payload(String account, String merchant, String billType) {
        this.account = account;
        this.merchant = merchant;
        this.billType = billType;
    }

    public final String getAccount() {
        return this.account;
    }

    public final String getMerchant() {
        return this.merchant;
    }

    public final String getBillType() {
        return this.billType;
    }

    public final String getLabel() {
        return this.account;
    }

    public final String getPrefix() {
        return this.merchant;
    }

    public final String getContent() {
        return this.account;
    }

    public final String getSuffix() {
        return this.billType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Payload)) {
            return false;
        }
        Payload that = (Payload) other;
        return Intrinsics.areEqual(this.account, that.account) && Intrinsics.areEqual(this.merchant, that.merchant) && Intrinsics.areEqual(this.billType, that.billType);
    }

    @Override
    public int hashCode() {
        return ((this.account == null ? 0 : this.account.hashCode()) * 31 + (this.merchant == null ? 0 : this.merchant.hashCode())) * 31 + (this.billType == null ? 0 : this.billType.hashCode());
    }

    @Override
    public String toString() {
        return "Payload(account=" + this.account + ", merchant=" + this.merchant + ", billType=" + this.billType + ")";
    }
}
