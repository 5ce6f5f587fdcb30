/*
 * Handles the reply to a vehicle-add request whose outcome goes to the store as one
 * AddVehicleWithResultDone action. That action carries either an error or the added vehicle, with
 * the other slot null. onError sorts a failure into session expiry, unknown host or the mapped
 * error. onSuccess first checks the reply for a server error, then parses the vehicle list and
 * picks out the added entry. Session handling runs only when it is enabled and the user id
 * captured at request time still matches the current user. The optional callback receives an
 * (error, vehicle) pair.
 */
package app.request;

import app.api.ApiCallback;
import app.booking.VehicleListOutput;
import kotlin.jvm.functions.Function2;
import app.model.VehicleProfile;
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
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddVehicleWithResultCallback extends ApiCallback {
  final String $functionName;
  /**
   * Null counts as false, since it is compared with true through areEqual.
   */
  final Boolean $handleSessionExpiry;
  final Function2 $callback;
  /**
   * User id at request time. When it is null, auth errors are never turned into SessionExpired.
   */
  final String $currentUserId;
  final RalridexContainer $ralridex;
  final PromotionStore $sessionStore;
  final PromotionStore $store;

  public AddVehicleWithResultCallback(
      String $functionName,
      Boolean $handleSessionExpiry,
      String $currentUserId,
      RalridexContainer $ralridex,
      PromotionStore $sessionStore,
      PromotionStore $store,
      Function2 $callback) {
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
    // Falls through to the checks below when handling is off, the captured id is null, or another
    // user is now signed in. In those cases an auth error is reported as the mapped errorObj, or
    // as UnknownHost if its message matches.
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
          // Error slot set and vehicle slot null, the shape of each failure action dispatched in
          // this class.
          this.$store.dispatch(new AppStore2.Action.AddVehicleWithResultDone(sessionExpired, null));
          Function2 boolCallback = this.$callback;
          if (boolCallback != null) {
            boolCallback.invoke(sessionExpired, null);
            return;
          }
          return;
        }
      }
    }
    String errorMessage = error.getDetailMessage();
    Intrinsics.checkNotNullExpressionValue(errorMessage, "getDetailMessage(...)");
    // Case-sensitive substring check. getDetailMessage must be non-null, or the check on the line
    // above throws first.
    if (StringsKt.contains(errorMessage, "UnknownHostException", false)) {
      UnknownHost unknownHost = new UnknownHost();
      this.$store.dispatch(new AppStore2.Action.AddVehicleWithResultDone(unknownHost, null));
      Function2 boolCallback2 = this.$callback;
      if (boolCallback2 != null) {
        boolCallback2.invoke(unknownHost, null);
        return;
      }
      return;
    }
    this.$store.dispatch(new AppStore2.Action.AddVehicleWithResultDone(errorObj, null));
    Function2 boolCallback3 = this.$callback;
    if (boolCallback3 != null) {
      boolCallback3.invoke(errorObj, null);
    }
  }

  @Override
  public void onSuccess(JSONObject result) {
    Intrinsics.checkNotNullParameter(result, "result");
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$functionName + " <== " + result);
    // Null means no server error was found, and the reply goes on to be parsed as a success.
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
      this.$store.dispatch(new AppStore2.Action.AddVehicleWithResultDone(responseError, null));
      Function2 boolCallback = this.$callback;
      if (boolCallback != null) {
        boolCallback.invoke(responseError, null);
        return;
      }
      return;
    }
    try {
      List carListResult = ArraysKt.toList(VehicleListOutput.Companion.fromJson(result).getList());
      // org.json's get throws JSONException when "added" is missing, so even a reply whose list
      // parsed goes to the catch below.
      Object added = result.get("added");
      // The newly added vehicle is the first one whose id matches "added", if any
      VehicleProfile addedVehicle = null;
      Iterator iterator = carListResult.iterator();
      while (iterator.hasNext()) {
        VehicleProfile vehicle = (VehicleProfile) iterator.next();
        // Equality uses equals, so an "added" value of another type than the id never matches, and
        // the vehicle stays null.
        if (Intrinsics.areEqual(added, vehicle.getId())) {
          addedVehicle = vehicle;
          break;
        }
      }
      // Unlike AddVehicleCallback, the store receives only the added vehicle, not the full list.
      this.$store.dispatch(new AppStore2.Action.AddVehicleWithResultDone(null, addedVehicle));
      Function2 boolCallback2 = this.$callback;
      if (boolCallback2 != null) {
        // responseError is null here because any non-null error returned earlier, so this call
        // reports success.
        boolCallback2.invoke(responseError, addedVehicle);
      }
    } catch (JSONException e) {
      AppLog.INSTANCE.logVerbose("user:car-add", "Error: JSONException");
      Function2 boolCallback3 = this.$callback;
      if (boolCallback3 != null) {
        boolCallback3.invoke(RalridexError.unexpected(), null);
      }
    }
  }
}
