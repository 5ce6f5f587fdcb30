/*
 * Requests weather data through a ralridex lambda call and reports the outcome to the store. A
 * LoadWeather action is dispatched first, and each callback then dispatches a WeatherResult
 * carrying either an error or a parsed Weather. onError tries the error kinds in order: session
 * expiry, then unknown host, then any other converted ralridex error. onSuccess handles server
 * errors first, then JSON parse failures. Both callbacks compare the current user id with the one
 * captured before the call and may dispatch ClearSearch before the result.
 */
package app.request;

import app.api.ApiCallback;
import app.model.Weather;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import com.pelmero.wilsonparking.error.DeserializeFail;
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
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public final class WeatherActions {
    public static final WeatherActions INSTANCE = new WeatherActions();

    private WeatherActions() {
    }

    public final void loadWeather(PromotionStore store, RalridexContainer ralridex) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridex, "ralridex");
        // This is dispatched synchronously before the network call, so it reaches the store ahead
        // of any WeatherResult from the callbacks.
        store.dispatch(new AppStore2.Action.LoadWeather());

        AppLog appLog = AppLog.INSTANCE;
        DeviceTokenHelper deviceTokenHelper = DeviceTokenHelper.INSTANCE;
        // needAuth is fixed to TRUE, so the needAuth tests below always pass and only the captured
        // user id decides the session-expiry handling.
        Boolean needAuth = Boolean.TRUE;

        // The request is logged with null as its payload, although the call sends one empty
        // JSONObject.
        appLog.logDebug(deviceTokenHelper.getTAG(), "news:weather" + " ==> " + ((Object) null));
        User cu = ralridex.getCurrentUser();
        // Read before the request so the callbacks can tell whether this value from ralridex
        // changed while the call was in flight.
        String curUser = cu != null ? cu.getId() : null;
        // The lambda receives an array whose only element is an empty JSONObject.
        ralridex.callLambda("news:weather", new JSONObject[]{new JSONObject()}, new ApiCallback() {
            @Override
            public void onError(Error error) {
                Intrinsics.checkNotNullParameter(error, "error");

                AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), "news:weather" + " <== " + error);
                // The raw Error is converted once here. Its code ordinal drives the session check,
                // and the converted object itself is the fallback result.
                RalridexError bleError = RalridexError.errorFactory.fromRalridexError(error);
                // An auth-code error counts as session expiry only if the value read from ralridex
                // before the request is unchanged now; otherwise it falls through as an ordinary
                // error.
                if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), bleError.getCodeOrdinal()) && Intrinsics.areEqual(needAuth, Boolean.TRUE) && curUser != null) {
                    User cu2 = ralridex.getCurrentUser();
                    if (Intrinsics.areEqual(curUser, cu2 != null ? cu2.getId() : null)) {
                        // ClearSearch goes out before the SessionExpired result, and the return
                        // skips the generic dispatch below, so only one result is reported for
                        // this error.
                        store.dispatch(new AppStore.Action.ClearSearch());
                        store.dispatch(new AppStore2.Action.WeatherResult(new SessionExpired(), null));
                        AppLog.INSTANCE.logError("ClientWeatherAction", "error");
                        return;
                    }
                }

                // The match is case-sensitive on the detail text. A detail such as
                // "java.net.UnknownHostException: host" becomes UnknownHost, and any other detail
                // keeps the converted ralridex error.
                if (!StringsKt.contains(error.getDetailMessage(), "UnknownHostException", false)) {
                    store.dispatch(new AppStore2.Action.WeatherResult(bleError, null));
                } else {
                    store.dispatch(new AppStore2.Action.WeatherResult(new UnknownHost(), null));
                }
                AppLog.INSTANCE.logError("ClientWeatherAction", "error");
            }

            @Override
            public void onSuccess(JSONObject result) {
                Intrinsics.checkNotNullParameter(result, "result");
                AppLog appLog = AppLog.INSTANCE;
                appLog.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), "news:weather" + " <== " + result);
                // A null result here is treated as success, and a non-null one stops processing
                // before any parsing.
                ServerError serverError = ServerError.factory.fromResponse(result);
                // Unauthorized marks the session expired only when the value read before the request
                // is unchanged, but it does not return: the server error is still dispatched
                // below.
                if ((serverError instanceof Unauthorized) && Intrinsics.areEqual(needAuth, Boolean.TRUE) && curUser != null) {
                    User cu2 = ralridex.getCurrentUser();
                    if (Intrinsics.areEqual(curUser, cu2 != null ? cu2.getId() : null)) {
                        store.dispatch(new AppStore.Action.ClearSearch());
                    }
                }
                if (serverError != null) {
                    store.dispatch(new AppStore2.Action.WeatherResult(serverError, null));
                    appLog.logError("ClientWeatherAction", "error");
                    return;
                }
                // The full successful response body is written through logError before it is
                // parsed.
                String jSONObject = result.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
                appLog.logError("ClientWeatherAction", jSONObject);
                try {
                    // A JSONException from parsing becomes DeserializeFail. Other exception types
                    // are not caught here and propagate out of onSuccess without any
                    // WeatherResult.
                    Weather weather = Weather.factory.fromJson(result);
                    store.dispatch(new AppStore2.Action.WeatherResult(null, weather));
                } catch (JSONException exception) {
                    store.dispatch(new AppStore2.Action.WeatherResult(new DeserializeFail(), null));
                    AppLog.INSTANCE.logError("ClientWeatherAction", String.valueOf(exception.getMessage()));
                }
            }
        });
    }
}
