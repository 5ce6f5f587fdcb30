/*
 * Drives the monthly parking booking screen: it builds a header bar, a booking form view, a
 * loading overlay and an option picker, then keeps the form in step with the shared auth store.
 * onViewBound subscribes to three store streams on the main thread: the booking state, the app
 * config slice and the pickup locations slice. onDestroyView clears them, so each render follows a
 * store emission rather than a direct call. User taps go out as store actions through
 * BookingActionCreator, OrderActions and the small handler classes in this package, and their
 * results come back through the same streams. createView must run before onViewBound, because the
 * renderers read the views it assigns.
 */
package app.carpark.list3;

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.booking.AppConfig;
import app.booking.BookingFlow;
import app.booking.BookingState;
import app.booking.FlowType;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.model.AppLanguage;
import app.model.CarPark;
import app.model.Carpark;
import app.model.I18NString;
import app.model.MonthlyBookingRecord;
import app.model.PickupLocation;
import app.model.ServiceType;
import app.model.VehicleProfile;

import org.joda.time.LocalDate;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.OrderActions;
import app.request.OrderWorkflow;

import app.ui.layout.KeyboardHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.parking.ui2.HeaderBar;
import app.parking.ui2.LoadingView;
import app.parking.ui2.OptionPickerView;

public final class BookingFragment extends BaseController {

    public static final Companion Companion = new Companion(null);

    public static final int $stable = 8;

    private static final String TAG = BookingFragment.class.getSimpleName();

    /**
     * Left padding given to the back arrow in setupActionbar, resolved once per instance from a
     * dimension resource.
     */
    private final int actionbarPadding = ResourceHelper.INSTANCE.getDimensionPixels(R.dimen.margin_padding_small);
    /**
     * Holds the three store subscriptions made in onViewBound; onDestroyView calls clear() on it after
     * super.onDestroyView.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private HeaderBar actionbar;
    private BookingFlowView bookingFormView;
    private LoadingView loadingView;
    private OptionPickerView popUpSelector;
    /**
     * Last booking state applied by applyBookingForm. It is null until the first emission and is
     * compared field by field with each new state to decide whether a fresh quotation is needed.
     */
    private BookingState bookingForm;

    /**
     * Map step of the booking subscription: turns a whole store state into its booking state
     * slice.
     */
    private final io.reactivex.functions.Function stateToBookingForm = (given) -> bookingStateOf((AppStore2.State) given);

    /**
     * Subscriber of the booking subscription; each booking state that reaches it is handed to
     * applyBookingForm through onBookingStateChanged.
     */
    private final io.reactivex.functions.Consumer bookingFormMapper = (value) -> onBookingStateChanged(this, (BookingState) value);

    /**
     * Click listeners are created once per instance and attached to the form view in createView,
     * so they hold this fragment rather than any view.
     */
    private final View.OnClickListener onNewBookingClick = (v) -> handleNewBooking(this, v);
    private final View.OnClickListener onDetailsClick = (v) -> handleDetails(this, v);
    private final View.OnClickListener onBookingPickClick = (v) -> handleBookingPick(this, v);
    private final View.OnClickListener onLocationPickClick = (v) -> handleLocationPick(this, v);
    private final View.OnClickListener onPayClick = (v) -> handlePayClick(this, v);
    /**
     * Shared stateless handler for the form's contactless choice; see CheckoutResultHandler.
     */
    private final Function1 checkoutResultHandler = CheckoutResultHandler.INSTANCE;

    public static BookingState bookingStateOf(AppStore2.State state) {
        return extractBookingForm(state);
    }

    /**
     * Static accessors let helper classes in this package, such as LoadingErrorHandler, reach the
     * private views.
     */
    public static final BookingFlowView getBookingFormView(BookingFragment fragment) {
        return fragment.bookingFormView;
    }

    public static final LoadingView getLoadingView(BookingFragment fragment) {
        return fragment.loadingView;
    }

    private static BookingState extractBookingForm(AppStore2.State state) {
        return state.getBookingState();
    }

