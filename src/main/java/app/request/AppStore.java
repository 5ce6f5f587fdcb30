/*
 * Holds the shared screen state and the set of actions for a store built around one reducer
 * function. State is an immutable value of 59 fields: every field is final, and copy builds a new
 * State instead of changing one. Companion.createInitialState gives the static reducer and a State
 * with every field at its default to ReducerStore. The Action subclasses only store the values
 * they were built with and return them through getters; none of them reads or changes State. Three
 * holders nested in Action (CouponCode, BookingSummary and ServiceState) do not extend it.
 */
package app.request;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.pelmero.wilsonparking.ui.myPage.payment.PaymentController;
import app.coupon.analytics.FeatureFlags;
import app.login.ParkingHomeFragment;
import app.carpark.list.EvBookingListScreen;
import app.announcement2.Announcement;
import app.announcement2.AudienceType;
import app.announcement2.InboxMessage;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import app.licenseplate.ChangeLicensePlateRequest;
import app.model.AddVehicleRequest;
import app.model.AppLanguage;
import app.model.AuthState;
import app.model.CarPark;
import app.model.Carpark;
import app.model.CarTypeGroup;
import app.model.ConnectionType;
import app.model.Coupon;
import app.model.Location2;
import app.model.PaymentChannel;
import app.model.PaymentChoice;
import app.model.PaymentMethod;
import app.model.PaymentMethodInfo;
import app.model.PhoneVerificationState;
import app.model.ServiceType;
import app.model.ServiceType2;
import app.model.UserProfile;
import app.model.Vehicle;
import app.model.VehicleProfileEditInput;
import app.services.ProfileMenuItem;
import app.services.ServicesScreen;
import payment.PaymentCreatorHolder;
import app.booking.PhoneInput;
import app.ui.layout.NullableValue;
import vehiclefilter.VehicleFilter;
import vehiclefilter.VehicleFilterType;

/**
 * Has no instance members of its own. The reducer, the factory for the starting store and the
 * nested State and Action types are all reached statically, so no AppStore object is ever needed
 * to use them.
 */
public abstract class AppStore {
    /**
     * The one Companion that callers reach createInitialState through. It is created when AppStore
     * is first loaded. The null argument only selects the marker-taking constructor, which
     * forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * A static final field, so every store that createInitialState makes gets this same function
     * object rather than a new one per call. Its type is the raw two-argument Function2, so the
     * compiler checks neither the State type nor the Action type at this point.
     */
    private static final kotlin.jvm.functions.Function2 reducer = AppStore$Reducer.INSTANCE;

    /**
     * The public way to get the shared reducer. createInitialState also reads it through this
     * method, so any caller gets the same instance that the stores were built with.
     */
    public static final kotlin.jvm.functions.Function2 getReducer() {
        return reducer;
    }

    public static final class Companion {
        /**
         * Its only job is to reach the private constructor. The marker argument is ignored, and
         * the static field above passes null for it.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Every slot here is a placeholder. The mask -1 sets all 32 bits of the first mask, so the
         * first 32 fields take their defaults. 134217727 is 2^27 − 1, which sets bits 0–26 of the
         * second mask and covers the remaining 27 fields, vehicle through
         * couponRedeemRegistrationMark. So the false passed in fourth place still ends up as
         * shouldShowCampaignBanner = true. Each call builds a new State with its own HashSet,
         * HashMap and Coupons and reads FeatureFlags again, so two stores never share those
         * objects. Both stores do receive the one shared reducer.
         */
        public final ReducerStore<State> createInitialState() {
            return new ReducerStore(AppStore.getReducer(), new State(false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217727, null));
        }
    }

    /**
     * A snapshot of everything the screens share, set once in the constructor. Collections and
     * arrays are stored by reference. So what stays fixed is which object each field points at,
     * not what a HashSet, HashMap or array holds.
     */
    public static final class State {
        private final AddVehicleRequest addVehicleProfile;
        private final AppLanguage appLanguage;
        /**
         * The list that findPaymentMethod scans in order. It is non-null and by default holds four
         * entries, one per payment channel, with CREDIT_CARD first.
         */
        private final List availablePaymentMethods;
        private final String bookingStatusToBeFocused;
        private final Carpark carPark;
        private final Carpark briteZaCarPark;
        private final List carParkMapFilter;
        private final ChangeLicensePlateRequest changeLicensePlateRequest;
        private final ParkingHomeFragment.Segment contactlessParkingSegmentIndex;
        private final Coupon couponDetailCoupon;
        private final String couponRedeemCarTypeGroupId;
        private final Coupon couponRedeemCoupon;
        private final String couponRedeemRegistrationMark;
        private final EvBookingListScreen.Section evChargingScreenTabIndex;
        /**
         * The only HashSet in State. copy and copy$default pass this same instance to the new
         * State unless a different set is given. So changing it through getFilterOptionSelection
         * changes every State that shares it.
         */
        private final HashSet filterOptionSelection;
        private final boolean hasPendingBriteZaBookOrRenew;
        private final boolean hasPendingWaitingList;
        private final String inboxSelectedPromotionId;
        private final AudienceType inboxTabIndex;
        /**
         * Stored as given with no range check, so a negative value or any other int is kept.
         * Defaults to 0.
         */
        private final int inboxUnreadCount;
        private final boolean isCreatingProfile;
        private final boolean isShowingContactlessTutorial;
        private final boolean isShowingEvCarparkMapView;
        private final boolean isShowingHome;
        private final boolean isTokenExpired;
        private final AuthState loginState;
        private final PhoneInput loginPhoneInput;
        private final List monthlyBookings;
        private final ProfileMenuItem myPageScreenIndex;
        /**
         * newsMessage, personalMessage and promotionMessage are non-null arrays that default to
         * length zero. Code that reads them can loop without a null test.
         */
        private final Announcement[] newsMessage;
        private final String parkJetsoId;
        private final String parkingStatusId;
        private final String pendingEvChargingBookingCarParkId;
        private final PaymentCreatorHolder paymentCreatorHolder;
        private final PaymentController.PaymentTab paymentHistorySegmentIndex;
        private final PaymentChoice paymentChoice;
        private final InboxMessage[] personalMessage;
        private final String proceedingPaymentId;
        private final Announcement[] promotionMessage;
        private final boolean quickSignUp;
        private final boolean refreshContactless;
        /**
         * Keyed by Screen. In the default map every screen is present and mapped to null, so get
         * returns null both for a screen with no position and for a key missing from a map passed
         * in later.
         */
        private final Map searchLatLngs;
        /**
         * Keyed by the same Screen values as searchLatLngs, but its defaults are non-null
         * Location2 values. The getter is named getSearchLocations.
         */
        private final Map search_locations;
        private final String selectedReceiptImgURL;
        private final CarTypeGroup selectVehicleAllowedCarTypeGroup;
        private final Vehicle selectedContactlessActivationVehicle;
        private final CarPark service;
        private final ServicesScreen.SegmentType serviceSegmentIndex;
        private final boolean shouldShowCampaignBanner;
        private final boolean shouldShowMyPageScreen;
        private final Vehicle vehicle;
        private final ServiceType2 tabIndex;
        /**
         * Held as a non-null wrapper rather than a nullable field. The default is a NullableValue
         * built with no arguments, so the constructor's null check always passes for default
         * states.
         */
        private final NullableValue userProfileImageUri;
        private final UserProfile userProfileInput;
        private final PhoneInput updateMobilePhoneInput;
        private final PhoneVerificationState updateMobileState;
        private final VehicleFilter vehicleFilter;
        /**
         * A nullable array that defaults to null, unlike the three message arrays. hashCode counts
         * null as 0 and toString prints it as null.
         */
        private final VehicleProfileEditInput[] vehicleProfileEditInputs;
        /**
         * Like filterOptionSelection, a mutable map shared by reference between a State and every
         * copy made from it without a new map.
         */
        private final HashMap vehicleProfileImages;

        // A set bit in i3/i4 keeps the current value of the matching field instead of the passed one.
        public static /* synthetic */ State copy$default(State state, boolean isShowingEvCarparkMapView, boolean isShowingHome, boolean z2, boolean z3, ServiceType2 tabIndex, AuthState authState, PhoneInput phoneInput, boolean isCreatingProfile, boolean hasPendingBriteZaBookOrRenew, String str, List list, HashSet hashSet, Carpark carPark, VehicleProfileEditInput[] vehicleProfileEditInputArr, HashMap hashMap, UserProfile userProfile, NullableValue nullableValue, AppLanguage appLanguage, AudienceType audienceType, int i2, InboxMessage[] inboxMessageArr, Announcement[] announcementArr, String str2, Announcement[] announcementArr2, AddVehicleRequest addVehicleRequest, PaymentCreatorHolder paymentCreatorHolder, List list2, PaymentChoice paymentChoice, String str3, String str4, Map map, Map map2, Vehicle vehicle, CarTypeGroup carTypeGroup, ProfileMenuItem profileMenuItem, ChangeLicensePlateRequest changeLicensePlateRequest, PhoneVerificationState phoneVerificationState, PhoneInput phoneInput2, String str5, boolean z4, VehicleFilter vehicleFilter, boolean z5, boolean z6, ParkingHomeFragment.Segment segment, Vehicle vehicle2, ServicesScreen.SegmentType segmentType, PaymentController.PaymentTab paymentTab, String str6, boolean z7, Carpark carpark, CarPark carPark2, List list3, boolean z8, EvBookingListScreen.Section section, String str7, Coupon coupon, Coupon coupon2, String str8, String str9, int i3, int i4, Object obj) {
            // Each argument keeps its position from copy. Bits 0–31 of i3 cover
            // isShowingEvCarparkMapView through searchLatLngs (bit 31 is Integer.MIN_VALUE). Bits
            // 0–26 of i4 cover vehicle through couponRedeemRegistrationMark (bit 26 is 67108864).
            // Example: to change only isShowingHome, pass the new flag with i3 = ~2 = -3 and i4 =
            // 134217727; every other argument is ignored and read from state. Kept values still
            // pass through copy, so its null checks run again. Kept collections are the same
            // objects, not copies. The trailing Object is never read.
            return state.copy((i3 & 1) != 0 ? state.isShowingEvCarparkMapView : isShowingEvCarparkMapView, (i3 & 2) != 0 ? state.isShowingHome : isShowingHome, (i3 & 4) != 0 ? state.shouldShowMyPageScreen : z2, (i3 & 8) != 0 ? state.shouldShowCampaignBanner : z3, (i3 & 16) != 0 ? state.tabIndex : tabIndex, (i3 & 32) != 0 ? state.loginState : authState, (i3 & 64) != 0 ? state.loginPhoneInput : phoneInput, (i3 & 128) != 0 ? state.isCreatingProfile : isCreatingProfile, (i3 & 256) != 0 ? state.hasPendingBriteZaBookOrRenew : hasPendingBriteZaBookOrRenew, (i3 & 512) != 0 ? state.pendingEvChargingBookingCarParkId : str, (i3 & 1024) != 0 ? state.carParkMapFilter : list, (i3 & 2048) != 0 ? state.filterOptionSelection : hashSet, (i3 & 4096) != 0 ? state.briteZaCarPark : carPark, (i3 & 8192) != 0 ? state.vehicleProfileEditInputs : vehicleProfileEditInputArr, (i3 & 16384) != 0 ? state.vehicleProfileImages : hashMap, (i3 & 32768) != 0 ? state.userProfileInput : userProfile, (i3 & 65536) != 0 ? state.userProfileImageUri : nullableValue, (i3 & 131072) != 0 ? state.appLanguage : appLanguage, (i3 & 262144) != 0 ? state.inboxTabIndex : audienceType, (i3 & 524288) != 0 ? state.inboxUnreadCount : i2, (i3 & 1048576) != 0 ? state.personalMessage : inboxMessageArr, (i3 & 2097152) != 0 ? state.promotionMessage : announcementArr, (i3 & 4194304) != 0 ? state.inboxSelectedPromotionId : str2, (i3 & 8388608) != 0 ? state.newsMessage : announcementArr2, (i3 & 16777216) != 0 ? state.addVehicleProfile : addVehicleRequest, (i3 & 33554432) != 0 ? state.paymentCreatorHolder : paymentCreatorHolder, (i3 & 67108864) != 0 ? state.availablePaymentMethods : list2, (i3 & 134217728) != 0 ? state.paymentChoice : paymentChoice, (i3 & 268435456) != 0 ? state.proceedingPaymentId : str3, (i3 & 536870912) != 0 ? state.selectedReceiptImgURL : str4, (i3 & 1073741824) != 0 ? state.search_locations : map, (i3 & Integer.MIN_VALUE) != 0 ? state.searchLatLngs : map2, (i4 & 1) != 0 ? state.vehicle : vehicle, (i4 & 2) != 0 ? state.selectVehicleAllowedCarTypeGroup : carTypeGroup, (i4 & 4) != 0 ? state.myPageScreenIndex : profileMenuItem, (i4 & 8) != 0 ? state.changeLicensePlateRequest : changeLicensePlateRequest, (i4 & 16) != 0 ? state.updateMobileState : phoneVerificationState, (i4 & 32) != 0 ? state.updateMobilePhoneInput : phoneInput2, (i4 & 64) != 0 ? state.parkingStatusId : str5, (i4 & 128) != 0 ? state.quickSignUp : z4, (i4 & 256) != 0 ? state.vehicleFilter : vehicleFilter, (i4 & 512) != 0 ? state.refreshContactless : z5, (i4 & 1024) != 0 ? state.isTokenExpired : z6, (i4 & 2048) != 0 ? state.contactlessParkingSegmentIndex : segment, (i4 & 4096) != 0 ? state.selectedContactlessActivationVehicle : vehicle2, (i4 & 8192) != 0 ? state.serviceSegmentIndex : segmentType, (i4 & 16384) != 0 ? state.paymentHistorySegmentIndex : paymentTab, (i4 & 32768) != 0 ? state.parkJetsoId : str6, (i4 & 65536) != 0 ? state.isShowingContactlessTutorial : z7, (i4 & 131072) != 0 ? state.carPark : carpark, (i4 & 262144) != 0 ? state.service : carPark2, (i4 & 524288) != 0 ? state.monthlyBookings : list3, (i4 & 1048576) != 0 ? state.hasPendingWaitingList : z8, (i4 & 2097152) != 0 ? state.evChargingScreenTabIndex : section, (i4 & 4194304) != 0 ? state.bookingStatusToBeFocused : str7, (i4 & 8388608) != 0 ? state.couponDetailCoupon : coupon, (i4 & 16777216) != 0 ? state.couponRedeemCoupon : coupon2, (i4 & 33554432) != 0 ? state.couponRedeemCarTypeGroupId : str8, (i4 & 67108864) != 0 ? state.couponRedeemRegistrationMark : str9);
        }

