/*
 * Sends three requests without parameters through RalridexContainer.callLambda, each answered by
 * its own callback class. Each call records the current user's id at send time, so the callback
 * can tell whether a session error still concerns that user, and passes the session check as true.
 * The manifest and pickup-location requests first mark their loading state in the store and refuse
 * to start while one is in flight. The banner request has no such guard and reports only through
 * its callback.
 */
package app.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;

import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ClientAppAction {
    public static final ClientAppAction instance = new ClientAppAction();

    private ClientAppAction() {
    }

    public final void fetchContactlessParkingBanner(@NotNull PromotionStore store, @NotNull RalridexContainer ralridex, @Nullable Function2 ca) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridex, "ralridex");

        final String route = "app:contactless-parking-banner";
        // Always true here, so auth failures on these calls can trigger the session handling in
        // the callbacks.
        Boolean bl = true;

        // The request carries no parameters, so the log shows "null"
        JSONObject requestJson = null;

        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), route + " ==> " + requestJson);
        User user = ralridex.getCurrentUser();

        // The only argument is one empty JSON object. The user id is null when nobody is logged
        // in, which skips the session-expired path in the callback.
        ralridex.callLambda(route, new JSONObject[]{new JSONObject(), }, new ContactlessParkingBannerCallback(
                route,
                bl,
                (user != null ? user.getId() : null),
                ralridex,
                store,
                ca
        ));
    }

    public final void fetchManifest(@NotNull PromotionStore store, @NotNull RalridexContainer ralridex, @Nullable Function1 ca) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridex, "ralridex");

        final String route = "app:manifest";
        Boolean bl = true;

        JSONObject requestJson = null;

        // A second call while the manifest is loading returns here without calling ca, so only the
        // first caller's callback hears the result.
        if (((AppStore2.State) store.getAuthStore().getState()).getManifestState().isLoading()) {
            return;
        }

        store.dispatch(new AppStore2.Action.ManifestRequested());

        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), route + " ==> " + requestJson);
        User user = ralridex.getCurrentUser();
        ralridex.callLambda(route, new JSONObject[]{new JSONObject(), }, new ManifestCallback(
                route,
                bl,
                (user != null ? user.getId() : null),
                ralridex,
                store,
                store,
                ca
        ));
    }

    /**
     * Bit 4 marks the callback as omitted and nulls it; the request is then sent without a
     * callback, and its result reaches only the store.
     */
    public static void fetchPickupLocations$default(ClientAppAction action, PromotionStore store, RalridexContainer ralridex, Function1 callback, int mask, Object obj) {
        if ((mask & 4) != 0) {
            callback = null;
        }
        action.fetchPickupLocations(store, ralridex, callback);
    }

    public final void fetchPickupLocations(@NotNull PromotionStore store, @NotNull RalridexContainer ralridex, @Nullable Function1 ca) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridex, "ralridex");

        final String route = "app:pickup-location";
        Boolean bl = true;

        JSONObject requestJson = null;

        if (((AppStore2.State) store.getAuthStore().getState()).getPickupLocationsState().isLoading()) {
            return;
        }

        store.dispatch(new AppStore2.Action.PickupLocationsRequested());

        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), route + " ==> " + requestJson);
        User user = ralridex.getCurrentUser();
        ralridex.callLambda(route, new JSONObject[]{new JSONObject(), }, new PickupLocationsCallback(
                route,
                bl,
                (user != null ? user.getId() : null),
                ralridex,
                store,
                store,
                ca
        ));
    }
}
