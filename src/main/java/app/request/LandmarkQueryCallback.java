/*
 * Handles the reply to one landmark page request for one screen. Every outcome dispatches
 * LandmarkQueryFinished for the screen index and then passes an error and a result to the optional
 * callback; failures also call paginator.markFailed. onError maps platform errors to
 * SessionExpired, UnknownHost or the factory-mapped error. onSuccess checks for a server error,
 * then lets the paginator read the response and parses a SearchResult.
 */
package app.request;

import app.api.ApiCallback;
import app.booking.PaginationState;
import app.booking.ScreenName2;
import app.booking.SearchResult;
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

public final class LandmarkQueryCallback extends ApiCallback {
    /**
     * Optional; receives (error, null) on failure or (parse error or null, result) on success.
     */
    final Function2 callback;
    /**
     * Only Boolean.TRUE enables session-expiry handling.
     */
    final Boolean canRetry;
    final RalridexContainer ralridex;
    final String eventName;
    /**
     * Shared with LandmarkReloadCallback, which reads getHasNextPage after this callback reports.
     */
    final PaginationState paginator;
    final boolean reset;
    /**
     * Receives ClearSearch on session expiry; may be null.
     */
    final PromotionStore sessionStore;
    final PromotionStore store;
    /**
     * Id of the user signed in when the query started; null disables the session-expiry branch.
     */
    final String userId;
    final ScreenName2 index;

    public LandmarkQueryCallback(String eventName, Boolean canRetry, String userId, RalridexContainer ralridex, PromotionStore sessionStore, PaginationState paginator, ScreenName2 screenName2, boolean reset, PromotionStore store, Function2 callback) {
        super();
        this.eventName = eventName;
        this.canRetry = canRetry;
        this.userId = userId;
        this.ralridex = ralridex;
        this.sessionStore = sessionStore;
        this.paginator = paginator;
        this.index = screenName2;
        this.reset = reset;
        this.store = store;
        this.callback = callback;
    }

