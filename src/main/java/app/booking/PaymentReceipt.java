/*
 * Pairs an asset id with a Receipt as an immutable value whose equality, hash and string form
 * cover both fields. Both are checked non-null on construction, and the companion has no members
 * beyond its constructors.
 */
package app.booking;

import app.model.Receipt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentReceipt {
  @NotNull private final String assetId;
  @NotNull private final Receipt receipt;
  public static final Companion companion = new Companion(null);

  /**
   * The first argument is the asset id; a null in either argument fails before any field is set.
   */
  public PaymentReceipt(@NotNull String string, @NotNull Receipt receipt) {
    Intrinsics.checkNotNullParameter(string, "assetId");
    Intrinsics.checkNotNullParameter((Object)receipt, "receipt");
    this.assetId = string;
    this.receipt = receipt;
  }

  @NotNull
  public final String getAssetId() {
    return this.assetId;
  }

  @NotNull
  public final Receipt getReceipt() {
    return this.receipt;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PaymentReceipt)) {
      return false;
    }
    PaymentReceipt other = (PaymentReceipt) object;
    if (!Intrinsics.areEqual(this.assetId, other.assetId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.receipt, other.receipt)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two hashes as assetId * 31 + receipt, matching the two fields equals compares.
    return this.assetId.hashCode() * 31 + this.receipt.hashCode();
  }

  @NotNull
  @Override
  public String toString() {
    String string = this.assetId;
    Receipt receipt = this.receipt;
    return "PaymentReceipt(assetId=" + string + ", receipt=" + (Object)receipt + ")";
  }

  /**
   * Holds no state or methods besides its constructors.
   */
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

}
