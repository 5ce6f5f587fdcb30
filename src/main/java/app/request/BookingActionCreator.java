/*
 * Turns booking choices into store actions, guarding each against the current booking flow. The
 * start methods build a BookingFlow of type NORMAL, RENEW or CHANGE_SERVICE and dispatch it with
 * SetBookingFlow. They then dispatch the user's phone number taken from the loaded profile. The
 * setters for service, car, car park and start date read that flow back from the
 * store.getAuthStore() state and act only when one exists; a renewal keeps its service, car park
 * and start date, and the attempt is only logged. Flag state, text, pickup location and discount
 * code are dispatched whatever the flow, so a start method must run before the guarded setters
 * have any effect.
 */
package app.request;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import app.booking.BookingFlow;
import app.booking.FlowType;
import app.model.PickupLocation;
import app.model.UserProfile;
import app.model.VehicleProfile;
import app.model.MonthlyBookingRecord;
import app.model.Carpark;
import app.model.CarPark;
import app.ui.layout.AppLog;

import kotlin.jvm.internal.Intrinsics;

public final class BookingActionCreator {

    /**
     * The single shared instance; the private constructor leaves this as the only one, and it
     * holds no state of its own.
     */
    public final static BookingActionCreator instance = new BookingActionCreator();

    private BookingActionCreator() {
    }

    /**
     * Fills in omitted optional arguments: mask bit 2 stands for service and bit 4 for carPark,
     * and a set bit replaces that argument with null. For example, mask 6 starts a normal booking
     * with neither; obj is not read.
     */
    public static void startNormalBooking$default(BookingActionCreator bookingActionCreator, PromotionStore store, CarPark service, Carpark carPark, int mask, Object obj) {
        if ((mask & 2) != 0) {
            service = null;
        }
        if ((mask & 4) != 0) {
            carPark = null;
        }
        bookingActionCreator.startNormalBooking(store, service, carPark);
    }

    /**
     * Same scheme as startNormalBooking$default, shifted by the record argument: bit 4 nulls
     * service and bit 8 nulls carPark. With carPark null, startRenewal falls back to the record's
     * own car park, so mask 8 still yields a car park.
     */
    public static void startRenewal$default(BookingActionCreator bookingActionCreator, PromotionStore store, MonthlyBookingRecord monthlyBookingRecord, CarPark service, Carpark carPark, int mask, Object obj) {
        if ((mask & 4) != 0) {
            service = null;
        }
        if ((mask & 8) != 0) {
            carPark = null;
        }
        bookingActionCreator.startRenewal(store, monthlyBookingRecord, service, carPark);
    }

    public final void setFlagState(@NotNull final PromotionStore store, final boolean flagState) {
        Intrinsics.checkNotNullParameter(store, "store");
        store.dispatch(new AppStore2.Action.SetFlagState(flagState));
    }

