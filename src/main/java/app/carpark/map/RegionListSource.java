/*
 * Singleton one-argument function that reads the region list from an AppStore2 state.
 * DistrictListFragment maps every store state through it to keep the adapter's regions current.
 */
package app.carpark.map;

import java.util.List;

import app.booking.AppConfig;
import app.request.AppStore2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RegionListSource extends Lambda implements Function1 {
  public static final RegionListSource INSTANCE = new RegionListSource();

  RegionListSource() {
    super(1);
  }

  public final List loadRegions(AppStore2.State client) {
    Intrinsics.checkNotNullParameter(client, "client");
    AppConfig config = (AppConfig)client.getConfigState().getData();
    if (config != null) {
      List regions = config.getRegions();
      if (regions != null) {
        return regions;
      }
    }

    // An empty list when config data or its regions are absent, so the regions observer never
    // receives null.
    return CollectionsKt.emptyList();
  }

  @Override
  public Object invoke(Object client) {
    return this.loadRegions((AppStore2.State)client);
  }
}
