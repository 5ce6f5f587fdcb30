/*
 * Receives the form's contactless choice and mirrors it in the store. The flag state records
 * whether a choice exists. A choice is registered under the booking vehicle's licence plate, or
 * under an empty plate when no vehicle or plate is set, and a null choice clears the registration
 * instead.
 */
package app.carpark.list3;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.VehicleProfile;

import app.request.AppStore2;
import app.request.BookingActionCreator;
import app.request.CarParkChoice;
import app.request.ParkingActions;

final class CheckoutResultHandler extends Lambda implements Function1 {

    public static final CheckoutResultHandler INSTANCE = new CheckoutResultHandler();

    CheckoutResultHandler() {
        super(1);
    }

    public final void handleCheckoutResult(CarParkChoice choice) {
        BookingActionCreator.instance.setFlagState(MainApplication.Companion.requireContainer(), choice != null);

        if (choice != null) {
            VehicleProfile vehicle = ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBookingState().getVehicle();
            String licensePlate;
            if (vehicle == null || (licensePlate = vehicle.getLicensePlate()) == null) {
                licensePlate = "";
            }
            ParkingActions.INSTANCE.registerChoice(MainApplication.Companion.requireContainer(), licensePlate, choice);
        } else {
            ParkingActions.INSTANCE.clearRegistration(MainApplication.Companion.requireContainer());
        }
    }

    /**
     * Function1 entry point: casts the argument and returns Unit, as every Function1 call must
     * return a value.
     */
    @Override
    public Object invoke(Object p1) {
        handleCheckoutResult((CarParkChoice) p1);
        return Unit.INSTANCE;
    }
}
