/*
 * Handles the reply to ev:create-booking. Failures go through BookingErrorReporter, which calls
 * the caller's callback with null and the error and dispatches CreateBookingFailed. Success
 * dispatches CreateBookingSucceeded with the parsed booking and then calls the callback with the
 * response's url and null. onError maps platform errors to SessionExpired, UnknownHost or the
 * factory-mapped error. onSuccess checks for a server error first, then the status field, then
 * parses.
 */
package app.request;

import app.api.ApiCallback;
import app.booking.ApiStatus;
import app.carpark2.EvCarparkCreateBooking;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import kotlin.collections.ArraysKt;
import com.pelmero.wilsonparking.error.DeserializeFail;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;
import io.ralridex.ralridex.RalridexContainer;
import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.User;
import org.json.JSONObject;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CreateBookingCallback extends ApiCallback {
    /**
     * May be null; receives (url, null) on success or (null, error) on failure.
     */
    final Function2 callback;
    /**
     * Only Boolean.TRUE enables session-expiry handling; null or FALSE sends auth errors down the
     * generic path.
     */
    final Boolean canRetry;
    final RalridexContainer container;
    final String eventName;
    /**
     * Receives ClearSearch on session expiry; if null, only the error is reported.
     */
    final PromotionStore sessionStore;
    final PromotionStore store;
    /**
     * Id of the user signed in when the request started; null disables the session-expiry branch.
     */
    final String userId;

    public CreateBookingCallback(String str, Boolean bool, String str2, RalridexContainer container, PromotionStore sessionStore, PromotionStore promotionStore, Function2 callback) {
        this.eventName = str;
        this.canRetry = bool;
        this.userId = str2;
        this.container = container;
        this.sessionStore = sessionStore;
        this.store = promotionStore;
        this.callback = callback;
    }

    @Override // api.ApiCallback
    public void onError(Error ralridexError) {
        Intrinsics.checkNotNullParameter(ralridexError, "error");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.eventName + " <== " + ralridexError);
        RalridexError fromError = RalridexError.errorFactory.fromRalridexError(ralridexError);
        // An auth error code becomes SessionExpired only if the requesting user is still the
        // signed-in user. If the user changed or signed out, the error falls through to the
        // UnknownHost and generic checks.
        if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), fromError.getCodeOrdinal())) {
            Boolean bool = this.canRetry;
            Boolean bool2 = Boolean.TRUE;
            if (Intrinsics.areEqual(bool, bool2)) {
                String str = this.userId;
                if (str != null) {
                    User currentUser = this.container.getCurrentUser();
                    if (Intrinsics.areEqual(str, currentUser != null ? currentUser.getId() : null)) {
                        PromotionStore promotionStore = this.sessionStore;
                        if (promotionStore != null) {
                            promotionStore.dispatch(new AppStore.Action.ClearSearch());
                        }
                        SessionExpired sessionExpired = new SessionExpired();
                        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:create-booking - " + ((Object) null));
                        // SessionExpired replaces the mapped error, so the caller never sees the
                        // raw auth code in this case.
                        new BookingErrorReporter(this.callback, this.store).invoke(sessionExpired);
                        return;
                    }
                }
            }
        }
        String detailMessage = ralridexError.getDetailMessage();
        Intrinsics.checkNotNullExpressionValue(detailMessage, "getDetailMessage(...)");
        // Case-sensitive match on the platform's detail text; a host lookup failure is reported as
        // UnknownHost instead of the mapped error.
        if (StringsKt.contains(detailMessage, "UnknownHostException", false)) {
            UnknownHost unknownHost = new UnknownHost();
            AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:create-booking - " + ((Object) null));
            new BookingErrorReporter(this.callback, this.store).invoke(unknownHost);
            return;
        }
        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:create-booking - " + ((Object) null));
        // Any other error is reported as mapped by the error factory.
        new BookingErrorReporter(this.callback, this.store).invoke(fromError);
    }

    @Override // api.ApiCallback
    public void onSuccess(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "result");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.eventName + " <== " + jSONObject);
        // fromResponse gives null when the payload holds no server error; any non-null result,
        // Unauthorized included, is reported below and ends the method.
        ServerError serverError = ServerError.factory.fromResponse(jSONObject);
        // An Unauthorized payload only marks the session expired here. There is no return, so it is still
        // reported as serverError below.
        if (serverError instanceof Unauthorized) {
            Boolean bool = this.canRetry;
            Boolean bool2 = Boolean.TRUE;
            if (Intrinsics.areEqual(bool, bool2)) {
                String str = this.userId;
                if (str != null) {
                    User currentUser = this.container.getCurrentUser();
                    if (Intrinsics.areEqual(str, currentUser != null ? currentUser.getId() : null)) {
                        PromotionStore promotionStore = this.sessionStore;
                        if (promotionStore != null) {
                            promotionStore.dispatch(new AppStore.Action.ClearSearch());
                        }
                    }
                }
            }
        }
        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:create-booking - " + jSONObject);
        BookingErrorReporter bookingErrorReporter = new BookingErrorReporter(this.callback, this.store);
        if (serverError != null) {
            bookingErrorReporter.invoke(serverError);
            return;
        }
        String url;
        try {
            // A missing "status" throws JSONException and is reported as DeserializeFail. For a
            // non-OK status, if fromResponse returns null, checkNotNull throws and the catch also
            // reports DeserializeFail.
            if (ApiStatus.Companion.fromCode(jSONObject.getString("status")) != ApiStatus.OK) {
                ServerError statusError = ServerError.factory.fromResponse(jSONObject);
                Intrinsics.checkNotNull(statusError);
                bookingErrorReporter.invoke(statusError);
                return;
            }
            // "url" is read before success is dispatched, so a missing "url" only produces
            // CreateBookingFailed with DeserializeFail.
            url = jSONObject.getString("url");
            this.store.getAuthStore().getDispatch().invoke(new AppStore2.Action.CreateBookingSucceeded(EvCarparkCreateBooking.Companion.fromJson(jSONObject)));
        } catch (Exception e) {
            // Parse failures are logged and reported as DeserializeFail; CreateBookingSucceeded is
            // not dispatched in that case.
            AppLog.INSTANCE.logError("ClientEvChargingAction", e.toString());
            bookingErrorReporter.invoke(new DeserializeFail());
            return;
        }
        // The callback sits outside the try, so an exception it throws is not turned into
        // DeserializeFail after success was already dispatched.
        Function2 callback = this.callback;
        if (callback != null) {
            callback.invoke(url, null);
        }
    }
}
