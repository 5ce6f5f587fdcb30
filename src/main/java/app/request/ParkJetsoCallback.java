/*
 * Handles the reply to the promotion fetch by dispatching a ParkJetsoResult action that holds
 * either an error or the parsed list, and by telling the optional callback. onError sorts failures
 * into session expiry, unknown host or the mapped error. onSuccess logs the reply pretty-printed,
 * reports any server error it carries, then parses the promotions and turns any parse exception
 * into an unexpected error. In onError and for server errors the callback is told before the
 * store; a parsed result or a parse failure reaches the store first. Session handling clears the
 * session store only when it is enabled and the captured user id still matches the current user.
 */
package app.request;

import app.api.ApiCallback;
import kotlin.jvm.functions.Function2;
import app.model.ParkJetso;
import kotlin.text.StringsKt;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import kotlin.collections.ArraysKt;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;
import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParkJetsoCallback extends ApiCallback {
  final String $functionName;
  final Boolean $handleSessionExpiry;
  final PromotionStore $store;
  final PromotionStore $sessionStore;
  final Function2 $callback;
  final String $currentUserId;
  final RalridexContainer $ralridex;

  /**
   * Takes the callback before the result store, an order that differs from the field order.
   * ParkJetsoActions passes the same store for both store arguments.
   */
  public ParkJetsoCallback(
      String $functionName,
      Boolean $handleSessionExpiry,
      String $currentUserId,
      RalridexContainer $ralridex,
      PromotionStore $sessionStore,
      Function2 $callback,
      PromotionStore $store) {
    this.$functionName = $functionName;
    this.$handleSessionExpiry = $handleSessionExpiry;
    this.$currentUserId = $currentUserId;
    this.$ralridex = $ralridex;
    this.$sessionStore = $sessionStore;
    this.$callback = $callback;
    this.$store = $store;
  }

  @Override
  public void onError(Error error) {
    Intrinsics.checkNotNullParameter(error, "error");
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$functionName + " <== " + error);
    RalridexError errorObj = RalridexError.errorFactory.fromRalridexError(error);
    // Auth codes fall through to the later checks when handling is off, no user id was captured,
    // or another user is now signed in.
    if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), errorObj.getCodeOrdinal()) && Intrinsics.areEqual(this.$handleSessionExpiry, true)) {
      String previousUserId = this.$currentUserId;
      if (previousUserId != null) {
        User currentUser = this.$ralridex.getCurrentUser();
        if (Intrinsics.areEqual(previousUserId, currentUser != null ? currentUser.getId() : null)) {
          PromotionStore sessionStore = this.$sessionStore;
          if (sessionStore != null) {
            // The session is marked expired before anyone is told, so listeners reacting to the result
            // already see it empty.
            sessionStore.dispatch(new AppStore.Action.ClearSearch());
          }
          SessionExpired sessionExpired = new SessionExpired();
          AppLog.INSTANCE.logDebug("ParkJetsoAction", "app:park-plus-jetso-post - " + null);
          Function2 boolCallback = this.$callback;
          if (boolCallback != null) {
            boolCallback.invoke(sessionExpired, null);
          }
          this.$store.dispatch(new AppStore2.Action.ParkJetsoResult(sessionExpired, null));
          return;
        }
      }
    }
    String errorMessage = error.getDetailMessage();
    Intrinsics.checkNotNullExpressionValue(errorMessage, "getDetailMessage(...)");
    // Case-sensitive substring test. The check on the line above throws if the detail message is
    // null.
    if (StringsKt.contains(errorMessage, "UnknownHostException", false)) {
      UnknownHost unknownHost = new UnknownHost();
      AppLog.INSTANCE.logDebug("ParkJetsoAction", "app:park-plus-jetso-post - " + null);
      Function2 boolCallback2 = this.$callback;
      if (boolCallback2 != null) {
        boolCallback2.invoke(unknownHost, null);
      }
      this.$store.dispatch(new AppStore2.Action.ParkJetsoResult(unknownHost, null));
      return;
    }
    AppLog.INSTANCE.logDebug("ParkJetsoAction", "app:park-plus-jetso-post - " + null);
    Function2 boolCallback3 = this.$callback;
    if (boolCallback3 != null) {
      boolCallback3.invoke(errorObj, null);
    }
    this.$store.dispatch(new AppStore2.Action.ParkJetsoResult(errorObj, null));
  }

  @Override
  public void onSuccess(JSONObject result) {
    Intrinsics.checkNotNullParameter(result, "result");
    AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$functionName + " <== " + result);
    // Null means no server error, and such a reply goes on to parsing.
    ServerError responseError = ServerError.factory.fromResponse(result);
    // Unlike onError, an Unauthorized reply here only marks the session expired and does not return. It
    // is still reported below as responseError.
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
    try {
      // toString(4) indents by four spaces and is declared to throw JSONException, which the catch
      // rethrows unchanged through sneakyThrow.
      AppLog.INSTANCE.logDebug("ParkJetsoAction", "app:park-plus-jetso-post - " + result.toString(4));
    } catch (JSONException e) {
      // Written as a throw so the compiler treats this path as ending; sneakyThrow itself never
      // returns normally.
      throw sneakyThrow(e);
    }
    if (responseError != null) {
      Function2 boolCallback = this.$callback;
      if (boolCallback != null) {
        boolCallback.invoke(responseError, null);
      }
      this.$store.dispatch(new AppStore2.Action.ParkJetsoResult(responseError, null));
      return;
    }
    try {
      // The broad catch below turns any exception from parsing, checked or not, into an unexpected
      // error for both the store and the callback.
      ParkJetso[] parkJetsoList = ParkJetso.Companion.fromJsonArray(result);
      // The store receives the promotions as a list, while the callback below receives the array
      // itself.
      this.$store.dispatch(new AppStore2.Action.ParkJetsoResult(null, ArraysKt.toList(parkJetsoList)));
      Function2 boolCallback2 = this.$callback;
      if (boolCallback2 != null) {
        boolCallback2.invoke(null, parkJetsoList);
      }
    } catch (Exception e) {
      AppLog.INSTANCE.logDebug("ParkJetsoAction", "Failed to parse parkjetso from json response: " + e);
      this.$store.dispatch(new AppStore2.Action.ParkJetsoResult(RalridexError.unexpected(), null));
      Function2 boolCallback3 = this.$callback;
      if (boolCallback3 != null) {
        boolCallback3.invoke(RalridexError.unexpected(), null);
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException, so no checked exception has to be
    // declared. The cast is erased at run time, so the original exception object is thrown as it
    // is.
    throw (T) thrown;
  }
}
