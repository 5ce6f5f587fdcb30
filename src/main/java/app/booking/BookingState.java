/*
 * Holds a monthly parking booking in progress as final fields: the flow it belongs to, the chosen
 * car park, service, vehicle, dates, contact and delivery details, discount code and quotation.
 * Companion.create builds the first state for a BookingFlow according to its type. Later changes
 * come from copy or copy$default, which return a new object rather than altering this one.
 * isQuotable, isComplete and isBookable read the same fields to decide which steps are satisfied,
 * and toJson turns the selections into a request body. equals, hashCode and toString cover all
 * thirteen fields in the same order.
 */
package app.booking;

import com.pelmero.wilsonparking.MainApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.core.DateUtils2;
import app.model.CarPark;
import app.model.Carpark;
import app.model.OrderQuotation;
import app.model.PickupLocation;
import app.model.SystemSetting;
import app.model.VehicleProfile;
import app.model.MonthlyBookingRecord;
import app.request.AppStore2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookingState {
    public static final Companion Companion = new Companion(null);
    public static final int defaultLimit = 8;
    /**
     * Null is allowed here; isComplete then treats the state like a normal booking and goes on to
     * the pickup checks.
     */
    private final BookingFlow bookingFlow;
    /**
     * The selected service. Its getCarParkId value is what toJson sends in service_ids, and the
     * renew and change-service factories pick it by id from the record's car park.
     */
    private final CarPark service;
    private final Carpark carpark;
    private final VehicleProfile vehicle;
    private final Date startDate;
    private final Date endDate;
    /**
     * Start dates offered to the user. The constructor rejects null, and the companion factories
     * fill it with one or two Date values.
     */
    private final List availableStartDateChoices;
    private final String mobileNumber;
    private final PickupLocation pickupLocation;
    private final String deliveryAddress;
    /**
     * The raw code as entered; getValidDiscountCode exposes it only once the quotation reports the
     * discount as applied.
     */
    private final String discountCode;
    private final OrderQuotation quotation;
    /**
     * Lets a normal booking count as complete when no usable pickup or delivery details are set.
     */
    private final boolean activateContactless;

    public BookingState(BookingFlow bookingFlow, Carpark carpark, CarPark service, VehicleProfile vehicle, Date startDate, Date endDate, List availableStartDateChoices, String mobileNumber, PickupLocation pickupLocation, String deliveryAddress, String discountCode, OrderQuotation quotation, boolean activateContactless) {
        Intrinsics.checkNotNullParameter(availableStartDateChoices, "availableStartDateChoices");
        this.bookingFlow = bookingFlow;
        this.carpark = carpark;
        this.service = service;
        this.vehicle = vehicle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.availableStartDateChoices = availableStartDateChoices;
        this.mobileNumber = mobileNumber;
        this.pickupLocation = pickupLocation;
        this.deliveryAddress = deliveryAddress;
        this.discountCode = discountCode;
        this.quotation = quotation;
        this.activateContactless = activateContactless;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public BookingState(BookingFlow bookingFlow, Carpark carpark, CarPark service, VehicleProfile vehicle, Date startDate, Date endDate, List availableStartDateChoices, String mobileNumber, PickupLocation pickupLocation, String deliveryAddress, String discountCode, OrderQuotation quotation, boolean activateContactless, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0x40 substitutes a new empty ArrayList rather than null, so the non-null check on
        // availableStartDateChoices still passes; bit 0x1000 makes the boolean false.
        this(
                (mask & 0x1) != 0 ? null : bookingFlow,
                (mask & 0x2) != 0 ? null : carpark,
                (mask & 0x4) != 0 ? null : service,
                (mask & 0x8) != 0 ? null : vehicle,
                (mask & 0x10) != 0 ? null : startDate,
                (mask & 0x20) != 0 ? null : endDate,
                (mask & 0x40) != 0 ? new ArrayList() : availableStartDateChoices,
                (mask & 0x80) != 0 ? null : mobileNumber,
                (mask & 0x100) != 0 ? null : pickupLocation,
                (mask & 0x200) != 0 ? null : deliveryAddress,
                (mask & 0x400) != 0 ? null : discountCode,
                (mask & 0x800) != 0 ? null : quotation,
                (mask & 0x1000) != 0 ? false : activateContactless
        );
    }

    /**
     * The bits work the other way round from the defaulting constructor: a set bit keeps this
     * state's current value and a clear bit takes the argument. For example, mask 0x1FEF keeps
     * every field except startDate (0x10), which comes from the argument; obj is not read.
     */
    public static BookingState copy$default(BookingState bookingState, BookingFlow bookingFlow, Carpark carpark, CarPark service, VehicleProfile vehicle, Date startDate, Date endDate, List availableStartDateChoices, String mobileNumber, PickupLocation pickupLocation, String deliveryAddress, String discountCode, OrderQuotation quotation, boolean activateContactless, int mask, Object obj) {
        return bookingState.copy(
                (mask & 0x1) != 0 ? bookingState.bookingFlow : bookingFlow,
                (mask & 0x2) != 0 ? bookingState.carpark : carpark,
                (mask & 0x4) != 0 ? bookingState.service : service,
                (mask & 0x8) != 0 ? bookingState.vehicle : vehicle,
                (mask & 0x10) != 0 ? bookingState.startDate : startDate,
                (mask & 0x20) != 0 ? bookingState.endDate : endDate,
                (mask & 0x40) != 0 ? bookingState.availableStartDateChoices : availableStartDateChoices,
                (mask & 0x80) != 0 ? bookingState.mobileNumber : mobileNumber,
                (mask & 0x100) != 0 ? bookingState.pickupLocation : pickupLocation,
                (mask & 0x200) != 0 ? bookingState.deliveryAddress : deliveryAddress,
                (mask & 0x400) != 0 ? bookingState.discountCode : discountCode,
                (mask & 0x800) != 0 ? bookingState.quotation : quotation,
                (mask & 0x1000) != 0 ? bookingState.activateContactless : activateContactless
        );
    }

    /**
     * The list reference passed in is stored as is in the new state, so the caller and the new
     * state share it.
     */
    public final BookingState copy(BookingFlow bookingFlow, Carpark carpark, CarPark service, VehicleProfile vehicle, Date startDate, Date endDate, List availableStartDateChoices, String mobileNumber, PickupLocation pickupLocation, String deliveryAddress, String discountCode, OrderQuotation quotation, boolean activateContactless) {
        Intrinsics.checkNotNullParameter(availableStartDateChoices, "availableStartDateChoices");

        return new BookingState(
                bookingFlow,
                carpark,
                service,
                vehicle,
                startDate,
                endDate,
                availableStartDateChoices,
                mobileNumber,
                pickupLocation,
                deliveryAddress,
                discountCode,
                quotation,
                activateContactless
        );
    }

    public final boolean isActivateContactless() {
        return this.activateContactless;
    }

    /**
     * Returns the code only when a quotation exists, that quotation reports the discount as
     * applied, and the code is non-empty; otherwise it returns null. A code that has been typed
     * but not yet accepted by a quotation therefore yields null.
     */
    public final String getValidDiscountCode() {
        OrderQuotation quotation = this.quotation;
        if (quotation == null || !quotation.getAlreadyAppliedDiscountCode()) {
            return null;
        }
        String code = this.discountCode;
        if (code == null || code.length() == 0) {
            return null;
        }
        return this.discountCode;
    }

    public final List getAvailableStartDateChoices() {
        return this.availableStartDateChoices;
    }

    /**
     * Compares all thirteen fields by value, and Intrinsics.areEqual treats two nulls as equal, so
     * two states built from the same selections are equal even when they are distinct objects.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookingState)) {
            return false;
        }
        BookingState other = (BookingState) obj;
        if (!Intrinsics.areEqual(this.bookingFlow, other.bookingFlow)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carpark, other.carpark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.service, other.service)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicle, other.vehicle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, other.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, other.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availableStartDateChoices, other.availableStartDateChoices)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mobileNumber, other.mobileNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupLocation, other.pickupLocation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryAddress, other.deliveryAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.discountCode, other.discountCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quotation, other.quotation)) {
            return false;
        }
        return this.activateContactless == other.activateContactless;
    }

    public final BookingFlow getBookingFlow() {
        return this.bookingFlow;
    }

    public final Carpark getCarpark() {
        return this.carpark;
    }

    public final String getDeliveryAddress() {
        return this.deliveryAddress;
    }

    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, and a null field adds
        // 0. availableStartDateChoices needs no null guard because the constructor rejects null.
        int hash = this.bookingFlow == null ? 0 : this.bookingFlow.hashCode();
        int hash2 = (hash * 31) + (this.carpark == null ? 0 : this.carpark.hashCode());
        int hash3 = (hash2 * 31) + (this.service == null ? 0 : this.service.hashCode());
        int hash4 = (hash3 * 31) + (this.vehicle == null ? 0 : this.vehicle.hashCode());
        int hash5 = (hash4 * 31) + (this.startDate == null ? 0 : this.startDate.hashCode());
        int hash6 = (((hash5 * 31) + (this.endDate == null ? 0 : this.endDate.hashCode())) * 31) + this.availableStartDateChoices.hashCode();
        int hash7 = (hash6 * 31) + (this.mobileNumber == null ? 0 : this.mobileNumber.hashCode());
        int hash8 = (hash7 * 31) + (this.pickupLocation == null ? 0 : this.pickupLocation.hashCode());
        int hash9 = (hash8 * 31) + (this.deliveryAddress == null ? 0 : this.deliveryAddress.hashCode());
        int hash10 = (hash9 * 31) + (this.discountCode == null ? 0 : this.discountCode.hashCode());
        int hash11 = (hash10 * 31) + (this.quotation != null ? this.quotation.hashCode() : 0);
        return (hash11 * 31) + Boolean.hashCode(this.activateContactless);
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final String getMobileNumber() {
        return this.mobileNumber;
    }

    public final PickupLocation getPickupLocation() {
        return this.pickupLocation;
    }

    public final OrderQuotation getQuotation() {
        return this.quotation;
    }

    public final CarPark getService() {
        return this.service;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final VehicleProfile getVehicle() {
        return this.vehicle;
    }

    /**
     * isComplete does not check startDate, so this adds that check. A normal flow opened on or
     * after the extended booking day starts with a null startDate and stays unbookable until one
     * is picked.
     */
    public final boolean isBookable() {
        if (this.startDate != null && isComplete()) {
            return true;
        }
        return false;
    }

    /**
     * What the booking screen asks a quotation for (BookingFragment): the car park, car, service,
     * start date and phone the quotation request sends are all chosen.
     */
    public final boolean isQuotable() {
        return this.carpark != null && this.vehicle != null && this.service != null && this.startDate != null && this.mobileNumber != null;
    }

    /**
     * Requires carpark, vehicle, service, endDate and mobile number, but not startDate. For flows
     * other than RENEW and CHANGE_SERVICE, including a null flow, it then accepts a pickup
     * location that is not self delivery, or a self-delivery one with a non-blank address. Failing
     * those, the result is activateContactless.
     */
    public final boolean isComplete() {
        if (this.carpark == null || this.vehicle == null || this.service == null || this.endDate == null || this.mobileNumber == null) {
            return false;
        }
        BookingFlow bookingFlow = this.bookingFlow;
        FlowType type = bookingFlow != null ? bookingFlow.getType() : null;
        // Renewals and service changes need no pickup or contactless details
        if (type == FlowType.RENEW || type == FlowType.CHANGE_SERVICE) {
            return true;
        }
        PickupLocation pickupLocation = this.pickupLocation;
        if (pickupLocation != null) {
            if (!PickupLocation.Companion.isSelfDelivery(pickupLocation)) {
                return true;
            }
            String address = this.deliveryAddress;
            // An address of only whitespace counts as missing.
            if (address != null && !StringsKt.isBlank(address)) {
                return true;
            }
        }
        // Reached when there is no pickup location, or when it is self delivery without an
        // address.
        return this.activateContactless;
    }

    /**
     * Null fields are left out of the object rather than written as JSON null. discount_code
     * carries the raw field even when getValidDiscountCode would return null.
     */
    public final JSONObject toJson() {
        try {
            JSONObject acc = new JSONObject();
            Carpark carpark = this.carpark;
            if (carpark != null) {
                acc.put("carpark_id", carpark.getCarparkId());
            }
            VehicleProfile vehicle = this.vehicle;
            if (vehicle != null) {
                acc.put("car_id", vehicle.getId());
            }
            CarPark service = this.service;
            if (service != null) {
                // The single service id is wrapped in a one-element array under service_ids.
                acc.put("service_ids", new JSONArray(CollectionsKt.arrayListOf(new String[]{service.getCarParkId()})));
            }
            // Both dates are formatted in Hong Kong time, so the calendar day sent does not depend
            // on the device's zone.
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Hong_Kong");
            Date date = this.startDate;
            if (date != null) {
                acc.put("start_date", DateUtils2.companion.formatDateIso(date, timeZone));
            }
            Date date2 = this.endDate;
            if (date2 != null) {
                acc.put("expiry_date", DateUtils2.companion.formatDateIso(date2, timeZone));
            }
            String code = this.discountCode;
            if (code != null) {
                acc.put("discount_code", code);
            }
            return acc;
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so toJson declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    public String toString() {
        return "BookingState(bookingFlow=" + this.bookingFlow + ", carpark=" + this.carpark + ", service=" + this.service + ", vehicle=" + this.vehicle + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", availableStartDateChoices=" + this.availableStartDateChoices + ", mobileNumber=" + this.mobileNumber + ", pickupLocation=" + this.pickupLocation + ", deliveryAddress=" + this.deliveryAddress + ", discountCode=" + this.discountCode + ", quotation=" + this.quotation + ", activateContactless=" + this.activateContactless + ')';
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Starts on the first day of next month and ends on the last day of that month, with that
         * start as the only choice. The service is the entry in the record's car park services
         * whose id equals the record's carparkServiceId. If none match, NoSuchElementException is
         * thrown, and a null record or null service list fails the null checks. The quotation is
         * preset from that service's monthly fee as a string.
         */
        private BookingState createForChangeService(BookingFlow bookingFlow) {
            Date startDate = DateUtils2.companion.firstDayOfNextMonth(new Date());
            Date endDate = DateUtils2.companion.lastDayOfMonth(startDate);
            List choices = CollectionsKt.arrayListOf(new Date[]{startDate});
            MonthlyBookingRecord monthlyBookingRecord = bookingFlow.getMonthlyBookingRecord();
            Intrinsics.checkNotNull(monthlyBookingRecord);
            List services = monthlyBookingRecord.getCarPark().getServices();
            Intrinsics.checkNotNull(services);
            Iterator it = services.iterator();
            while (true) {
                if (!it.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                Object element = (CarPark) it.next();
                if (Intrinsics.areEqual(((CarPark) element).getCarParkId(), bookingFlow.getMonthlyBookingRecord().getCarparkServiceId())) {
                    String monthlyFeeStr = ((CarPark) element).getMonthlyFee().toString();
                    Intrinsics.checkNotNullExpressionValue(monthlyFeeStr, "toString(...)");
                    // Mask 1536 is 0x200 plus 0x400, so deliveryAddress and discountCode take
                    // their null defaults; the mobile number and pickup location stay null as
                    // passed.
                    return new BookingState(bookingFlow, bookingFlow.getCarpark(), (CarPark) element, bookingFlow.getMonthlyBookingRecord().getMyCar(), startDate, endDate, choices, null, null, null, null, new OrderQuotation(monthlyFeeStr, false), false, 1536, null);
                }
            }
        }

        private BookingState createForNormal(BookingFlow bookingFlow) {
            // Reads the app configuration held in the auth store. It may be null, and then the day
            // threshold falls back to 22.
            AppConfig config = (AppConfig) ((AppStore2.State) MainApplication.Companion.getInstance().getAuthStore().getState()).getAppConfigState().getValue();
            SystemSetting systemSetting = config != null ? config.getSetting() : null;
            int iMonthlyAllowExtendedBookingDay = systemSetting != null ? systemSetting.getIMonthlyAllowExtendedBookingDay() : 22;
            Date today = new Date();
            // Example with threshold 22: on the 25th the flag is true, so the choices become today
            // and the first of next month. endDate moves to the last day of next month, and
            // startDate stays null for the user to pick. On the 10th only today is offered,
            // startDate is today and endDate is the last day of this month.
            boolean isExtendedBookingDay = DateUtils2.companion.getDayOfMonth(today) >= iMonthlyAllowExtendedBookingDay;
            Date endDate = DateUtils2.companion.lastDayOfMonth(today);
            List choices = CollectionsKt.arrayListOf(new Date[]{today});
            if (isExtendedBookingDay) {
                choices.add(DateUtils2.companion.firstDayOfNextMonth(today));
                endDate = DateUtils2.companion.lastDayOfNextMonth(today);
            }
            return new BookingState(bookingFlow, bookingFlow.getCarpark(), bookingFlow.getService(), null, isExtendedBookingDay ? null : today, endDate, choices, null, null, null, null, null, false, 1536, null);
        }

        /**
         * Builds the same dates, service lookup and preset quotation as createForChangeService;
         * only the flow passed in differs.
         */
        private BookingState createForRenew(BookingFlow bookingFlow) {
            Date startDate = DateUtils2.companion.firstDayOfNextMonth(new Date());
            Date endDate = DateUtils2.companion.lastDayOfMonth(startDate);
            List choices = CollectionsKt.arrayListOf(new Date[]{startDate});
            MonthlyBookingRecord monthlyBookingRecord = bookingFlow.getMonthlyBookingRecord();
            Intrinsics.checkNotNull(monthlyBookingRecord);
            List services = monthlyBookingRecord.getCarPark().getServices();
            Intrinsics.checkNotNull(services);
            Iterator it = services.iterator();
            while (true) {
                if (!it.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                Object element = (CarPark) it.next();
                if (Intrinsics.areEqual(((CarPark) element).getCarParkId(), bookingFlow.getMonthlyBookingRecord().getCarparkServiceId())) {
                    String monthlyFeeStr = ((CarPark) element).getMonthlyFee().toString();
                    Intrinsics.checkNotNullExpressionValue(monthlyFeeStr, "toString(...)");
                    return new BookingState(bookingFlow, bookingFlow.getCarpark(), (CarPark) element, bookingFlow.getMonthlyBookingRecord().getMyCar(), startDate, endDate, choices, null, null, null, null, new OrderQuotation(monthlyFeeStr, false), false, 1536, null);
                }
            }
        }

        /**
         * Dispatches on the flow's type to one of the three factories; a type outside NORMAL,
         * RENEW and CHANGE_SERVICE throws NoWhenBranchMatchedException.
         */
        public final BookingState create(BookingFlow bookingFlow) {
            Intrinsics.checkNotNullParameter(bookingFlow, "bookingFlow");
            switch (bookingFlow.getType()) {
                case NORMAL:
                    return createForNormal(bookingFlow);
                case RENEW:
                    return createForRenew(bookingFlow);
                case CHANGE_SERVICE:
                    return createForChangeService(bookingFlow);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

}
