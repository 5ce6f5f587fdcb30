/*
 * Handles the reply to ev:booking-list. Failures go through ListBookingsErrorReporter, which
 * passes the error to the optional callback and dispatches ListBookingsFailed. Success turns each
 * element of the "bookings" array into BookingTicketData, dispatches ListBookingsSucceeded with
 * the list and calls the callback with null. onError maps errors in the same order as the
 * create-booking callback: SessionExpired, then UnknownHost, then the mapped error.
 */
package app.request;

import app.api.ApiCallback;
import app.booking.ApiStatus;
import app.parking.ui.BookingTicketData;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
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
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListBookingsCallback extends ApiCallback {
    /**
     * Optional; receives null on success or the error on failure.
     */
    final Function1 callback;
    /**
     * Only Boolean.TRUE enables session-expiry handling.
     */
    final Boolean canRetry;
    final RalridexContainer container;
    final String eventName;
    /**
     * Receives ClearSearch on session expiry; may be null.
     */
    final PromotionStore sessionStore;
    final PromotionStore store;
    /**
     * Id of the user signed in when the request started; null disables the session-expiry branch.
     */
    final String userId;

    public ListBookingsCallback(String str, Boolean bool, String str2, RalridexContainer container, PromotionStore sessionStore, PromotionStore promotionStore, Function1 callback) {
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
        // An auth error code becomes SessionExpired only for the user who made the request and is
        // still signed in.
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
                        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:booking-list - " + ((Object) null));
                        new ListBookingsErrorReporter(this.callback, this.store).invoke(sessionExpired);
                        return;
                    }
                }
            }
        }
        String detailMessage = ralridexError.getDetailMessage();
        Intrinsics.checkNotNullExpressionValue(detailMessage, "getDetailMessage(...)");
        // Case-sensitive match on the platform's detail text; a host lookup failure becomes
        // UnknownHost.
        if (StringsKt.contains(detailMessage, "UnknownHostException", false)) {
            UnknownHost unknownHost = new UnknownHost();
            AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:booking-list - " + ((Object) null));
            new ListBookingsErrorReporter(this.callback, this.store).invoke(unknownHost);
            return;
        }
        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:booking-list - " + ((Object) null));
        // Any other error is reported as mapped by the error factory.
        new ListBookingsErrorReporter(this.callback, this.store).invoke(fromError);
    }

    @Override // api.ApiCallback
    public void onSuccess(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "result");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.eventName + " <== " + jSONObject);
        // fromResponse gives null when the payload holds no server error.
        ServerError serverError = ServerError.factory.fromResponse(jSONObject);
        // Unauthorized only marks the session expired; it is still reported as serverError below.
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
        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:booking-list - " + jSONObject);
        ListBookingsErrorReporter listBookingsErrorReporter = new ListBookingsErrorReporter(this.callback, this.store);
        // A non-null server error, Unauthorized included, is reported and ends the method.
        if (serverError != null) {
            listBookingsErrorReporter.invoke(serverError);
            return;
        }
        try {
            // A missing "status" throws and is reported as DeserializeFail; for a non-OK status, a
            // null from fromResponse makes checkNotNull throw, with the same result.
            if (ApiStatus.Companion.fromCode(jSONObject.getString("status")) != ApiStatus.OK) {
                ServerError statusError = ServerError.factory.fromResponse(jSONObject);
                Intrinsics.checkNotNull(statusError);
                listBookingsErrorReporter.invoke(statusError);
                return;
            }
            // getJSONArray throws if "bookings" is missing or not an array; an empty array gives
            // an empty list and still succeeds.
            JSONArray jSONArray = jSONObject.getJSONArray("bookings");
            // until(0, n) is the half-open range 0..n-1; three bookings give indices 0, 1 and 2.
            Iterable until = RangesKt.until(0, jSONArray.length());
            // The range size is known, so it becomes the list capacity; 10 is used only when a
            // size cannot be read.
            ArrayList jsonObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
            Iterator iterator = until.iterator();
            while (iterator.hasNext()) {
                // getJSONObject throws if an element is not an object, which fails the whole list
                // rather than skipping the element.
                jsonObjects.add(jSONArray.getJSONObject(((IntIterator) iterator).nextInt()));
            }
            ArrayList tickets = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonObjects, 10));
            for (Object booking : jsonObjects) {
                // A parse failure of any one booking also fails the whole list as DeserializeFail.
                tickets.add(BookingTicketData.factory.parse((JSONObject) booking));
            }
            // The store is updated before the caller's callback runs.
            this.store.getAuthStore().getDispatch().invoke(new AppStore2.Action.ListBookingsSucceeded(tickets));
            Function1 callback = this.callback;
            if (callback != null) {
                // This call sits inside the try, so an exception from the callback is reported as
                // DeserializeFail through ListBookingsErrorReporter.
                callback.invoke(null);
            }
        } catch (Exception e) {
            AppLog.INSTANCE.logError("ClientEvChargingAction", e.toString());
            listBookingsErrorReporter.invoke(new DeserializeFail());
        }
    }
}