        /**
         * Builds the new State from all 59 arguments and never reads this, so copy$default is what
         * fills unchanged fields from an existing State. The parameter order must match the
         * constructor, because the bit positions in copy$default and in the default-filling
         * constructor follow that order.
         */
        public final State copy(boolean isShowingEvCarparkMapView, boolean isShowingHome, boolean shouldShowMyPageScreen, boolean shouldShowCampaignBanner, ServiceType2 tabIndex, AuthState loginState, PhoneInput loginPhoneInput, boolean isCreatingProfile, boolean hasPendingBriteZaBookOrRenew, String pendingEvChargingBookingCarParkId, List carParkMapFilter, HashSet filterOptionSelection, Carpark briteZaCarPark, VehicleProfileEditInput[] vehicleProfileEditInputs, HashMap vehicleProfileImages, UserProfile userProfileInput, NullableValue userProfileImageUri, AppLanguage appLanguage, AudienceType inboxTabIndex, int inboxUnreadCount, InboxMessage[] personalMessage, Announcement[] promotionMessage, String inboxSelectedPromotionId, Announcement[] newsMessage, AddVehicleRequest addVehicleProfile, PaymentCreatorHolder paymentCreatorHolder, List availablePaymentMethods, PaymentChoice paymentChoice, String proceedingPaymentId, String selectedReceiptImgURL, Map search_locations, Map searchLatLngs, Vehicle vehicle, CarTypeGroup selectVehicleAllowedCarTypeGroup, ProfileMenuItem myPageScreenIndex, ChangeLicensePlateRequest changeLicensePlateRequest, PhoneVerificationState updateMobileState, PhoneInput updateMobilePhoneInput, String parkingStatusId, boolean quickSignUp, VehicleFilter vehicleFilter, boolean refreshContactless, boolean isTokenExpired, ParkingHomeFragment.Segment contactlessParkingSegmentIndex, Vehicle selectedContactlessActivationVehicle, ServicesScreen.SegmentType serviceSegmentIndex, PaymentController.PaymentTab paymentHistorySegmentIndex, String parkJetsoId, boolean isShowingContactlessTutorial, Carpark carPark, CarPark service, List monthlyBookings, boolean hasPendingWaitingList, EvBookingListScreen.Section evChargingScreenTabIndex, String bookingStatusToBeFocused, Coupon couponDetailCoupon, Coupon couponRedeemCoupon, String couponRedeemCarTypeGroupId, String couponRedeemRegistrationMark) {
            // These 28 checks mirror the constructor's, and a null in any of them fails before a
            // State exists. Parameters without a check, such as loginPhoneInput, paymentChoice or
            // carPark, may be null, and equals and hashCode both allow for that.
            Intrinsics.checkNotNullParameter(tabIndex, "tabIndex");
            Intrinsics.checkNotNullParameter(loginState, "loginState");
            Intrinsics.checkNotNullParameter(carParkMapFilter, "carParkMapFilter");
            Intrinsics.checkNotNullParameter(filterOptionSelection, "filterOptionSelection");
            Intrinsics.checkNotNullParameter(briteZaCarPark, "briteZaCarPark");
            Intrinsics.checkNotNullParameter(vehicleProfileImages, "vehicleProfileImages");
            Intrinsics.checkNotNullParameter(userProfileImageUri, "userProfileImageUri");
            Intrinsics.checkNotNullParameter(appLanguage, "appLanguage");
            Intrinsics.checkNotNullParameter(inboxTabIndex, "inboxTabIndex");
            Intrinsics.checkNotNullParameter(personalMessage, "personalMessage");
            Intrinsics.checkNotNullParameter(promotionMessage, "promotionMessage");
            Intrinsics.checkNotNullParameter(newsMessage, "newsMessage");
            Intrinsics.checkNotNullParameter(addVehicleProfile, "addVehicleProfile");
            Intrinsics.checkNotNullParameter(availablePaymentMethods, "availablePaymentMethods");
            Intrinsics.checkNotNullParameter(search_locations, "search_locations");
            Intrinsics.checkNotNullParameter(searchLatLngs, "searchLatLngs");
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            Intrinsics.checkNotNullParameter(myPageScreenIndex, "myPageScreenIndex");
            Intrinsics.checkNotNullParameter(updateMobileState, "updateMobileState");
            Intrinsics.checkNotNullParameter(vehicleFilter, "vehicleFilter");
            Intrinsics.checkNotNullParameter(contactlessParkingSegmentIndex, "contactlessParkingSegmentIndex");
            Intrinsics.checkNotNullParameter(serviceSegmentIndex, "serviceSegmentIndex");
            Intrinsics.checkNotNullParameter(paymentHistorySegmentIndex, "paymentHistorySegmentIndex");
            Intrinsics.checkNotNullParameter(monthlyBookings, "monthlyBookings");
            Intrinsics.checkNotNullParameter(evChargingScreenTabIndex, "evChargingScreenTabIndex");
            Intrinsics.checkNotNullParameter(couponDetailCoupon, "couponDetailCoupon");
            Intrinsics.checkNotNullParameter(couponRedeemCoupon, "couponRedeemCoupon");
            Intrinsics.checkNotNullParameter(couponRedeemRegistrationMark, "couponRedeemRegistrationMark");
            // Arguments go straight to the constructor, which runs the same checks again. No list,
            // set, map or array is copied on the way.
            return new State(isShowingEvCarparkMapView, isShowingHome, shouldShowMyPageScreen, shouldShowCampaignBanner, tabIndex, loginState, loginPhoneInput, isCreatingProfile, hasPendingBriteZaBookOrRenew, pendingEvChargingBookingCarParkId, carParkMapFilter, filterOptionSelection, briteZaCarPark, vehicleProfileEditInputs, vehicleProfileImages, userProfileInput, userProfileImageUri, appLanguage, inboxTabIndex, inboxUnreadCount, personalMessage, promotionMessage, inboxSelectedPromotionId, newsMessage, addVehicleProfile, paymentCreatorHolder, availablePaymentMethods, paymentChoice, proceedingPaymentId, selectedReceiptImgURL, search_locations, searchLatLngs, vehicle, selectVehicleAllowedCarTypeGroup, myPageScreenIndex, changeLicensePlateRequest, updateMobileState, updateMobilePhoneInput, parkingStatusId, quickSignUp, vehicleFilter, refreshContactless, isTokenExpired, contactlessParkingSegmentIndex, selectedContactlessActivationVehicle, serviceSegmentIndex, paymentHistorySegmentIndex, parkJetsoId, isShowingContactlessTutorial, carPark, service, monthlyBookings, hasPendingWaitingList, evChargingScreenTabIndex, bookingStatusToBeFocused, couponDetailCoupon, couponRedeemCoupon, couponRedeemCarTypeGroupId, couponRedeemRegistrationMark);
        }

        public final boolean getHasPendingBriteZaBookOrRenew() {
            return hasPendingBriteZaBookOrRenew;
        }

        public final String getPendingEvChargingBookingCarParkId() {
            return pendingEvChargingBookingCarParkId;
        }

        public final PhoneInput getLoginPhoneInput() {
            return loginPhoneInput;
        }

        public final PhoneInput getUpdateMobilePhoneInput() {
            return updateMobilePhoneInput;
        }

        public final PhoneVerificationState getUpdateMobileState() {
            return updateMobileState;
        }

        public final ServiceType2 getTabIndex() {
            return tabIndex;
        }

        public final AudienceType getInboxTabIndex() {
            return inboxTabIndex;
        }

        public final ParkingHomeFragment.Segment getContactlessParkingSegmentIndex() {
            return contactlessParkingSegmentIndex;
        }

        public final ServicesScreen.SegmentType getServiceSegmentIndex() {
            return serviceSegmentIndex;
        }

        public final CarPark getService() {
            return service;
        }

        public final Vehicle getVehicle() {
            return vehicle;
        }

        public final boolean getShouldShowCampaignBanner() {
            return shouldShowCampaignBanner;
        }

        public final boolean getShouldShowMyPageScreen() {
            return shouldShowMyPageScreen;
        }

        public final List getMonthlyBookings() {
            return monthlyBookings;
        }

        public final boolean getHasPendingWaitingList() {
            return hasPendingWaitingList;
        }

        public final boolean isShowingEvCarparkMapView() {
            return isShowingEvCarparkMapView;
        }

        public final EvBookingListScreen.Section getEvChargingScreenTabIndex() {
            return evChargingScreenTabIndex;
        }

        public final boolean isShowingHome() {
            return isShowingHome;
        }

        public final boolean isTokenExpired() {
            return isTokenExpired;
        }

        /**
         * Scans availablePaymentMethods in order and returns the first entry whose getMethodType()
         * is the same object as type, compared with == rather than equals. Returns null when
         * nothing matches or the list is empty. If several entries share a channel, the earliest
         * wins. With the default list, asking for CHEQUE returns the third of the four entries.
         */
        public final PaymentMethodInfo findPaymentMethod(PaymentChannel type) {
            Object ref;
            // A null type fails here, before the loop starts.
            Intrinsics.checkNotNullParameter(type, "type");
            Iterator it = availablePaymentMethods.iterator();
            while (true) {
                // Reaching the end of the list leaves ref null, which is the not-found result
                // returned below.
                if (!it.hasNext()) {
                    ref = null;
                    break;
                }
                // ref already holds the current element, so breaking on a match returns it without
                // another lookup.
                ref = it.next();
                if (((PaymentMethodInfo) ref).getMethodType() == type) {
                    break;
                }
            }
            // The cast throws ClassCastException if the list holds anything other than
            // PaymentMethodInfo.
            return (PaymentMethodInfo) ref;
        }

