/*
 * Handles the manifest reply by parsing the body into an AppConfig. The outcome is reported twice:
 * as a ManifestResult action on the dispatch store, and through an optional one-argument callback
 * that receives only the error, or null on success. Server errors found in a successful reply,
 * parse failures, session expiry, unknown host and other transport errors each become the error of
 * that result. A ClearSearch action goes to $store only on an auth failure for the same user who
 * sent the request. The ManifestResult answers the ManifestRequested that fetchManifest dispatches
 * before sending.
 */
package app.request;

import com.pelmero.wilsonparking.error.DeserializeFail;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;

import app.api.ApiCallback;
import app.booking.AppConfig;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;

import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ManifestCallback extends ApiCallback {
    final Function1 $callback;
    final String $currentUserId;
    /**
     * Receives every ManifestResult and is used without a null check, unlike $store, which only
     * receives ClearSearch.
     */
    final PromotionStore $dispatchStore;
    final Boolean $checkSession$inlined;
    final RalridexContainer $ralridex;
    final PromotionStore $store;
    final String $route;

    public ManifestCallback(String str, Boolean bool, String str2, RalridexContainer ralridexContainer, PromotionStore promotionStore, PromotionStore promotionStore2, Function1 callback) {
        this.$route = str;
        this.$checkSession$inlined = bool;
        this.$currentUserId = str2;
        this.$ralridex = ralridexContainer;
        this.$store = promotionStore;
        this.$dispatchStore = promotionStore2;
        this.$callback = callback;
    }

    @Override
    public void onSuccess(@NotNull JSONObject result) {
        ServerError serverError;
        PromotionStore it;
        Intrinsics.checkNotNullParameter(result, "result");
        {
            AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$route + " <== " + result);
            // fromResponse gives null when the reply carries no server error, and that null
            // selects the parsing branch.
            serverError = ServerError.factory.fromResponse(result);
            if (serverError != null) {
                // The session is marked expired only if the session check is on and the logged-in user hasn't
                // changed since sending. Either way the error is still dispatched below.
                if ((serverError instanceof Unauthorized) && Intrinsics.areEqual(this.$checkSession$inlined, true)) {
                    String currentUserId = this.$currentUserId;
                    if (currentUserId != null) {
                        User f = this.$ralridex.getCurrentUser();
                        if (Intrinsics.areEqual(currentUserId, (f != null ? f.getId() : null)) && (it = this.$store) != null) {
                            it.dispatch(new AppStore.Action.ClearSearch());
                        }
                    }
                }

                // The server error goes out unchanged, Unauthorized included; only onError turns
                // an auth failure into SessionExpired.
                this.$dispatchStore.dispatch(new AppStore2.Action.ManifestResult(serverError, null));
                Function1 it2 = this.$callback;
                if (it2 != null) {
                    it2.invoke(serverError);
                }

            } else {
                try {
                    PromotionStore appStore = this.$dispatchStore;
                    // The parsed config travels only in the action. The callback gets just null,
                    // so the config itself is reachable only through the dispatched result.
                    AppConfig parse = AppConfig.Companion.parse(result);

                    appStore.dispatch(new AppStore2.Action.ManifestResult(null, parse));

                    Function1 it4 = this.$callback;
                    if (it4 != null) {
                        it4.invoke(null);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught; any other exception from parse leaves
                    // onSuccess without dispatching a result or calling the callback. The store
                    // and the callback each get their own DeserializeFail instance.
                    AppLog.INSTANCE.logDebug("ClientAppAction", e.toString());
                    this.$dispatchStore.dispatch(new AppStore2.Action.ManifestResult(new DeserializeFail(), null));
                    Function1 it5 = this.$callback;
                    if (it5 != null) {
                        DeserializeFail deserializeFail = new DeserializeFail();

                        it5.invoke(deserializeFail);
                    }
                }
            }
        }
    }

    @Override
    public void onError(@NotNull Error error) {
        Function1 it;
        Function1 it2;
        PromotionStore it3;
        Intrinsics.checkNotNullParameter(error, "error");
        {
            AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$route + " <== " + error);
            RalridexError create2 = RalridexError.errorFactory.fromRalridexError(error);
            // Needs an auth error code, the session check set to true and the same user still
            // logged in. Otherwise the error falls through to the checks below, so a late auth
            // failure for a previous user is reported as an ordinary error.
            if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), create2.getCodeOrdinal()) && Intrinsics.areEqual(this.$checkSession$inlined, true)) {
                String currentUserId = this.$currentUserId;
                if (currentUserId != null) {
                    User f = this.$ralridex.getCurrentUser();
                    if (Intrinsics.areEqual(currentUserId, (f != null ? f.getId() : null))) {
                        if ((it3 = this.$store) != null) {
                            it3.dispatch(new AppStore.Action.ClearSearch());
                        }
                        // Here the store and the callback both get the same SessionExpired
                        // instance, after ClearSearch has been dispatched.
                        SessionExpired sessionExpired = new SessionExpired();
                        this.$dispatchStore.dispatch(new AppStore2.Action.ManifestResult(sessionExpired, null));
                        Function1 it4 = this.$callback;
                        if (it4 != null) {
                            it4.invoke(sessionExpired);
                            return;
                        }
                        return;
                    }
                }
            }
            String b = error.getDetailMessage();
            Intrinsics.checkNotNullExpressionValue(b, "getDetailMessage(...)");
            // Matched by the exact text UnknownHostException in the detail message, compared
            // case-sensitively.
            if (StringsKt.contains(b, "UnknownHostException", false)) {
                UnknownHost unknownHost = new UnknownHost();
                this.$dispatchStore.dispatch(new AppStore2.Action.ManifestResult(unknownHost, null));
                it2 = this.$callback;
                if (it2 != null) {
                    it2.invoke(unknownHost);
                }
            } else {
                this.$dispatchStore.dispatch(new AppStore2.Action.ManifestResult(create2, null));
                it = this.$callback;
                if (it != null) {
                    it.invoke(create2);
                }
            }
        }
    }
}
