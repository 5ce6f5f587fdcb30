/*
 * Handles the reply to a vehicle-list request. The store receives a CarListLoaded action with the
 * parsed vehicles on success, or with an empty list on each handled failure. The optional
 * one-argument callback then receives the error, or null on success. onError sorts failures into
 * session expiry, unknown host or the mapped error, and onSuccess reports any server error in the
 * reply before parsing. Session handling clears the session store only when it is enabled and the
 * user captured at request time is still the current user.
 */
package app.request;

import app.api.ApiCallback;
import app.booking.VehicleListOutput;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;
import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class CarListCallback extends ApiCallback {
  final String $functionName;
  final Boolean $handleSessionExpiry;
  /**
   * Takes one argument: the error, or null once the list has loaded.
   */
  final Function1 $callback;
  final String $currentUserId;
  final RalridexContainer $ralridex;
  final PromotionStore $sessionStore;
  final PromotionStore $store;

  public CarListCallback(
      String $functionName,
      Boolean $handleSessionExpiry,
      String $currentUserId,
      RalridexContainer $ralridex,
      PromotionStore $sessionStore,
      PromotionStore $store,
      Function1 $callback) {
    this.$functionName = $functionName;
    this.$handleSessionExpiry = $handleSessionExpiry;
    this.$currentUserId = $currentUserId;
    this.$ralridex = $ralridex;
    this.$sessionStore = $sessionStore;
    this.$store = $store;
    this.$callback = $callback;
  }

  @Override
  public void onError(Error error) {
    Intrinsics.checkNotNullParameter(error, "error");
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$functionName + " <== " + error);
    RalridexError errorObj = RalridexError.errorFactory.fromRalridexError(error);
    // An auth code becomes SessionExpired only when handling is on and the current user's id still
    // equals the captured one; otherwise the error continues to the checks below.
    if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), errorObj.getCodeOrdinal()) && Intrinsics.areEqual(this.$handleSessionExpiry, true)) {
      String previousUserId = this.$currentUserId;
      if (previousUserId != null) {
        User currentUser = this.$ralridex.getCurrentUser();
        if (Intrinsics.areEqual(previousUserId, currentUser != null ? currentUser.getId() : null)) {
          PromotionStore sessionStore = this.$sessionStore;
          if (sessionStore != null) {
            sessionStore.dispatch(new AppStore.Action.ClearSearch());
          }
          SessionExpired sessionExpired = new SessionExpired();
          // Failures still send CarListLoaded, with an empty list, so every handled outcome
          // follows the CarListRequested that listCars dispatched with a loaded action.
          this.$store.dispatch(new AppStore2.Action.CarListLoaded(CollectionsKt.emptyList()));
          Function1 callback = this.$callback;
          if (callback != null) {
            callback.invoke(sessionExpired);
            return;
          }
          return;
        }
      }
    }
    String errorMessage = error.getDetailMessage();
    Intrinsics.checkNotNullExpressionValue(errorMessage, "getDetailMessage(...)");
    // Case-sensitive substring test on the detail message, which the line above requires to be
    // non-null.
    if (StringsKt.contains(errorMessage, "UnknownHostException", false)) {
      UnknownHost unknownHost = new UnknownHost();
      this.$store.dispatch(new AppStore2.Action.CarListLoaded(CollectionsKt.emptyList()));
      Function1 callback2 = this.$callback;
      if (callback2 != null) {
        callback2.invoke(unknownHost);
        return;
      }
      return;
    }
    this.$store.dispatch(new AppStore2.Action.CarListLoaded(CollectionsKt.emptyList()));
    Function1 callback3 = this.$callback;
    if (callback3 != null) {
      callback3.invoke(errorObj);
    }
  }

  @Override
  public void onSuccess(JSONObject result) {
    Intrinsics.checkNotNullParameter(result, "result");
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$functionName + " <== " + result);
    // Null means the reply holds no server error.
    ServerError responseError = ServerError.factory.fromResponse(result);
    // An Unauthorized reply marks the session expired but does not return; it is still reported below as
    // responseError.
    if ((responseError instanceof Unauthorized) && Intrinsics.areEqual(this.$handleSessionExpiry, true)) {
      String previousUserId = this.$currentUserId;
      if (previousUserId != null) {
        User currentUser = this.$ralridex.getCurrentUser();
        if (Intrinsics.areEqual(previousUserId, currentUser != null ? currentUser.getId() : null)) {
          PromotionStore sessionStore = this.$sessionStore;
          if (sessionStore != null) {
            sessionStore.dispatch(new AppStore.Action.ClearSearch());
          }
        }
      }
    }
    if (responseError != null) {
      this.$store.dispatch(new AppStore2.Action.CarListLoaded(CollectionsKt.emptyList()));
      Function1 callback = this.$callback;
      if (callback != null) {
        callback.invoke(responseError);
        return;
      }
      return;
    }
    VehicleListOutput vehicleListResult = VehicleListOutput.Companion.fromJson(result);
    // The parsed array is turned into a list for the store. The callback below gets null rather
    // than the vehicles, so they reach only the store.
    this.$store.dispatch(new AppStore2.Action.CarListLoaded(ArraysKt.toList(vehicleListResult.getList())));
    Function1 callback2 = this.$callback;
    if (callback2 != null) {
      callback2.invoke(null);
    }
  }
}