        /**
         * The copy method and the default-filling constructor both end here. The 28 null checks
         * run before any field is assigned, and then each argument is stored unchanged.
         */
        public State(boolean isShowingEvCarparkMapView, boolean isShowingHome, boolean shouldShowMyPageScreen, boolean shouldShowCampaignBanner, ServiceType2 tabIndex, AuthState loginState, PhoneInput loginPhoneInput, boolean isCreatingProfile, boolean hasPendingBriteZaBookOrRenew, String pendingEvChargingBookingCarParkId, List carParkMapFilter, HashSet filterOptionSelection, Carpark briteZaCarPark, VehicleProfileEditInput[] vehicleProfileEditInputs, HashMap vehicleProfileImages, UserProfile userProfileInput, NullableValue userProfileImageUri, AppLanguage appLanguage, AudienceType inboxTabIndex, int inboxUnreadCount, InboxMessage[] personalMessage, Announcement[] promotionMessage, String inboxSelectedPromotionId, Announcement[] newsMessage, AddVehicleRequest addVehicleProfile, PaymentCreatorHolder paymentCreatorHolder, List availablePaymentMethods, PaymentChoice paymentChoice, String proceedingPaymentId, String selectedReceiptImgURL, Map search_locations, Map searchLatLngs, Vehicle vehicle, CarTypeGroup selectVehicleAllowedCarTypeGroup, ProfileMenuItem myPageScreenIndex, ChangeLicensePlateRequest changeLicensePlateRequest, PhoneVerificationState updateMobileState, PhoneInput updateMobilePhoneInput, String parkingStatusId, boolean quickSignUp, VehicleFilter vehicleFilter, boolean refreshContactless, boolean isTokenExpired, ParkingHomeFragment.Segment contactlessParkingSegmentIndex, Vehicle selectedContactlessActivationVehicle, ServicesScreen.SegmentType serviceSegmentIndex, PaymentController.PaymentTab paymentHistorySegmentIndex, String parkJetsoId, boolean isShowingContactlessTutorial, Carpark carPark, CarPark service, List monthlyBookings, boolean hasPendingWaitingList, EvBookingListScreen.Section evChargingScreenTabIndex, String bookingStatusToBeFocused, Coupon couponDetailCoupon, Coupon couponRedeemCoupon, String couponRedeemCarTypeGroupId, String couponRedeemRegistrationMark) {
            Intrinsics.checkNotNullParameter(tabIndex, "tabIndex");
            Intrinsics.checkNotNullParameter(loginState, "loginState");
            Intrinsics.checkNotNullParameter(carParkMapFilter, "carParkMapFilter");
            Intrinsics.checkNotNullParameter(filterOptionSelection, "filterOptionSelection");
            Intrinsics.checkNotNullParameter(briteZaCarPark, "briteZaCarPark");
            Intrinsics.checkNotNullParameter(vehicleProfileImages, "vehicleProfileImages");
            Intrinsics.checkNotNullParameter(userProfileImageUri, "userProfileImageUri");
            Intrinsics.checkNotNullParameter(appLanguage, "appLanguage");
            Intrinsics.checkNotNullParameter(inboxTabIndex, "inboxTabIndex");
            Intrinsics.checkNotNullParameter(personalMessage, "personalMessage");
            Intrinsics.checkNotNullParameter(promotionMessage, "promotionMessage");
            Intrinsics.checkNotNullParameter(newsMessage, "newsMessage");
            Intrinsics.checkNotNullParameter(addVehicleProfile, "addVehicleProfile");
            Intrinsics.checkNotNullParameter(availablePaymentMethods, "availablePaymentMethods");
            Intrinsics.checkNotNullParameter(search_locations, "search_locations");
            Intrinsics.checkNotNullParameter(searchLatLngs, "searchLatLngs");
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            Intrinsics.checkNotNullParameter(myPageScreenIndex, "myPageScreenIndex");
            Intrinsics.checkNotNullParameter(updateMobileState, "updateMobileState");
            Intrinsics.checkNotNullParameter(vehicleFilter, "vehicleFilter");
            Intrinsics.checkNotNullParameter(contactlessParkingSegmentIndex, "contactlessParkingSegmentIndex");
            Intrinsics.checkNotNullParameter(serviceSegmentIndex, "serviceSegmentIndex");
            Intrinsics.checkNotNullParameter(paymentHistorySegmentIndex, "paymentHistorySegmentIndex");
            Intrinsics.checkNotNullParameter(monthlyBookings, "monthlyBookings");
            Intrinsics.checkNotNullParameter(evChargingScreenTabIndex, "evChargingScreenTabIndex");
            Intrinsics.checkNotNullParameter(couponDetailCoupon, "couponDetailCoupon");
            Intrinsics.checkNotNullParameter(couponRedeemCoupon, "couponRedeemCoupon");
            Intrinsics.checkNotNullParameter(couponRedeemRegistrationMark, "couponRedeemRegistrationMark");
            // The order of assignment does not matter: no field is computed from another, and the
            // constructor stores no derived value.
            this.isShowingEvCarparkMapView = isShowingEvCarparkMapView;
            this.isShowingHome = isShowingHome;
            this.shouldShowMyPageScreen = shouldShowMyPageScreen;
            this.shouldShowCampaignBanner = shouldShowCampaignBanner;
            this.tabIndex = tabIndex;
            this.loginState = loginState;
            this.loginPhoneInput = loginPhoneInput;
            this.isCreatingProfile = isCreatingProfile;
            this.hasPendingBriteZaBookOrRenew = hasPendingBriteZaBookOrRenew;
            this.pendingEvChargingBookingCarParkId = pendingEvChargingBookingCarParkId;
            this.carParkMapFilter = carParkMapFilter;
            this.filterOptionSelection = filterOptionSelection;
            this.briteZaCarPark = briteZaCarPark;
            this.vehicleProfileEditInputs = vehicleProfileEditInputs;
            this.vehicleProfileImages = vehicleProfileImages;
            this.userProfileInput = userProfileInput;
            this.userProfileImageUri = userProfileImageUri;
            this.appLanguage = appLanguage;
            this.inboxTabIndex = inboxTabIndex;
            this.inboxUnreadCount = inboxUnreadCount;
            this.personalMessage = personalMessage;
            this.promotionMessage = promotionMessage;
            this.inboxSelectedPromotionId = inboxSelectedPromotionId;
            this.newsMessage = newsMessage;
            this.addVehicleProfile = addVehicleProfile;
            this.paymentCreatorHolder = paymentCreatorHolder;
            this.availablePaymentMethods = availablePaymentMethods;
            this.paymentChoice = paymentChoice;
            this.proceedingPaymentId = proceedingPaymentId;
            this.selectedReceiptImgURL = selectedReceiptImgURL;
            this.search_locations = search_locations;
            this.searchLatLngs = searchLatLngs;
            this.vehicle = vehicle;
            this.selectVehicleAllowedCarTypeGroup = selectVehicleAllowedCarTypeGroup;
            this.myPageScreenIndex = myPageScreenIndex;
            this.changeLicensePlateRequest = changeLicensePlateRequest;
            this.updateMobileState = updateMobileState;
            this.updateMobilePhoneInput = updateMobilePhoneInput;
            this.parkingStatusId = parkingStatusId;
            this.quickSignUp = quickSignUp;
            this.vehicleFilter = vehicleFilter;
            this.refreshContactless = refreshContactless;
            this.isTokenExpired = isTokenExpired;
            this.contactlessParkingSegmentIndex = contactlessParkingSegmentIndex;
            this.selectedContactlessActivationVehicle = selectedContactlessActivationVehicle;
            this.serviceSegmentIndex = serviceSegmentIndex;
            this.paymentHistorySegmentIndex = paymentHistorySegmentIndex;
            this.parkJetsoId = parkJetsoId;
            this.isShowingContactlessTutorial = isShowingContactlessTutorial;
            this.carPark = carPark;
            this.service = service;
            this.monthlyBookings = monthlyBookings;
            this.hasPendingWaitingList = hasPendingWaitingList;
            this.evChargingScreenTabIndex = evChargingScreenTabIndex;
            this.bookingStatusToBeFocused = bookingStatusToBeFocused;
            this.couponDetailCoupon = couponDetailCoupon;
            this.couponRedeemCoupon = couponRedeemCoupon;
            this.couponRedeemCarTypeGroupId = couponRedeemCarTypeGroupId;
            this.couponRedeemRegistrationMark = couponRedeemRegistrationMark;
        }

        // A set bit in i3/i4 replaces the matching parameter with its default value.
        public /* synthetic */ State(boolean z, boolean z2, boolean z3, boolean z4, ServiceType2 serviceType2, AuthState authState, PhoneInput phoneInput, boolean z5, boolean z6, String str, List list, HashSet hashSet, Carpark carPark, VehicleProfileEditInput[] vehicleProfileEditInputArr, HashMap hashMap, UserProfile userProfile, NullableValue nullableValue, AppLanguage appLanguage, AudienceType audienceType, int i2, InboxMessage[] inboxMessageArr, Announcement[] announcementArr, String str2, Announcement[] announcementArr2, AddVehicleRequest addVehicleRequest, PaymentCreatorHolder paymentCreatorHolder, List list2, PaymentChoice paymentChoice, String str3, String str4, Map map, Map map2, Vehicle vehicle, CarTypeGroup carTypeGroup, ProfileMenuItem profileMenuItem, ChangeLicensePlateRequest changeLicensePlateRequest, PhoneVerificationState phoneVerificationState, PhoneInput phoneInput2, String str5, boolean z7, VehicleFilter vehicleFilter, boolean z8, boolean z9, ParkingHomeFragment.Segment segment, Vehicle vehicle2, ServicesScreen.SegmentType segmentType, PaymentController.PaymentTab paymentTab, String str6, boolean z10, Carpark carpark, CarPark carPark2, List list3, boolean z11, EvBookingListScreen.Section section, String str7, Coupon coupon, Coupon coupon2, String str8, String str9, int i3, int i4, DefaultConstructorMarker defaultConstructorMarker) {
            // A default expression is evaluated only when its bit is set, so
            // AppLanguage.getDefault(), FeatureFlags and the factory calls run only for fields
            // left to default. Defaults other than false, null and 0: shouldShowCampaignBanner
            // true; tabIndex CarParks; loginState and updateMobileState Idle; inboxTabIndex
            // Personal; myPageScreenIndex NONE; contactlessParkingSegmentIndex Status;
            // serviceSegmentIndex Service; paymentHistorySegmentIndex Outstanding;
            // evChargingScreenTabIndex LetsChargeEvBay; empty lists and arrays; a new HashSet and
            // HashMap; two separate Coupons; and four payment methods. Example: bit 256 of i3 set
            // gives hasPendingBriteZaBookOrRenew = false whatever was passed.
            this((i3 & 1) != 0 ? false : z, (i3 & 2) != 0 ? false : z2, (i3 & 4) != 0 ? false : z3, (i3 & 8) != 0 ? true : z4, (i3 & 16) != 0 ? ServiceType2.CarParks : serviceType2, (i3 & 32) != 0 ? AuthState.Idle : authState, (i3 & 64) != 0 ? null : phoneInput, (i3 & 128) != 0 ? false : z5, (i3 & 256) != 0 ? false : z6, (i3 & 512) != 0 ? null : str, (i3 & 1024) != 0 ? CollectionsKt.emptyList() : list, (i3 & 2048) != 0 ? new HashSet() : hashSet, (i3 & 4096) != 0 ? Carpark.factory.empty() : carPark, (i3 & 8192) != 0 ? null : vehicleProfileEditInputArr, (i3 & 16384) != 0 ? new HashMap() : hashMap, (i3 & 32768) != 0 ? null : userProfile, (i3 & 65536) != 0 ? new NullableValue() : nullableValue, (i3 & 131072) != 0 ? AppLanguage.getDefault() : appLanguage, (i3 & 262144) != 0 ? AudienceType.Personal : audienceType, (i3 & 524288) != 0 ? 0 : i2, (i3 & 1048576) != 0 ? new InboxMessage[0] : inboxMessageArr, (i3 & 2097152) != 0 ? new Announcement[0] : announcementArr, (i3 & 4194304) != 0 ? null : str2, (i3 & 8388608) != 0 ? new Announcement[0] : announcementArr2, (i3 & 16777216) != 0 ? new AddVehicleRequest(null, null, 3, null) : addVehicleRequest, (i3 & 33554432) != 0 ? null : paymentCreatorHolder, (i3 & 67108864) != 0 ? CollectionsKt.listOf(new PaymentMethodInfo[]{new PaymentMethodInfo(PaymentChannel.CREDIT_CARD, 2131822098, ConnectionType.ONLINE, 2131231063, Integer.valueOf(2131231121), 2131822053, "FIRSTDATA"), new PaymentMethodInfo(PaymentChannel.SEVEN_11, 2131822096, ConnectionType.OFFLINE, 2131231002, null, 0, "7-11", 48, null), new PaymentMethodInfo(PaymentChannel.CHEQUE, 2131822097, ConnectionType.OFFLINE, 2131231030, null, 0, "hsbc", 48, null), new PaymentMethodInfo(PaymentChannel.OEPAY, 2131821803, ConnectionType.ONLINE, 2131231071, null, 0, PaymentMethod.OePay.getCode(), 48, null)}) : list2, (i3 & 134217728) != 0 ? null : paymentChoice, (i3 & 268435456) != 0 ? null : str3, (i3 & 536870912) != 0 ? null : str4, (i3 & 1073741824) != 0 ? State.defaultSearchLocations() : map, (i3 & Integer.MIN_VALUE) != 0 ? State.defaultSearchLatLngs() : map2, (i4 & 1) != 0 ? Vehicle.factory.empty() : vehicle, (i4 & 2) != 0 ? null : carTypeGroup, (i4 & 4) != 0 ? ProfileMenuItem.NONE : profileMenuItem, (i4 & 8) != 0 ? null : changeLicensePlateRequest, (i4 & 16) != 0 ? PhoneVerificationState.Idle : phoneVerificationState, (i4 & 32) != 0 ? null : phoneInput2, (i4 & 64) != 0 ? null : str5, (i4 & 128) != 0 ? false : z7, (i4 & 256) != 0 ? new VehicleFilter(VehicleFilterType.Dummy, new Object()) : vehicleFilter, (i4 & 512) != 0 ? false : z8, (i4 & 1024) != 0 ? false : z9, (i4 & 2048) != 0 ? ParkingHomeFragment.Segment.Status : segment, (i4 & 4096) != 0 ? null : vehicle2, (i4 & 8192) != 0 ? ServicesScreen.SegmentType.Service : segmentType, (i4 & 16384) != 0 ? PaymentController.PaymentTab.Outstanding : paymentTab, (i4 & 32768) != 0 ? null : str6, (i4 & 65536) != 0 ? false : z10, (i4 & 131072) != 0 ? null : carpark, (i4 & 262144) != 0 ? null : carPark2, (i4 & 524288) != 0 ? CollectionsKt.emptyList() : list3, (i4 & 1048576) != 0 ? false : z11, (i4 & 2097152) != 0 ? EvBookingListScreen.Section.LetsChargeEvBay : section, (i4 & 4194304) != 0 ? null : str7, (i4 & 8388608) != 0 ? new Coupon(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, null, null, null, null, null, 536870911, null) : coupon, (i4 & 16777216) != 0 ? new Coupon(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, null, null, null, null, null, 536870911, null) : coupon2, (i4 & 33554432) != 0 ? null : str8, (i4 & 67108864) != 0 ? "" : str9);
        }

