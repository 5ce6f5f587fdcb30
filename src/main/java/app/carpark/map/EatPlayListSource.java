/*
 * Singleton one-argument function that reads the landmark district list from an AppStore2 state.
 * DistrictListFragment maps store states through it when its list type is EatPlay.
 */
package app.carpark.map;

import java.util.List;

import app.booking.AppConfig;
import app.request.AppStore2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EatPlayListSource extends Lambda implements Function1 {
  public static final EatPlayListSource INSTANCE = new EatPlayListSource();

  EatPlayListSource() {
    super(1);
  }

  public final List loadEatPlay(AppStore2.State client) {
    Intrinsics.checkNotNullParameter(client, "client");
    AppConfig config = (AppConfig)client.getConfigState().getData();
    if (config != null) {
      List districts = config.getLandmarkDistricts();
      if (districts != null) {
        return districts;
      }
    }

    // Falls back to an empty list when config is not loaded or has no landmark districts, so the
    // mapped stream never gets null.
    return CollectionsKt.emptyList();
  }

  @Override
  public Object invoke(Object client) {
    return this.loadEatPlay((AppStore2.State)client);
  }
}
