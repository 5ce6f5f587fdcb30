/*
 * Starts the promotion fetch. postParkJetso dispatches ParkJetsoRequested, calls the backend
 * function with an empty JSON body, and hands the reply to a ParkJetsoCallback that reports back
 * to the same store. The static $default variant substitutes a null callback when bit value 4 of
 * its mask is set.
 */
package app.request;

import kotlin.jvm.functions.Function2;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ParkJetsoActions {
  public static final ParkJetsoActions INSTANCE = new ParkJetsoActions();

  private ParkJetsoActions() {
  }

  public static void postParkJetso$default(
      ParkJetsoActions parkJetsoActions,
      final PromotionStore promotionStore,
      final RalridexContainer ralridexContainer,
      Function2 boolCallback,
      int i,
      Object obj) {
    // For example, i = 4 or 6 drops the given callback, while i = 0 passes it on unchanged.
    if ((i & 4) != 0) {
      boolCallback = null;
    }
    parkJetsoActions.postParkJetso(promotionStore, ralridexContainer, boolCallback);
  }

  public final void postParkJetso(
      final PromotionStore promotionStore,
      final RalridexContainer ralridex,
      final Function2 boolCallback) {
    Intrinsics.checkNotNullParameter(promotionStore, "store");
    Intrinsics.checkNotNullParameter(ralridex, "ralridex");
    promotionStore.dispatch(new AppStore2.Action.ParkJetsoRequested());
    final String functionName = "app:park-plus-jetso-post";
    JSONObject requestJson = new JSONObject();
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), functionName + " ==> " + null);
    User currentUser = ralridex.getCurrentUser();
    // Captured now so the callback can tell whether the same user is still signed in when the
    // reply arrives.
    final String currentUserId = currentUser != null ? currentUser.getId() : null;
    // The one store is passed as both the session store and the result store, with session-expiry
    // handling switched on.
    ralridex.callLambda(functionName, new JSONObject[]{requestJson}, new ParkJetsoCallback(functionName, true, currentUserId, ralridex, promotionStore, boolCallback, promotionStore));
  }
}