        /**
         * A second getter for the same flag that getShouldShowCampaignBanner returns, so both
         * names always agree.
         */
        public final boolean isShowingCampaignBanner() {
            return shouldShowCampaignBanner;
        }

        public final boolean isCreatingProfile() {
            return isCreatingProfile;
        }

        public final HashSet getFilterOptionSelection() {
            return filterOptionSelection;
        }

        public final PaymentChoice getPaymentChoice() {
            return paymentChoice;
        }

        public final boolean getQuickSignUp() {
            return quickSignUp;
        }

        public final Vehicle getSelectedContactlessActivationVehicle() {
            return selectedContactlessActivationVehicle;
        }

        public final Carpark getBriteZaCarPark() {
            return briteZaCarPark;
        }

        public final String getSelectedReceiptImgURL() {
            return selectedReceiptImgURL;
        }

        public final CarTypeGroup getSelectVehicleAllowedCarTypeGroup() {
            return selectVehicleAllowedCarTypeGroup;
        }

        public final ProfileMenuItem getMyPageScreenIndex() {
            return myPageScreenIndex;
        }

        public final ChangeLicensePlateRequest getChangeLicensePlateRequest() {
            return changeLicensePlateRequest;
        }

        public final VehicleFilter getVehicleFilter() {
            return vehicleFilter;
        }

        public final Carpark getCarPark() {
            return carPark;
        }

        public final String getParkJetsoId() {
            return parkJetsoId;
        }

        public final boolean isShowingContactlessTutorial() {
            return isShowingContactlessTutorial;
        }

        public final String getBookingStatusToBeFocused() {
            return bookingStatusToBeFocused;
        }

        public final String getCouponRedeemCarTypeGroupId() {
            return couponRedeemCarTypeGroupId;
        }

        public final String getCouponRedeemRegistrationMark() {
            return couponRedeemRegistrationMark;
        }

        // Every screen starts at the same default search location.
        private static final Map defaultSearchLocations() {
            // Walks Screen.values() in declaration order into a LinkedHashMap, so iteration goes
            // CarparkScreen, EatPlayScreen, EvCarparkScreen. FeatureFlags is read again for each
            // screen and a new Location2 is built per entry, so no two entries share a Location2
            // instance.
            Screen[] values = Screen.values();
            int length = values.length;
            // The capacity comes from mapCapacity for the number of screens and is raised to at
            // least 16. With three screens the map stays well below its resize threshold.
            int nc = RangesKt.coerceAtLeast(MapsKt.mapCapacity(length), 16);
            LinkedHashMap linkedHashMap = new LinkedHashMap(nc);
            int i2 = 0;
            int length2 = values.length;
            while (i2 < length2) {
                Object screen = values[i2];
                Location2 location = new Location2(FeatureFlags.INSTANCE.getPlaceId(), FeatureFlags.INSTANCE.getAreaName());
                linkedHashMap.put(screen, location);
                i2++;
            }
            return linkedHashMap;
        }

        // Every screen starts without a searched position.
        private static final Map defaultSearchLatLngs() {
            // Same walk and capacity as defaultSearchLocations, but every screen maps to null.
            // LinkedHashMap accepts null values, so containsKey is true for each Screen while get
            // returns null.
            Screen[] values = Screen.values();
            int length = values.length;
            int nc = RangesKt.coerceAtLeast(MapsKt.mapCapacity(length), 16);
            LinkedHashMap linkedHashMap = new LinkedHashMap(nc);
            int i2 = 0;
            int length2 = values.length;
            while (i2 < length2) {
                Object screen = values[i2];
                linkedHashMap.put(screen, null);
                i2++;
            }
            return linkedHashMap;
        }

        public final NullableValue getUserProfileImageUri() {
            return userProfileImageUri;
        }

        public final AddVehicleRequest getAddVehicleProfile() {
            return addVehicleProfile;
        }

        public final AppLanguage getAppLanguage() {
            return appLanguage;
        }

        public final AuthState getLoginState() {
            return loginState;
        }

        public final String getInboxSelectedPromotionId() {
            return inboxSelectedPromotionId;
        }

        /**
         * Returns the stored array itself. Writing into it changes this State and every State
         * copied from it without a new array. The same holds for getPersonalMessage and
         * getPromotionMessage.
         */
        public final Announcement[] getNewsMessage() {
            return newsMessage;
        }

        public final InboxMessage[] getPersonalMessage() {
            return personalMessage;
        }

        public final Announcement[] getPromotionMessage() {
            return promotionMessage;
        }

        public final Map getSearchLocations() {
            return search_locations;
        }

        public final Map getSearchLatLngs() {
            return searchLatLngs;
        }

        public final UserProfile getUserProfileInput() {
            return userProfileInput;
        }

        public final PaymentController.PaymentTab getPaymentHistorySegmentIndex() {
            return paymentHistorySegmentIndex;
        }

        public final List getAvailablePaymentMethods() {
            return availablePaymentMethods;
        }

        public final PaymentCreatorHolder getPaymentCreatorHolder() {
            return paymentCreatorHolder;
        }

        public final int getInboxUnreadCount() {
            return inboxUnreadCount;
        }

        public final String getProceedingPaymentId() {
            return proceedingPaymentId;
        }