    /**
     * The four helpers below cast or discard a selector's result, so the second and third
     * subscriptions in onViewBound can use a Function1 as an Rx map or subscribe step.
     */
    private static AppStore2.APIState selectState(Function1 selector, Object state) {
        return (AppStore2.APIState) selector.invoke(state);
    }

    private static void consumeState(Function1 selector, Object value) {
        selector.invoke(value);
    }

    private static AppStore2.APIState selectStateFromSource(Function1 selector, Object state) {
        return (AppStore2.APIState) selector.invoke(state);
    }

    private static void consumeStateUpdate(Function1 selector, Object value) {
        selector.invoke(value);
    }

    // While the form is ready, an unchanged selection only stores the form; any change triggers showUnavailableMessage().
    private static void applyBookingForm(BookingFragment fragment, BookingState form) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        fragment.updateBookingFormView(form);
        // A quotable form gets a new quotation only when something that affects the price has
        // changed; a non-quotable one only has its footer redrawn.
        if (form.isQuotable()) {

            Carpark prevCarpark;
            // Compares carpark id, vehicle registration mark, service carpark id, start date, end
            // date, pickup id and delivery address in turn. A null object on either side counts as
            // a null id, so two missing carparks are equal. On the first emission bookingForm is
            // null, so any selected carpark makes the ids differ and a quotation is fetched.
            if (Intrinsics.areEqual(form.getCarpark() != null ? form.getCarpark().getCarparkId() : null, (fragment.bookingForm == null || (prevCarpark = fragment.bookingForm.getCarpark()) == null) ? null : prevCarpark.getCarparkId())) {
                VehicleProfile prevVehicle;
                if (Intrinsics.areEqual(form.getVehicle() != null ? form.getVehicle().getRegistrationMark() : null, (fragment.bookingForm == null || (prevVehicle = fragment.bookingForm.getVehicle()) == null) ? null : prevVehicle.getRegistrationMark())) {
                    CarPark prevService;
                    if (Intrinsics.areEqual(form.getService() != null ? form.getService().getCarParkId() : null, (fragment.bookingForm == null || (prevService = fragment.bookingForm.getService()) == null) ? null : prevService.getCarParkId()) && Intrinsics.areEqual((Object) form.getStartDate(), (Object) (fragment.bookingForm == null ? null : fragment.bookingForm.getStartDate()))) {
                        if (Intrinsics.areEqual((Object) form.getEndDate(), (Object) (fragment.bookingForm == null ? null : fragment.bookingForm.getEndDate()))) {
                            PickupLocation prevPickup;
                            if (Intrinsics.areEqual(form.getPickupLocation() != null ? form.getPickupLocation().getPickupId() : null, (fragment.bookingForm == null || (prevPickup = fragment.bookingForm.getPickupLocation()) == null) ? null : prevPickup.getPickupId())) {
                                if (Intrinsics.areEqual((Object) form.getDeliveryAddress(), (Object) (fragment.bookingForm == null ? null : fragment.bookingForm.getDeliveryAddress()))) {
                                    fragment.bookingForm = form;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached by any mismatch in the chain above; the new form is stored after the fetch
            // starts, so the next emission compares against it.
            fragment.showUnavailableMessage();
            fragment.bookingForm = form;
        } else {
            BookingFlowView bookingFlowView = fragment.bookingFormView;
            if (bookingFlowView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
                bookingFlowView = null;
            }

            BookingFlow bookingFlow = form.getBookingFlow();
            // Redraws the footer with a null quotation, replacing the quotation that
            // updateBookingFormView just passed for this form.
            bookingFlowView.showFooter(bookingFlow != null && bookingFlow.getType() == FlowType.RENEW, null, form.getService(), form.isComplete());
            fragment.bookingForm = form;
        }
    }


    // Renewals offer matching monthly services; new bookings skip services the vehicle already has an active booking for.
    private final List getAvailableBookings(BookingFlow flow) {
        // Reads carpark, vehicle, service and current flow straight from the auth store on each
        // call, so only the flow type comes from the argument. The result is both the list shown
        // in the form and the list the service picker indexes into.
        MainApplication.Companion mainApplication = MainApplication.Companion;

        BookingFlow currentFlow = ((AppStore2.State) mainApplication.requireContainer().getAuthStore().getState()).getBookingState().getBookingFlow();
        // A flow that forbids changing the service yields an empty list, which also stops
        // handleBookingPick from opening the picker.
        if (currentFlow != null && !currentFlow.allowsServiceChange()) {
            return new ArrayList();
        }

        Carpark location = ((AppStore2.State) mainApplication.requireContainer().getAuthStore().getState()).getBookingState().getCarpark();
        VehicleProfile vehicle = ((AppStore2.State) mainApplication.requireContainer().getAuthStore().getState()).getBookingState().getVehicle();
        CarPark service = ((AppStore2.State) mainApplication.requireContainer().getAuthStore().getState()).getBookingState().getService();

        // Renewal keeps only monthly services with the same carpark service id as the current
        // service and the same car type group as the vehicle. With no service or vehicle selected,
        // the ids compare against null.
        if (flow != null && flow.getType() == FlowType.RENEW) {

            if (location != null) {
                List services = location.getServices();
                if (services != null) {
                    Iterable iterable = services;

                    ArrayList destination = new ArrayList();
                    for (Object element : iterable) {
                        CarPark item = (CarPark) element;
                        CarPark csd = item;

                        if (csd.getType().getCategory() == ServiceType.Category.MonthlyBooking &&
                                Intrinsics.areEqual(csd.getCarParkId(), service != null ? service.getCarParkId() : null) &&
                                Intrinsics.areEqual(csd.getCarTypeGroupId(), vehicle != null ? vehicle.getCarTypeGroupId() : null)) {
                            destination.add(element);
                        }
                    }

                    return destination;
                }
            }

            return new ArrayList();
        }

        // Monthly bookings that have not loaded yet count as none, which takes the empty branch
        // below.
        List monthlyBookings = (ArrayList) ((AppStore2.State) mainApplication.requireContainer().getAuthStore().getState()).getMonthlyBookings().getData();
        if (monthlyBookings == null) {
            monthlyBookings = CollectionsKt.emptyList();
        }

        if (location != null) {
            List services = location.getServices();
            if (services != null) {
                Iterable iterable = services;
                ArrayList destination = new ArrayList();

                outer:
                for (Object element : iterable) {
                    CarPark item = (CarPark) element;
                    CarPark csd = item;

                    // Only bookable monthly services that are not full are considered for a new
                    // booking.
                    if (csd.getType().getCategory() == ServiceType.Category.MonthlyBooking && csd.isBookable() && !csd.isFull()) {
                        Iterable iterable1 = monthlyBookings;
                        // A list that is an empty Collection skips the scan; in both branches the
                        // service must still match the vehicle's car type group.
                        boolean isEmpty = (iterable1 instanceof Collection) && ((Collection) iterable1).isEmpty();

                        if (!isEmpty) {
                            Iterator iterator = iterable1.iterator();
                            while (iterator.hasNext()) {
                                Object element1 = iterator.next();
                                MonthlyBookingRecord mbr = (MonthlyBookingRecord) element1;
                                MonthlyBookingRecord mbr1 = mbr;

                                if (Intrinsics.areEqual(mbr1.getCarparkServiceId(), csd.getCarParkId()) &&
                                        mbr1.getStatus().isActive()) {

                                    // A temporary car on the booking takes precedence over the
                                    // owner's car when matching the registration mark.
                                    VehicleProfile profileFromMBR = mbr1.getTemporaryCar() != null ? mbr1.getTemporaryCar() : mbr1.getMyCar();

                                    if (Intrinsics.areEqual(profileFromMBR.getRegistrationMark(), vehicle != null ? vehicle.getRegistrationMark() : null)) {
                                        // The vehicle already holds an active booking for this
                                        // service, so the service is dropped and the outer loop
                                        // moves on. Example: an active record for service S on
                                        // plate AB123 hides S when the selected vehicle is AB123,
                                        // but not when another plate is selected.
                                        continue outer;
                                    }
                                }
                            }

                            if (Intrinsics.areEqual(csd.getCarTypeGroupId(), vehicle != null ? vehicle.getCarTypeGroupId() : null)) {
                                destination.add(element);
                            }
                        } else {
                            if (Intrinsics.areEqual(csd.getCarTypeGroupId(), vehicle != null ? vehicle.getCarTypeGroupId() : null)) {
                                destination.add(element);
                            }
                        }
                    }
                }

                return destination;
            }
        }

        // No carpark, or a carpark without a service list, yields an empty mutable list.
        return new ArrayList();
    }

    private final void showUnavailableMessage() {
        // Called by applyBookingForm whenever the quotable selection changes. It asks
        // OrderWorkflow to fetch the quotation.
        OrderWorkflow.instance.fetchQuotation(MainApplication.Companion.requireContainer(), getRalridexContainer());
    }

    /**
     * Builds the header bar into actionbar; createView calls this before reading that field.
     */
    private final void setupActionbar(Context context) {
        HeaderBar act = new HeaderBar(context);
        act.setTitle(R.string.carpark_fee_detail);
        // -1 is the ARGB int for opaque white.
        act.setTitleColor(-1);
        act.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.colorPrimary));
        act.setLineColor(ResourceHelper.INSTANCE.getColor(R.color.colorPrimary));

        ImageView img = new ImageView(context);
        img.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(8),
                ResourceHelper.INSTANCE.dpToPxInt(8),
                ResourceHelper.INSTANCE.dpToPxInt(8),
                ResourceHelper.INSTANCE.dpToPxInt(8)
        );
        img.setImageResource(R.drawable.icon_arrow_left);
        // The back arrow calls handleBack, which pops this controller.
        act.addLeftView(img, (v) -> handleBack(this, v), actionbarPadding);

        actionbar = act;
    }

    private static void handleBack(BookingFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.popController(true);
    }

    /**
     * Renders one booking state into the form view: contact number, summary, service options,
     * start date choices and footer, then applies the flow's restrictions. applyBookingForm calls
     * it before any comparison, so every emission redraws the view.
     */
    private void updateBookingFormView(BookingState form) {
        BookingFlowView bookingFlowView = bookingFormView;
        if (bookingFlowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
            bookingFlowView = null;
        }

        String mobile = form.getMobileNumber();
        if (mobile == null) {
            // A missing number is shown as an empty field.
            mobile = "";
        }
        bookingFlowView.setMobileNumber(mobile);
        bookingFlowView.updateSummary(form.getVehicle(), form.getCarpark());
        // Service options are recomputed from the store on each render through
        // getAvailableBookings.
        bookingFlowView.showServiceOptions(getAvailableBookings(form.getBookingFlow()), form.getVehicle(), form.getService(), form.getStartDate(), form.getEndDate());
        // Start date choices are labelled in the current app language, and picking one goes to
        // DateSelectedHandler, which dispatches setStartDate.
        bookingFlowView.showServiceChoices(
                form.getAvailableStartDateChoices(),
                form.getStartDate(),
                ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage(),
                DateSelectedHandler.INSTANCE
        );

        BookingFlow it = form.getBookingFlow();
        bookingFlowView.showFooter(
                it != null && it.getType() == FlowType.RENEW,
                form.getQuotation(),
                form.getService(),
                form.isComplete()
        );

        // Without a flow no restriction applies here.
        if (form.getBookingFlow() == null) return;

        // Each check only hides or disables a control; nothing in this method shows one again.
        if (!form.getBookingFlow().isNotRenewal()) bookingFlowView.hideHeaderAction();
        if (!form.getBookingFlow().allowsBayChange()) bookingFlowView.disableVehicle();
        if (!form.getBookingFlow().isNormalBooking()) bookingFlowView.hidePickupInfo();
    }

    public static void onBookingStateChanged(BookingFragment fragment, BookingState form) {
        applyBookingForm(fragment, form);
    }

    /**
     * Starts three store subscriptions. All are added to disposables and observed on the Android
     * main thread, so they may touch views.
     */
    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);

        // Booking stream: skips store states equal to the previous one, extracts the booking slice
        // and passes it to applyBookingForm. The slice itself is not deduplicated, so a store
        // change that leaves the booking slice unchanged still redraws the form.
        disposables.add(MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAuthStore()).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(stateToBookingForm).subscribe(bookingFormMapper));

