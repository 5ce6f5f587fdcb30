/*
 * Handles every action EditView reports and turns it into an edit of the fragment's bookingState
 * or into navigation. Changing the type rewrites the fee, sections and dates, and picking a start
 * date stores it. Tapping the plate field opens a filtered vehicle list, and saving checks the
 * plate against the user's vehicles before submitting. A Permanent change is submitted to the
 * payment screen with the request attached, while other types go straight to the server call and
 * then close the screen.
 */
package app.services;

import android.content.Context;

import app.booking.AppConfig;

import app.carpark.list3.VehicleListFragment;

import app.payment.ui.PaymentMethodsFragment;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.BasePopup;

import vehiclefilter.VehicleFilter;
import vehiclefilter.VehicleFilterChangeLicensePlate;
import vehiclefilter.VehicleFilterType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.ErrorDialogs;
import app.ui.layout.KeyboardHelper;

import app.licenseplate.LicenseChangeType;

import app.model.Activation;
import app.model.CarTypeGroup;
import app.model.MonthlyBookingRecord;
import app.model.VehicleProfile;

import org.joda.time.LocalDate;

import payment.PaymentCreatorHolder;
import payment.PaymentCreatorType;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.CustomerServiceActions;
import app.request.PromotionStore;


import app.parking.ui2.OptionPickerView;

public final class EditEventHandler implements BookingEditFragment.EditView.EditViewListener {
    final BookingEditFragment fragment;

    /**
     * Auth store state captured when the view was created. onChangeTypeSelected reads the fee from
     * its config, while onSaveRequested and onPlateRequested read the current state from the
     * container.
     */
    final AppStore2.State authState;

    final BookingEditFragment.EditView editView;

    final MonthlyBookingRecord booking;

    final Context context;

    /**
     * The vehicle from the request at view creation, handed to ChangeTypeListener for the
     * Permanent preview.
     */
    final VehicleProfile vehicle;

    EditEventHandler(BookingEditFragment fragment, Context context, BookingEditFragment.EditView editView, VehicleProfile vehicle, MonthlyBookingRecord booking, AppStore2.State authState) {
        this.fragment = fragment;
        this.context = context;
        this.editView = editView;
        this.vehicle = vehicle;
        this.booking = booking;
        this.authState = authState;
    }

    /**
     * Stops with an error message while the request holds a placeholder vehicle, so a plate must
     * be chosen before anything is submitted.
     */
    private final void submit() {
        if (BookingEditFragment.access$getBookingState$p(this.fragment).getVehicle().isPlaceholder()) {
            ErrorDialogs.INSTANCE.showErrorMessage(this.context, "No car selected (Pls consult UX about this)");
            return;
        }
        if (BookingEditFragment.access$getBookingState$p(this.fragment).getChangeType() == LicenseChangeType.Permanent) {
            // a permanent change goes through payment first
            MainApplication.Companion app = MainApplication.Companion;
            PromotionStore store = app.requireContainer();
            // Earlier payment results are reset and the request is registered as a
            // ChangeLicensePlate payment creator before the payment methods screen for the
            // booking's car park is pushed.
            app.requireContainer().dispatch(new AppStore2.Action.ResetPaymentResult());
            store.dispatch(Unit.INSTANCE);
            app.requireContainer().dispatch(new AppStore.Action.SetPaymentCreator(new PaymentCreatorHolder(
                    PaymentCreatorType.ChangeLicensePlate,
                    BookingEditFragment.access$getBookingState$p(this.fragment))));
            BookingEditFragment editFragment = this.fragment;
            editFragment.pushController(PaymentMethodsFragment.Companion.newInstance(BookingEditFragment.access$getBookingState$p(editFragment).getBooking().getCarparkId(), false, null, null));
            return;
        }
        // Other types call the server directly, with ErrorHandler for failures. The screen is
        // popped right away, so errors can arrive after it has closed, which is why ErrorHandler
        // checks for a missing activity.
        CustomerServiceActions.INSTANCE.changeLicensePlate(
                MainApplication.Companion.requireContainer(),
                BookingEditFragment.access$getRalridexContainer$p(this.fragment),
                BookingEditFragment.access$getBookingState$p(this.fragment),
                new ErrorHandler(this.fragment));
        this.fragment.popController(true);
    }

    /**
     * Static entry used by SubmitAction to run submit from the confirmation dialog.
     */
    public static final void runSubmit(EditEventHandler handler) {
        handler.submit();
    }

    @Override
    public void onBackRequested() {
        this.fragment.popController(true);
    }