        /**
         * Compares field by field in constructor-parameter order and returns false at the first
         * difference. The same instance returns true at once. null and any object that is not a
         * State return false through the instanceof test.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof State)) {
                return false;
            }
            State state = (State) other;
            // Booleans, the int and the fields compared with != are tested by identity. Every
            // other field goes through Intrinsics.areEqual, which treats two nulls as equal and
            // otherwise calls equals on the left value.
            if (this.isShowingEvCarparkMapView != state.isShowingEvCarparkMapView) {
                return false;
            }
            if (this.isShowingHome != state.isShowingHome) {
                return false;
            }
            if (this.shouldShowMyPageScreen != state.shouldShowMyPageScreen) {
                return false;
            }
            if (this.shouldShowCampaignBanner != state.shouldShowCampaignBanner) {
                return false;
            }
            if (this.tabIndex != state.tabIndex) {
                return false;
            }
            if (this.loginState != state.loginState) {
                return false;
            }
            // loginPhoneInput may be null on either side, and areEqual counts null as equal only
            // to null.
            if (!Intrinsics.areEqual(this.loginPhoneInput, state.loginPhoneInput)) {
                return false;
            }
            if (this.isCreatingProfile != state.isCreatingProfile) {
                return false;
            }
            if (this.hasPendingBriteZaBookOrRenew != state.hasPendingBriteZaBookOrRenew) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pendingEvChargingBookingCarParkId, state.pendingEvChargingBookingCarParkId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.carParkMapFilter, state.carParkMapFilter)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.filterOptionSelection, state.filterOptionSelection)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.briteZaCarPark, state.briteZaCarPark)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.vehicleProfileEditInputs, state.vehicleProfileEditInputs)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.vehicleProfileImages, state.vehicleProfileImages)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userProfileInput, state.userProfileInput)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userProfileImageUri, state.userProfileImageUri)) {
                return false;
            }
            if (this.appLanguage != state.appLanguage) {
                return false;
            }
            if (this.inboxTabIndex != state.inboxTabIndex) {
                return false;
            }
            if (this.inboxUnreadCount != state.inboxUnreadCount) {
                return false;
            }
            if (!Intrinsics.areEqual(this.personalMessage, state.personalMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.promotionMessage, state.promotionMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.inboxSelectedPromotionId, state.inboxSelectedPromotionId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.newsMessage, state.newsMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.addVehicleProfile, state.addVehicleProfile)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.paymentCreatorHolder, state.paymentCreatorHolder)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.availablePaymentMethods, state.availablePaymentMethods)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.paymentChoice, state.paymentChoice)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.proceedingPaymentId, state.proceedingPaymentId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.selectedReceiptImgURL, state.selectedReceiptImgURL)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.search_locations, state.search_locations)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.searchLatLngs, state.searchLatLngs)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.vehicle, state.vehicle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.selectVehicleAllowedCarTypeGroup, state.selectVehicleAllowedCarTypeGroup)) {
                return false;
            }
            if (this.myPageScreenIndex != state.myPageScreenIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(this.changeLicensePlateRequest, state.changeLicensePlateRequest)) {
                return false;
            }
            if (this.updateMobileState != state.updateMobileState) {
                return false;
            }
            if (!Intrinsics.areEqual(this.updateMobilePhoneInput, state.updateMobilePhoneInput)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingStatusId, state.parkingStatusId)) {
                return false;
            }
            if (this.quickSignUp != state.quickSignUp) {
                return false;
            }
            if (!Intrinsics.areEqual(this.vehicleFilter, state.vehicleFilter)) {
                return false;
            }
            if (this.refreshContactless != state.refreshContactless) {
                return false;
            }
            if (this.isTokenExpired != state.isTokenExpired) {
                return false;
            }
            if (this.contactlessParkingSegmentIndex != state.contactlessParkingSegmentIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(this.selectedContactlessActivationVehicle, state.selectedContactlessActivationVehicle)) {
                return false;
            }
            if (this.serviceSegmentIndex != state.serviceSegmentIndex) {
                return false;
            }
            if (this.paymentHistorySegmentIndex != state.paymentHistorySegmentIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkJetsoId, state.parkJetsoId)) {
                return false;
            }
            if (this.isShowingContactlessTutorial != state.isShowingContactlessTutorial) {
                return false;
            }
            if (!Intrinsics.areEqual(this.carPark, state.carPark)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.service, state.service)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.monthlyBookings, state.monthlyBookings)) {
                return false;
            }
            if (this.hasPendingWaitingList != state.hasPendingWaitingList) {
                return false;
            }
            if (this.evChargingScreenTabIndex != state.evChargingScreenTabIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(this.bookingStatusToBeFocused, state.bookingStatusToBeFocused)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponDetailCoupon, state.couponDetailCoupon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponRedeemCoupon, state.couponRedeemCoupon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponRedeemCarTypeGroupId, state.couponRedeemCarTypeGroupId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponRedeemRegistrationMark, state.couponRedeemRegistrationMark)) {
                return false;
            }
            // Reached only when all 59 fields have matched.
            return true;
        }

        /**
         * Folds the fields in the same order as equals, multiplying the running total by 31 before
         * adding each field's hash. A nullable field adds 0 when it is null, and arrays are hashed
         * over their elements with Arrays.hashCode. int overflow wraps around, which is harmless
         * for a hash.
         */
        @Override
        public int hashCode() {
            // Worked start: Boolean.hashCode gives 1237 for false and 1231 for true. With both
            // leading flags false the first step is 1237 * 31 + 1237 = 39584, and each later field
            // multiplies the total by 31 before adding its own hash.
            int i2 = (((((Boolean.hashCode(this.isShowingEvCarparkMapView) * 31 + Boolean.hashCode(this.isShowingHome)) * 31 + Boolean.hashCode(this.shouldShowMyPageScreen)) * 31 + Boolean.hashCode(this.shouldShowCampaignBanner)) * 31 + this.tabIndex.hashCode()) * 31 + this.loginState.hashCode()) * 31;
            PhoneInput phoneInput = this.loginPhoneInput;
            int i3 = (((i2 + (phoneInput == null ? 0 : phoneInput.hashCode())) * 31 + Boolean.hashCode(this.isCreatingProfile)) * 31 + Boolean.hashCode(this.hasPendingBriteZaBookOrRenew)) * 31;
            String str = this.pendingEvChargingBookingCarParkId;
            int i4 = ((((i3 + (str == null ? 0 : str.hashCode())) * 31 + this.carParkMapFilter.hashCode()) * 31 + this.filterOptionSelection.hashCode()) * 31 + this.briteZaCarPark.hashCode()) * 31;
            // A null vehicleProfileEditInputs counts as 0, like the other nullable fields. The
            // three message arrays are non-null, so they are hashed without a test.
            VehicleProfileEditInput[] editInputs = this.vehicleProfileEditInputs;
            int i5 = ((i4 + (editInputs == null ? 0 : Arrays.hashCode(editInputs))) * 31 + this.vehicleProfileImages.hashCode()) * 31;
            UserProfile userProfile = this.userProfileInput;
            int i6 = (((((((i5 + (userProfile == null ? 0 : userProfile.hashCode())) * 31 + this.userProfileImageUri.hashCode()) * 31 + this.appLanguage.hashCode()) * 31 + this.inboxTabIndex.hashCode()) * 31 + Integer.hashCode(this.inboxUnreadCount)) * 31 + Arrays.hashCode(this.personalMessage)) * 31 + Arrays.hashCode(this.promotionMessage)) * 31;
            String str2 = this.inboxSelectedPromotionId;
            int i7 = (((i6 + (str2 == null ? 0 : str2.hashCode())) * 31 + Arrays.hashCode(this.newsMessage)) * 31 + this.addVehicleProfile.hashCode()) * 31;
            PaymentCreatorHolder paymentCreatorHolder = this.paymentCreatorHolder;
            int i8 = ((i7 + (paymentCreatorHolder == null ? 0 : paymentCreatorHolder.hashCode())) * 31 + this.availablePaymentMethods.hashCode()) * 31;
            PaymentChoice paymentChoice = this.paymentChoice;
            int i9 = (i8 + (paymentChoice == null ? 0 : paymentChoice.hashCode())) * 31;
            String str3 = this.proceedingPaymentId;
            int i10 = (i9 + (str3 == null ? 0 : str3.hashCode())) * 31;
            String str4 = this.selectedReceiptImgURL;
            int i11 = ((((i10 + (str4 == null ? 0 : str4.hashCode())) * 31 + this.search_locations.hashCode()) * 31 + this.searchLatLngs.hashCode()) * 31 + this.vehicle.hashCode()) * 31;
            CarTypeGroup carTypeGroup = this.selectVehicleAllowedCarTypeGroup;
            int i12 = ((i11 + (carTypeGroup == null ? 0 : carTypeGroup.hashCode())) * 31 + this.myPageScreenIndex.hashCode()) * 31;
            ChangeLicensePlateRequest changeLicensePlateRequest = this.changeLicensePlateRequest;
            int i13 = ((i12 + (changeLicensePlateRequest == null ? 0 : changeLicensePlateRequest.hashCode())) * 31 + this.updateMobileState.hashCode()) * 31;
            PhoneInput phoneInput2 = this.updateMobilePhoneInput;
            int i14 = (i13 + (phoneInput2 == null ? 0 : phoneInput2.hashCode())) * 31;
            String str5 = this.parkingStatusId;
            int i15 = ((((((i14 + (str5 == null ? 0 : str5.hashCode())) * 31 + Boolean.hashCode(this.quickSignUp)) * 31 + this.vehicleFilter.hashCode()) * 31 + Boolean.hashCode(this.refreshContactless)) * 31 + Boolean.hashCode(this.isTokenExpired)) * 31 + this.contactlessParkingSegmentIndex.hashCode()) * 31;
            Vehicle vehicle2 = this.selectedContactlessActivationVehicle;
            int i16 = (((i15 + (vehicle2 == null ? 0 : vehicle2.hashCode())) * 31 + this.serviceSegmentIndex.hashCode()) * 31 + this.paymentHistorySegmentIndex.hashCode()) * 31;
            String str6 = this.parkJetsoId;
            int i17 = ((i16 + (str6 == null ? 0 : str6.hashCode())) * 31 + Boolean.hashCode(this.isShowingContactlessTutorial)) * 31;
            Carpark carpark = this.carPark;
            int i18 = (i17 + (carpark == null ? 0 : carpark.hashCode())) * 31;
            CarPark service = this.service;
            int i19 = ((((i18 + (service == null ? 0 : service.hashCode())) * 31 + this.monthlyBookings.hashCode()) * 31 + Boolean.hashCode(this.hasPendingWaitingList)) * 31 + this.evChargingScreenTabIndex.hashCode()) * 31;
            String str7 = this.bookingStatusToBeFocused;
            int i20 = (((i19 + (str7 == null ? 0 : str7.hashCode())) * 31 + this.couponDetailCoupon.hashCode()) * 31 + this.couponRedeemCoupon.hashCode()) * 31;
            String str8 = this.couponRedeemCarTypeGroupId;
            // Tests str8 != null, the reverse of the earlier lines, with the same result: 0 for
            // null.
            return (i20 + (str8 != null ? str8.hashCode() : 0)) * 31 + this.couponRedeemRegistrationMark.hashCode();
        }

        /**
         * Builds State(name=value, ...) with every field in constructor-parameter order. Lists,
         * sets, maps and the other objects print through their own toString. Arrays go through
         * Arrays.toString, so their elements appear rather than an identity string.
         */
        @Override
        public String toString() {
            boolean z = this.isShowingEvCarparkMapView;
            boolean z2 = this.isShowingHome;
            boolean z3 = this.shouldShowMyPageScreen;
            boolean z4 = this.shouldShowCampaignBanner;
            ServiceType2 serviceType2 = this.tabIndex;
            AuthState authState = this.loginState;
            PhoneInput phoneInput = this.loginPhoneInput;
            boolean z5 = this.isCreatingProfile;
            boolean z6 = this.hasPendingBriteZaBookOrRenew;
            String str = this.pendingEvChargingBookingCarParkId;
            List list = this.carParkMapFilter;
            HashSet hashSet = this.filterOptionSelection;
            Carpark carpark = this.briteZaCarPark;
            // Read as Object and cast back to Object[] so that the Object[] overload of
            // Arrays.toString is chosen. Arrays.toString prints a null array as null.
            Object objValueOf = this.vehicleProfileEditInputs;
            String string = Arrays.toString((Object[]) objValueOf);
            Map map = this.vehicleProfileImages;
            UserProfile userProfile = this.userProfileInput;
            NullableValue nullableValue = this.userProfileImageUri;
            AppLanguage appLanguage = this.appLanguage;
            AudienceType audienceType = this.inboxTabIndex;
            int i2 = this.inboxUnreadCount;
            String string2 = Arrays.toString(this.personalMessage);
            String string3 = Arrays.toString(this.promotionMessage);
            String str2 = this.inboxSelectedPromotionId;
            String string4 = Arrays.toString(this.newsMessage);
            AddVehicleRequest addVehicleRequest = this.addVehicleProfile;
            PaymentCreatorHolder paymentCreatorHolder = this.paymentCreatorHolder;
            List list2 = this.availablePaymentMethods;
            PaymentChoice paymentChoice = this.paymentChoice;
            String str3 = this.proceedingPaymentId;
            String str4 = this.selectedReceiptImgURL;
            Map map2 = this.search_locations;
            Map map3 = this.searchLatLngs;
            Vehicle vehicle = this.vehicle;
            CarTypeGroup carTypeGroup = this.selectVehicleAllowedCarTypeGroup;
            ProfileMenuItem profileMenuItem = this.myPageScreenIndex;
            ChangeLicensePlateRequest changeLicensePlateRequest = this.changeLicensePlateRequest;
            PhoneVerificationState phoneVerificationState = this.updateMobileState;
            PhoneInput phoneInput2 = this.updateMobilePhoneInput;
            String str5 = this.parkingStatusId;
            boolean z7 = this.quickSignUp;
            VehicleFilter vehicleFilter = this.vehicleFilter;
            boolean z8 = this.refreshContactless;
            boolean z9 = this.isTokenExpired;
            ParkingHomeFragment.Segment segment = this.contactlessParkingSegmentIndex;
            Vehicle vehicle2 = this.selectedContactlessActivationVehicle;
            ServicesScreen.SegmentType segmentType = this.serviceSegmentIndex;
            PaymentController.PaymentTab paymentTab = this.paymentHistorySegmentIndex;
            String str6 = this.parkJetsoId;
            boolean z10 = this.isShowingContactlessTutorial;
            Carpark carpark2 = this.carPark;
            CarPark carPark = this.service;
            List list3 = this.monthlyBookings;
            boolean z11 = this.hasPendingWaitingList;
            EvBookingListScreen.Section section = this.evChargingScreenTabIndex;
            String str7 = this.bookingStatusToBeFocused;
            Coupon coupon = this.couponDetailCoupon;
            Coupon coupon2 = this.couponRedeemCoupon;
            String str8 = this.couponRedeemCarTypeGroupId;
            String str9 = this.couponRedeemRegistrationMark;
            // Every value was read into a local first, so the builder only appends. Each label is
            // the parameter name, including search_locations.
            StringBuilder sb = new StringBuilder();
            sb.append("State(isShowingEvCarparkMapView=");
            sb.append(z);
            sb.append(", isShowingHome=");
            sb.append(z2);
            sb.append(", shouldShowMyPageScreen=");
            sb.append(z3);
            sb.append(", shouldShowCampaignBanner=");
            sb.append(z4);
            sb.append(", tabIndex=");
            sb.append(serviceType2);
            sb.append(", loginState=");
            sb.append(authState);
            sb.append(", loginPhoneInput=");
            sb.append(phoneInput);
            sb.append(", isCreatingProfile=");
            sb.append(z5);
            sb.append(", hasPendingBriteZaBookOrRenew=");
            sb.append(z6);
            sb.append(", pendingEvChargingBookingCarParkId=");
            sb.append(str);
            sb.append(", carParkMapFilter=");
            sb.append(list);
            sb.append(", filterOptionSelection=");
            sb.append(hashSet);
            sb.append(", briteZaCarPark=");
            sb.append(carpark);
            sb.append(", vehicleProfileEditInputs=");
            sb.append(string);
            sb.append(", vehicleProfileImages=");
            sb.append(map);
            sb.append(", userProfileInput=");
            sb.append(userProfile);
            sb.append(", userProfileImageUri=");
            sb.append(nullableValue);
            sb.append(", appLanguage=");
            sb.append(appLanguage);
            sb.append(", inboxTabIndex=");
            sb.append(audienceType);
            sb.append(", inboxUnreadCount=");
            sb.append(i2);
            sb.append(", personalMessage=");
            sb.append(string2);
            sb.append(", promotionMessage=");
            sb.append(string3);
            sb.append(", inboxSelectedPromotionId=");
            sb.append(str2);
            sb.append(", newsMessage=");
            sb.append(string4);
            sb.append(", addVehicleProfile=");
            sb.append(addVehicleRequest);
            sb.append(", paymentCreatorHolder=");
            sb.append(paymentCreatorHolder);
            sb.append(", availablePaymentMethods=");
            sb.append(list2);
            sb.append(", paymentChoice=");
            sb.append(paymentChoice);
            sb.append(", proceedingPaymentId=");
            sb.append(str3);
            sb.append(", selectedReceiptImgURL=");
            sb.append(str4);
            sb.append(", search_locations=");
            sb.append(map2);
            sb.append(", searchLatLngs=");
            sb.append(map3);
            sb.append(", vehicle=");
            sb.append(vehicle);
            sb.append(", selectVehicleAllowedCarTypeGroup=");
            sb.append(carTypeGroup);
            sb.append(", myPageScreenIndex=");
            sb.append(profileMenuItem);
            sb.append(", changeLicensePlateRequest=");
            sb.append(changeLicensePlateRequest);
            sb.append(", updateMobileState=");
            sb.append(phoneVerificationState);
            sb.append(", updateMobilePhoneInput=");
            sb.append(phoneInput2);
            sb.append(", parkingStatusId=");
            sb.append(str5);
            sb.append(", quickSignUp=");
            sb.append(z7);
            sb.append(", vehicleFilter=");
            sb.append(vehicleFilter);
            sb.append(", refreshContactless=");
            sb.append(z8);
            sb.append(", isTokenExpired=");
            sb.append(z9);
            sb.append(", contactlessParkingSegmentIndex=");
            sb.append(segment);
            sb.append(", selectedContactlessActivationVehicle=");
            sb.append(vehicle2);
            sb.append(", serviceSegmentIndex=");
            sb.append(segmentType);
            sb.append(", paymentHistorySegmentIndex=");
            sb.append(paymentTab);
            sb.append(", parkJetsoId=");
            sb.append(str6);
            sb.append(", isShowingContactlessTutorial=");
            sb.append(z10);
            sb.append(", carPark=");
            sb.append(carpark2);
            sb.append(", service=");
            sb.append(carPark);
            sb.append(", monthlyBookings=");
            sb.append(list3);
            sb.append(", hasPendingWaitingList=");
            sb.append(z11);
            sb.append(", evChargingScreenTabIndex=");
            sb.append(section);
            sb.append(", bookingStatusToBeFocused=");
            sb.append(str7);
            sb.append(", couponDetailCoupon=");
            sb.append(coupon);
            sb.append(", couponRedeemCoupon=");
            sb.append(coupon2);
            sb.append(", couponRedeemCarTypeGroupId=");
            sb.append(str8);
            sb.append(", couponRedeemRegistrationMark=");
            sb.append(str9);
            sb.append(")");
            return sb.toString();
        }