        // Picks the booking period from today's day of month and the configured cutoff day.
        final class AppConfigObserver extends Lambda implements Function1 {
            AppConfigObserver() {
                super(1);
            }

            /**
             * Acts only once the app config request has finished with data; in-progress or empty
             * states are ignored, and the period section stays as it was.
             */
            public final void invoke(AppStore2.APIState apistate) {
                if (!apistate.isInProgress()) {
                    if (apistate.getData() != null) {
                        AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
                        // Cutoff day of the month, taken from the config. Joda's withDayOfMonth
                        // rejects a day the current month lacks, so the cutoff must lie within the
                        // month.
                        int windowClose = ((AppConfig) apistate.getData()).getSetting().getIMonthlyAllowExtendedBookingDay();
                        LocalDate dateNow = new LocalDate();

                        // Example with a cutoff of 25: on the 27th the first branch shows period 2
                        // from the 25th with no end; on the 20th the second branch shows period 1
                        // from the 16th to the 24th; on the 10th the third branch shows period 0
                        // from the 1st to the 15th. With a cutoff of 16 or less the second branch
                        // is never reached.
                        if (dateNow.getDayOfMonth() >= windowClose) {
                            BookingFlowView bookingFlowView = bookingFormView;
                            if (bookingFlowView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
                                bookingFlowView = null;
                            }

                            LocalDate withDayOfMonth = dateNow.withDayOfMonth(windowClose);
                            Intrinsics.checkNotNullExpressionValue(withDayOfMonth, "withDayOfMonth(...)");

                            bookingFlowView.showParkingService(2, withDayOfMonth, null, language);
                        } else if (dateNow.getDayOfMonth() >= 16) {
                            BookingFlowView bookingFlowView = bookingFormView;
                            if (bookingFlowView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
                                bookingFlowView = null;
                            }

                            LocalDate withDayOfMonth = dateNow.withDayOfMonth(16);
                            Intrinsics.checkNotNullExpressionValue(withDayOfMonth, "withDayOfMonth(...)");

                            // This period ends on the day before the cutoff.
                            bookingFlowView.showParkingService(1, withDayOfMonth, dateNow.withDayOfMonth(windowClose - 1), language);
                        } else {
                            BookingFlowView bookingFlowView = bookingFormView;
                            if (bookingFlowView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
                                bookingFlowView = null;
                            }

                            LocalDate withDayOfMonth = dateNow.withDayOfMonth(1);
                            Intrinsics.checkNotNullExpressionValue(withDayOfMonth, "withDayOfMonth(...)");

                            bookingFlowView.showParkingService(0, withDayOfMonth, dateNow.withDayOfMonth(15), language);
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object object) {
                this.invoke((AppStore2.APIState) object);
                return Unit.INSTANCE;
            }
        }
        // One observer per bound view; it captures this fragment to reach bookingFormView.
        Function1 windowObserver = new AppConfigObserver();

        // Config stream: deduplicates both the whole state and the selected config slice, so the
        // period is recomputed only when the config request state changes, not on other store
        // updates or when the date changes.
        disposables.add(MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAuthStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map((value) -> selectState(StateSelector.INSTANCE, value)).distinctUntilChanged().subscribe((value) -> consumeState(windowObserver, value)));

        // Pickup location stream, deduplicated the same way; a loaded, non-empty list makes
        // DefaultSelectionHandler select its first entry.
        disposables.add(MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAuthStore()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map((value) -> selectStateFromSource(ItemsSelector.INSTANCE, value)).distinctUntilChanged().subscribe((value) -> consumeStateUpdate(DefaultSelectionHandler.INSTANCE, value)));
    }

    /**
     * Builds the view tree: a vertical column of header and form inside a frame, with the loading
     * overlay and option picker stacked over it. Frame children added later draw above earlier
     * ones, so the overlay and picker cover the form when visible.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        FrameLayout fl = new FrameLayout(context);
        LinearLayout ll = new LinearLayout(context);

        ll.setOrientation(LinearLayout.VERTICAL);

        setupActionbar(context);

        // The form view must exist before the listeners below are attached and before any
        // subscription renders into it.
        bookingFormView = new BookingFlowView(context);

        BookingFlowView bookingFlowView = bookingFormView;
        if (bookingFlowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
            bookingFlowView = null;
        }
        // Header taps start a new booking, vehicle taps open the vehicle list, service taps open
        // the service picker and footer taps start payment.
        bookingFlowView.setHeaderClickListener(onNewBookingClick);

        bookingFlowView = bookingFormView;
        if (bookingFlowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
            bookingFlowView = null;
        }
        bookingFlowView.setVehicleClickListener(onDetailsClick);

        bookingFlowView = bookingFormView;
        if (bookingFlowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
            bookingFlowView = null;
        }
        bookingFlowView.setParkingServiceClickListener(onBookingPickClick);

        bookingFlowView = bookingFormView;
        if (bookingFlowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
            bookingFlowView = null;
        }
        bookingFlowView.setContactlessListener(checkoutResultHandler);

        bookingFlowView = bookingFormView;
        if (bookingFlowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
            bookingFlowView = null;
        }
        bookingFlowView.setFooterClickListener(onPayClick);

        // Created here but filled on each use by handleBookingPick or handleLocationPick.
        popUpSelector = new OptionPickerView(context);

        HeaderBar headerBar = actionbar;
        if (headerBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionbar");
            headerBar = null;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header spans the full width at its own
        // height.
        ll.addView(headerBar, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

        bookingFlowView = bookingFormView;
        if (bookingFlowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookingFormView");
            bookingFlowView = null;
        }
        // Zero height with weight 1 lets the form fill whatever height the header leaves.
        ll.addView(bookingFlowView, LayoutBuilders.INSTANCE.linearParams(-1, 0).weight(1).build());

        LoadingView loadingView = new LoadingView(context);
        // 8 is View.GONE; handlePayClick shows the overlay with 0, which is View.VISIBLE.
        loadingView.setVisibility(8);
        this.loadingView = loadingView;

        fl.addView(ll, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        loadingView = this.loadingView;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
        }
        fl.addView(loadingView, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        OptionPickerView optionPickerView = popUpSelector;
        if (optionPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
            optionPickerView = null;
        }
        fl.addView(optionPickerView, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        return fl;
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);

        // clear() disposes the current subscriptions but leaves the container usable, which
        // matters because onViewBound adds new ones when the view is built again.
        disposables.clear();
    }

    /**
     * Footer handler: refuses to pay without a start date; otherwise it shows the loading overlay
     * and starts the order for the current flow.
     */
    private static void handlePayClick(BookingFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        if (((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBookingState().getStartDate() == null) {
            // When getResources() returns null, the message text is empty.
            String text = fragment.getResources() != null ? fragment.getResources().getString(R.string.error_empty_date) : "";
            if (text == null) text = "";
            fragment.showAlert(text, null);
            return;
        }

        LoadingView loadingView = fragment.loadingView;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
            loadingView = null;
        }
        loadingView.setVisibility(0);

        BookingFlow flow = ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBookingState().getBookingFlow();
        // Any flow other than NORMAL, including a missing flow, pre-creates an order; ErrorHandler
        // then alerts or opens the confirmation screen and does not touch the overlay.
        if ((flow != null ? flow.getType() : null) != FlowType.NORMAL) {
            OrderActions.instance.precreateOrder(MainApplication.Companion.requireContainer(), fragment.getRalridexContainer(), new ErrorHandler(fragment));
        } else {
            // A normal booking creates a cart; LoadingErrorHandler hides the overlay before
            // alerting or opening the confirmation screen.
            OrderActions.instance.createCart(MainApplication.Companion.requireContainer(), fragment.getRalridexContainer(), new LoadingErrorHandler(fragment));
        }
    }

    /**
     * Opens the car park list with swap transitions in both directions.
     */
    private static void handleNewBooking(BookingFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pushControllerWithEffects(new CarParkListScreen(), new SimpleSwapChangeHandler(), new SimpleSwapChangeHandler());
    }

    /**
     * Shows the service picker with one fee label per available service; when none are available
     * the tap does nothing.
     */
    private static void handleBookingPick(BookingFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        List availableBookings = fragment.getAvailableBookings(((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBookingState().getBookingFlow());
        if (!((Collection) availableBookings).isEmpty()) {

            Iterable iterable = availableBookings;
            // Labels are built in list order, so picker index i selects element i of
            // availableBookings in BookingPickerDelegate.
            ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object item : iterable) {
                CarPark it = (CarPark) item;
                destination.add(it.getDisplayFee());
            }

            OptionPickerView optionPickerView = fragment.popUpSelector;
            if (optionPickerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
                optionPickerView = null;
            }

            String text = fragment.getResources() != null ? fragment.getResources().getString(R.string.parking_service) : "";
            if (text == null) text = "";
            optionPickerView.setTitle(text);

            optionPickerView = fragment.popUpSelector;
            if (optionPickerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
                optionPickerView = null;
            }
            optionPickerView.setItems(destination);

            optionPickerView = fragment.popUpSelector;
            if (optionPickerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
                optionPickerView = null;
            }
            optionPickerView.setDelegate(new BookingPickerDelegate(availableBookings));

            optionPickerView = fragment.popUpSelector;
            if (optionPickerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
                optionPickerView = null;
            }
            optionPickerView.animateVisibility(true);
        }
    }

    /**
     * Shows the pickup location picker, labelled in the current app language. With no loaded
     * locations it returns after hiding the keyboard.
     */
    private static void handleLocationPick(BookingFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        KeyboardHelper.INSTANCE.hideKeyboard(fragment.getActivity());

        AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage();

        List locations = (List) ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getPickupLocations().getData();
        if (locations == null || ((Collection) locations).size() <= 0) return;

        Iterable iterable = locations;
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object item : iterable) {
            PickupLocation it = (PickupLocation) item;
            destination.add(it.getPickupName());
        }

        OptionPickerView optionPickerView = fragment.popUpSelector;
        if (optionPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
            optionPickerView = null;
        }

        String text = fragment.getResources() != null ? fragment.getResources().getString(R.string.location_title) : "";
        if (text == null) text = "";
        optionPickerView.setTitle(text);

        optionPickerView = fragment.popUpSelector;
        if (optionPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
            optionPickerView = null;
        }

        Iterable iterable2 = destination;
        // Second pass translates each name. A name with no translation becomes an empty label but
        // keeps its slot, so the indexes still match locations.
        destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (Object item : iterable2) {
            I18NString it = (I18NString) item;

            String text2 = it.translate(language);
            if (text2 == null) text2 = "";
            destination.add(text2);
        }

        optionPickerView.setItems(destination);

        optionPickerView = fragment.popUpSelector;
        if (optionPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
            optionPickerView = null;
        }
        // The delegate gets the same list the labels came from, which keeps each index mapped to
        // its location.
        optionPickerView.setDelegate(new LocationPickerDelegate(locations));

        optionPickerView = fragment.popUpSelector;
        if (optionPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopUpSelector");
            optionPickerView = null;
        }
        optionPickerView.animateVisibility(true);
    }

    /**
     * Opens the vehicle list only once a carpark is selected; otherwise the tap is ignored.
     */
    private static void handleDetails(BookingFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        if (((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getBookingState().getCarpark() != null) {
            fragment.pushController(VehicleListFragment.Companion.newInstance(null));
        }
    }

    /**
     * Has no members of its own; it only gives the class a static Companion field.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker p0) {
            this();
        }
    }
}
