/*
 * Sends vehicle requests to two remote lambdas through RalridexContainer.callLambda and turns each
 * reply into store actions and an optional callback. addVehicle posts a car type group and a
 * registration mark to "vehicle:add", and suggestVehicles posts an empty object to
 * "contactless:vehicle:suggest". Both take the signed-in user's id before the call, so an
 * authorization failure counts as session expiry only if that same user is still signed in, and it
 * also dispatches AppStore.Action.ClearSearch. Transport failures are sorted in a fixed order:
 * session expiry, then unknown host from the detail message, then the converted error. Success
 * replies are checked for a server error first and only then parsed, and a parse failure becomes
 * DeserializeFail.
 */
package app.request;

import app.model.SuggestedVehicle;
import app.model.Vehicle;
import app.api.ApiCallback;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import com.pelmero.wilsonparking.error.DeserializeFail;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;

import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

/**
 * Stateless singleton of vehicle actions. Each action dispatches a Start action, calls a cloud
 * function through ralridex, then dispatches exactly one matching Result action whose error or
 * payload is null.
 */
public final class VehicleActions2 {
    /**
     * Single shared instance; the class keeps no fields of its own, so every call works only from
     * its arguments.
     */
    public static final VehicleActions2 INSTANCE = new VehicleActions2();

    /**
     * Private so INSTANCE is the only way to reach these methods.
     */
    private VehicleActions2() {
    }

    /**
     * When a callback is given, it receives (vehicle, null) on success or (null, error) on
     * failure, matching the AddVehicleResult dispatched just before it; results arrive only
     * through the ApiCallback handed to callLambda.
     */
    public final void addVehicle(final PromotionStore store, final RalridexContainer ralridex, SuggestedVehicle newVehicle, final Function2 callback) {
        try {
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(ralridex, "ralridex");
            Intrinsics.checkNotNullParameter(newVehicle, "newVehicle");
            // Both fields come straight from the suggestion; put declares the checked
            // JSONException, which the outer catch rethrows unchecked through sneakyThrow.
            JSONObject args = new JSONObject().put("car_type_group_id", newVehicle.getCarTypeGroupId()).put("registration_mark", newVehicle.getRegistrationMark());
            // toString(4) pretty-prints with four-space indentation for the debug log only.
            AppLog.INSTANCE.logDebug("ClientContactlessAction", "vehicle:add args- " + args.toString(4));
            // Start is dispatched before the call, so the store always sees it ahead of the Result
            // dispatched from either callback path.
            store.dispatch(new AppStore2.Action.StartAddVehicle());
            final Boolean checkSession = true;
            AppLog appLog = AppLog.INSTANCE;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("vehicle:add");
            stringBuilder.append(" ==> ");
            stringBuilder.append(args);
            appLog.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), stringBuilder.toString());
            // bool is always TRUE here, so the authorization checks in both callback paths are
            // always active.
            final Boolean bool = checkSession;
            User currentUser = ralridex.getCurrentUser();
            // The id is read before the call. A null id, with nobody signed in, skips all
            // session-expiry handling. A different id at reply time means another user signed in
            // meanwhile, and the reply is then not treated as expiring their session.
            final String userId = currentUser != null ? currentUser.getId() : null;
            ralridex.callLambda("vehicle:add", new JSONObject[]{args}, new ApiCallback() {

                @Override
                public void onSuccess(final JSONObject result) {
                    try {
                        Intrinsics.checkNotNullParameter(result, "result");
                        AppLog appLog = AppLog.INSTANCE;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("vehicle:add");
                        stringBuilder.append(" <== ");
                        stringBuilder.append(result);
                        appLog.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), stringBuilder.toString());
                        // fromResponse inspects the success payload for a server-side error; a
                        // null return means the payload is read as a vehicle.
                        ServerError error = ServerError.factory.fromResponse(result);
                        // An Unauthorized reply for the same user marks the session expired, but this
                        // branch does not return. The Unauthorized error is still dispatched as
                        // the result below, not turned into SessionExpired as onError does.
                        if ((error instanceof Unauthorized) && Intrinsics.areEqual(bool, Boolean.TRUE)) {
                            String u = userId;
                            if (u != null) {
                                User currentUser = ralridex.getCurrentUser();
                                if (Intrinsics.areEqual(u, currentUser != null ? currentUser.getId() : null)) {
                                    if (store != null) {
                                        store.dispatch(new AppStore.Action.ClearSearch());
                                    }
                                }
                            }
                        }
                        // This sits after the Unauthorized check, so the pretty-printed reply is
                        // logged for every success reply, error or not.
                        appLog.logDebug("ClientContactlessAction", "vehicle:add" + " - " + result.toString(4));
                        // A server error takes precedence: the payload is never parsed as a
                        // vehicle once an error was found.
                        if (error != null) {
                            store.dispatch(new AppStore2.Action.AddVehicleResult(error, null));
                            if (callback != null) {
                                callback.invoke(null, error);
                                return;
                            }
                            return;
                        }
                        try {
                            // Any JSONException from parsing is reported as DeserializeFail rather
                            // than escaping the callback.
                            Vehicle addedVehicle = Vehicle.factory.fromJson(result);
                            store.dispatch(new AppStore2.Action.AddVehicleResult(null, addedVehicle));
                            if (callback != null) {
                                callback.invoke(addedVehicle, null);
                            }
                        } catch (JSONException e) {
                            // The same DeserializeFail instance goes to both the store and the
                            // callback.
                            DeserializeFail serializeFail = new DeserializeFail();
                            store.dispatch(new AppStore2.Action.AddVehicleResult(serializeFail, null));
                            if (callback != null) {
                                callback.invoke(null, serializeFail);
                            }
                        }
                    } catch (JSONException e) {
                        // JSONExceptions outside the parsing catch, such as from toString(4),
                        // leave the callback unchecked here.
                        throw sneakyThrow(e);
                    }
                }