        /**
         * The keys of both search maps. The default maps loop over values(), so a new constant
         * would get an entry in each map automatically, placed in declaration order.
         */
        public enum Screen {
            CarparkScreen,
            EatPlayScreen,
            EvCarparkScreen;

            private static final EnumEntries<Screen> entries = EnumEntriesKt.enumEntries(values());
        }
    }

    /**
     * The base type of every message class below. Subclasses call super(null) to reach the public
     * marker-taking overload at the bottom. No subclass overrides equals, so two actions built
     * from the same values are still different objects that compare unequal.
     */
    public static abstract class Action {
        /**
         * url has no null check, so getUrl may return null.
         */
        public static final class OpenUrl extends Action {
            private final String url;

            public OpenUrl(String str) {
                super(null);
                this.url = str;
            }

            public final String getUrl() {
                return this.url;
            }
        }

        /**
         * Back, Stop, Start and Retry carry nothing. Only their class tells them apart, because
         * two instances of the same class never compare equal.
         */
        public static final class Back extends Action {
            public Back() {
                super(null);
            }
        }

        public static final class Stop extends Action {
            public Stop() {
                super(null);
            }
        }

        public static final class Start extends Action {
            public Start() {
                super(null);
            }
        }

        public static final class Retry extends Action {
            public Retry() {
                super(null);
            }
        }

        /**
         * Requires a non-null PhoneInput, while State.updateMobilePhoneInput, of the same type,
         * may be null.
         */
        public static final class SubmitUpdatePhone extends Action {
            private final PhoneInput phoneInput;

            public SubmitUpdatePhone(PhoneInput phoneInput) {
                super(null);
                Intrinsics.checkNotNullParameter(phoneInput, "phoneInput");
                this.phoneInput = phoneInput;
            }

            public final PhoneInput getPhoneInput() {
                return this.phoneInput;
            }
        }

        /**
         * Has the same non-null String payload as SubmitRegistrationMark, so only the class tells
         * the two apart.
         */
        public static final class EnterRegistrationMark extends Action {
            private final String registrationMark;

            public EnterRegistrationMark(String str) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "registrationMark");
                this.registrationMark = str;
            }

