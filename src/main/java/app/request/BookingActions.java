/*
 * Starts the two EV booking requests: creating a booking for a car park, and listing bookings.
 * Each public method first dispatches a Requested action through the auth store's dispatch, builds
 * the JSON argument and logs it. It then calls the remote lambda with a callback object. That
 * object carries the store, the container, the caller's optional callback and the id of the user
 * signed in at call time. The callback objects later dispatch the matching Succeeded or Failed
 * action on each of their paths.
 */
package app.request;

import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import io.ralridex.ralridex.RalridexContainer;
import io.ralridex.ralridex.User;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BookingActions {
    public static final BookingActions INSTANCE = new BookingActions();

    private BookingActions() {
    }

    public final void createBooking(PromotionStore store, final RalridexContainer container, String carParkId, final Function2 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(carParkId, "carParkId");
        (store.getAuthStore().getDispatch()).invoke(new AppStore2.Action.CreateBookingRequested());
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("carpark_id", carParkId);
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown as is through sneakyThrow rather than
            // wrapped; the throw keyword marks this branch as ending.
            throw sneakyThrow(e);
        }
        // Passed as canRetry; with TRUE, an auth error for the same signed-in user dispatches
        // ClearSearch and is reported as SessionExpired.
        final Boolean bool = Boolean.TRUE;
        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:create-booking - " + jSONObject);
        DeviceTokenHelper deviceTokenHelper = DeviceTokenHelper.INSTANCE;
        AppLog.INSTANCE.logDebug(deviceTokenHelper.getTAG(), "ev:create-booking ==> " + jSONObject);
        // The id is captured now so the callback can compare it with the user signed in when the
        // reply arrives; with no user it is null and the session-expiry handling is skipped.
        User currentUser = container.getCurrentUser();
        // store goes in twice, once as the session store that receives ClearSearch and once as the
        // store for result actions.
        container.callLambda("ev:create-booking", new JSONObject[]{jSONObject}, new CreateBookingCallback("ev:create-booking", bool, currentUser != null ? currentUser.getId() : null, container, store, store, callback));
    }

    public static /* synthetic */ void listBookings$default(BookingActions bookingActions, PromotionStore promotionStore, RalridexContainer container, Function1 callback, int mask, Object obj) {
        // Bit value 4 marks the third parameter, callback, as omitted: mask 4 replaces whatever
        // was passed with null, mask 0 keeps it; the trailing Object argument is never read.
        if ((mask & 4) != 0) {
            callback = null;
        }
        bookingActions.listBookings(promotionStore, container, callback);
    }

    public final void listBookings(PromotionStore store, final RalridexContainer container, final Function1 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(container, "container");
        (store.getAuthStore().getDispatch()).invoke(new AppStore2.Action.ListBookingsRequested());
        // The lambda receives one argument, an empty JSON object.
        final JSONObject jSONObject = new JSONObject();
        final Boolean bool = Boolean.TRUE;
        AppLog.INSTANCE.logDebug("ClientEvChargingAction", "ev:booking-list");
        DeviceTokenHelper deviceTokenHelper = DeviceTokenHelper.INSTANCE;
        AppLog.INSTANCE.logDebug(deviceTokenHelper.getTAG(), "ev:booking-list" + " ==> " + ((Object) null));
        User currentUser = container.getCurrentUser();
        container.callLambda("ev:booking-list", new JSONObject[]{jSONObject}, new ListBookingsCallback("ev:booking-list", bool, currentUser != null ? currentUser.getId() : null, container, store, store, callback));
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast does not fail and the original Throwable
        // propagates; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
