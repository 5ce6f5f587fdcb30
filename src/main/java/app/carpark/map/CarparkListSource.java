/*
 * Singleton one-argument function that reads the carpark district list from an AppStore2 state.
 * DistrictListFragment maps store states through it for every list type except EatPlay.
 */
package app.carpark.map;

import java.util.List;

import app.booking.AppConfig;
import app.request.AppStore2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CarparkListSource extends Lambda implements Function1 {
  public static final CarparkListSource INSTANCE = new CarparkListSource();

  CarparkListSource() {
    super(1);
  }

  public final List loadCarparks(AppStore2.State client) {
    Intrinsics.checkNotNullParameter(client, "client");
    AppConfig config = (AppConfig)client.getConfigState().getData();
    if (config != null) {
      List districts = config.getDistricts();
      if (districts != null) {
        return districts;
      }
    }

    // Reached when config data is not loaded or has no districts, so the mapped stream gets an
    // empty list and never null.
    return CollectionsKt.emptyList();
  }

  @Override
  public Object invoke(Object client) {
    return this.loadCarparks((AppStore2.State)client);
  }
}
