/*
 * Entry points for vehicle requests and vehicle-form choices, held in one shared instance. Each
 * request method dispatches a Requested action, logs the outgoing body and captures the current
 * user's id. It then calls the named backend function with a callback object that later reports
 * the outcome to the same store and to the optional caller callback. addVehicle and
 * addVehicleWithResult send the same function and body; they differ only in the actions dispatched
 * and the callback class used. The select and reset methods only dispatch store actions.
 */
package app.request;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import app.model.AddVehicleRequest;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class VehicleActions {
  public static final VehicleActions INSTANCE = new VehicleActions();

  private VehicleActions() {
  }

  public static void addVehicleWithResult$default(
      VehicleActions vehicleActions,
      final PromotionStore promotionStore,
      final RalridexContainer ralridexContainer,
      AddVehicleRequest addVehicleRequest,
      Function2 boolCallback,
      int i,
      Object obj) {
    // Bit value 8 of i selects the default: i = 8 passes null, while i = 0 keeps the given
    // callback.
    if ((i & 8) != 0) {
      boolCallback = null;
    }
    vehicleActions.addVehicleWithResult(promotionStore, ralridexContainer, addVehicleRequest, boolCallback);
  }

  public final void addVehicle(
      final PromotionStore promotionStore,
      final RalridexContainer ralridexContainer,
      final AddVehicleRequest addVehicleProfile,
      final Function2 boolCallback) {
    Intrinsics.checkNotNullParameter(promotionStore, "store");
    Intrinsics.checkNotNullParameter(ralridexContainer, "ralridex");
    Intrinsics.checkNotNullParameter(addVehicleProfile, "addVehicleProfile");
    final String functionName = "user:car-add";
    // Serialized before the Requested action is dispatched, so if serialization throws, the store
    // never sees a request start.
    JSONObject requestJson = AddVehicleRequest.SERIALIZER.toJson(addVehicleProfile);
    promotionStore.dispatch(new AppStore2.Action.AddVehicleRequested());
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), functionName + " ==> " + requestJson);
    User currentUser = ralridexContainer.getCurrentUser();
    // Read before the call so the reply handler can compare it with whoever is signed in when the
    // reply comes back.
    final String currentUserId = currentUser != null ? currentUser.getId() : null;
    // A null serialization is replaced by an empty JSON object. The same store serves as both
    // session store and result store.
    ralridexContainer.callLambda(functionName, new JSONObject[]{requestJson == null ? new JSONObject() : requestJson}, new AddVehicleCallback(functionName, true, currentUserId, ralridexContainer, promotionStore, promotionStore, boolCallback));
  }

  public final void addVehicleWithResult(
      final PromotionStore promotionStore,
      final RalridexContainer ralridexContainer,
      final AddVehicleRequest addVehicleProfile,
      final Function2 boolCallback) {
    Intrinsics.checkNotNullParameter(promotionStore, "store");
    Intrinsics.checkNotNullParameter(ralridexContainer, "ralridex");
    Intrinsics.checkNotNullParameter(addVehicleProfile, "addVehicleProfile");
    final String functionName = "user:car-add";
    JSONObject requestJson = AddVehicleRequest.SERIALIZER.toJson(addVehicleProfile);
    promotionStore.dispatch(new AppStore2.Action.AddVehicleWithResultRequested());
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), functionName + " ==> " + requestJson);
    User currentUser = ralridexContainer.getCurrentUser();
    final String currentUserId = currentUser != null ? currentUser.getId() : null;
    // Same request as addVehicle, but the reply goes to AddVehicleWithResultCallback, which
    // reports through AddVehicleWithResultDone instead of separate failed and succeeded actions.
    ralridexContainer.callLambda(functionName, new JSONObject[]{requestJson == null ? new JSONObject() : requestJson}, new AddVehicleWithResultCallback(functionName, true, currentUserId, ralridexContainer, promotionStore, promotionStore, boolCallback));
  }

  public final void selectCarTypeGroup(PromotionStore store, String carTypeGroupId) {
    Intrinsics.checkNotNullParameter(store, "store");
    Intrinsics.checkNotNullParameter(carTypeGroupId, "carTypeGroupId");
    store.dispatch(new AppStore.Action.SelectCarTypeGroup(carTypeGroupId));
  }

  public final void selectRegistrationMark(PromotionStore store, String registrationMark) {
    Intrinsics.checkNotNullParameter(store, "store");
    Intrinsics.checkNotNullParameter(registrationMark, "registrationMark");
    store.dispatch(new AppStore.Action.EnterRegistrationMark(registrationMark));
  }

  public final void listCars(final PromotionStore promotionStore, final RalridexContainer ralridexContainer, final Function1 callback) {
    Intrinsics.checkNotNullParameter(promotionStore, "store");
    Intrinsics.checkNotNullParameter(ralridexContainer, "ralridex");
    promotionStore.dispatch(new AppStore2.Action.CarListRequested());
    final String functionName = "user:car-list";
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), functionName + " ==> " + null);
    User currentUser = ralridexContainer.getCurrentUser();
    final String currentUserId = currentUser != null ? currentUser.getId() : null;
    // The list request sends an empty JSON object as its only argument. The callback later
    // receives just the error, or null on success.
    ralridexContainer.callLambda(functionName, new JSONObject[]{new JSONObject()}, new CarListCallback(functionName, true, currentUserId, ralridexContainer, promotionStore, promotionStore, callback));
  }

  public final void resetVehicleProfile(PromotionStore store) {
    Intrinsics.checkNotNullParameter(store, "store");
    store.dispatch(new AppStore.Action.SubmitVehicleProfile(new AddVehicleRequest(null, null, 3, null)));
  }
}