    /**
     * Changes the service only in NORMAL and CHANGE_SERVICE flows. With no flow in state, or any
     * other flow type, nothing is dispatched; in RENEW only a debug line is logged, so the renewal
     * keeps the service given at startRenewal.
     */
    public final void setService(@NotNull final PromotionStore store, @NotNull final CarPark service) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(service, "service");
        final BookingFlow value = (BookingFlow) ((AppStore2.State) store.getAuthStore().getState()).getBookingFlow();
        if (value != null) {
            final FlowType type = value.getType();

            switch (type) {
                case CHANGE_SERVICE:
                case NORMAL:
                    store.dispatch(new AppStore2.Action.SetService(service));
                    return;
                case RENEW:
                    AppLog.INSTANCE.logDebug("BOOKING_ACTION_CREATOR", "Car park service should not be changed in renew flow");
                    return;
                default:
                    break;
            }
        }
    }

    public final void setCar(@NotNull final PromotionStore store, @NotNull final VehicleProfile car) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(car, "car");
        final BookingFlow bookingFlow = (BookingFlow) ((AppStore2.State) store.getAuthStore().getState()).getBookingFlow();
        if (bookingFlow != null) {
            final FlowType type = bookingFlow.getType();
            // Every listed flow accepts the new car. NORMAL and CHANGE_SERVICE then clear the
            // selected service, so a service picked for the previous car is not kept; RENEW keeps
            // its service.
            switch (type) {
                case RENEW:
                    store.dispatch(new AppStore2.Action.SetCar(car));
                    return;
                case NORMAL:
                    store.dispatch(new AppStore2.Action.SetCar(car));
                    store.dispatch(new AppStore2.Action.ClearSelectedService());
                    return;
                case CHANGE_SERVICE:
                    store.dispatch(new AppStore2.Action.SetCar(car));
                    store.dispatch(new AppStore2.Action.ClearSelectedService());
                    return;
                default:
                    break;
            }
        }
    }

    public final void setCarPark(@NotNull final PromotionStore store, @NotNull final Carpark carPark) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        final BookingFlow bookingFlow = (BookingFlow) ((AppStore2.State) store.getAuthStore().getState()).getBookingFlow();
        if (bookingFlow != null) {
            final FlowType type = bookingFlow.getType();
            // The car park is set first and the selected service and pickup location are cleared
            // after it, so neither carries over from the previous car park. RENEW refuses the
            // change and only logs it.
            switch (type) {
                case CHANGE_SERVICE:
                case NORMAL:
                    store.dispatch(new AppStore2.Action.SetCarPark(carPark));
                    store.dispatch(new AppStore2.Action.ClearSelectedService());
                    store.dispatch(new AppStore2.Action.ClearPickupLocation());
                    return;
                case RENEW:
                    AppLog.INSTANCE.logDebug("BOOKING_ACTION_CREATOR", "Car park should not be changed in renew flow");
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatched in every flow, with the text passed through as given, null included; only the
     * store is checked for null.
     */
    public final void setText(PromotionStore promotionStore, String text) {
        Intrinsics.checkNotNullParameter(promotionStore, "store");
        promotionStore.dispatch(new AppStore2.Action.SetText(text));
    }

    /**
     * Not guarded by flow type, so a pickup location is accepted even during a renewal or before
     * any flow has started.
     */
    public final void setPickupLocation(@NotNull final PromotionStore store, @NotNull final PickupLocation pickupLocation) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(pickupLocation, "pickupLocation");
        store.dispatch(new AppStore2.Action.SetPickupLocation(pickupLocation));
    }

    /**
     * The start date follows the same guard as setService: it is accepted in NORMAL and
     * CHANGE_SERVICE, logged and dropped in RENEW, and ignored when no flow exists.
     */
    public final void setStartDate(@NotNull final PromotionStore store, @NotNull final Date date) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(date, "date");
        final BookingFlow bookingFlow = (BookingFlow) ((AppStore2.State) store.getAuthStore().getState()).getBookingFlow();
        if (bookingFlow != null) {
            final FlowType type = bookingFlow.getType();

            switch (type) {
                case CHANGE_SERVICE:
                case NORMAL:
                    store.dispatch(new AppStore2.Action.SetStartDate(date));
                    return;
                case RENEW:
                    AppLog.INSTANCE.logDebug("BOOKING_ACTION_CREATOR", "service start date should not be changed in renew flow");
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a CHANGE_SERVICE flow around an existing booking record; the phone number is null
     * when no profile data is loaded.
     */
    public final void startChangeService(@NotNull final PromotionStore store, @NotNull final MonthlyBookingRecord monthlyBookingRecord) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(monthlyBookingRecord, "monthlyBookingRecord");
        final UserProfile userProfile = (UserProfile) ((AppStore2.State) store.getAuthStore().getState()).getProfileState().getData();
        final String phoneNumber = userProfile != null ? userProfile.getPhoneNumber() : null;

        final FlowType changeService = FlowType.CHANGE_SERVICE;
        final String carparkId = monthlyBookingRecord.getCarparkId();
        // Looks up the record's carpark id in the state's car-park map. The new flow's service
        // slot starts null, so the service must be chosen again through setService.
        final Carpark carpark = (Carpark) ((AppStore2.State) store.getAuthStore().getState()).getCarParkMap().get(carparkId);
        final BookingFlow bookingFlow = new BookingFlow(changeService, null, carpark, monthlyBookingRecord);

        store.dispatch(new AppStore2.Action.SetBookingFlow(bookingFlow));
        store.dispatch(new AppStore2.Action.SetUserPhone(phoneNumber));
    }

    public final void startNormalBooking(@NotNull final PromotionStore store, CarPark service, Carpark carPark) {
        Intrinsics.checkNotNullParameter(store, "store");
        final UserProfile userProfile = (UserProfile) ((AppStore2.State) store.getAuthStore().getState()).getProfileState().getData();
        final String phoneNumber = userProfile != null ? userProfile.getPhoneNumber() : null;

        final FlowType normal = FlowType.NORMAL;
        // A normal booking carries no booking record. Service and car park may both be null and be
        // filled in later by the setters, which accept changes in this flow.
        final BookingFlow bookingFlow = new BookingFlow(normal, service, carPark, null);
        store.dispatch(new AppStore2.Action.SetBookingFlow(bookingFlow));
        store.dispatch(new AppStore2.Action.SetUserPhone(phoneNumber));
    }

    /**
     * Unlike startChangeService, the car park is not looked up in the state's map: it is the
     * argument if given, otherwise the record's own. The service comes only from the argument,
     * with no fallback, and setService cannot change it later in this flow.
     */
    public final void startRenewal(@NotNull final PromotionStore store, @NotNull final MonthlyBookingRecord monthlyBookingRecord, CarPark service, Carpark carPark) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(monthlyBookingRecord, "monthlyBookingRecord");
        final UserProfile userProfile = (UserProfile) ((AppStore2.State) store.getAuthStore().getState()).getProfileState().getData();
        final String phoneNumber = userProfile != null ? userProfile.getPhoneNumber() : null;

        final FlowType renew = FlowType.RENEW;
        // Fall back to the record's own car park when none is given
        final Carpark carpark = carPark == null ? monthlyBookingRecord.getCarPark() : carPark;

        final BookingFlow flow = new BookingFlow(renew, service, carpark, monthlyBookingRecord);
        store.dispatch(new AppStore2.Action.SetBookingFlow(flow));
        store.dispatch(new AppStore2.Action.SetUserPhone(phoneNumber));
    }

    /**
     * The discount code the booking is quoted with (null clears it); the next quotation says
     * whether it applies.
     */
    public final void setDiscountCode(@NotNull final PromotionStore store, final String discountCode) {
        Intrinsics.checkNotNullParameter(store, "store");
        store.dispatch(new AppStore2.Action.SetDiscountCode(discountCode));
    }
}