    @Override // api.ApiCallback
    public void onError(Error ralridexError) {
        Intrinsics.checkNotNullParameter(ralridexError, "error");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.eventName + " <== " + ralridexError);
        RalridexError fromError = RalridexError.errorFactory.fromRalridexError(ralridexError);
        // An auth error code becomes SessionExpired only if the requesting user is still signed
        // in; otherwise it falls through to the UnknownHost and generic checks.
        if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), fromError.getCodeOrdinal())) {
            Boolean bool = this.canRetry;
            Boolean bool2 = Boolean.TRUE;
            if (Intrinsics.areEqual(bool, bool2)) {
                String str = this.userId;
                if (str != null) {
                    User currentUser = this.ralridex.getCurrentUser();
                    if (Intrinsics.areEqual(str, currentUser != null ? currentUser.getId() : null)) {
                        PromotionStore promotionStore = this.sessionStore;
                        if (promotionStore != null) {
                            promotionStore.dispatch(new AppStore.Action.ClearSearch());
                        }
                        SessionExpired sessionExpired = new SessionExpired();
                        AppLog.INSTANCE.logError("ClientLandmarkAction", "carpark:query - ex: " + sessionExpired.getMessage());
                        // Each failure path calls markFailed on the shared paginator before
                        // dispatching and calling back.
                        this.paginator.markFailed();
                        // true ^ reset is the negation of reset: a first page (reset true) passes
                        // false, a follow-up page passes true.
                        this.store.dispatch(new AppStore2.Action.LandmarkQueryFinished(this.index, true ^ this.reset, sessionExpired, null));
                        Function2 callback = this.callback;
                        if (callback != null) {
                            // The error goes first and the result is null; LandmarkReloadCallback
                            // then requests no further page.
                            callback.invoke(sessionExpired, null);
                            return;
                        }
                        return;
                    }
                }
            }
        }
        String detailMessage = ralridexError.getDetailMessage();
        Intrinsics.checkNotNullExpressionValue(detailMessage, "getDetailMessage(...)");
        // Case-sensitive match on the platform's detail text; a host lookup failure is reported as
        // UnknownHost.
        if (StringsKt.contains(detailMessage, "UnknownHostException", false)) {
            UnknownHost unknownHost = new UnknownHost();
            AppLog.INSTANCE.logError("ClientLandmarkAction", "carpark:query - ex: " + unknownHost.getMessage());
            this.paginator.markFailed();
            this.store.dispatch(new AppStore2.Action.LandmarkQueryFinished(this.index, true ^ this.reset, unknownHost, null));
            Function2 callback2 = this.callback;
            if (callback2 != null) {
                callback2.invoke(unknownHost, null);
                return;
            }
            return;
        }
        // Any other error is reported as mapped by the error factory.
        AppLog.INSTANCE.logError("ClientLandmarkAction", "carpark:query - ex: " + fromError.getMessage());
        this.paginator.markFailed();
        this.store.dispatch(new AppStore2.Action.LandmarkQueryFinished(this.index, true ^ this.reset, fromError, null));
        Function2 callback3 = this.callback;
        if (callback3 != null) {
            callback3.invoke(fromError, null);
        }
    }

    @Override // api.ApiCallback
    public void onSuccess(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "result");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.eventName + " <== " + jSONObject);
        ServerError fromResponse = ServerError.factory.fromResponse(jSONObject);
        // Holds a parse failure so the callback gets it as its error argument; stays null on
        // success.
        DeserializeFail fail = null;
        // Unauthorized only marks the session expired and is then reported through the error path at the
        // end.
        if (fromResponse instanceof Unauthorized) {
            Boolean bool = this.canRetry;
            Boolean bool2 = Boolean.TRUE;
            if (Intrinsics.areEqual(bool, bool2)) {
                String str = this.userId;
                if (str != null) {
                    User currentUser = this.ralridex.getCurrentUser();
                    if (Intrinsics.areEqual(str, currentUser != null ? currentUser.getId() : null)) {
                        PromotionStore promotionStore = this.sessionStore;
                        if (promotionStore != null) {
                            promotionStore.dispatch(new AppStore.Action.ClearSearch());
                        }
                    }
                }
            }
        }
        // No server error in the payload, so the paginator and parser are tried.
        if (fromResponse == null) {
            AppStore2.Action.LandmarkQueryFinished landmarkQueryFinished;
            try {
                // applyResponse runs before parsing; if either throws, markFailed is called on the
                // same paginator in the catch.
                this.paginator.applyResponse(jSONObject);
                AppLog.INSTANCE.logDebug("ClientLandmarkAction", "result is " + jSONObject);
                landmarkQueryFinished = new AppStore2.Action.LandmarkQueryFinished(this.index, true ^ this.reset, null, SearchResult.parser.parse(jSONObject));
            } catch (Exception e) {
                AppLog.INSTANCE.logDebug("ClientLandmarkAction", "the error is " + e);
                this.paginator.markFailed();
                fail = new DeserializeFail();
                // A parse failure still dispatches LandmarkQueryFinished, with DeserializeFail and
                // a null result.
                landmarkQueryFinished = new AppStore2.Action.LandmarkQueryFinished(this.index, true ^ this.reset, fail, null);
            }
            this.store.dispatch(landmarkQueryFinished);
            Function2 callback = this.callback;
            if (callback != null) {
                // On success the error is null and the result is the parsed SearchResult, which
                // lets the reload chain continue; on parse failure the error is set, which stops
                // it.
                callback.invoke(fail, landmarkQueryFinished.getResult());
                return;
            }
            return;
        }
        // Any server error, Unauthorized included, ends the page as a failure.
        AppLog.INSTANCE.logError("ClientLandmarkAction", "carpark:query - ex: " + fromResponse.getMessage());
        this.paginator.markFailed();
        this.store.dispatch(new AppStore2.Action.LandmarkQueryFinished(this.index, true ^ this.reset, fromResponse, null));
        Function2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.invoke(fromResponse, null);
        }
    }
}