                @Override
                public void onError(Error error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    AppLog appLog = AppLog.INSTANCE;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("vehicle:add");
                    stringBuilder.append(" <== ");
                    stringBuilder.append(error);
                    appLog.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), stringBuilder.toString());
                    // The raw ralridex Error is converted once, so its code can be tested and it
                    // can serve as the fallback result.
                    RalridexError err = RalridexError.errorFactory.fromRalridexError(error);
                    // Session expiry needs an error code listed in AUTH_ERROR_CODES, the check
                    // enabled, and the id taken before the call still matching the signed-in user;
                    // if the user changed or was null, the error falls through to the checks
                    // below.
                    if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), err.getCodeOrdinal()) &&
                            Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        String s = userId;
                        if (s != null) {
                            User currentUser = ralridex.getCurrentUser();
                            if (Intrinsics.areEqual(s, currentUser != null ? currentUser.getId() : null)) {
                                if (store != null) {
                                    store.dispatch(new AppStore.Action.ClearSearch());
                                }
                                // SessionExpired replaces the converted error, so listeners see
                                // expiry rather than the raw auth code.
                                SessionExpired sessionExpired = new SessionExpired();
                                appLog.logDebug("ClientContactlessAction", "vehicle:add" + " - " + null);
                                store.dispatch(new AppStore2.Action.AddVehicleResult(sessionExpired, null));
                                if (callback != null) {
                                    callback.invoke(null, sessionExpired);
                                    return;
                                }
                                return;
                            }
                        }
                    }
                    // checkNotNullExpressionValue throws if getDetailMessage returns null, so a
                    // null message never reaches the checks below.
                    String detailMessage = error.getDetailMessage();
                    Intrinsics.checkNotNullExpressionValue(detailMessage, "getDetailMessage(...)");
                    // The match is case-sensitive (ignoreCase false); a message such as
                    // "java.net.UnknownHostException: host" maps to UnknownHost.
                    if (StringsKt.contains(detailMessage, "UnknownHostException", false)) {
                        UnknownHost unknownHost = new UnknownHost();
                        appLog.logDebug("ClientContactlessAction", "vehicle:add" + " - " + null);
                        store.dispatch(new AppStore2.Action.AddVehicleResult(unknownHost, null));
                        if (callback != null) {
                            callback.invoke(null, unknownHost);
                            return;
                        }
                        return;
                    }
                    appLog.logDebug("ClientContactlessAction", "vehicle:add" + " - " + null);
                    // Any other failure is reported as the converted RalridexError.
                    store.dispatch(new AppStore2.Action.AddVehicleResult(err, null));
                    if (callback != null) {
                        callback.invoke(null, err);
                    }
                }
            });
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike addVehicle, the callback gets only the error, or null on success; the suggested
     * vehicles reach listeners only through the SuggestVehiclesResult action.
     */
    public final void suggestVehicles(final PromotionStore store, final RalridexContainer ralridex, final Function1 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridex, "ralridex");
        store.dispatch(new AppStore2.Action.StartSuggestVehicles());
        final Boolean checkSession = true;
        AppLog appLog = AppLog.INSTANCE;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("contactless:vehicle:suggest");
        stringBuilder.append(" ==> ");
        // No arguments are sent, so the outgoing log line ends with "null".
        stringBuilder.append((Object) null);
        appLog.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), stringBuilder.toString());
        final Boolean bool = checkSession;
        User currentUser = ralridex.getCurrentUser();
        final String userId = currentUser != null ? currentUser.getId() : null;
        // The lambda still receives exactly one argument, an empty JSONObject.
        ralridex.callLambda("contactless:vehicle:suggest", new JSONObject[]{new JSONObject()}, new ApiCallback() {

            @Override
            public void onError(final Error error) {
                Intrinsics.checkNotNullParameter(error, "error");
                AppLog appLog = AppLog.INSTANCE;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("contactless:vehicle:suggest");
                stringBuilder.append(" <== ");
                stringBuilder.append(error);
                appLog.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), stringBuilder.toString());
                RalridexError err = RalridexError.errorFactory.fromRalridexError(error);
                // Same session-expiry rule as in addVehicle: a listed auth code, the check
                // enabled, and an unchanged, non-null user.
                if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), err.getCodeOrdinal()) && Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    String s = userId;
                    if (s != null) {
                        User currentUser = ralridex.getCurrentUser();
                        if (Intrinsics.areEqual(s, currentUser != null ? currentUser.getId() : null)) {
                            if (store != null) {
                                store.dispatch(new AppStore.Action.ClearSearch());
                            }
                            SessionExpired sessionExpired = new SessionExpired();
                            // The error paths here log a fixed "error" string instead of the reply
                            // or the error itself.
                            AppLog.INSTANCE.logError("ClientContactlessAction", "error");
                            store.dispatch(new AppStore2.Action.SuggestVehiclesResult(sessionExpired, null));
                            if (callback != null) {
                                callback.invoke(sessionExpired);
                                return;
                            }
                            return;
                        }
                    }
                }
                String detailMessage = error.getDetailMessage();
                Intrinsics.checkNotNullExpressionValue(detailMessage, "getDetailMessage(...)");
                // Same case-sensitive substring test as in addVehicle; otherwise the converted
                // error is dispatched below.
                if (StringsKt.contains(detailMessage, "UnknownHostException", false)) {
                    UnknownHost unknownHost = new UnknownHost();
                    AppLog.INSTANCE.logError("ClientContactlessAction", "error");
                    store.dispatch(new AppStore2.Action.SuggestVehiclesResult(unknownHost, null));
                    if (callback != null) {
                        callback.invoke(unknownHost);
                        return;
                    }
                    return;
                }
                AppLog.INSTANCE.logError("ClientContactlessAction", "error");
                store.dispatch(new AppStore2.Action.SuggestVehiclesResult(err, null));
                if (callback != null) {
                    callback.invoke(err);
                }
            }

            @Override
            public void onSuccess(final JSONObject result) {
                try {
                    Intrinsics.checkNotNullParameter(result, "result");
                    AppLog appLog = AppLog.INSTANCE;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("contactless:vehicle:suggest");
                    stringBuilder.append(" <== ");
                    stringBuilder.append(result);
                    appLog.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), stringBuilder.toString());
                    // A non-null ServerError means the payload is not read as a suggestion list.
                    ServerError error = ServerError.factory.fromResponse(result);
                    // As in addVehicle, Unauthorized marks the session expired for the same user and still
                    // falls through to be dispatched as itself.
                    if (error instanceof Unauthorized && Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        String s = userId;
                        if (s != null) {
                            User currentUser = ralridex.getCurrentUser();
                            if (Intrinsics.areEqual(s, currentUser != null ? currentUser.getId() : null)) {
                                if (store != null) {
                                    store.dispatch(new AppStore.Action.ClearSearch());
                                }
                            }
                        }
                    }
                    // Reached for Unauthorized as well, after any ClearSearch above, so exactly
                    // one Result is still dispatched.
                    if (error != null) {
                        AppLog.INSTANCE.logError("ClientContactlessAction", "error");
                        store.dispatch(new AppStore2.Action.SuggestVehiclesResult(error, null));
                        if (callback != null) {
                            callback.invoke(error);
                            return;
                        }
                        return;
                    }
                    // This toString(4) sits outside the inner catch, so its JSONException goes to
                    // the outer sneakyThrow, not to DeserializeFail.
                    String json = result.toString(4);
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    AppLog.INSTANCE.logDebug("ClientContactlessAction", json);
                    try {
                        // getJSONArray throws JSONException when "suggest_vehicles" is missing or
                        // not an array, which becomes DeserializeFail below.
                        JSONArray jsonArray = result.getJSONArray("suggest_vehicles");
                        // until is half-open: a length of 3 gives indices 0, 1, 2, and an empty
                        // array gives none, so an empty list is dispatched as a successful result.
                        Iterable indices = RangesKt.until(0, jsonArray.length());
                        // collectionSizeOrDefault returns the size when the iterable is a
                        // Collection and 10 otherwise; it only sets initial capacity.
                        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                        Iterator it = indices.iterator();
                        while (it.hasNext()) {
                            // getJSONObject throws for any element that is not an object, which
                            // fails the whole list rather than skipping the element.
                            list.add(jsonArray.getJSONObject(((IntIterator) it).nextInt()));
                        }
                        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            JSONObject next = (JSONObject) it2.next();
                            Intrinsics.checkNotNull(next);
                            // Objects are parsed in array order, so the resulting list keeps the
                            // server's ordering.
                            collection.add(SuggestedVehicle.PARSER.parseJson(next));
                        }
                        // toCollection copies into a fresh ArrayList, the concrete type passed to
                        // the result action.
                        ArrayList vehicles = (ArrayList) CollectionsKt.toCollection((Iterable) collection, new ArrayList());
                        store.dispatch(new AppStore2.Action.SuggestVehiclesResult(null, vehicles));
                        if (callback != null) {
                            callback.invoke(null);
                        }
                    } catch (JSONException e) {
                        // Unlike addVehicle, the store and the callback each get their own
                        // DeserializeFail instance.
                        store.dispatch(new AppStore2.Action.SuggestVehiclesResult(new DeserializeFail(), null));
                        if (callback != null) {
                            callback.invoke(new DeserializeFail());
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONExceptions outside the parsing catch reach here, and they leave the
                    // callback unchecked.
                    throw sneakyThrow(e);
                }
            }
        });
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler treats that path as ending.
        throw (T) throwable;
    }
}