            public final String getRegistrationMark() {
                return this.registrationMark;
            }
        }

        public static final class SubmitRegistrationMark extends Action {
            private final String registrationMark;

            public SubmitRegistrationMark(String str) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "registrationMark");
                this.registrationMark = str;
            }

            public final String getRegistrationMark() {
                return this.registrationMark;
            }
        }

        /**
         * Same shape as SelectContactlessVehicle: one required Vehicle. State holds a Vehicle both
         * in vehicle, which is non-null, and in selectedContactlessActivationVehicle, which is
         * nullable.
         */
        public static final class SelectVehicle extends Action {
            private final Vehicle vehicle;

            public SelectVehicle(Vehicle vehicle) {
                super(null);
                Intrinsics.checkNotNullParameter(vehicle, "vehicle");
                this.vehicle = vehicle;
            }

            public final Vehicle getVehicle() {
                return this.vehicle;
            }
        }

        /**
         * SelectCarTypeGroup and SelectCarType carry ids as non-null strings, not objects. Compare
         * SelectAllowedCarTypeGroup, which carries a CarTypeGroup and allows null.
         */
        public static final class SelectCarTypeGroup extends Action {
            private final String carTypeGroupId;

            public SelectCarTypeGroup(String str) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "carTypeGroupId");
                this.carTypeGroupId = str;
            }

            public final String getCarTypeGroupId() {
                return this.carTypeGroupId;
            }
        }

        public static final class SelectCarType extends Action {
            private final String carTypeId;

            public SelectCarType(String str) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "carTypeId");
                this.carTypeId = str;
            }

            public final String getCarTypeId() {
                return this.carTypeId;
            }
        }

        /**
         * Carries the same AddVehicleRequest type that State keeps in addVehicleProfile, stored by
         * reference.
         */
        public static final class SubmitVehicleProfile extends Action {
            private final AddVehicleRequest addVehicleProfile;

            public SubmitVehicleProfile(AddVehicleRequest addVehicleRequest) {
                super(null);
                Intrinsics.checkNotNullParameter(addVehicleRequest, "addVehicleProfile");
                this.addVehicleProfile = addVehicleRequest;
            }

            public final AddVehicleRequest getAddVehicleProfile() {
                return this.addVehicleProfile;
            }
        }

        /**
         * Requires a non-null PhoneInput, while State.loginPhoneInput, of the same type, is
         * nullable and defaults to null.
         */
        public static final class SubmitLoginPhone extends Action {
            private final PhoneInput phoneInput;

            public SubmitLoginPhone(PhoneInput phoneInput) {
                super(null);
                Intrinsics.checkNotNullParameter(phoneInput, "phoneInput");
                this.phoneInput = phoneInput;
            }

            public final PhoneInput getPhoneInput() {
                return this.phoneInput;
            }
        }

        /**
         * Non-null here, while State.changeLicensePlateRequest is nullable and defaults to null.
         */
        public static final class SubmitLicensePlateChange extends Action {
            private final ChangeLicensePlateRequest changeLicensePlateRequest;

            public SubmitLicensePlateChange(ChangeLicensePlateRequest changeLicensePlateRequest) {
                super(null);
                Intrinsics.checkNotNullParameter(changeLicensePlateRequest, "changeLicensePlateRequest");
                this.changeLicensePlateRequest = changeLicensePlateRequest;
            }

            public final ChangeLicensePlateRequest getChangeLicensePlateRequest() {
                return this.changeLicensePlateRequest;
            }
        }

        /**
         * ConfirmBooking, CancelBooking and CloseCoupon carry no payload, like Back.
         */
        public static final class ConfirmBooking extends Action {
            public ConfirmBooking() {
                super(null);
            }
        }

        public static final class CancelBooking extends Action {
            public CancelBooking() {
                super(null);
            }
        }

        public static final class CloseCoupon extends Action {
            public CloseCoupon() {
                super(null);
            }
        }

        /**
         * The field is named tabIndex but holds an EvBookingListScreen.Section. That is the type
         * of State.evChargingScreenTabIndex, not the ServiceType2 of State.tabIndex.
         */
        public static final class SelectEvChargingTab extends Action {
            private final EvBookingListScreen.Section tabIndex;

            public SelectEvChargingTab(EvBookingListScreen.Section section) {
                super(null);
                Intrinsics.checkNotNullParameter(section, "tabIndex");
                this.tabIndex = section;
            }

            public final EvBookingListScreen.Section getTabIndex() {
                return this.tabIndex;
            }
        }

        /**
         * Carries the ServiceType2 type of State.tabIndex and, like that field, must be non-null.
         */
        public static final class SelectTab extends Action {
            private final ServiceType2 tabIndex;

            public SelectTab(ServiceType2 tabIndex) {
                super(null);
                Intrinsics.checkNotNullParameter(tabIndex, "tabIndex");
                this.tabIndex = tabIndex;
            }

            public final ServiceType2 getTabIndex() {
                return this.tabIndex;
            }
        }

        /**
         * The getter is named isQuickSignUp, while State exposes the field of the same name
         * through getQuickSignUp.
         */
        public static final class SetQuickSignUp extends Action {
            private final boolean quickSignUp;

            public SetQuickSignUp(boolean z) {
                super(null);
                this.quickSignUp = z;
            }

            public final boolean isQuickSignUp() {
                return this.quickSignUp;
            }
        }

        /**
         * SelectServiceSegment, SelectPaymentHistorySegment and SelectContactlessSegment each
         * carry a non-null value of the type used by State.serviceSegmentIndex,
         * State.paymentHistorySegmentIndex and State.contactlessParkingSegmentIndex, in that
         * order. Each check reports its argument as segmentIndex.
         */
        public static final class SelectServiceSegment extends Action {
            private final ServicesScreen.SegmentType segmentIndex;

            public SelectServiceSegment(ServicesScreen.SegmentType segmentType) {
                super(null);
                Intrinsics.checkNotNullParameter(segmentType, "segmentIndex");
                this.segmentIndex = segmentType;
            }

            public final ServicesScreen.SegmentType getSegmentIndex() {
                return this.segmentIndex;
            }
        }

        public static final class SelectPaymentHistorySegment extends Action {
            private final PaymentController.PaymentTab segmentIndex;

            public SelectPaymentHistorySegment(PaymentController.PaymentTab paymentTab) {
                super(null);
                Intrinsics.checkNotNullParameter(paymentTab, "segmentIndex");
                this.segmentIndex = paymentTab;
            }

            public final PaymentController.PaymentTab getSegmentIndex() {
                return this.segmentIndex;
            }
        }

        public static final class SelectContactlessSegment extends Action {
            private final ParkingHomeFragment.Segment segmentIndex;

            public SelectContactlessSegment(ParkingHomeFragment.Segment segment) {
                super(null);
                Intrinsics.checkNotNullParameter(segment, "segmentIndex");
                this.segmentIndex = segment;
            }

            public final ParkingHomeFragment.Segment getSegmentIndex() {
                return this.segmentIndex;
            }
        }

        /**
         * Uses the ProfileMenuItem type, which is also used by SelectProfileMenuItem and
         * State.myPageScreenIndex. Only this class has a default-filling constructor.
         */
        public static final class SelectMyPageTab extends Action {
            private final ProfileMenuItem myPageScreen;

            public SelectMyPageTab(ProfileMenuItem myPageIndex) {
                super(null);
                Intrinsics.checkNotNullParameter(myPageIndex, "myPageIndex");
                this.myPageScreen = myPageIndex;
            }

            /**
             * Bit 1 of i2 swaps in NONE before the null check runs. So new SelectMyPageTab(null,
             * 1, null) succeeds with NONE, while passing null with bit 1 clear fails.
             */
            public /* synthetic */ SelectMyPageTab(ProfileMenuItem profileMenuItem, int i2, DefaultConstructorMarker defaultConstructorMarker) {
                this((i2 & 1) != 0 ? ProfileMenuItem.NONE : profileMenuItem);
            }

            public final ProfileMenuItem getMyPageScreen() {
                return this.myPageScreen;
            }
        }

        /**
         * Carries the same ProfileMenuItem type as SelectMyPageTab, but has no default.
         */
        public static final class SelectProfileMenuItem extends Action {
            private final ProfileMenuItem index;

            public SelectProfileMenuItem(ProfileMenuItem index) {
                super(null);
                Intrinsics.checkNotNullParameter(index, "index");
                this.index = index;
            }

            public final ProfileMenuItem getIndex() {
                return this.index;
            }
        }

        /**
         * The id must be non-null here, while State.parkingStatusId is nullable and defaults to
         * null.
         */
        public static final class SelectParkingStatus extends Action {
            private final String parkingStatusId;

            public SelectParkingStatus(String str) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "parkingStatusId");
                this.parkingStatusId = str;
            }

            public final String getParkingStatusId() {
                return this.parkingStatusId;
            }
        }

        public static final class SelectContactlessVehicle extends Action {
            private final Vehicle vehicle;

            public SelectContactlessVehicle(Vehicle vehicle) {
                super(null);
                Intrinsics.checkNotNullParameter(vehicle, "vehicle");
                this.vehicle = vehicle;
            }

            public final Vehicle getVehicle() {
                return this.vehicle;
            }
        }

        /**
         * The profile must be non-null here, while State.userProfileInput is nullable and defaults
         * to null.
         */
        public static final class SubmitUserProfile extends Action {
            private final UserProfile userProfile;

            public SubmitUserProfile(UserProfile userProfile) {
                super(null);
                Intrinsics.checkNotNullParameter(userProfile, "userProfile");
                this.userProfile = userProfile;
            }

            public final UserProfile getUserProfile() {
                return this.userProfile;
            }
        }

        /**
         * Non-null, like State.vehicleFilter, whose default is a Dummy filter rather than null.
         */
        public static final class SetVehicleFilter extends Action {
            private final VehicleFilter vehicleFilter;

            public SetVehicleFilter(VehicleFilter vehicleFilter) {
                super(null);
                Intrinsics.checkNotNullParameter(vehicleFilter, "vehicleFilter");
                this.vehicleFilter = vehicleFilter;
            }

            public final VehicleFilter getVehicleFilter() {
                return this.vehicleFilter;
            }
        }

        /**
         * A plain holder nested in Action that does not extend it, so it cannot be passed where an
         * Action is expected. code may be null.
         */
        public static final class CouponCode {
            private final String code;

            public CouponCode(String str) {
                this.code = str;
            }

            public final String getCode() {
                return this.code;
            }
        }

        public static final class SetRefreshContactless extends Action {
            private final boolean refreshContactless;

            public SetRefreshContactless(boolean z) {
                super(null);
                this.refreshContactless = z;
            }

            public final boolean isRefreshContactless() {
                return this.refreshContactless;
            }
        }

        /**
         * The Uri may be null. State keeps the profile image as a non-null NullableValue, not as a
         * Uri field.
         */
        public static final class SetProfileImageUri extends Action {
            private final Uri imageUri;

            public SetProfileImageUri(Uri uri) {
                super(null);
                this.imageUri = uri;
            }

            public final Uri getImageUri() {
                return this.imageUri;
            }
        }

        /**
         * Carries a Carpark, a different type from the CarPark that State.service and several
         * actions below use. It is checked non-null.
         */
        public static final class SelectCarPark extends Action {
            private final Carpark carPark;

            public SelectCarPark(Carpark carpark) {
                super(null);
                Intrinsics.checkNotNullParameter(carpark, "carPark");
                this.carPark = carpark;
            }

            public final Carpark getCarPark() {
                return this.carPark;
            }
        }

        /**
         * OpenMap, CloseMap, RefreshAll, ClearSearch, ClearFilters, CloseCarParkMap, Logout and
         * ResetLoginForm all carry no payload.
         */
        public static final class OpenMap extends Action {
            public OpenMap() {
                super(null);
            }
        }

        public static final class CloseMap extends Action {
            public CloseMap() {
                super(null);
            }
        }

        public static final class RefreshAll extends Action {
            public RefreshAll() {
                super(null);
            }
        }

        public static final class ClearSearch extends Action {
            public ClearSearch() {
                super(null);
            }
        }

        /**
         * Despite the name filterOptionSelection, it carries a single ServiceType.FilterOption
         * rather than a set.
         */
        public static final class ToggleFilterOption extends Action {
            private final ServiceType.FilterOption filterOptionSelection;

            public ToggleFilterOption(ServiceType.FilterOption filterOption) {
                super(null);
                Intrinsics.checkNotNullParameter(filterOption, "filterOptionSelection");
                this.filterOptionSelection = filterOption;
            }

            public final ServiceType.FilterOption getFilterOptionSelection() {
                return this.filterOptionSelection;
            }
        }

        /**
         * Keeps the caller's ArrayList itself, so changes made to that list after construction
         * show through getFilterOptions.
         */
        public static final class ApplyFilters extends Action {
            private final ArrayList filterOptions;

            public ApplyFilters(ArrayList arrayList) {
                super(null);
                Intrinsics.checkNotNullParameter(arrayList, "filterOptions");
                this.filterOptions = arrayList;
            }

            public final ArrayList getFilterOptions() {
                return this.filterOptions;
            }
        }

        public static final class ClearFilters extends Action {
            public ClearFilters() {
                super(null);
            }
        }

        /**
         * The id has no null check and may be null. SelectItemId below has the same shape.
         */
        public static final class SelectCarParkId extends Action {
            private final String carParkId;

            public SelectCarParkId(String str) {
                super(null);
                this.carParkId = str;
            }

            public final String getCarParkId() {
                return this.carParkId;
            }
        }

        public static final class SelectItemId extends Action {
            private final String itemId;

            public SelectItemId(String str) {
                super(null);
                this.itemId = str;
            }

            public final String getItemId() {
                return this.itemId;
            }
        }

        /**
         * Both values are required. A null screen fails with the argument reported as index.
         * Screen is the key type of State's search_locations map.
         */
        public static final class SelectSearchLocation extends Action {
            private final Location2 location;
            private final State.Screen screen;

            public SelectSearchLocation(State.Screen screen, Location2 location2) {
                super(null);
                Intrinsics.checkNotNullParameter(screen, "index");
                Intrinsics.checkNotNullParameter(location2, "location");
                this.screen = screen;
                this.location = location2;
            }

            public final Location2 getLocation() {
                return this.location;
            }

            public final State.Screen getScreen() {
                return this.screen;
            }
        }

        /**
         * Only the screen is checked. latLng may be null, which is also the value the default
         * searchLatLngs map holds for every screen.
         */
        public static final class SelectSearchLatLng extends Action {
            private final LatLng latLng;
            private final State.Screen screen;

            public SelectSearchLatLng(State.Screen screen, LatLng latLng) {
                super(null);
                Intrinsics.checkNotNullParameter(screen, "index");
                this.screen = screen;
                this.latLng = latLng;
            }

            public final LatLng getLatLng() {
                return this.latLng;
            }

            public final State.Screen getScreen() {
                return this.screen;
            }
        }

        /**
         * Accepts a null CarTypeGroup, the type of State.selectVehicleAllowedCarTypeGroup, which
         * is nullable too.
         */
        public static final class SelectAllowedCarTypeGroup extends Action {
            private final CarTypeGroup allowedCarTypeGroup;

            public SelectAllowedCarTypeGroup(CarTypeGroup carTypeGroup) {
                super(null);
                this.allowedCarTypeGroup = carTypeGroup;
            }

            public final CarTypeGroup getAllowedCarTypeGroup() {
                return this.allowedCarTypeGroup;
            }
        }

        public static final class SetShowContactlessTutorial extends Action {
            private final boolean showContactlessTutorial;

            public SetShowContactlessTutorial(boolean z) {
                super(null);
                this.showContactlessTutorial = z;
            }

            public final boolean isShowContactlessTutorial() {
                return this.showContactlessTutorial;
            }
        }

        /**
         * Carries two values: a required message id and a read flag. The flag has no default, so
         * every caller must give it.
         */
        public static final class MessageSelected extends Action {
            private final String messageId;
            private final boolean read;

            public MessageSelected(String str, boolean z) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "messageId");
                this.messageId = str;
                this.read = z;
            }

            public final String getMessageId() {
                return this.messageId;
            }

            public final boolean isRead() {
                return this.read;
            }
        }

        /**
         * Carries an AudienceType, the type of State.inboxTabIndex, whose default is Personal. The
         * check reports the argument as index.
         */
        public static final class SelectInboxTab extends Action {
            private final AudienceType inboxTab;

            public SelectInboxTab(AudienceType audienceType) {
                super(null);
                Intrinsics.checkNotNullParameter(audienceType, "index");
                this.inboxTab = audienceType;
            }

            public final AudienceType getInboxTab() {
                return this.inboxTab;
            }
        }

        /**
         * Non-null, like State.appLanguage, which defaults to AppLanguage.getDefault().
         */
        public static final class SelectAppLanguage extends Action {
            private final AppLanguage appLanguage;

            public SelectAppLanguage(AppLanguage appLanguage) {
                super(null);
                Intrinsics.checkNotNullParameter(appLanguage, "appLanguage");
                this.appLanguage = appLanguage;
            }

            public final AppLanguage getAppLanguage() {
                return this.appLanguage;
            }
        }

        public static final class SetShowHome extends Action {
            private final boolean showHome;

            public SetShowHome(boolean z) {
                super(null);
                this.showHome = z;
            }

            public final boolean isShowHome() {
                return this.showHome;
            }
        }

        /**
         * SetShowHome and SetCampaignBanner each carry one boolean. State's campaign banner flag
         * starts true, while its home flag starts false.
         */
        public static final class SetCampaignBanner extends Action {
            private final boolean showCampaignBanner;

            public SetCampaignBanner(boolean z) {
                super(null);
                this.showCampaignBanner = z;
            }

            public final boolean isShowCampaignBanner() {
                return this.showCampaignBanner;
            }
        }

        public static final class Logout extends Action {
            public Logout() {
                super(null);
            }
        }

        /**
         * Any int is accepted, negative numbers included. Nothing here clamps the value, and State
         * does not either.
         */
        public static final class SetInboxUnreadCount extends Action {
            private final int count;

            public SetInboxUnreadCount(int i2) {
                super(null);
                this.count = i2;
            }

            public final int getCount() {
                return this.count;
            }
        }

        /**
         * The promotion id may be null. SelectPromotion below has the same shape, and State keeps
         * a nullable inboxSelectedPromotionId.
         */
        public static final class SetInboxPromotion extends Action {
            private final String promotionId;

            public SetInboxPromotion(String str) {
                super(null);
                this.promotionId = str;
            }

            public final String getPromotionId() {
                return this.promotionId;
            }
        }

        public static final class CloseCarParkMap extends Action {
            public CloseCarParkMap() {
                super(null);
            }
        }

        public static final class SetPendingWaitingList extends Action {
            private final boolean pendingWaitingList;

            public SetPendingWaitingList(boolean z) {
                super(null);
                this.pendingWaitingList = z;
            }

            public final boolean isPendingWaitingList() {
                return this.pendingWaitingList;
            }
        }

        /**
         * The constructor is private and there is no marker overload, so instance is the only
         * ClearAll this code creates. That lets callers compare against ClearAll.instance by
         * identity, unlike the other payload-free actions.
         */
        public static final class ClearAll extends Action {
            public static final ClearAll instance = new ClearAll();

            private ClearAll() {
                super(null);
            }
        }

        /**
         * ShowMessages, ShowNewsMessages, ShowPromotionMessages and ShowPromotions all wrap a
         * required Announcement[], and only the class says which list is meant. The array is kept
         * by reference.
         */
        public static final class ShowMessages extends Action {
            private final Announcement[] messages;

            public ShowMessages(Announcement[] announcementArr) {
                super(null);
                Intrinsics.checkNotNullParameter(announcementArr, "messages");
                this.messages = announcementArr;
            }

            public final Announcement[] getMessages() {
                return this.messages;
            }
        }

        /**
         * Not an Action: it holds the same four values as SetBookingFlow but cannot be dispatched.
         * monthlyBookings must be non-null, while carPark and service may be null.
         */
        public static final class BookingSummary {
            private final boolean active;
            private final Carpark carPark;
            private final CarPark service;
            private final List monthlyBookings;

            public BookingSummary(boolean z, Carpark carpark, CarPark carPark, List monthlyBookings) {
                Intrinsics.checkNotNullParameter(monthlyBookings, "monthlyBookings");
                this.active = z;
                this.carPark = carpark;
                this.service = carPark;
                this.monthlyBookings = monthlyBookings;
            }

            /**
             * Bits 2, 4 and 8 of i2 default carPark, service and monthlyBookings. active has no
             * default. Example: i2 = 8 keeps the given carPark and service and swaps in an empty
             * list, so a null list is accepted.
             */
            public /* synthetic */ BookingSummary(boolean z, Carpark carpark, CarPark carPark, List list, int i2, DefaultConstructorMarker defaultConstructorMarker) {
                this(z, (i2 & 2) != 0 ? null : carpark, (i2 & 4) != 0 ? null : carPark, (i2 & 8) != 0 ? CollectionsKt.emptyList() : list);
            }

            public final Carpark getCarPark() {
                return this.carPark;
            }

            public final boolean isActive() {
                return this.active;
            }

            public final List getMonthlyBookings() {
                return this.monthlyBookings;
            }

            public final CarPark getService() {
                return this.service;
            }
        }

        /**
         * Not an Action: it has the same shape as SetServiceSheet, and service may be null.
         */
        public static final class ServiceState {
            private final boolean enabled;
            private final CarPark service;

            public ServiceState(boolean z, CarPark carPark) {
                this.enabled = z;
                this.service = carPark;
            }

            /**
             * Bit 2 of i2 replaces service with null. Bit 1 is never consulted because enabled has
             * no default.
             */
            public /* synthetic */ ServiceState(boolean z, CarPark carPark, int i2, DefaultConstructorMarker defaultConstructorMarker) {
                this(z, (i2 & 2) != 0 ? null : carPark);
            }

            public final boolean isEnabled() {
                return this.enabled;
            }

            public final CarPark getService() {
                return this.service;
            }
        }

        public static final class ShowNewsMessages extends Action {
            private final Announcement[] messages;

            public ShowNewsMessages(Announcement[] announcementArr) {
                super(null);
                Intrinsics.checkNotNullParameter(announcementArr, "messages");
                this.messages = announcementArr;
            }

            public final Announcement[] getMessages() {
                return this.messages;
            }
        }

        public static final class ShowPromotionMessages extends Action {
            private final Announcement[] messages;

            public ShowPromotionMessages(Announcement[] announcementArr) {
                super(null);
                Intrinsics.checkNotNullParameter(announcementArr, "messages");
                this.messages = announcementArr;
            }

            public final Announcement[] getMessages() {
                return this.messages;
            }
        }

        /**
         * ShowInboxMessages and ShowPersonalMessages both wrap a required InboxMessage[], the
         * element type of State.personalMessage. They differ only by class.
         */
        public static final class ShowInboxMessages extends Action {
            private final InboxMessage[] messages;

            public ShowInboxMessages(InboxMessage[] inboxMessageArr) {
                super(null);
                Intrinsics.checkNotNullParameter(inboxMessageArr, "messages");
                this.messages = inboxMessageArr;
            }

            public final InboxMessage[] getMessages() {
                return this.messages;
            }
        }

        /**
         * Accepts null, like State.paymentCreatorHolder, which defaults to null.
         */
        public static final class SetPaymentCreator extends Action {
            private final PaymentCreatorHolder paymentCreator;

            public SetPaymentCreator(PaymentCreatorHolder paymentCreatorHolder) {
                super(null);
                this.paymentCreator = paymentCreatorHolder;
            }

            public final PaymentCreatorHolder getPaymentCreator() {
                return this.paymentCreator;
            }
        }

        /**
         * Carries a PaymentChoice, not one of the PaymentMethodInfo entries from
         * availablePaymentMethods. null is accepted, as in State.paymentChoice.
         */
        public static final class SelectPaymentMethod extends Action {
            private final PaymentChoice paymentMethod;

            public SelectPaymentMethod(PaymentChoice paymentChoice) {
                super(null);
                this.paymentMethod = paymentChoice;
            }

            public final PaymentChoice getPaymentMethod() {
                return this.paymentMethod;
            }
        }

        /**
         * Opens the Park Jetso post with this id (a banner's ParkJetsoLink, the post the Park Jetso
         * list has settled on): it becomes State.parkJetsoId, which the Park Jetso
         * screen scrolls to.
         */
        public static final class OpenPhone extends Action {
            private final String parkJetsoId;

            /**
             * No null check, so getParkJetsoId may return null, just as State.parkJetsoId may be
             * null.
             */
            public OpenPhone(String str) {
                super(null);
                this.parkJetsoId = str;
            }

            public final String getParkJetsoId() {
                return this.parkJetsoId;
            }
        }

        public static final class SelectPromotion extends Action {
            private final String promotionId;

            public SelectPromotion(String str) {
                super(null);
                this.promotionId = str;
            }

            public final String getPromotionId() {
                return this.promotionId;
            }
        }

        public static final class ShowPersonalMessages extends Action {
            private final InboxMessage[] messages;

            public ShowPersonalMessages(InboxMessage[] inboxMessageArr) {
                super(null);
                Intrinsics.checkNotNullParameter(inboxMessageArr, "messages");
                this.messages = inboxMessageArr;
            }

            public final InboxMessage[] getMessages() {
                return this.messages;
            }
        }

        public static final class ShowPromotions extends Action {
            private final Announcement[] messages;

            public ShowPromotions(Announcement[] announcementArr) {
                super(null);
                Intrinsics.checkNotNullParameter(announcementArr, "messages");
                this.messages = announcementArr;
            }

            public final Announcement[] getMessages() {
                return this.messages;
            }
        }

        public static final class SetTokenExpired extends Action {
            private final boolean tokenExpired;

            public SetTokenExpired(boolean z) {
                super(null);
                this.tokenExpired = z;
            }

            public final boolean isTokenExpired() {
                return this.tokenExpired;
            }
        }

        /**
         * Sent by MainActivity once the manifest has loaded and polling has started.
         */
        public static final class SetManifestLoaded extends Action {
            /**
             * State has no field for this flag; the value lives only in this action.
             */
            private final boolean manifestLoaded;

            public SetManifestLoaded(boolean z) {
                super(null);
                this.manifestLoaded = z;
            }

            public final boolean isManifestLoaded() {
                return this.manifestLoaded;
            }
        }

        /**
         * The order whose payment has been launched (AppActions.setPaymentId), or null when none is.
         */
        public static final class SetProceedingPaymentId extends Action {
            private final String paymentId;

            public SetProceedingPaymentId(String paymentId) {
                super(null);
                this.paymentId = paymentId;
            }

            public final String getPaymentId() {
                return this.paymentId;
            }
        }

        /**
         * Shows or hides the sign-in that a booking on the EV car park map waits on (State's
         * hasPendingBriteZaBookOrRenew).
         */
        public static final class SetLoginDialogVisible extends Action {
            private final boolean visible;

            public SetLoginDialogVisible(boolean z) {
                super(null);
                this.visible = z;
            }

            public final boolean isVisible() {
                return this.visible;
            }
        }

        /**
         * Clears the sign-in form: the login phone input is dropped.
         */
        public static final class ResetLoginForm extends Action {
            public ResetLoginForm() {
                super(null);
            }
        }

        /**
         * Keeps (active) or drops a booking asked for while signed out: State's
         * hasPendingBriteZaBookOrRenew, carPark, service and monthlyBookings.
         */
        public static final class SetBookingFlow extends Action {
            private final boolean active;
            private final Carpark carPark;
            private final CarPark service;
            private final List monthlyBookings;

            /**
             * Only monthlyBookings is checked. When there are no bookings, pass an empty list or
             * use the default-filling overload rather than passing null.
             */
            public SetBookingFlow(boolean z, Carpark carpark, CarPark carPark, List monthlyBookings) {
                super(null);
                Intrinsics.checkNotNullParameter(monthlyBookings, "monthlyBookings");
                this.active = z;
                this.carPark = carpark;
                this.service = carPark;
                this.monthlyBookings = monthlyBookings;
            }

            /**
             * Example: new SetBookingFlow(false, null, null, null, 14, null) sets carPark and
             * service to null and monthlyBookings to an empty list (14 = 2 + 4 + 8). With i2 = 0
             * the null list would fail the check.
             */
            public /* synthetic */ SetBookingFlow(boolean z, Carpark carpark, CarPark carPark, List list, int i2, DefaultConstructorMarker defaultConstructorMarker) {
                this(z, (i2 & 2) != 0 ? null : carpark, (i2 & 4) != 0 ? null : carPark, (i2 & 8) != 0 ? CollectionsKt.emptyList() : list);
            }

            public final boolean isActive() {
                return this.active;
            }

            public final Carpark getCarPark() {
                return this.carPark;
            }

            public final CarPark getService() {
                return this.service;
            }

            public final List getMonthlyBookings() {
                return this.monthlyBookings;
            }
        }

        /**
         * Keeps (enabled) or drops a service asked for while signed out: State's
         * hasPendingWaitingList and service.
         */
        public static final class SetServiceSheet extends Action {
            private final boolean enabled;
            private final CarPark service;

            public SetServiceSheet(boolean z, CarPark carPark) {
                super(null);
                this.enabled = z;
                this.service = carPark;
            }

            /**
             * Bit 2 of i2 sets service to null. Example: i2 = 2 keeps enabled and drops whatever
             * service was passed.
             */
            public /* synthetic */ SetServiceSheet(boolean z, CarPark carPark, int i2, DefaultConstructorMarker defaultConstructorMarker) {
                this(z, (i2 & 2) != 0 ? null : carPark);
            }

            public final boolean isEnabled() {
                return this.enabled;
            }

            public final CarPark getService() {
                return this.service;
            }
        }

        /**
         * The car park whose EV charging booking waits on the sign-in; null drops it.
         */
        public static final class SetPendingEvChargingBookingCarParkId extends Action {
            private final String carParkId;

            /**
             * The id has no null check, so null passes through to getCarParkId.
             */
            public SetPendingEvChargingBookingCarParkId(String str) {
                super(null);
                this.carParkId = str;
            }

            public final String getCarParkId() {
                return this.carParkId;
            }
        }

        /**
         * Public overload that nested subclasses reach with super(null). The argument is ignored
         * and the call forwards to the private constructor.
         */
        public /* synthetic */ Action(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Does nothing, since Action has no fields to set.
         */
        private Action() {
        }
    }
}
