/*
 * Parses a response holding an API status and a list of wallets into an immutable value. The
 * companion's fromJson reads the "wallets" array into JSON objects and converts each through
 * Wallet.FACTORY. It then maps the "status" code through ApiStatus, and equality and hashing cover
 * both fields.
 */
package app.booking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.Wallet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WalletsOutput {
  @NotNull private final ApiStatus status;
  @NotNull private final List<Wallet> wallets;
  public static final Companion companion = new Companion(null);

  public WalletsOutput(@NotNull ApiStatus apiStatus, @NotNull List<Wallet> list) {
    Intrinsics.checkNotNullParameter((Object)apiStatus, "status");
    Intrinsics.checkNotNullParameter(list, "wallets");
    this.status = apiStatus;
    this.wallets = list;
  }

  @NotNull
  public final List<Wallet> getWallets() {
    return this.wallets;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof WalletsOutput)) {
      return false;
    }
    WalletsOutput other = (WalletsOutput) object;
    if (!(this.status == other.status)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wallets, other.wallets)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return this.status.hashCode() * 31 + this.wallets.hashCode();
  }

  @NotNull
  @Override
  public String toString() {
    ApiStatus apiStatus = this.status;
    List list = this.wallets;
    return "Output(status=" + (Object)apiStatus + ", wallets=" + list + ")";
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @NotNull
    public WalletsOutput fromJson(@NotNull JSONObject jSONObject) throws JSONException {
      Intrinsics.checkNotNullParameter(jSONObject, "json");
      JSONArray jSONArray = jSONObject.getJSONArray("wallets");
      Iterable<Integer> iterable = RangesKt.until(0, jSONArray.length());
      // Initial list capacity used when the source's size is not known in advance.
      int n10 = 10;
      ArrayList<JSONObject> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, n10));
      Iterator<Integer> iterator = iterable.iterator();
      while (iterator.hasNext()) {
        list.add(jSONArray.getJSONObject(((IntIterator) iterator).nextInt()));
      }
      ArrayList<Wallet> walletList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, n10));
      for (JSONObject jSONObject2 : list) {
        Intrinsics.checkNotNull(jSONObject2);
        walletList.add(Wallet.FACTORY.fromJson(jSONObject2));
      }
      // The status is read after the wallets, so a malformed wallets array fails first.
      ApiStatus apiStatus = ApiStatus.Companion.fromCode(jSONObject.getString("status"));
      return new WalletsOutput(apiStatus, walletList);
    }
  }

}