    /**
     * Hides the keyboard, then fills the overlay each time with the title, the items from
     * booking_change_type_selection and a new ChangeTypeListener before animating it into view.
     */
    @Override
    public void onChangeTypeRequested() {
        KeyboardHelper.INSTANCE.hideKeyboard(this.fragment.getActivity());
        OptionPickerView popUp = BookingEditFragment.access$getChangeTypePopUp$p(this.fragment);
        BasePopup basePopup = null;
        if (popUp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mChangeTypePopUpSelectorView");
            popUp = null;
        }

        String title = context.getResources().getString(R.string.change_license_plate_button_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        popUp.setTitle(title);
        OptionPickerView itemsPopUp = BookingEditFragment.access$getChangeTypePopUp$p(this.fragment);
        if (itemsPopUp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mChangeTypePopUpSelectorView");
            itemsPopUp = null;
        }

        String[] items = context.getResources().getStringArray(R.array.booking_change_type_selection);
        Intrinsics.checkNotNullExpressionValue(items, "getStringArray(...)");
        itemsPopUp.setItems(kotlin.collections.ArraysKt.asList(items));
        OptionPickerView delegatePopUp = BookingEditFragment.access$getChangeTypePopUp$p(this.fragment);
        if (delegatePopUp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mChangeTypePopUpSelectorView");
            delegatePopUp = null;
        }

        delegatePopUp.setDelegate(new ChangeTypeListener(this.editView, this.vehicle, this.booking));
        BasePopup shownPopUp = BookingEditFragment.access$getChangeTypePopUp$p(this.fragment);
        if (shownPopUp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mChangeTypePopUpSelectorView");
        } else {
            basePopup = shownPopUp;
        }
        basePopup.animateVisibility(true);
    }

    /**
     * Sets the type from the index, which follows the order of LicenseChangeType.values(). It then
     * writes the fee directly: the setting's amend fee for Permanent and "0" otherwise, with a
     * missing app config throwing at checkNotNull. After that it switches sections, resets the
     * start date to today and recomputes the date fields, in that order, so the pickers show today
     * under the new type's rules.
     */
    @Override
    public void onChangeTypeSelected(int index) {
        BookingEditFragment.access$getBookingState$p(this.fragment).setChangeType(LicenseChangeType.values()[index]);
        String fee;
        if (BookingEditFragment.access$getBookingState$p(this.fragment).getChangeType() == LicenseChangeType.Permanent) {
            Object appConfig = this.authState.getAppConfigState().get();
            Intrinsics.checkNotNull(appConfig);
            fee = ((AppConfig) appConfig).getSetting().getRegistrationMarkAmendFee();
        } else {
            fee = "0";
        }

        this.editView.setFee(fee);
        this.editView.setBookingType(BookingEditFragment.access$getBookingState$p(this.fragment).getChangeType());
        BookingEditFragment.access$refreshDate(this.fragment);
        BookingEditFragment.access$refreshView(this.fragment);
    }

    /**
     * Looks in the activation's vehicles for one whose plate equals the request's plate. On a
     * match it shows a dialog with SubmitAction, so submitting waits for the user. With no
     * activation, no plate or no match, it submits at once.
     */
    @Override
    public void onSaveRequested() {
        Activation activation = ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getActivation();
        Object existVehicle = null;
        List vehicles;
        if (activation != null) {
            vehicles = activation.getVehicles();
        } else {
            vehicles = null;
        }
        String plateNumberFromInput = BookingEditFragment.access$getBookingState$p(this.fragment).getVehicle().getPlateNumber();
        if (vehicles != null && plateNumberFromInput != null) {
            for (Object element : vehicles) {
                if (Intrinsics.areEqual(((VehicleProfile) element).getPlateNumber(), plateNumberFromInput)) {
                    existVehicle = element;
                    break;
                }
            }
            // the plate is already one of the user's vehicles: ask before submitting
            if (existVehicle != null) {
                ErrorDialogs.INSTANCE.showErrorIfAllowed(this.context, this.fragment.getActivity(), R.string.label_vehicle_already_in_list, new SubmitAction(this));
                return;
            }
        }

        this.submit();
    }

    /**
     * Stores the picked day as a LocalDate in the default time zone. The view is not refreshed
     * here.
     */
    @Override
    public void onStartDateSelected(long millis) {
        BookingEditFragment.access$getBookingState$p(this.fragment).setStartDate(new LocalDate(millis));
    }

    /**
     * Opens the vehicle list filtered for a plate change against the booking's current car. It
     * passes the visible car type group whose id matches that car's group, or null when there is
     * no config, no group list or no match.
     */
    @Override
    public void onPlateRequested() {
        MainApplication.Companion app = MainApplication.Companion;
        VehicleFilter filter = new VehicleFilter(VehicleFilterType.ChangeLicensePlate, new VehicleFilterChangeLicensePlate(BookingEditFragment.access$getBookingState$p(this.fragment).getBooking().getMyCar()));
        app.requireContainer().dispatch(new AppStore.Action.SetVehicleFilter(filter));
        BaseController controller = this.fragment;
        VehicleListFragment.Companion listFactory = VehicleListFragment.Companion;
        AppConfig appConfig = (AppConfig) ((AppStore2.State) app.requireContainer().getAuthStore().getState()).getAppConfigState().get();

        CarTypeGroup carTypeGroup = null;
        if (appConfig != null) {
            List groups = appConfig.getVisibleCarTypeGroups();
            if (groups != null) {
                Object match = null;
                BookingEditFragment editFragment = this.fragment;
                for (Object element : groups) {
                    if (Intrinsics.areEqual(((CarTypeGroup) element).getGroupId(), BookingEditFragment.access$getBookingState$p(editFragment).getBooking().getMyCar().getCarTypeGroupId())) {
                        match = element;
                        break;
                    }
                }
                carTypeGroup = (CarTypeGroup) match;
            }
        }

        controller.pushController(listFactory.newInstance(carTypeGroup));
    }

    /**
     * The end date is derived from the start in the fragment's updateDateFields, and this method
     * does nothing.
     */
    @Override
    public void onEndDateSelected(long millis) {
    }
}
