/*
 * Models the app's store state as one immutable record, plus the action objects that carry values
 * toward it and a factory that builds the first store. Most request outcomes are held in APIState
 * triples of progress flag, error and untyped data, and State's helper methods cast that data to
 * the type each of them expects. StoreFactory.createInitialStore hands a fully defaulted State and
 * the shared default predicate to a new ReducerStore. After that a State never changes through its
 * own fields: copy and copy$default each build a new State and reuse any collection objects they
 * are given. The Action subclasses only null-check and hold their values, and none of them reads
 * or writes a State.
 */
package app.request;

import app.booking.AppConfig;
import app.booking.BaysOutput;
import app.booking.BookingFlow;
import app.booking.BookingState;
import app.booking.CarParkAnnouncementOutput;
import app.booking.CarParkQuery;
import app.booking.CarParkResult;
import app.booking.DepositResult;
import app.booking.EvBaysResult;
import app.booking.EvBookingResult;
import app.booking.OrderStatusResult;
import app.booking.ScreenName;
import app.booking.ScreenName2;
import app.booking.SearchResult;
import app.booking.WalletsOutput;
import app.carpark2.EvCarparkCreateBooking;
import app.coupon.CouponStatus;
import app.model.Activation;
import app.announcement2.Announcement;
import app.model.Bookmark;
import app.model.CarPark;
import app.model.CarParkInfo;
import app.model.CarparkAnnouncement;
import app.model.Coupon;
import app.model.CreateOfflineOrderResp;
import app.model.CreateOnlineOrderResp;
import app.model.CreateOrderCartResp;
import app.model.District;
import app.model.HistoryType;
import app.model.Landmark;
import app.model.OrderPaymentStatus;
import app.model.Paginated;
import app.model.ParkJetso;
import app.model.ParkingStatus;
import app.model.PaymentMethod2;
import app.model.PickupLocation;
import app.model.PlaceType;
import app.model.SortOption;
import app.model.UserProfile;
import app.model.Vehicle;
import app.model.VehicleImage;
import app.model.VehicleProfile;
import app.model.Wallet;
import app.parking.ui2.ListFilterView;
import app.model.Weather;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.error.MobileAPIError;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the nested state, action and store types and the default predicate. It is abstract
 * and is not instantiated directly.
 */
public abstract class AuthReducer {

    /**
     * The factory instance is built with new StoreFactory(null) through the marker constructor,
     * because the no-argument constructor is private.
     */
    public static final StoreFactory Companion = new StoreFactory(null);

    /**
     * Shared by every store that createInitialStore builds.
     */
    private static final kotlin.jvm.functions.Function2 DEFAULT_PREDICATE = AuthReducerPredicates.INSTANCE;

    /**
     * Returns the same instance on every call.
     */
    public static final kotlin.jvm.functions.Function2 getDefaultPredicate() {
        // DEFAULT_PREDICATE is set once, when the class is initialised, from
        // AuthReducerPredicates.INSTANCE. This getter and every store the factory builds therefore
        // see that object. Its type is the raw two-argument Kotlin function, so what the arguments
        // and result are is fixed by that object and is not checked here.
        return DEFAULT_PREDICATE;
    }

    /* *******************************************************
     * APIState DEFINITIONS
     * ******************************************************* */

    public static final class APIState {

        /**
         * Status of one request: inProgress, error and data vary independently. Nothing here
         * forbids a state that is in progress and also holds an error or data. data is typed only
         * as Object, so each reader casts it to the type its field is expected to hold. A wrong
         * type fails at the reader's cast, not when the state is built.
         */
        private final boolean inProgress;
        /**
         * Null means no error is recorded. copy$default with bit 2 set keeps the old error. A
         * caller that marks a new request as in progress with that bit set therefore carries any
         * earlier error forward. To clear it, leave bit 2 clear and pass null.
         */
        private final LocalizedError error;
        /**
         * Held as Object so one class can track any response. getCurrentPaymentId,
         * countPendingItems, getUserId$app_release and the two bookmark checks each cast it to
         * their own expected type. Every one of them treats null data as absent rather than as an
         * error.
         */
        private final Object data;

        /**
         * No null checks: error and data may both be null. This idle value, with inProgress false,
         * is the default for every APIState in State.
         */
        public APIState(boolean inProgress, LocalizedError error, Object data) {
            // Stored as given with no copying, so a list passed in as data stays shared with the
            // caller and with every APIState later copied from this one.
            this.inProgress = inProgress;
            this.error = error;
            this.data = data;
        }

        /**
         * Mask bit 1 replaces inProgress with false, bit 2 replaces error with null, and bit 4
         * replaces data with null. State passes 7, the sum of all three, which gives the same
         * value as new APIState(false, null, null). The last argument is never read.
         */
        public APIState(boolean z, LocalizedError errorVar, Object dataVar, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Each bit is tested on its own, so any mask from 0 to 7 is accepted. Example: mask 3
            // (bits 1 and 2) keeps only dataVar and yields (false, null, dataVar). Mask 0 passes
            // all three arguments through unchanged.
            this((i & 1) != 0 ? false : z, (i & 2) != 0 ? null : errorVar, (i & 4) != 0 ? null : dataVar);
        }

        /**
         * The mask has the opposite sense to the constructor above: a set bit keeps the current
         * value from aPIState instead of taking the argument. Example: mask 6 (bits 2 and 4)
         * changes only inProgress and keeps error and data. obj2 is never read.
         */
        public static APIState copy$default(APIState aPIState, boolean z, LocalizedError errorVar, Object obj, int i, Object obj2) {
            // With mask 0 every argument is used, which is the same as calling copy directly. With
            // mask 7 every field is kept, so the result equals aPIState but is a different object.
            if ((i & 1) != 0) {
                z = aPIState.inProgress;
            }
            if ((i & 2) != 0) {
                errorVar = aPIState.error;
            }
            if ((i & 4) != 0) {
                obj = aPIState.data;
            }
            // Always goes through copy, so even a mask that keeps every field returns a fresh
            // instance rather than aPIState itself. Code that tests for change by identity will
            // see one here.
            return aPIState.copy(z, errorVar, obj);
        }

        /**
         * Returns a new instance and leaves this one unchanged.
         */
        public final APIState copy(boolean z, LocalizedError errorVar, Object dataVar) {
            return new APIState(z, errorVar, dataVar);
        }

        /**
         * Returns the held reference, not a copy. A reader that changes a list held here also
         * changes this APIState's equals and hashCode, and every State that shares the same
         * APIState sees the change.
         */
        public final Object getData$app_release() {
            return this.data;
        }

        /**
         * Null when no error is recorded. A non-null value says nothing about whether data is
         * present too, because the two are set independently.
         */
        public final LocalizedError getError$app_release() {
            return this.error;
        }

        /**
         * Only this flag marks a request as running. error and data may still hold the outcome of
         * an earlier request while it is true, and readers that check data alone will see that
         * older value.
         */
        public final boolean isInProgress$app_release() {
            return this.inProgress;
        }

        /**
         * Value equality on all three fields. data is compared with its own equals, so two states
         * holding equal lists are equal even when the lists are different objects.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false here without a separate
            // null test.
            if (!(obj instanceof APIState)) {
                return false;
            }
            APIState aPIState = (APIState) obj;
            // The cheap boolean is compared before error and data. States that differ in progress
            // are rejected without calling equals on a possibly large data value.
            if (this.inProgress != aPIState.inProgress) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls the first value's
            // equals, so a null error never throws here.
            if (!Intrinsics.areEqual(this.error, aPIState.error)) {
                return false;
            }
            // Equality of data rests on the data type's own equals. If that type does not override
            // equals, two states built from separately loaded but identical responses compare
            // unequal.
            return Intrinsics.areEqual(this.data, aPIState.data);
        }

        @Override
        public int hashCode() {
            // Folds the three fields with the usual 31 multiplier, with null counting as 0. For
            // the idle state (false, null, null): Boolean.hashCode(false) is 1237, 1237 × 31 =
            // 38347, and 38347 × 31 = 1188757. With inProgress true the fold starts from 1231
            // instead.
            int hashCode = Boolean.hashCode(this.inProgress) * 31;
            LocalizedError errorVar = this.error;
            int hashCode2 = (hashCode + (errorVar == null ? 0 : errorVar.hashCode())) * 31;
            Object obj = this.data;
            // Int arithmetic wraps on overflow. That only changes the hash value: equal states
            // still fold equal fields and so produce equal results.
            return hashCode2 + (obj != null ? obj.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The fields are read into locals and joined. error and data print through their own
            // toString, so a large list held in data prints in full.
            boolean z = this.inProgress;
            LocalizedError errorVar = this.error;
            Object obj = this.data;
            // The label reads inprogress in lower case, unlike the field name.
            return "APIState(inprogress=" + z + ", error=" + errorVar + ", data=" + obj + ")";
        }
    }

    /* *******************************************************
     * STORE DEFINITION
     * ******************************************************* */

    public static final class StoreFactory {

        /**
         * Private; the public overload below takes the marker and forwards here.
         */
        private StoreFactory() {
        }

        /**
         * The marker is never read; callers pass null.
         */
        public /* synthetic */ StoreFactory(DefaultConstructorMarker defaultConstructorMarker) {
            // Delegates to the private constructor. The factory has no fields, so any instance
            // behaves the same, and Companion is the only instance this class creates.
            this();
        }

        /**
         * Each call returns a new store holding its own default State.
         */
        public final ReducerStore createInitialStore() {
            // Each call builds a new store around a fresh State, so two stores never share default
            // maps, lists or sets. The three trailing ints are the "use default" masks of the
            // State constructor that takes them. -1 sets all 32 bits of the first two masks, and
            // 2097151 is 2^21 − 1, which sets the 21 bits used by the third. So every field takes
            // its default, and the nulls, false and 0L written in the argument list are all
            // discarded. For example, verificationEmailSent starts at -1, not at the 0L written
            // here. If a 22nd field is added to the third group, this mask must grow to 4194303
            // (2^22 − 1). Otherwise the value written in the list is used for that field, and a
            // null there fails the null check of any field that has one.
            return new ReducerStore(AuthReducer.getDefaultPredicate(),
                    new State(null, null, null, null, false, null, null, null, null, null, null, null, null, null, null,
                    false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L,
                    false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, -1, -1, 2097151, null));
        }
    }

    /* *******************************************************
     * APP STATE DEFINITION
     * ******************************************************* */

    public static final class State {

        /**
         * Every field is final, and copy returns a new State rather than changing this one. Each
         * APIState field tracks one request: whether it is in progress, its error and its data.
         * The data is untyped, so the helper methods below cast it to the type each field is
         * expected to hold. bays, evBays, drivingTimes, userVehicles, filterOption,
         * parkingStatusList, parkingStatusPastList and removeWallet are declared with concrete
         * mutable types. Anything holding one of them can change it in place, which also changes
         * this State's equals and hashCode.
         */
        private final APIState manifest;
        /**
         * Like manifest, couponManifest and login are non-null and idle by default, and they
         * change only when a whole new State is built around a new value.
         */
        private final APIState couponManifest;
        private final APIState login;
        /**
         * May be null: it defaults to null and has no null check.
         */
        private final String deviceToken;
        /**
         * A plain flag kept apart from the login APIState; nothing in this class derives one from
         * the other.
         */
        private final boolean isLogined;
        /**
         * changeLanguage through campaignBanners are single-request trackers of the same shape.
         * Each defaults to its own idle APIState, so code can call getData$app_release on them
         * without first testing the field for null.
         */
        private final APIState changeLanguage;
        private final APIState changeMobile;
        private final APIState checkMobileAvailability;
        private final APIState requestAuthToken;
        private final APIState campaignBanners;
        /**
         * Declared as HashMap rather than Map, so holders of getBays receive a mutable map. A
         * change made through it alters this State's equals and hashCode. evBays and drivingTimes
         * are declared the same way.
         */
        private final HashMap bays;
        /**
         * Declared a HashMap like bays. The default is a new empty HashMap for each State, so two
         * defaulted States never share this map.
         */
        private final HashMap evBays;
        /**
         * Defaults to the shared empty map from kotlin.collections, which rejects put. New entries
         * therefore arrive in a new map passed through copy, not by changing this one.
         * codeToCarparks, evCarparks, landmarks, filterValue, couponFetchState and coupons share
         * this default.
         */
        private final Map carparks;
        /**
         * Held apart from carparks. Nothing in this class keeps the two maps consistent, so code
         * that replaces one decides for itself whether the other needs replacing too.
         */
        private final Map codeToCarparks;
        /**
         * Defaults to kotlin.collections' shared empty list, which is read-only, so adding
         * carousel items means passing a new list through copy.
         */
        private final List carparkCarousels;
        /**
         * carparkCarouselLoading and carparkPaginationCompleted both default to false. They sit
         * outside any APIState, so either can change in a copy without touching carparkCarousels.
         */
        private final boolean carparkCarouselLoading;
        private final boolean carparkPaginationCompleted;
        /**
         * Same default and update rule as carparks.
         */
        private final Map evCarparks;
        /**
         * A HashMap like bays, with a new empty map for each defaulted State.
         * getDrivingTimes$app_release therefore hands out a map that can be changed in place.
         */
        private final HashMap drivingTimes;
        /**
         * Keyed by ScreenName, with one APIState per screen, so each screen's query status is
         * tracked separately. evCarparkQuery follows the same layout.
         */
        private final Map carparkQuery;
        /**
         * Defaults to one idle APIState per ScreenName constant. It is built the same way as
         * carparkQuery's default but as a separate map, so the two never share entries.
         */
        private final Map evCarparkQuery;
        /**
         * evCarparkCreateBooking through carParkPaymentMethods are single-request trackers, each
         * non-null and idle in a defaulted State.
         */
        private final APIState evCarparkCreateBooking;
        private final APIState evBookings;
        private final APIState carParkAnnouncement;
        private final APIState carParkPaymentMethods;
        /**
         * Same read-only empty-map default as carparks.
         */
        private final Map landmarks;
        /**
         * Keyed by ScreenName2 rather than ScreenName, with one idle APIState per constant by
         * default. A lookup with a ScreenName key finds no entry, because constants of different
         * enum types are never equal.
         */
        private final Map landmarkQuery;
        /**
         * Keyed by ListFilterView.ListType, with one District per list type; read through
         * getDistrictCarparks.
         */
        private final Map listDistrict;
        /**
         * Declared as List, but the default is a new ArrayList for each State. The default can be
         * cast to ArrayList, while a list passed in through copy may be of any List type.
         */
        private final List recentSearchingPlaces;
        /**
         * getUserId$app_release and getUserIdOrThrow$app_release read this field's data as
         * UserProfile. The field's own getter is getUserProfileState$app_release.
         */
        private final APIState userProfile;
        /**
         * -1 by default.
         */
        private final long verificationEmailSent;
        /**
         * Defaults to false. Nothing in this class ties it to verificationEmailSent, so the two
         * change only together when a copy sets both.
         */
        private final boolean verificationEmailSentShown;
        /**
         * Null by default, unlike the other collections.
         */
        private final ArrayList userVehicles;
        /**
         * A single-request tracker, non-null and idle by default.
         */
        private final APIState requestParkJetso;
        /**
         * Not null-checked. When data is present it is read as an ArrayList of Bookmark by
         * hasCarparkBookmark and hasLandmarkBookmark.
         */
        private final APIState bookmarks;
        /**
         * monthlyBookingRecords and changeLicensePlates are single-request trackers, non-null and
         * idle by default.
         */
        private final APIState monthlyBookingRecords;
        private final APIState changeLicensePlates;
        /**
         * countPendingItems reads this data as a List, and null data counts as zero there.
         */
        private final APIState outstandingPayments;
        /**
         * countPendingItems reads this data as an ArrayList, a narrower cast than the List cast
         * used for outstandingPayments.
         */
        private final APIState renewable;
        /**
         * Keyed by ListFilterView.ListType, mapping each list type to its SortOption.
         */
        private final Map sortColumn;
        /**
         * Defaults to a new ArrayList for each State. getFilterOption$app_release returns it as
         * is, so changes made through the getter reach this State and change its equals and
         * hashCode.
         */
        private final ArrayList filterOption;
        /**
         * Non-null, with the shared read-only empty map as its default.
         */
        private final Map filterValue;
        /**
         * Defaults to a BookingState built with every one of its own arguments defaulted. State's
         * equals and hashCode fold this field in through BookingState's own methods.
         */
        private final BookingState booking;
        /**
         * Keyed by PaymentMethod2, with one APIState per payment method.
         */
        private final Map paymentHistoryByType;
        /**
         * weather, pickupLocations and parkingRecordsAPIStatus are single-request trackers, idle
         * by default.
         */
        private final APIState weather;
        private final APIState pickupLocations;
        private final APIState parkingRecordsAPIStatus;
        /**
         * Kept beside parkingRecordsAPIStatus rather than inside its data. It defaults to the
         * shared read-only empty list and, unlike parkingStatusList, can never be null.
         */
        private final List parkingRecordsList;
        /**
         * addedVehicle through parkingStatusHomeListAPIState are single-request trackers, non-null
         * and idle by default.
         */
        private final APIState addedVehicle;
        private final APIState vehicleAddBooking;
        private final APIState suggestedVehicles;
        private final APIState parkingStatusHomeListAPIState;
        /**
         * Null by default; the same holds for parkingStatusPastList.
         */
        private final ArrayList parkingStatusList;
        /**
         * Held next to parkingStatusList but separate from it. The list may stay null while this
         * APIState is in progress or already holds data.
         */
        private final APIState parkingStatusListAPIState;
        /**
         * Same rules as parkingStatusList: nullable, null by default, and stored without copying.
         */
        private final ArrayList parkingStatusPastList;
        /**
         * Non-null and idle by default, unlike the nullable list beside it.
         */
        private final APIState parkingStatusPastListAPIState;
        /**
         * activationList, activationAPIState and activationDisabls are non-null APIStates, idle by
         * default.
         */
        private final APIState activationList;
        /**
         * A plain value, null by default, held apart from the APIState fields activationList,
         * activationAPIState and activationValidate.
         */
        private final Activation activation;
        private final APIState activationAPIState;
        private final APIState activationDisabls;
        /**
         * precreateOrder and orderCart are single-request trackers, non-null and idle by default.
         */
        private final APIState precreateOrder;
        private final APIState orderCart;
        /**
         * getCurrentPaymentId reads this data as CreateOnlineOrderResp, and reads offlineOrder's
         * data as CreateOfflineOrderResp.
         */
        private final APIState onlineOrder;
        /**
         * getCurrentPaymentId falls back to this only when onlineOrder yields no payment id.
         */
        private final APIState offlineOrder;
        /**
         * paymentReceipt, depositResult, orderPaymentStatus, confirmPayment and wallets are
         * single-request trackers, each non-null and idle by default.
         */
        private final APIState paymentReceipt;
        private final APIState depositResult;
        private final APIState orderPaymentStatus;
        private final APIState confirmPayment;
        private final APIState wallets;
        /**
         * A HashSet, so whoever holds it through getRemoveWallet can change it in place.
         */
        private final HashSet removeWallet;
        /**
         * inboxMessages and announcement are single-request trackers, non-null and idle by
         * default.
         */
        private final APIState inboxMessages;
        private final APIState announcement;
        /**
         * The only APIState field with no null check; hashCode counts a null here as 0.
         */
        private final APIState activationValidate;
        /**
         * vehicle, parkingRefresh, parkingPay and parkingReceipt are single-request trackers,
         * non-null and idle by default.
         */
        private final APIState vehicle;
        private final APIState parkingRefresh;
        private final APIState parkingPay;
        private final APIState parkingReceipt;
        /**
         * Not an APIState. It defaults to an EnableCPState built with both of its arguments
         * defaulted (mask 3), and the constructor null-checks it like the APIState fields.
         */
        private final EnableCPState enableCPState;
        /**
         * A single-request tracker, non-null and idle by default.
         */
        private final APIState iParkRewardsAPIState;
        /**
         * couponFetchState and coupons default to the shared read-only empty map. Their key and
         * value types are not declared in this class.
         */
        private final Map couponFetchState;
        private final Map coupons;
        /**
         * Defaults to the shared read-only empty list. An empty list and null are not
         * interchangeable here, because null fails the constructor's check.
         */
        private final List activeCouponBadgeIDs;
        /**
         * couponRedeemState and couponCampaignState are single-request trackers, non-null and idle
         * by default.
         */
        private final APIState couponRedeemState;
        private final APIState couponCampaignState;
        /**
         * Defaults to kotlin.collections' empty set. It is compared and hashed as a set, so
         * element order never affects equality.
         */
        private final Set couponFilter;

        /**
         * All 85 values are positional. Swapping two arguments of the same type, such as two
         * APIState values or two Maps, compiles and stores each value in the other's field. Prefer
         * copy or copy$default from an existing State over calling this directly.
         */
        public State(APIState manifest, APIState couponManifest, APIState login, String deviceToken, boolean isLogined,
                     APIState changeLanguage, APIState changeMobile, APIState checkMobileAvailability,
                     APIState requestAuthToken, APIState campaignBanners, HashMap bays, HashMap evBays, Map carparks,
                     Map codeToCarparks, List carparkCarousels, boolean carparkCarouselLoading,
                     boolean carparkPaginationCompleted, Map evCarparks, HashMap drivingTimes, Map carparkQuery,
                     Map evCarparkQuery, APIState evCarparkCreateBooking, APIState evBookings,
                     APIState carParkAnnouncement, APIState carParkPaymentMethods, Map landmarks, Map landmarkQuery,
                     Map listDistrict, List recentSearchingPlaces, APIState userProfile, long verificationEmailSent,
                     boolean verificationEmailSentShown, ArrayList userVehicles, APIState requestParkJetso,
                     APIState bookmarks, APIState monthlyBookingRecords, APIState changeLicensePlates,
                     APIState outstandingPayments, APIState renewable, Map sortColumn, ArrayList filterOption,
                     Map filterValue, BookingState booking, Map paymentHistoryByType, APIState weather,
                     APIState pickupLocations, APIState parkingRecordsAPIStatus, List parkingRecordsList,
                     APIState addedVehicle, APIState vehicleAddBooking, APIState suggestedVehicles,
                     APIState parkingStatusHomeListAPIState, ArrayList parkingStatusList,
                     APIState parkingStatusListAPIState, ArrayList parkingStatusPastList,
                     APIState parkingStatusPastListAPIState, APIState activationList, Activation activation,
                     APIState activationAPIState, APIState activationDisabls, APIState precreateOrder,
                     APIState orderCart, APIState onlineOrder, APIState offlineOrder, APIState paymentReceipt,
                     APIState depositResult, APIState orderPaymentStatus, APIState confirmPayment, APIState wallets,
                     HashSet removeWallet, APIState inboxMessages, APIState announcement, APIState activationValidate,
                     APIState vehicle, APIState parkingRefresh, APIState parkingPay, APIState parkingReceipt,
                     EnableCPState enableCPState, APIState iParkRewardsAPIState, Map couponFetchState, Map coupons,
                     List activeCouponBadgeIDs, APIState couponRedeemState, APIState couponCampaignState,
                     Set couponFilter) {
            // Every reference field is checked except deviceToken, userVehicles, bookmarks,
            // parkingStatusList, parkingStatusPastList, activation and activationValidate. Those
            // seven may be null, and hashCode guards exactly these seven against null. A failed
            // check throws before any field is assigned.
            Intrinsics.checkNotNullParameter(manifest, "manifest");
            // Checks run in declaration order. When several arguments are null, the exception
            // names the first of them in that order.
            Intrinsics.checkNotNullParameter(couponManifest, "couponManifest");
            Intrinsics.checkNotNullParameter(login, "login");
            Intrinsics.checkNotNullParameter(changeLanguage, "changeLanguage");
            Intrinsics.checkNotNullParameter(changeMobile, "changeMobile");
            Intrinsics.checkNotNullParameter(checkMobileAvailability, "checkMobileAvailability");
            Intrinsics.checkNotNullParameter(requestAuthToken, "requestAuthToken");
            Intrinsics.checkNotNullParameter(campaignBanners, "campaignBanners");
            // bays and evBays are checked although they have HashMap defaults. An empty map
            // passes; only null fails.
            Intrinsics.checkNotNullParameter(bays, "bays");
            Intrinsics.checkNotNullParameter(evBays, "evBays");
            Intrinsics.checkNotNullParameter(carparks, "carparks");
            Intrinsics.checkNotNullParameter(codeToCarparks, "codeToCarparks");
            Intrinsics.checkNotNullParameter(carparkCarousels, "carparkCarousels");
            Intrinsics.checkNotNullParameter(evCarparks, "evCarparks");
            Intrinsics.checkNotNullParameter(drivingTimes, "drivingTimes");
            // The names reported for carparkQuery and evCarparkQuery are carpark_query and
            // evCarpark_query. These match the labels in toString rather than the field names.
            Intrinsics.checkNotNullParameter(carparkQuery, "carpark_query");
            Intrinsics.checkNotNullParameter(evCarparkQuery, "evCarpark_query");
            Intrinsics.checkNotNullParameter(evCarparkCreateBooking, "evCarparkCreateBooking");
            Intrinsics.checkNotNullParameter(evBookings, "evBookings");
            Intrinsics.checkNotNullParameter(carParkAnnouncement, "carParkAnnouncement");
            Intrinsics.checkNotNullParameter(carParkPaymentMethods, "carParkPaymentMethods");
            Intrinsics.checkNotNullParameter(landmarks, "landmarks");
            Intrinsics.checkNotNullParameter(landmarkQuery, "landmarkQuery");
            Intrinsics.checkNotNullParameter(listDistrict, "listDistrict");
            // An empty list passes. The defaulting constructor supplies a new ArrayList here when
            // bit 268435456 of its first mask is set.
            Intrinsics.checkNotNullParameter(recentSearchingPlaces, "recentSearchingPlaces");
            Intrinsics.checkNotNullParameter(userProfile, "userProfile");
            Intrinsics.checkNotNullParameter(requestParkJetso, "requestParkJetso");
            Intrinsics.checkNotNullParameter(monthlyBookingRecords, "monthlyBookingRecords");
            Intrinsics.checkNotNullParameter(changeLicensePlates, "changeLicensePlates");
            Intrinsics.checkNotNullParameter(outstandingPayments, "outstandingPayments");
            Intrinsics.checkNotNullParameter(renewable, "renewable");
            Intrinsics.checkNotNullParameter(sortColumn, "sortColumn");
            Intrinsics.checkNotNullParameter(filterOption, "filterOption");
            Intrinsics.checkNotNullParameter(filterValue, "filterValue");
            // booking is only checked as a whole. What a BookingState may contain is decided by
            // BookingState's own constructor.
            Intrinsics.checkNotNullParameter(booking, "booking");
            Intrinsics.checkNotNullParameter(paymentHistoryByType, "paymentHistoryByType");
            Intrinsics.checkNotNullParameter(weather, "weather");
            Intrinsics.checkNotNullParameter(pickupLocations, "pickupLocations");
            Intrinsics.checkNotNullParameter(parkingRecordsAPIStatus, "parkingRecordsAPIStatus");
            Intrinsics.checkNotNullParameter(parkingRecordsList, "parkingRecordsList");
            Intrinsics.checkNotNullParameter(addedVehicle, "addedVehicle");
            Intrinsics.checkNotNullParameter(vehicleAddBooking, "vehicleAddBooking");
            Intrinsics.checkNotNullParameter(suggestedVehicles, "suggestedVehicles");
            Intrinsics.checkNotNullParameter(parkingStatusHomeListAPIState, "parkingStatusHomeListAPIState");
            Intrinsics.checkNotNullParameter(parkingStatusListAPIState, "parkingStatusListAPIState");
            Intrinsics.checkNotNullParameter(parkingStatusPastListAPIState, "parkingStatusPastListAPIState");
            Intrinsics.checkNotNullParameter(activationList, "activationList");
            Intrinsics.checkNotNullParameter(activationAPIState, "activationAPIState");
            Intrinsics.checkNotNullParameter(activationDisabls, "activationDisabls");
            Intrinsics.checkNotNullParameter(precreateOrder, "precreateOrder");
            Intrinsics.checkNotNullParameter(orderCart, "orderCart");
            Intrinsics.checkNotNullParameter(onlineOrder, "onlineOrder");
            Intrinsics.checkNotNullParameter(offlineOrder, "offlineOrder");
            Intrinsics.checkNotNullParameter(paymentReceipt, "paymentReceipt");
            Intrinsics.checkNotNullParameter(depositResult, "depositResult");
            Intrinsics.checkNotNullParameter(orderPaymentStatus, "orderPaymentStatus");
            Intrinsics.checkNotNullParameter(confirmPayment, "confirmPayment");
            Intrinsics.checkNotNullParameter(wallets, "wallets");
            // removeWallet must be a HashSet, not just any Set, and it must be non-null. The
            // default is a new empty one.
            Intrinsics.checkNotNullParameter(removeWallet, "removeWallet");
            Intrinsics.checkNotNullParameter(inboxMessages, "inboxMessages");
            Intrinsics.checkNotNullParameter(announcement, "announcement");
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            Intrinsics.checkNotNullParameter(parkingRefresh, "parkingRefresh");
            Intrinsics.checkNotNullParameter(parkingPay, "parkingPay");
            Intrinsics.checkNotNullParameter(parkingReceipt, "parkingReceipt");
            // enableCPState is checked like the APIState fields although it is a different type.
            Intrinsics.checkNotNullParameter(enableCPState, "enableCPState");
            Intrinsics.checkNotNullParameter(iParkRewardsAPIState, "iParkRewardsAPIState");
            Intrinsics.checkNotNullParameter(couponFetchState, "couponFetchState");
            Intrinsics.checkNotNullParameter(coupons, "coupons");
            Intrinsics.checkNotNullParameter(activeCouponBadgeIDs, "activeCouponBadgeIDs");
            Intrinsics.checkNotNullParameter(couponRedeemState, "couponRedeemState");
            Intrinsics.checkNotNullParameter(couponCampaignState, "couponCampaignState");
            // This is the last check, so every required argument has been tested before the first
            // field is assigned.
            Intrinsics.checkNotNullParameter(couponFilter, "couponFilter");
            // Values are stored as given, with no copy, so the caller's maps, lists and sets are
            // the ones this State reads and compares.
            this.manifest = manifest;
            this.couponManifest = couponManifest;
            this.login = login;
            // deviceToken is stored even when null; equals and hashCode both handle that case.
            this.deviceToken = deviceToken;
            this.isLogined = isLogined;
            this.changeLanguage = changeLanguage;
            this.changeMobile = changeMobile;
            this.checkMobileAvailability = checkMobileAvailability;
            this.requestAuthToken = requestAuthToken;
            this.campaignBanners = campaignBanners;
            this.bays = bays;
            this.evBays = evBays;
            this.carparks = carparks;
            this.codeToCarparks = codeToCarparks;
            this.carparkCarousels = carparkCarousels;
            this.carparkCarouselLoading = carparkCarouselLoading;
            this.carparkPaginationCompleted = carparkPaginationCompleted;
            this.evCarparks = evCarparks;
            this.drivingTimes = drivingTimes;
            this.carparkQuery = carparkQuery;
            this.evCarparkQuery = evCarparkQuery;
            this.evCarparkCreateBooking = evCarparkCreateBooking;
            this.evBookings = evBookings;
            this.carParkAnnouncement = carParkAnnouncement;
            this.carParkPaymentMethods = carParkPaymentMethods;
            this.landmarks = landmarks;
            this.landmarkQuery = landmarkQuery;
            this.listDistrict = listDistrict;
            this.recentSearchingPlaces = recentSearchingPlaces;
            this.userProfile = userProfile;
            this.verificationEmailSent = verificationEmailSent;
            this.verificationEmailSentShown = verificationEmailSentShown;
            // userVehicles is stored as given, null included, so a getter call can return null.
            this.userVehicles = userVehicles;
            this.requestParkJetso = requestParkJetso;
            this.bookmarks = bookmarks;
            this.monthlyBookingRecords = monthlyBookingRecords;
            this.changeLicensePlates = changeLicensePlates;
            this.outstandingPayments = outstandingPayments;
            this.renewable = renewable;
            this.sortColumn = sortColumn;
            this.filterOption = filterOption;
            this.filterValue = filterValue;
            this.booking = booking;
            this.paymentHistoryByType = paymentHistoryByType;
            this.weather = weather;
            this.pickupLocations = pickupLocations;
            this.parkingRecordsAPIStatus = parkingRecordsAPIStatus;
            this.parkingRecordsList = parkingRecordsList;
            this.addedVehicle = addedVehicle;
            this.vehicleAddBooking = vehicleAddBooking;
            this.suggestedVehicles = suggestedVehicles;
            this.parkingStatusHomeListAPIState = parkingStatusHomeListAPIState;
            this.parkingStatusList = parkingStatusList;
            this.parkingStatusListAPIState = parkingStatusListAPIState;
            this.parkingStatusPastList = parkingStatusPastList;
            this.parkingStatusPastListAPIState = parkingStatusPastListAPIState;
            this.activationList = activationList;
            this.activation = activation;
            this.activationAPIState = activationAPIState;
            this.activationDisabls = activationDisabls;
            this.precreateOrder = precreateOrder;
            this.orderCart = orderCart;
            this.onlineOrder = onlineOrder;
            this.offlineOrder = offlineOrder;
            this.paymentReceipt = paymentReceipt;
            this.depositResult = depositResult;
            this.orderPaymentStatus = orderPaymentStatus;
            this.confirmPayment = confirmPayment;
            this.wallets = wallets;
            this.removeWallet = removeWallet;
            this.inboxMessages = inboxMessages;
            this.announcement = announcement;
            // The constructor accepts null here, although the defaulting constructor never
            // produces null for this field.
            this.activationValidate = activationValidate;
            this.vehicle = vehicle;
            this.parkingRefresh = parkingRefresh;
            this.parkingPay = parkingPay;
            this.parkingReceipt = parkingReceipt;
            this.enableCPState = enableCPState;
            this.iParkRewardsAPIState = iParkRewardsAPIState;
            this.couponFetchState = couponFetchState;
            this.coupons = coupons;
            this.activeCouponBadgeIDs = activeCouponBadgeIDs;
            this.couponRedeemState = couponRedeemState;
            this.couponCampaignState = couponCampaignState;
            this.couponFilter = couponFilter;
        }

        // Every argument whose bit is set in the three masks is replaced by its default value.
        public State(APIState manifest, APIState couponManifest, APIState login, String deviceToken, boolean isLogined,
                     APIState changeLanguage, APIState changeMobile, APIState checkMobileAvailability,
                     APIState requestAuthToken, APIState campaignBanners, HashMap bays, HashMap evBays, Map carparks,
                     Map codeToCarparks, List carparkCarousels, boolean carparkCarouselLoading,
                     boolean carparkPaginationCompleted, Map evCarparks, HashMap drivingTimes, Map carparkQuery,
                     Map evCarparkQuery, APIState evCarparkCreateBooking, APIState evBookings,
                     APIState carParkAnnouncement, APIState carParkPaymentMethods, Map landmarks, Map landmarkQuery,
                     Map listDistrict, List recentSearchingPlaces, APIState userProfile, long verificationEmailSent,
                     boolean verificationEmailSentShown, ArrayList userVehicles, APIState requestParkJetso,
                     APIState bookmarks, APIState monthlyBookingRecords, APIState changeLicensePlates,
                     APIState outstandingPayments, APIState renewable, Map sortColumn, ArrayList filterOption,
                     Map filterValue, BookingState booking, Map paymentHistoryByType, APIState weather,
                     APIState pickupLocations, APIState parkingRecordsAPIStatus, List parkingRecordsList,
                     APIState addedVehicle, APIState vehicleAddBooking, APIState suggestedVehicles,
                     APIState parkingStatusHomeListAPIState, ArrayList parkingStatusList,
                     APIState parkingStatusListAPIState, ArrayList parkingStatusPastList,
                     APIState parkingStatusPastListAPIState, APIState activationList, Activation activation,
                     APIState activationAPIState, APIState activationDisabls, APIState precreateOrder,
                     APIState orderCart, APIState onlineOrder, APIState offlineOrder, APIState paymentReceipt,
                     APIState depositResult, APIState orderPaymentStatus, APIState confirmPayment, APIState wallets,
                     HashSet removeWallet, APIState inboxMessages, APIState announcement, APIState activationValidate,
                     APIState vehicle, APIState parkingRefresh, APIState parkingPay, APIState parkingReceipt,
                     EnableCPState enableCPState, APIState iParkRewardsAPIState, Map couponFetchState, Map coupons,
                     List activeCouponBadgeIDs, APIState couponRedeemState, APIState couponCampaignState,
                     Set couponFilter, int i, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask i covers manifest through verificationEmailSentShown, one bit per field from 1
            // up to Integer.MIN_VALUE. Mask i2 covers userVehicles through offlineOrder the same
            // way. Mask i3 covers paymentReceipt through couponFilter with bits 1 up to 1048576. A
            // field's bit is 2 raised to its position within its group, so inserting a field
            // shifts the bit of every later field. Because i and i2 are full, a field added in
            // either group pushes the last field of that group into the next mask, and
            // createInitialStore, copy$default and this constructor must all move with it. The
            // final marker argument is never read. Each default APIState passes mask 7 (1 + 2 +
            // 4), so all three of its arguments take their defaults. Each call makes a separate
            // idle instance with no error and no data, and all such instances compare equal.
            APIState manifestVar = (i & 1) != 0 ? new APIState(false, null, null, 7, null) : manifest;
            APIState couponManifestVar = (i & 2) != 0 ? new APIState(false, null, null, 7, null) : couponManifest;
            APIState loginVar = (i & 4) != 0 ? new APIState(false, null, null, 7, null) : login;
            // Bit 8 sets deviceToken to null. The null is accepted because this is one of the
            // unchecked fields.
            String deviceTokenVar = (i & 8) != 0 ? null : deviceToken;
            // Bit 16 resets isLogined to false. A State from createInitialStore therefore starts
            // with the flag false, whatever boolean was written in its argument list.
            boolean isLoginedVar = (i & 16) != 0 ? false : isLogined;
            APIState changeLanguageVar = (i & 32) != 0 ? new APIState(false, null, null, 7, null) : changeLanguage;
            APIState changeMobileVar = (i & 64) != 0 ? new APIState(false, null, null, 7, null) : changeMobile;
            APIState checkMobileAvailabilityVar = (i & 128) != 0 ? new APIState(false, null, null, 7, null) : checkMobileAvailability;
            APIState requestAuthTokenVar = (i & 256) != 0 ? new APIState(false, null, null, 7, null) : requestAuthToken;
            APIState campaignBannersVar = (i & 512) != 0 ? new APIState(false, null, null, 7, null) : campaignBanners;
            // Bits 1024 and 2048 each create a new HashMap, so two defaulted States never share
            // bays or evBays, and a change made through one cannot reach the other.
            HashMap baysVar = (i & 1024) != 0 ? new HashMap() : bays;
            HashMap evBaysVar = (i & 2048) != 0 ? new HashMap() : evBays;
            // emptyMap returns the shared empty map, so all defaulted States hold the same object
            // here. That sharing cannot leak changes between States, because the map rejects put.
            Map carparksVar = (i & 4096) != 0 ? kotlin.collections.MapsKt.emptyMap() : carparks;
            Map codeToCarparksVar = (i & 8192) != 0 ? kotlin.collections.MapsKt.emptyMap() : codeToCarparks;
            // Likewise a single shared read-only empty list.
            List carparkCarouselsVar = (i & 16384) != 0 ? kotlin.collections.CollectionsKt.emptyList() : carparkCarousels;
            // Bits 32768 and 65536 reset the two carousel flags to false.
            boolean carparkCarouselLoadingVar = (i & 32768) != 0 ? false : carparkCarouselLoading;
            boolean carparkPaginationCompletedVar = (i & 65536) != 0 ? false : carparkPaginationCompleted;
            Map evCarparksVar = (i & 131072) != 0 ? kotlin.collections.MapsKt.emptyMap() : evCarparks;
            // A new HashMap again, matching bays and evBays.
            HashMap drivingTimesVar = (i & 262144) != 0 ? new HashMap() : drivingTimes;
            Map carparkQueryVar;
            // The query maps are filled with one idle APIState per ScreenName constant, so a
            // lookup by any constant finds an entry rather than null. LinkedHashMap iterates the
            // constants in declaration order. A caller that passes its own map gets no such
            // filling, and a missing key in it reads as null.
            if ((i & 524288) != 0) {
                ScreenName[] values = ScreenName.values();
                // The initial capacity is mapCapacity of the constant count, raised to at least
                // 16. For 3 or more entries, mapCapacity(n) is n / 0.75 + 1, truncated. For 5
                // constants that gives 7, which the floor lifts to 16, so only an enum of 12 or
                // more constants gets a larger starting table.
                carparkQueryVar = new LinkedHashMap(kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(values.length), 16));
                // values() returns a new array on each call, so this loop cannot disturb the
                // enum's own constants.
                for (ScreenName screenName : values) {
                    // Each key gets its own idle instance. The instances are equal but distinct,
                    // so replacing one key's state through a new map leaves the others as they
                    // were.
                    carparkQueryVar.put(screenName, new APIState(false, null, null, 7, null));
                }
            } else {
                carparkQueryVar = carparkQuery;
            }
            Map evCarparkQueryVar;
            // Bit 1048576 builds evCarparkQuery's default exactly like carparkQuery's, as a
            // second, independent map.
            if ((i & 1048576) != 0) {
                ScreenName[] values = ScreenName.values();
                evCarparkQueryVar = new LinkedHashMap(kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(values.length), 16));
                for (ScreenName screenName : values) {
                    evCarparkQueryVar.put(screenName, new APIState(false, null, null, 7, null));
                }
            } else {
                evCarparkQueryVar = evCarparkQuery;
            }
            // evCarparkCreateBooking through carParkPaymentMethods take bits 2097152 to 16777216
            // of the first mask.
            APIState evCarparkCreateBookingVar = (i & 2097152) != 0 ? new APIState(false, null, null, 7, null) : evCarparkCreateBooking;
            APIState evBookingsVar = (i & 4194304) != 0 ? new APIState(false, null, null, 7, null) : evBookings;
            APIState carParkAnnouncementVar = (i & 8388608) != 0 ? new APIState(false, null, null, 7, null) : carParkAnnouncement;
            APIState carParkPaymentMethodsVar = (i & 16777216) != 0 ? new APIState(false, null, null, 7, null) : carParkPaymentMethods;
            // landmarks shares the read-only empty-map default.
            Map landmarksVar = (i & 33554432) != 0 ? kotlin.collections.MapsKt.emptyMap() : landmarks;
            Map landmarkQueryVar;
            // The same per-key filling as carparkQuery, keyed by ScreenName2 constants.
            if ((i & 67108864) != 0) {
                // ScreenName2 supplies the keys here, so landmarkQuery's default has a different
                // key set from carparkQuery's and evCarparkQuery's.
                ScreenName2[] values = ScreenName2.values();
                landmarkQueryVar = new LinkedHashMap(kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(values.length), 16));
                for (ScreenName2 screenName : values) {
                    landmarkQueryVar.put(screenName, new APIState(false, null, null, 7, null));
                }
            } else {
                landmarkQueryVar = landmarkQuery;
            }
            Map listDistrictVar;
            // Bit 134217728 fills listDistrict with exactly one entry per ListFilterView.ListType
            // constant.
            if ((i & 134217728) != 0) {
                // Every list type starts with District.Companion.empty() rather than no entry.
                // getDistrictCarparks returns null for such an entry whenever
                // District.Companion.isEmpty reports it as empty.
                ListFilterView.ListType[] values = ListFilterView.ListType.values();
                listDistrictVar = new LinkedHashMap(kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(values.length), 16));
                for (ListFilterView.ListType listType : values) {
                    listDistrictVar.put(listType, District.Companion.empty());
                }
            } else {
                listDistrictVar = listDistrict;
            }
            // A new mutable ArrayList each time, so default states never share this list.
            List recentSearchingPlacesVar = (i & 268435456) != 0 ? new ArrayList() : recentSearchingPlaces;
            // userProfile defaults to idle. On a fresh State, getUserId$app_release returns null
            // and getUserIdOrThrow$app_release throws.
            APIState userProfileVar = (i & 536870912) != 0 ? new APIState(false, null, null, 7, null) : userProfile;
            // The default is -1, not 0, so a State from createInitialStore carries -1 here until a
            // copy replaces it.
            long verificationEmailSentVar = (i & 1073741824) != 0 ? -1L : verificationEmailSent;
            // Integer.MIN_VALUE is 1 << 31, the last bit of i; the next field starts i2 at bit 1.
            boolean verificationEmailSentShownVar = (i & Integer.MIN_VALUE) != 0 ? false : verificationEmailSentShown;
            // Unlike the other collections, userVehicles defaults to null rather than an empty
            // list, so readers of getUserVehicles must handle null. parkingStatusList,
            // parkingStatusPastList and activation follow the same rule.
            ArrayList userVehiclesVar = (i2 & 1) != 0 ? null : userVehicles;
            // requestParkJetso through renewable take bits 2 to 64 of i2.
            APIState requestParkJetsoVar = (i2 & 2) != 0 ? new APIState(false, null, null, 7, null) : requestParkJetso;
            // bookmarks defaults to an idle APIState, so both bookmark checks find no data and
            // return false on a fresh State.
            APIState bookmarksVar = (i2 & 4) != 0 ? new APIState(false, null, null, 7, null) : bookmarks;
            APIState monthlyBookingRecordsVar = (i2 & 8) != 0 ? new APIState(false, null, null, 7, null) : monthlyBookingRecords;
            APIState changeLicensePlatesVar = (i2 & 16) != 0 ? new APIState(false, null, null, 7, null) : changeLicensePlates;
            APIState outstandingPaymentsVar = (i2 & 32) != 0 ? new APIState(false, null, null, 7, null) : outstandingPayments;
            APIState renewableVar = (i2 & 64) != 0 ? new APIState(false, null, null, 7, null) : renewable;
            Map sortColumnVar;
            // Bit 128 of i2 builds a map with one SortOption per ListFilterView.ListType, using
            // the same capacity rule as the query maps.
            if ((i2 & 128) != 0) {
                ListFilterView.ListType[] values = ListFilterView.ListType.values();
                sortColumnVar = new LinkedHashMap(kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(values.length), 16));
                for (ListFilterView.ListType listType : values) {
                    // Coupon lists start sorted by CouponAmountDesc, and every other list type
                    // starts sorted by Distance. Each ListType gets an entry, so a lookup in the
                    // default map is never null.
                    sortColumnVar.put(listType, listType == ListFilterView.ListType.Coupon ? SortOption.CouponAmountDesc : SortOption.Distance);
                }
            } else {
                sortColumnVar = sortColumn;
            }
            // Declared ArrayList, so the default is a new ArrayList for each State rather than the
            // shared empty list.
            ArrayList filterOptionVar = (i2 & 256) != 0 ? new ArrayList() : filterOption;
            // The shared read-only empty map.
            Map filterValueVar = (i2 & 512) != 0 ? kotlin.collections.MapsKt.emptyMap() : filterValue;
            // 8191 is 2^13 − 1, one bit for each of the 13 arguments written before it.
            BookingState bookingVar = (i2 & 1024) != 0
                    ? new BookingState(null, null, null, null, null, null, null, null, null, null, null, null, false, 8191, null)
                    : booking;
            Map paymentHistoryByTypeVar;
            // Bit 2048 builds one idle APIState per PaymentMethod2 constant, with the same
            // capacity rule and the floor of 16.
            if ((i2 & 2048) != 0) {
                PaymentMethod2[] values = PaymentMethod2.values();
                paymentHistoryByTypeVar = new LinkedHashMap(kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(values.length), 16));
                for (PaymentMethod2 key : values) {
                    // One idle APIState per PaymentMethod2 constant, so a history lookup by any
                    // payment method finds an entry.
                    paymentHistoryByTypeVar.put(key, new APIState(false, null, null, 7, null));
                }
            } else {
                paymentHistoryByTypeVar = paymentHistoryByType;
            }
            // weather, pickupLocations and parkingRecordsAPIStatus take bits 4096 to 16384.
            APIState weatherVar = (i2 & 4096) != 0 ? new APIState(false, null, null, 7, null) : weather;
            APIState pickupLocationsVar = (i2 & 8192) != 0 ? new APIState(false, null, null, 7, null) : pickupLocations;
            APIState parkingRecordsAPIStatusVar = (i2 & 16384) != 0 ? new APIState(false, null, null, 7, null) : parkingRecordsAPIStatus;
            // Bit 32768 gives the shared read-only empty list, unlike recentSearchingPlaces, which
            // gets a new ArrayList.
            List parkingRecordsListVar = (i2 & 32768) != 0 ? kotlin.collections.CollectionsKt.emptyList() : parkingRecordsList;
            APIState addedVehicleVar = (i2 & 65536) != 0 ? new APIState(false, null, null, 7, null) : addedVehicle;
            APIState vehicleAddBookingVar = (i2 & 131072) != 0 ? new APIState(false, null, null, 7, null) : vehicleAddBooking;
            APIState suggestedVehiclesVar = (i2 & 262144) != 0 ? new APIState(false, null, null, 7, null) : suggestedVehicles;
            APIState parkingStatusHomeListAPIStateVar = (i2 & 524288) != 0 ? new APIState(false, null, null, 7, null) : parkingStatusHomeListAPIState;
            // Defaults to null rather than an empty list, so getParkingStatusList$app_release
            // returns null on a fresh State.
            ArrayList parkingStatusListVar = (i2 & 1048576) != 0 ? null : parkingStatusList;
            APIState parkingStatusListAPIStateVar = (i2 & 2097152) != 0 ? new APIState(false, null, null, 7, null) : parkingStatusListAPIState;
            // Defaults to null, like parkingStatusList.
            ArrayList parkingStatusPastListVar = (i2 & 4194304) != 0 ? null : parkingStatusPastList;
            APIState parkingStatusPastListAPIStateVar = (i2 & 8388608) != 0 ? new APIState(false, null, null, 7, null) : parkingStatusPastListAPIState;
            APIState activationListVar = (i2 & 16777216) != 0 ? new APIState(false, null, null, 7, null) : activationList;
            // activation defaults to null. It is unchecked, so that null reaches the checking
            // constructor unchanged.
            Activation activationVar = (i2 & 33554432) != 0 ? null : activation;
            APIState activationAPIStateVar = (i2 & 67108864) != 0 ? new APIState(false, null, null, 7, null) : activationAPIState;
            APIState activationDisablsVar = (i2 & 134217728) != 0 ? new APIState(false, null, null, 7, null) : activationDisabls;
            APIState precreateOrderVar = (i2 & 268435456) != 0 ? new APIState(false, null, null, 7, null) : precreateOrder;
            APIState orderCartVar = (i2 & 536870912) != 0 ? new APIState(false, null, null, 7, null) : orderCart;
            APIState onlineOrderVar = (i2 & 1073741824) != 0 ? new APIState(false, null, null, 7, null) : onlineOrder;
            // Integer.MIN_VALUE is the last bit of i2; the next field starts i3 at bit 1.
            APIState offlineOrderVar = (i2 & Integer.MIN_VALUE) != 0 ? new APIState(false, null, null, 7, null) : offlineOrder;
            // i3 starts again at bit 1 with paymentReceipt, so a field's bit value alone does not
            // say which group it belongs to.
            APIState paymentReceiptVar = (i3 & 1) != 0 ? new APIState(false, null, null, 7, null) : paymentReceipt;
            APIState depositResultVar = (i3 & 2) != 0 ? new APIState(false, null, null, 7, null) : depositResult;
            APIState orderPaymentStatusVar = (i3 & 4) != 0 ? new APIState(false, null, null, 7, null) : orderPaymentStatus;
            APIState confirmPaymentVar = (i3 & 8) != 0 ? new APIState(false, null, null, 7, null) : confirmPayment;
            APIState walletsVar = (i3 & 16) != 0 ? new APIState(false, null, null, 7, null) : wallets;
            // Bit 32 of i3 gives a new HashSet for each State, so removeWallet is never shared
            // between defaulted States.
            HashSet removeWalletVar = (i3 & 32) != 0 ? new HashSet() : removeWallet;
            APIState inboxMessagesVar = (i3 & 64) != 0 ? new APIState(false, null, null, 7, null) : inboxMessages;
            APIState announcementVar = (i3 & 128) != 0 ? new APIState(false, null, null, 7, null) : announcement;
            // Defaults to an idle APIState even though the checking constructor would accept null,
            // so a defaulted State never holds null here.
            APIState activationValidateVar = (i3 & 256) != 0 ? new APIState(false, null, null, 7, null) : activationValidate;
            APIState vehicleVar = (i3 & 512) != 0 ? new APIState(false, null, null, 7, null) : vehicle;
            APIState parkingRefreshVar = (i3 & 1024) != 0 ? new APIState(false, null, null, 7, null) : parkingRefresh;
            APIState parkingPayVar = (i3 & 2048) != 0 ? new APIState(false, null, null, 7, null) : parkingPay;
            APIState parkingReceiptVar = (i3 & 4096) != 0 ? new APIState(false, null, null, 7, null) : parkingReceipt;
            // 3 is 2^2 − 1, one bit for each of the two arguments written before it.
            EnableCPState enableCPStateVar = (i3 & 8192) != 0 ? new EnableCPState(null, null, 3, null) : enableCPState;
            APIState iParkRewardsAPIStateVar = (i3 & 16384) != 0 ? new APIState(false, null, null, 7, null) : iParkRewardsAPIState;
            // couponFetchState and coupons use the shared read-only empty map.
            Map couponFetchStateVar = (i3 & 32768) != 0 ? kotlin.collections.MapsKt.emptyMap() : couponFetchState;
            Map couponsVar = (i3 & 65536) != 0 ? kotlin.collections.MapsKt.emptyMap() : coupons;
            // The shared read-only empty list.
            List activeCouponBadgeIDsVar = (i3 & 131072) != 0 ? kotlin.collections.CollectionsKt.emptyList() : activeCouponBadgeIDs;
            APIState couponRedeemStateVar = (i3 & 262144) != 0 ? new APIState(false, null, null, 7, null) : couponRedeemState;
            APIState couponCampaignStateVar = (i3 & 524288) != 0 ? new APIState(false, null, null, 7, null) : couponCampaignState;
            // Bit 1048576 is the highest bit i3 uses. No line here tests a higher bit, so higher
            // bits of i3 have no effect.
            Set couponFilterVar = (i3 & 1048576) != 0 ? kotlin.collections.SetsKt.emptySet() : couponFilter;
            // The defaulted values go through the checking constructor, so every default passes
            // the same null checks as a caller-supplied value.
            this(manifestVar, couponManifestVar, loginVar, deviceTokenVar, isLoginedVar, changeLanguageVar,
                    changeMobileVar, checkMobileAvailabilityVar, requestAuthTokenVar, campaignBannersVar, baysVar,
                    evBaysVar, carparksVar, codeToCarparksVar, carparkCarouselsVar, carparkCarouselLoadingVar,
                    carparkPaginationCompletedVar, evCarparksVar, drivingTimesVar, carparkQueryVar, evCarparkQueryVar,
                    evCarparkCreateBookingVar, evBookingsVar, carParkAnnouncementVar, carParkPaymentMethodsVar,
                    landmarksVar, landmarkQueryVar, listDistrictVar, recentSearchingPlacesVar, userProfileVar,
                    verificationEmailSentVar, verificationEmailSentShownVar, userVehiclesVar, requestParkJetsoVar,
                    bookmarksVar, monthlyBookingRecordsVar, changeLicensePlatesVar, outstandingPaymentsVar,
                    renewableVar, sortColumnVar, filterOptionVar, filterValueVar, bookingVar, paymentHistoryByTypeVar,
                    weatherVar, pickupLocationsVar, parkingRecordsAPIStatusVar, parkingRecordsListVar, addedVehicleVar,
                    vehicleAddBookingVar, suggestedVehiclesVar, parkingStatusHomeListAPIStateVar, parkingStatusListVar,
                    parkingStatusListAPIStateVar, parkingStatusPastListVar, parkingStatusPastListAPIStateVar,
                    activationListVar, activationVar, activationAPIStateVar, activationDisablsVar, precreateOrderVar,
                    orderCartVar, onlineOrderVar, offlineOrderVar, paymentReceiptVar, depositResultVar,
                    orderPaymentStatusVar, confirmPaymentVar, walletsVar, removeWalletVar, inboxMessagesVar,
                    announcementVar, activationValidateVar, vehicleVar, parkingRefreshVar, parkingPayVar,
                    parkingReceiptVar, enableCPStateVar, iParkRewardsAPIStateVar, couponFetchStateVar, couponsVar,
                    activeCouponBadgeIDsVar, couponRedeemStateVar, couponCampaignStateVar, couponFilterVar);
        }

        /**
         * Here a set bit means keep the field from state, and a clear bit means take the argument.
         * The bit layout is the same as in the defaulting constructor. Example: to change only
         * isLogined (bit 16 of i), pass i = -17, which is -1 with bit 16 cleared, together with i2
         * = -1 and i3 = 2097151. The other 84 arguments are then ignored and may be null, because
         * the values taken from state are the ones that reach copy's null checks. obj is never
         * read.
         */
        public static State copy$default(State state, APIState manifest, APIState couponManifest, APIState login,
                                         String deviceToken, boolean isLogined, APIState changeLanguage,
                                         APIState changeMobile, APIState checkMobileAvailability,
                                         APIState requestAuthToken, APIState campaignBanners, HashMap bays,
                                         HashMap evBays, Map carparks, Map codeToCarparks, List carparkCarousels,
                                         boolean carparkCarouselLoading, boolean carparkPaginationCompleted,
                                         Map evCarparks, HashMap drivingTimes, Map carparkQuery, Map evCarparkQuery,
                                         APIState evCarparkCreateBooking, APIState evBookings,
                                         APIState carParkAnnouncement, APIState carParkPaymentMethods, Map landmarks,
                                         Map landmarkQuery, Map listDistrict, List recentSearchingPlaces,
                                         APIState userProfile, long verificationEmailSent,
                                         boolean verificationEmailSentShown, ArrayList userVehicles,
                                         APIState requestParkJetso, APIState bookmarks,
                                         APIState monthlyBookingRecords, APIState changeLicensePlates,
                                         APIState outstandingPayments, APIState renewable, Map sortColumn,
                                         ArrayList filterOption, Map filterValue, BookingState booking,
                                         Map paymentHistoryByType, APIState weather, APIState pickupLocations,
                                         APIState parkingRecordsAPIStatus, List parkingRecordsList,
                                         APIState addedVehicle, APIState vehicleAddBooking,
                                         APIState suggestedVehicles, APIState parkingStatusHomeListAPIState,
                                         ArrayList parkingStatusList, APIState parkingStatusListAPIState,
                                         ArrayList parkingStatusPastList, APIState parkingStatusPastListAPIState,
                                         APIState activationList, Activation activation, APIState activationAPIState,
                                         APIState activationDisabls, APIState precreateOrder, APIState orderCart,
                                         APIState onlineOrder, APIState offlineOrder, APIState paymentReceipt,
                                         APIState depositResult, APIState orderPaymentStatus, APIState confirmPayment,
                                         APIState wallets, HashSet removeWallet, APIState inboxMessages,
                                         APIState announcement, APIState activationValidate, APIState vehicle,
                                         APIState parkingRefresh, APIState parkingPay, APIState parkingReceipt,
                                         EnableCPState enableCPState, APIState iParkRewardsAPIState,
                                         Map couponFetchState, Map coupons, List activeCouponBadgeIDs,
                                         APIState couponRedeemState, APIState couponCampaignState, Set couponFilter,
                                         int i, int i2, int i3, Object obj) {
            // Each of the 85 values is chosen from either state or the argument by its own bit,
            // and copy then re-checks what was chosen. Example: i = -1, i2 = -17 (bit 16 cleared)
            // and i3 = 2097151 keep everything except changeLicensePlates. That argument must then
            // be non-null, or copy throws.
            return state.copy((i & 1) != 0 ? state.manifest : manifest, (i & 2) != 0 ? state.couponManifest : couponManifest,
                    (i & 4) != 0 ? state.login : login, (i & 8) != 0 ? state.deviceToken : deviceToken,
                    (i & 16) != 0 ? state.isLogined : isLogined, (i & 32) != 0 ? state.changeLanguage : changeLanguage,
                    (i & 64) != 0 ? state.changeMobile : changeMobile,
                    (i & 128) != 0 ? state.checkMobileAvailability : checkMobileAvailability,
                    (i & 256) != 0 ? state.requestAuthToken : requestAuthToken,
                    (i & 512) != 0 ? state.campaignBanners : campaignBanners, (i & 1024) != 0 ? state.bays : bays,
                    (i & 2048) != 0 ? state.evBays : evBays, (i & 4096) != 0 ? state.carparks : carparks,
                    (i & 8192) != 0 ? state.codeToCarparks : codeToCarparks,
                    (i & 16384) != 0 ? state.carparkCarousels : carparkCarousels,
                    (i & 32768) != 0 ? state.carparkCarouselLoading : carparkCarouselLoading,
                    (i & 65536) != 0 ? state.carparkPaginationCompleted : carparkPaginationCompleted,
                    (i & 131072) != 0 ? state.evCarparks : evCarparks,
                    (i & 262144) != 0 ? state.drivingTimes : drivingTimes,
                    (i & 524288) != 0 ? state.carparkQuery : carparkQuery,
                    (i & 1048576) != 0 ? state.evCarparkQuery : evCarparkQuery,
                    (i & 2097152) != 0 ? state.evCarparkCreateBooking : evCarparkCreateBooking,
                    (i & 4194304) != 0 ? state.evBookings : evBookings,
                    (i & 8388608) != 0 ? state.carParkAnnouncement : carParkAnnouncement,
                    (i & 16777216) != 0 ? state.carParkPaymentMethods : carParkPaymentMethods,
                    (i & 33554432) != 0 ? state.landmarks : landmarks,
                    (i & 67108864) != 0 ? state.landmarkQuery : landmarkQuery,
                    (i & 134217728) != 0 ? state.listDistrict : listDistrict,
                    (i & 268435456) != 0 ? state.recentSearchingPlaces : recentSearchingPlaces,
                    (i & 536870912) != 0 ? state.userProfile : userProfile,
                    (i & 1073741824) != 0 ? state.verificationEmailSent : verificationEmailSent,
                    (i & Integer.MIN_VALUE) != 0 ? state.verificationEmailSentShown : verificationEmailSentShown,
                    (i2 & 1) != 0 ? state.userVehicles : userVehicles,
                    (i2 & 2) != 0 ? state.requestParkJetso : requestParkJetso,
                    (i2 & 4) != 0 ? state.bookmarks : bookmarks,
                    (i2 & 8) != 0 ? state.monthlyBookingRecords : monthlyBookingRecords,
                    (i2 & 16) != 0 ? state.changeLicensePlates : changeLicensePlates,
                    (i2 & 32) != 0 ? state.outstandingPayments : outstandingPayments,
                    (i2 & 64) != 0 ? state.renewable : renewable, (i2 & 128) != 0 ? state.sortColumn : sortColumn,
                    (i2 & 256) != 0 ? state.filterOption : filterOption,
                    (i2 & 512) != 0 ? state.filterValue : filterValue, (i2 & 1024) != 0 ? state.booking : booking,
                    (i2 & 2048) != 0 ? state.paymentHistoryByType : paymentHistoryByType,
                    (i2 & 4096) != 0 ? state.weather : weather,
                    (i2 & 8192) != 0 ? state.pickupLocations : pickupLocations,
                    (i2 & 16384) != 0 ? state.parkingRecordsAPIStatus : parkingRecordsAPIStatus,
                    (i2 & 32768) != 0 ? state.parkingRecordsList : parkingRecordsList,
                    (i2 & 65536) != 0 ? state.addedVehicle : addedVehicle,
                    (i2 & 131072) != 0 ? state.vehicleAddBooking : vehicleAddBooking,
                    (i2 & 262144) != 0 ? state.suggestedVehicles : suggestedVehicles,
                    (i2 & 524288) != 0 ? state.parkingStatusHomeListAPIState : parkingStatusHomeListAPIState,
                    (i2 & 1048576) != 0 ? state.parkingStatusList : parkingStatusList,
                    (i2 & 2097152) != 0 ? state.parkingStatusListAPIState : parkingStatusListAPIState,
                    (i2 & 4194304) != 0 ? state.parkingStatusPastList : parkingStatusPastList,
                    (i2 & 8388608) != 0 ? state.parkingStatusPastListAPIState : parkingStatusPastListAPIState,
                    (i2 & 16777216) != 0 ? state.activationList : activationList,
                    (i2 & 33554432) != 0 ? state.activation : activation,
                    (i2 & 67108864) != 0 ? state.activationAPIState : activationAPIState,
                    (i2 & 134217728) != 0 ? state.activationDisabls : activationDisabls,
                    (i2 & 268435456) != 0 ? state.precreateOrder : precreateOrder,
                    (i2 & 536870912) != 0 ? state.orderCart : orderCart,
                    (i2 & 1073741824) != 0 ? state.onlineOrder : onlineOrder,
                    (i2 & Integer.MIN_VALUE) != 0 ? state.offlineOrder : offlineOrder,
                    (i3 & 1) != 0 ? state.paymentReceipt : paymentReceipt,
                    (i3 & 2) != 0 ? state.depositResult : depositResult,
                    (i3 & 4) != 0 ? state.orderPaymentStatus : orderPaymentStatus,
                    (i3 & 8) != 0 ? state.confirmPayment : confirmPayment, (i3 & 16) != 0 ? state.wallets : wallets,
                    (i3 & 32) != 0 ? state.removeWallet : removeWallet,
                    (i3 & 64) != 0 ? state.inboxMessages : inboxMessages,
                    (i3 & 128) != 0 ? state.announcement : announcement,
                    (i3 & 256) != 0 ? state.activationValidate : activationValidate,
                    (i3 & 512) != 0 ? state.vehicle : vehicle, (i3 & 1024) != 0 ? state.parkingRefresh : parkingRefresh,
                    (i3 & 2048) != 0 ? state.parkingPay : parkingPay,
                    (i3 & 4096) != 0 ? state.parkingReceipt : parkingReceipt,
                    (i3 & 8192) != 0 ? state.enableCPState : enableCPState,
                    (i3 & 16384) != 0 ? state.iParkRewardsAPIState : iParkRewardsAPIState,
                    (i3 & 32768) != 0 ? state.couponFetchState : couponFetchState,
                    (i3 & 65536) != 0 ? state.coupons : coupons,
                    (i3 & 131072) != 0 ? state.activeCouponBadgeIDs : activeCouponBadgeIDs,
                    (i3 & 262144) != 0 ? state.couponRedeemState : couponRedeemState,
                    (i3 & 524288) != 0 ? state.couponCampaignState : couponCampaignState,
                    (i3 & 1048576) != 0 ? state.couponFilter : couponFilter);
        }

        /**
         * Builds a new State and leaves this one unchanged. Collections are passed through without
         * copying, so a map, list or set reused from an old State is the same object in both.
         */
        public final State copy(APIState manifest, APIState couponManifest, APIState login, String deviceToken,
                                boolean isLogined, APIState changeLanguage, APIState changeMobile,
                                APIState checkMobileAvailability, APIState requestAuthToken, APIState campaignBanners,
                                HashMap bays, HashMap evBays, Map carparks, Map codeToCarparks, List carparkCarousels,
                                boolean carparkCarouselLoading, boolean carparkPaginationCompleted, Map evCarparks,
                                HashMap drivingTimes, Map carparkQuery, Map evCarparkQuery,
                                APIState evCarparkCreateBooking, APIState evBookings, APIState carParkAnnouncement,
                                APIState carParkPaymentMethods, Map landmarks, Map landmarkQuery, Map listDistrict,
                                List recentSearchingPlaces, APIState userProfile, long verificationEmailSent,
                                boolean verificationEmailSentShown, ArrayList userVehicles, APIState requestParkJetso,
                                APIState bookmarks, APIState monthlyBookingRecords, APIState changeLicensePlates,
                                APIState outstandingPayments, APIState renewable, Map sortColumn,
                                ArrayList filterOption, Map filterValue, BookingState booking,
                                Map paymentHistoryByType, APIState weather, APIState pickupLocations,
                                APIState parkingRecordsAPIStatus, List parkingRecordsList, APIState addedVehicle,
                                APIState vehicleAddBooking, APIState suggestedVehicles,
                                APIState parkingStatusHomeListAPIState, ArrayList parkingStatusList,
                                APIState parkingStatusListAPIState, ArrayList parkingStatusPastList,
                                APIState parkingStatusPastListAPIState, APIState activationList, Activation activation,
                                APIState activationAPIState, APIState activationDisabls, APIState precreateOrder,
                                APIState orderCart, APIState onlineOrder, APIState offlineOrder,
                                APIState paymentReceipt, APIState depositResult, APIState orderPaymentStatus,
                                APIState confirmPayment, APIState wallets, HashSet removeWallet,
                                APIState inboxMessages, APIState announcement, APIState activationValidate,
                                APIState vehicle, APIState parkingRefresh, APIState parkingPay,
                                APIState parkingReceipt, EnableCPState enableCPState, APIState iParkRewardsAPIState,
                                Map couponFetchState, Map coupons, List activeCouponBadgeIDs,
                                APIState couponRedeemState, APIState couponCampaignState, Set couponFilter) {
            // These checks repeat the constructor's, so a bad argument fails here with the same
            // parameter name. The same seven fields are left unchecked.
            Intrinsics.checkNotNullParameter(manifest, "manifest");
            // These checks run before the new State is built, and the constructor then repeats
            // them, so on this path each required argument is tested twice.
            Intrinsics.checkNotNullParameter(couponManifest, "couponManifest");
            Intrinsics.checkNotNullParameter(login, "login");
            Intrinsics.checkNotNullParameter(changeLanguage, "changeLanguage");
            Intrinsics.checkNotNullParameter(changeMobile, "changeMobile");
            Intrinsics.checkNotNullParameter(checkMobileAvailability, "checkMobileAvailability");
            Intrinsics.checkNotNullParameter(requestAuthToken, "requestAuthToken");
            Intrinsics.checkNotNullParameter(campaignBanners, "campaignBanners");
            Intrinsics.checkNotNullParameter(bays, "bays");
            Intrinsics.checkNotNullParameter(evBays, "evBays");
            Intrinsics.checkNotNullParameter(carparks, "carparks");
            Intrinsics.checkNotNullParameter(codeToCarparks, "codeToCarparks");
            Intrinsics.checkNotNullParameter(carparkCarousels, "carparkCarousels");
            Intrinsics.checkNotNullParameter(evCarparks, "evCarparks");
            Intrinsics.checkNotNullParameter(drivingTimes, "drivingTimes");
            // Reports carpark_query, the same label the constructor uses.
            Intrinsics.checkNotNullParameter(carparkQuery, "carpark_query");
            Intrinsics.checkNotNullParameter(evCarparkQuery, "evCarpark_query");
            Intrinsics.checkNotNullParameter(evCarparkCreateBooking, "evCarparkCreateBooking");
            Intrinsics.checkNotNullParameter(evBookings, "evBookings");
            Intrinsics.checkNotNullParameter(carParkAnnouncement, "carParkAnnouncement");
            Intrinsics.checkNotNullParameter(carParkPaymentMethods, "carParkPaymentMethods");
            Intrinsics.checkNotNullParameter(landmarks, "landmarks");
            Intrinsics.checkNotNullParameter(landmarkQuery, "landmarkQuery");
            Intrinsics.checkNotNullParameter(listDistrict, "listDistrict");
            Intrinsics.checkNotNullParameter(recentSearchingPlaces, "recentSearchingPlaces");
            Intrinsics.checkNotNullParameter(userProfile, "userProfile");
            Intrinsics.checkNotNullParameter(requestParkJetso, "requestParkJetso");
            Intrinsics.checkNotNullParameter(monthlyBookingRecords, "monthlyBookingRecords");
            Intrinsics.checkNotNullParameter(changeLicensePlates, "changeLicensePlates");
            Intrinsics.checkNotNullParameter(outstandingPayments, "outstandingPayments");
            Intrinsics.checkNotNullParameter(renewable, "renewable");
            Intrinsics.checkNotNullParameter(sortColumn, "sortColumn");
            // filterOption must be non-null here too; an empty ArrayList passes.
            Intrinsics.checkNotNullParameter(filterOption, "filterOption");
            Intrinsics.checkNotNullParameter(filterValue, "filterValue");
            Intrinsics.checkNotNullParameter(booking, "booking");
            Intrinsics.checkNotNullParameter(paymentHistoryByType, "paymentHistoryByType");
            Intrinsics.checkNotNullParameter(weather, "weather");
            Intrinsics.checkNotNullParameter(pickupLocations, "pickupLocations");
            Intrinsics.checkNotNullParameter(parkingRecordsAPIStatus, "parkingRecordsAPIStatus");
            Intrinsics.checkNotNullParameter(parkingRecordsList, "parkingRecordsList");
            Intrinsics.checkNotNullParameter(addedVehicle, "addedVehicle");
            Intrinsics.checkNotNullParameter(vehicleAddBooking, "vehicleAddBooking");
            Intrinsics.checkNotNullParameter(suggestedVehicles, "suggestedVehicles");
            Intrinsics.checkNotNullParameter(parkingStatusHomeListAPIState, "parkingStatusHomeListAPIState");
            Intrinsics.checkNotNullParameter(parkingStatusListAPIState, "parkingStatusListAPIState");
            Intrinsics.checkNotNullParameter(parkingStatusPastListAPIState, "parkingStatusPastListAPIState");
            Intrinsics.checkNotNullParameter(activationList, "activationList");
            Intrinsics.checkNotNullParameter(activationAPIState, "activationAPIState");
            Intrinsics.checkNotNullParameter(activationDisabls, "activationDisabls");
            Intrinsics.checkNotNullParameter(precreateOrder, "precreateOrder");
            Intrinsics.checkNotNullParameter(orderCart, "orderCart");
            Intrinsics.checkNotNullParameter(onlineOrder, "onlineOrder");
            Intrinsics.checkNotNullParameter(offlineOrder, "offlineOrder");
            Intrinsics.checkNotNullParameter(paymentReceipt, "paymentReceipt");
            Intrinsics.checkNotNullParameter(depositResult, "depositResult");
            Intrinsics.checkNotNullParameter(orderPaymentStatus, "orderPaymentStatus");
            Intrinsics.checkNotNullParameter(confirmPayment, "confirmPayment");
            Intrinsics.checkNotNullParameter(wallets, "wallets");
            Intrinsics.checkNotNullParameter(removeWallet, "removeWallet");
            Intrinsics.checkNotNullParameter(inboxMessages, "inboxMessages");
            Intrinsics.checkNotNullParameter(announcement, "announcement");
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            Intrinsics.checkNotNullParameter(parkingRefresh, "parkingRefresh");
            Intrinsics.checkNotNullParameter(parkingPay, "parkingPay");
            Intrinsics.checkNotNullParameter(parkingReceipt, "parkingReceipt");
            Intrinsics.checkNotNullParameter(enableCPState, "enableCPState");
            Intrinsics.checkNotNullParameter(iParkRewardsAPIState, "iParkRewardsAPIState");
            Intrinsics.checkNotNullParameter(couponFetchState, "couponFetchState");
            Intrinsics.checkNotNullParameter(coupons, "coupons");
            Intrinsics.checkNotNullParameter(activeCouponBadgeIDs, "activeCouponBadgeIDs");
            Intrinsics.checkNotNullParameter(couponRedeemState, "couponRedeemState");
            Intrinsics.checkNotNullParameter(couponCampaignState, "couponCampaignState");
            Intrinsics.checkNotNullParameter(couponFilter, "couponFilter");
            // All arguments pass straight through in declaration order. Because many neighbours
            // share a type, a mistake in this order would still compile and put values in the
            // wrong fields.
            return new State(manifest, couponManifest, login, deviceToken, isLogined, changeLanguage, changeMobile,
                    checkMobileAvailability, requestAuthToken, campaignBanners, bays, evBays, carparks, codeToCarparks,
                    carparkCarousels, carparkCarouselLoading, carparkPaginationCompleted, evCarparks, drivingTimes,
                    carparkQuery, evCarparkQuery, evCarparkCreateBooking, evBookings, carParkAnnouncement,
                    carParkPaymentMethods, landmarks, landmarkQuery, listDistrict, recentSearchingPlaces, userProfile,
                    verificationEmailSent, verificationEmailSentShown, userVehicles, requestParkJetso, bookmarks,
                    monthlyBookingRecords, changeLicensePlates, outstandingPayments, renewable, sortColumn,
                    filterOption, filterValue, booking, paymentHistoryByType, weather, pickupLocations,
                    parkingRecordsAPIStatus, parkingRecordsList, addedVehicle, vehicleAddBooking, suggestedVehicles,
                    parkingStatusHomeListAPIState, parkingStatusList, parkingStatusListAPIState,
                    parkingStatusPastList, parkingStatusPastListAPIState, activationList, activation,
                    activationAPIState, activationDisabls, precreateOrder, orderCart, onlineOrder, offlineOrder,
                    paymentReceipt, depositResult, orderPaymentStatus, confirmPayment, wallets, removeWallet,
                    inboxMessages, announcement, activationValidate, vehicle, parkingRefresh, parkingPay,
                    parkingReceipt, enableCPState, iParkRewardsAPIState, couponFetchState, coupons,
                    activeCouponBadgeIDs, couponRedeemState, couponCampaignState, couponFilter);
        }

        /**
         * Returns the stored APIState; its data is whatever the last copy put there.
         */
        public final APIState getCouponRedeemState$app_release() {
            return this.couponRedeemState;
        }

        /**
         * Throws IllegalStateException when the profile has no data or its user id is null. Use
         * getUserId where a missing id is an expected outcome.
         */
        public final String getUserIdOrThrow$app_release() {
            // Goes through getUserId$app_release, so a missing profile and a profile whose id is
            // null both end in the same exception.
            String userId = getUserId$app_release();
            if (userId == null) {
                // The message is the same for both causes, so it does not tell them apart.
                throw new IllegalStateException("userID is null");
            }
            return userId;
        }

        /**
         * On a fresh State this is the shared read-only empty map.
         */
        public final Map getCoupons$app_release() {
            return this.coupons;
        }

        /**
         * Prefers the online order: its payment id wins whenever it is non-null. If the online
         * response is missing, or is present with a null payment id, the offline response is used,
         * and its payment id may itself be null. Returns null when neither order holds data. The
         * casts assume onlineOrder holds a CreateOnlineOrderResp and offlineOrder a
         * CreateOfflineOrderResp. Data of any other type throws ClassCastException here.
         */
        public final String getCurrentPaymentId() {
            // Casting null succeeds, so an idle onlineOrder reaches the null test below instead of
            // throwing.
            CreateOnlineOrderResp onlineOrderResp = (CreateOnlineOrderResp) this.onlineOrder.getData$app_release();
            if (onlineOrderResp != null) {
                // Example: an online response with a null payment id and an offline response with
                // id P returns P. An online response with id O returns O whatever offlineOrder
                // holds.
                String paymentId = onlineOrderResp.getPaymentId();
                if (paymentId != null) {
                    return paymentId;
                }
            }
            // Reached only when the online response is missing or its payment id is null.
            CreateOfflineOrderResp offlineOrderResp = (CreateOfflineOrderResp) this.offlineOrder.getData$app_release();
            if (offlineOrderResp != null) {
                // Returns the offline id as is, even when null. A null result can therefore mean
                // no offline response, or one without an id.
                return offlineOrderResp.getPaymentId();
            }
            // Neither APIState holds data.
            return null;
        }

        /**
         * Non-null; idle on a fresh State.
         */
        public final APIState getDepositResult$app_release() {
            return this.depositResult;
        }

        /**
         * May return null.
         */
        public final String getDeviceToken$app_release() {
            return this.deviceToken;
        }

        /**
         * Returns null both when listType has no entry and when District.Companion.isEmpty reports
         * the entry as empty, so callers cannot tell the two cases apart. The default map holds
         * District.Companion.empty() for every list type. Otherwise the district's carparks are
         * passed through b7.r_2.e and returned.
         */
        public final List getDistrictCarparks(ListFilterView.ListType listType) {
            // listType must be non-null; this check throws before the map is read.
            Intrinsics.checkNotNullParameter(listType, "listType");
            // A lookup misses only in a map a caller supplied, because the default listDistrict
            // has an entry for every list type.
            District districtVar = (District) this.listDistrict.get(listType);
            if (districtVar != null) {
                if (District.Companion.isEmpty(districtVar)) {
                    return null;
                }
                return b7.r_2.e(districtVar.getCarparks());
            }
            return null;
        }

        /**
         * Returns the mutable HashMap itself. A put through it changes this State's equals and
         * hashCode and those of any other State built around the same map.
         */
        public final HashMap getDrivingTimes$app_release() {
            return this.drivingTimes;
        }

        /**
         * Non-null. A fresh State holds an EnableCPState built with both arguments defaulted.
         */
        public final EnableCPState getEnableCPState$app_release() {
            return this.enableCPState;
        }

        /**
         * Returns the mutable HashMap itself, as getBays$app_release does.
         */
        public final HashMap getEvBays$app_release() {
            return this.evBays;
        }

        public final APIState getEvBookings$app_release() {
            return this.evBookings;
        }

        /**
         * The default map holds an idle entry for each ScreenName. A map supplied through copy may
         * lack keys, and a get then returns null.
         */
        public final Map getEvCarparkQuery$app_release() {
            return this.evCarparkQuery;
        }

        /**
         * The read-only empty map on a fresh State.
         */
        public final Map getEvCarparks$app_release() {
            return this.evCarparks;
        }

        /**
         * Returns the ArrayList itself; adding to it changes this State in place.
         */
        public final ArrayList getFilterOption$app_release() {
            return this.filterOption;
        }

        public final Map getFilterValue$app_release() {
            return this.filterValue;
        }

        public final APIState getIParkRewardsAPIState$app_release() {
            return this.iParkRewardsAPIState;
        }

        /**
         * Keyed by ScreenName2, with an idle entry for each constant by default.
         */
        public final Map getLandmarkQuery$app_release() {
            return this.landmarkQuery;
        }

        public final Map getLandmarks$app_release() {
            return this.landmarks;
        }

        /**
         * Returns the whole map. getDistrictCarparks is the helper that turns one entry into a
         * carpark list.
         */
        public final Map getListDistrict$app_release() {
            return this.listDistrict;
        }

        /**
         * The request status only; isLogined$app_release reads a separate flag that this class
         * never derives from it.
         */
        public final APIState getLogin$app_release() {
            return this.login;
        }

        public final APIState getManifest$app_release() {
            return this.manifest;
        }

        public final APIState getMonthlyBookingRecords$app_release() {
            return this.monthlyBookingRecords;
        }

        public final APIState getOfflineOrder$app_release() {
            return this.offlineOrder;
        }

        /**
         * getCurrentPaymentId reads this APIState's data before offlineOrder's.
         */
        public final APIState getOnlineOrder$app_release() {
            return this.onlineOrder;
        }

        public final APIState getOrderCart$app_release() {
            return this.orderCart;
        }

        public final APIState getOrderPaymentStatus$app_release() {
            return this.orderPaymentStatus;
        }

        /**
         * countPendingItems reads this data as a List.
         */
        public final APIState getOutstandingPayments$app_release() {
            return this.outstandingPayments;
        }

        public final APIState getParkingPay$app_release() {
            return this.parkingPay;
        }

        /**
         * The shared read-only empty list on a fresh State. It is never null, because both the
         * constructor and copy check it.
         */
        public final List getParkingRecordsList$app_release() {
            return this.parkingRecordsList;
        }

        public final APIState getParkingRefresh$app_release() {
            return this.parkingRefresh;
        }

        /**
         * Null by default.
         */
        public final Activation getActivation$app_release() {
            return this.activation;
        }

        public final APIState getParkingStatusHomeListAPIState$app_release() {
            return this.parkingStatusHomeListAPIState;
        }

        /**
         * Separate from the plain Activation value returned by getActivation$app_release.
         */
        public final APIState getActivationAPIState$app_release() {
            return this.activationAPIState;
        }

        /**
         * Null until set, which is distinct from an empty list.
         */
        public final ArrayList getParkingStatusList$app_release() {
            return this.parkingStatusList;
        }

        public final APIState getActivationList$app_release() {
            return this.activationList;
        }

        /**
         * Null until set, which is distinct from an empty list.
         */
        public final ArrayList getParkingStatusPastList$app_release() {
            return this.parkingStatusPastList;
        }

        /**
         * Compares every field in declaration order and stops at the first difference. Maps, lists
         * and sets compare by contents, so states built from distinct but equal collections are
         * equal. A field added to State must also be added to hashCode and toString. Otherwise two
         * states that differ only in that field compare equal, or equal states hash differently.
         */
        @Override
        public boolean equals(Object obj) {
            // Identity shortcut: a reducer that returns the same State object skips the walk
            // through the fields below.
            if (this == obj) {
                return true;
            }
            // Also rejects null, since instanceof is false for null.
            if (!(obj instanceof State)) {
                return false;
            }
            State state = (State) obj;
            // APIState fields compare through APIState.equals, so two idle defaults made
            // separately are equal.
            if (!Intrinsics.areEqual(this.manifest, state.manifest)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponManifest, state.couponManifest)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.login, state.login)) {
                return false;
            }
            // deviceToken may be null. areEqual makes two nulls equal, and null unequal to any
            // string.
            if (!Intrinsics.areEqual(this.deviceToken, state.deviceToken)) {
                return false;
            }
            // Primitive flags compare with != and need no null handling.
            if (this.isLogined != state.isLogined) {
                return false;
            }
            if (!Intrinsics.areEqual(this.changeLanguage, state.changeLanguage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.changeMobile, state.changeMobile)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.checkMobileAvailability, state.checkMobileAvailability)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.requestAuthToken, state.requestAuthToken)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.campaignBanners, state.campaignBanners)) {
                return false;
            }
            // HashMap equality is by entries, so two States whose bays maps were built separately
            // but hold equal entries compare equal.
            if (!Intrinsics.areEqual(this.bays, state.bays)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evBays, state.evBays)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.carparks, state.carparks)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.codeToCarparks, state.codeToCarparks)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.carparkCarousels, state.carparkCarousels)) {
                return false;
            }
            if (this.carparkCarouselLoading != state.carparkCarouselLoading) {
                return false;
            }
            if (this.carparkPaginationCompleted != state.carparkPaginationCompleted) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evCarparks, state.evCarparks)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.drivingTimes, state.drivingTimes)) {
                return false;
            }
            // Compares the whole ScreenName-keyed map, so a change in any one screen's APIState
            // makes the States differ.
            if (!Intrinsics.areEqual(this.carparkQuery, state.carparkQuery)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evCarparkQuery, state.evCarparkQuery)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evCarparkCreateBooking, state.evCarparkCreateBooking)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evBookings, state.evBookings)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.carParkAnnouncement, state.carParkAnnouncement)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.carParkPaymentMethods, state.carParkPaymentMethods)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.landmarks, state.landmarks)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.landmarkQuery, state.landmarkQuery)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.listDistrict, state.listDistrict)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recentSearchingPlaces, state.recentSearchingPlaces)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userProfile, state.userProfile)) {
                return false;
            }
            // A plain long compare. -1 and 0 differ here, even though Long.hashCode gives 0 for
            // both.
            if (this.verificationEmailSent != state.verificationEmailSent) {
                return false;
            }
            if (this.verificationEmailSentShown != state.verificationEmailSentShown) {
                return false;
            }
            // null and an empty list are unequal. A State whose userVehicles was never set differs
            // from one set to an empty list.
            if (!Intrinsics.areEqual(this.userVehicles, state.userVehicles)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.requestParkJetso, state.requestParkJetso)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.bookmarks, state.bookmarks)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.monthlyBookingRecords, state.monthlyBookingRecords)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.changeLicensePlates, state.changeLicensePlates)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.outstandingPayments, state.outstandingPayments)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.renewable, state.renewable)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sortColumn, state.sortColumn)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.filterOption, state.filterOption)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.filterValue, state.filterValue)) {
                return false;
            }
            // Depends on BookingState.equals. If that type does not override equals, this compares
            // identity.
            if (!Intrinsics.areEqual(this.booking, state.booking)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.paymentHistoryByType, state.paymentHistoryByType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.weather, state.weather)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pickupLocations, state.pickupLocations)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingRecordsAPIStatus, state.parkingRecordsAPIStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingRecordsList, state.parkingRecordsList)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.addedVehicle, state.addedVehicle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.vehicleAddBooking, state.vehicleAddBooking)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.suggestedVehicles, state.suggestedVehicles)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingStatusHomeListAPIState, state.parkingStatusHomeListAPIState)) {
                return false;
            }
            // The same null versus empty distinction as userVehicles.
            if (!Intrinsics.areEqual(this.parkingStatusList, state.parkingStatusList)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingStatusListAPIState, state.parkingStatusListAPIState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingStatusPastList, state.parkingStatusPastList)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingStatusPastListAPIState, state.parkingStatusPastListAPIState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.activationList, state.activationList)) {
                return false;
            }
            // activation may be null on either side; areEqual handles both cases.
            if (!Intrinsics.areEqual(this.activation, state.activation)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.activationAPIState, state.activationAPIState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.activationDisabls, state.activationDisabls)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.precreateOrder, state.precreateOrder)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.orderCart, state.orderCart)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.onlineOrder, state.onlineOrder)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.offlineOrder, state.offlineOrder)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.paymentReceipt, state.paymentReceipt)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.depositResult, state.depositResult)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.orderPaymentStatus, state.orderPaymentStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.confirmPayment, state.confirmPayment)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.wallets, state.wallets)) {
                return false;
            }
            // HashSet equality ignores order and compares elements by their equals.
            if (!Intrinsics.areEqual(this.removeWallet, state.removeWallet)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.inboxMessages, state.inboxMessages)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.announcement, state.announcement)) {
                return false;
            }
            // activationValidate may be null on either side; areEqual handles that.
            if (!Intrinsics.areEqual(this.activationValidate, state.activationValidate)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.vehicle, state.vehicle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingRefresh, state.parkingRefresh)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingPay, state.parkingPay)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parkingReceipt, state.parkingReceipt)) {
                return false;
            }
            // Depends on EnableCPState's equals, as booking depends on BookingState's.
            if (!Intrinsics.areEqual(this.enableCPState, state.enableCPState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.iParkRewardsAPIState, state.iParkRewardsAPIState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponFetchState, state.couponFetchState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.coupons, state.coupons)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.activeCouponBadgeIDs, state.activeCouponBadgeIDs)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponRedeemState, state.couponRedeemState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.couponCampaignState, state.couponCampaignState)) {
                return false;
            }
            // The last field. couponFilter compares as a Set, so element order never matters.
            return Intrinsics.areEqual(this.couponFilter, state.couponFilter);
        }

        public final APIState getActivationValidate$app_release() {
            return this.activationValidate;
        }

        /**
         * Counts outstanding payments plus renewable items, and a request without data counts as
         * 0. Example: 2 outstanding and 3 renewable give 5; if renewable has no data yet the
         * result is 2; with neither loaded it is 0. outstandingPayments data is cast to List and
         * renewable data to ArrayList, so other data types throw ClassCastException.
         */
        public final int countPendingItems() {
            // Casting null succeeds, so idle data reaches the null test and counts as 0.
            List list = (List) this.outstandingPayments.getData$app_release();
            int size = list != null ? list.size() : 0;
            Collection collection = (ArrayList) this.renewable.getData$app_release();
            // Sums the two sizes. Elements are counted, not inspected, so null entries in either
            // list still count.
            return size + (collection != null ? collection.size() : 0);
        }

        public final List getActiveCouponBadgeIDs$app_release() {
            return this.activeCouponBadgeIDs;
        }

        public final Map getPaymentHistoryByType$app_release() {
            return this.paymentHistoryByType;
        }

        public final APIState getAnnouncement$app_release() {
            return this.announcement;
        }

        public final APIState getPaymentReceipt$app_release() {
            return this.paymentReceipt;
        }

        /**
         * Must stay consistent with equals: every field compared there is folded in here, in the
         * same order, multiplying by 31 at each step. The seven nullable fields count as 0 when
         * null. Reordering the lines changes the hash values but not equality. Changing a HashMap,
         * ArrayList or HashSet field in place changes the result for this State.
         */
        @Override
        public int hashCode() {
            // Starting from manifest's hash is the same as starting from 0 and folding manifest
            // in, because 0 × 31 is 0.
            int result = this.manifest.hashCode();
            result = result * 31 + this.couponManifest.hashCode();
            result = result * 31 + this.login.hashCode();
            // deviceToken counts as 0 when null; the guard is needed because this field is
            // unchecked.
            result = result * 31 + (this.deviceToken == null ? 0 : this.deviceToken.hashCode());
            // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping a flag always
            // changes this term.
            result = result * 31 + Boolean.hashCode(this.isLogined);
            result = result * 31 + this.changeLanguage.hashCode();
            result = result * 31 + this.changeMobile.hashCode();
            result = result * 31 + this.checkMobileAvailability.hashCode();
            result = result * 31 + this.requestAuthToken.hashCode();
            result = result * 31 + this.campaignBanners.hashCode();
            result = result * 31 + this.bays.hashCode();
            result = result * 31 + this.evBays.hashCode();
            result = result * 31 + this.carparks.hashCode();
            result = result * 31 + this.codeToCarparks.hashCode();
            result = result * 31 + this.carparkCarousels.hashCode();
            result = result * 31 + Boolean.hashCode(this.carparkCarouselLoading);
            result = result * 31 + Boolean.hashCode(this.carparkPaginationCompleted);
            result = result * 31 + this.evCarparks.hashCode();
            result = result * 31 + this.drivingTimes.hashCode();
            result = result * 31 + this.carparkQuery.hashCode();
            result = result * 31 + this.evCarparkQuery.hashCode();
            result = result * 31 + this.evCarparkCreateBooking.hashCode();
            result = result * 31 + this.evBookings.hashCode();
            result = result * 31 + this.carParkAnnouncement.hashCode();
            result = result * 31 + this.carParkPaymentMethods.hashCode();
            result = result * 31 + this.landmarks.hashCode();
            result = result * 31 + this.landmarkQuery.hashCode();
            result = result * 31 + this.listDistrict.hashCode();
            result = result * 31 + this.recentSearchingPlaces.hashCode();
            result = result * 31 + this.userProfile.hashCode();
            // Long.hashCode(v) is (int)(v ^ (v >>> 32)). For the default -1 that is
            // 0xFFFFFFFF00000000 truncated to int, which is 0, the same as for 0L. equals still
            // separates the two values.
            result = result * 31 + Long.hashCode(this.verificationEmailSent);
            result = result * 31 + Boolean.hashCode(this.verificationEmailSentShown);
            // A null userVehicles adds 0, while an empty ArrayList adds 1, the list hash of no
            // elements. Never-set and set-to-empty therefore add different terms here.
            result = result * 31 + (this.userVehicles == null ? 0 : this.userVehicles.hashCode());
            result = result * 31 + this.requestParkJetso.hashCode();
            // bookmarks is guarded here because the constructor accepts null for it.
            result = result * 31 + (this.bookmarks == null ? 0 : this.bookmarks.hashCode());
            result = result * 31 + this.monthlyBookingRecords.hashCode();
            result = result * 31 + this.changeLicensePlates.hashCode();
            result = result * 31 + this.outstandingPayments.hashCode();
            result = result * 31 + this.renewable.hashCode();
            result = result * 31 + this.sortColumn.hashCode();
            result = result * 31 + this.filterOption.hashCode();
            result = result * 31 + this.filterValue.hashCode();
            result = result * 31 + this.booking.hashCode();
            result = result * 31 + this.paymentHistoryByType.hashCode();
            result = result * 31 + this.weather.hashCode();
            result = result * 31 + this.pickupLocations.hashCode();
            result = result * 31 + this.parkingRecordsAPIStatus.hashCode();
            result = result * 31 + this.parkingRecordsList.hashCode();
            result = result * 31 + this.addedVehicle.hashCode();
            result = result * 31 + this.vehicleAddBooking.hashCode();
            result = result * 31 + this.suggestedVehicles.hashCode();
            result = result * 31 + this.parkingStatusHomeListAPIState.hashCode();
            result = result * 31 + (this.parkingStatusList == null ? 0 : this.parkingStatusList.hashCode());
            result = result * 31 + this.parkingStatusListAPIState.hashCode();
            result = result * 31 + (this.parkingStatusPastList == null ? 0 : this.parkingStatusPastList.hashCode());
            result = result * 31 + this.parkingStatusPastListAPIState.hashCode();
            result = result * 31 + this.activationList.hashCode();
            result = result * 31 + (this.activation == null ? 0 : this.activation.hashCode());
            result = result * 31 + this.activationAPIState.hashCode();
            result = result * 31 + this.activationDisabls.hashCode();
            result = result * 31 + this.precreateOrder.hashCode();
            result = result * 31 + this.orderCart.hashCode();
            result = result * 31 + this.onlineOrder.hashCode();
            result = result * 31 + this.offlineOrder.hashCode();
            result = result * 31 + this.paymentReceipt.hashCode();
            result = result * 31 + this.depositResult.hashCode();
            result = result * 31 + this.orderPaymentStatus.hashCode();
            result = result * 31 + this.confirmPayment.hashCode();
            result = result * 31 + this.wallets.hashCode();
            // A HashSet's hash is the sum of its elements' hashes, so order does not matter, which
            // matches set equality.
            result = result * 31 + this.removeWallet.hashCode();
            result = result * 31 + this.inboxMessages.hashCode();
            result = result * 31 + this.announcement.hashCode();
            // activationValidate is guarded here for the same reason.
            result = result * 31 + (this.activationValidate == null ? 0 : this.activationValidate.hashCode());
            result = result * 31 + this.vehicle.hashCode();
            result = result * 31 + this.parkingRefresh.hashCode();
            result = result * 31 + this.parkingPay.hashCode();
            result = result * 31 + this.parkingReceipt.hashCode();
            result = result * 31 + this.enableCPState.hashCode();
            result = result * 31 + this.iParkRewardsAPIState.hashCode();
            result = result * 31 + this.couponFetchState.hashCode();
            result = result * 31 + this.coupons.hashCode();
            result = result * 31 + this.activeCouponBadgeIDs.hashCode();
            result = result * 31 + this.couponRedeemState.hashCode();
            result = result * 31 + this.couponCampaignState.hashCode();
            // couponFilter is folded last, matching its place as the last field compared in
            // equals.
            return result * 31 + this.couponFilter.hashCode();
        }

        /**
         * Returns the mutable HashMap itself.
         */
        public final HashMap getBays$app_release() {
            return this.bays;
        }

        public final APIState getPickupLocations$app_release() {
            return this.pickupLocations;
        }

        /**
         * Non-null. A fresh State holds a BookingState built with all of its arguments defaulted.
         */
        public final BookingState getBooking$app_release() {
            return this.booking;
        }

        public final APIState getPrecreateOrder$app_release() {
            return this.precreateOrder;
        }

        /**
         * Non-null in a State built with defaults, but the constructor accepts null here.
         */
        public final APIState getBookmarks$app_release() {
            return this.bookmarks;
        }

        public final HashSet getRemoveWallet$app_release() {
            return this.removeWallet;
        }

        public final APIState getCampaignBanners$app_release() {
            return this.campaignBanners;
        }

        public final APIState getRenewable$app_release() {
            return this.renewable;
        }

        public final APIState getCarParkAnnouncement$app_release() {
            return this.carParkAnnouncement;
        }

        public final APIState getRequestParkJetso$app_release() {
            return this.requestParkJetso;
        }

        public final APIState getCarParkPaymentMethods$app_release() {
            return this.carParkPaymentMethods;
        }

        /**
         * The default map has an entry for every ListType.
         */
        public final Map getSortColumn$app_release() {
            return this.sortColumn;
        }

        /**
         * False on a fresh State.
         */
        public final boolean isCarparkCarouselLoading$app_release() {
            return this.carparkCarouselLoading;
        }

        public final APIState getSuggestedVehicles$app_release() {
            return this.suggestedVehicles;
        }

        /**
         * The shared read-only empty list on a fresh State.
         */
        public final List getCarparkCarousels$app_release() {
            return this.carparkCarousels;
        }

        /**
         * Null when the profile has no data, or when the profile's own id is null.
         */
        public final String getUserId$app_release() {
            // Casting null succeeds, so an idle profile reaches the null test. Data of another
            // type throws ClassCastException.
            UserProfile userProfileVar = (UserProfile) this.userProfile.getData$app_release();
            if (userProfileVar != null) {
                return userProfileVar.getUserId();
            }
            return null;
        }

        /**
         * False on a fresh State.
         */
        public final boolean isCarparkPaginationCompleted$app_release() {
            return this.carparkPaginationCompleted;
        }

        /**
         * Returns the APIState itself; getUserId$app_release reads the id inside its data.
         */
        public final APIState getUserProfileState$app_release() {
            return this.userProfile;
        }

        /**
         * Keyed by ScreenName, with an idle entry for each constant by default.
         */
        public final Map getCarparkQuery$app_release() {
            return this.carparkQuery;
        }

        /**
         * Null until set, which is distinct from an empty list.
         */
        public final ArrayList getUserVehicles$app_release() {
            return this.userVehicles;
        }

        public final Map getCarparks$app_release() {
            return this.carparks;
        }

        public final APIState getVehicleAddBooking$app_release() {
            return this.vehicleAddBooking;
        }

        public final APIState getChangeLanguage$app_release() {
            return this.changeLanguage;
        }

        /**
         * Returns -1 when the field was never set.
         */
        public final long getVerificationEmailSent$app_release() {
            return this.verificationEmailSent;
        }

        /**
         * Lists every field in declaration order. carparkQuery and evCarparkQuery appear as
         * carpark_query and evCarpark_query.
         */
        @Override
        public String toString() {
            // Prints nested maps and lists through their own toString, so a loaded State can
            // produce very long output. verificationEmailSent prints as -1 until a copy sets it.
            return "State(manifest=" + this.manifest + ", couponManifest=" + this.couponManifest + ", login="
                    + this.login + ", deviceToken=" + this.deviceToken + ", isLogined=" + this.isLogined
                    + ", changeLanguage=" + this.changeLanguage + ", changeMobile=" + this.changeMobile
                    + ", checkMobileAvailability=" + this.checkMobileAvailability + ", requestAuthToken="
                    + this.requestAuthToken + ", campaignBanners=" + this.campaignBanners + ", bays=" + this.bays
                    + ", evBays=" + this.evBays + ", carparks=" + this.carparks + ", codeToCarparks="
                    + this.codeToCarparks + ", carparkCarousels=" + this.carparkCarousels
                    + ", carparkCarouselLoading=" + this.carparkCarouselLoading + ", carparkPaginationCompleted="
                    + this.carparkPaginationCompleted + ", evCarparks=" + this.evCarparks + ", drivingTimes="
                    + this.drivingTimes + ", carpark_query=" + this.carparkQuery + ", evCarpark_query="
                    + this.evCarparkQuery + ", evCarparkCreateBooking=" + this.evCarparkCreateBooking
                    + ", evBookings=" + this.evBookings + ", carParkAnnouncement=" + this.carParkAnnouncement
                    + ", carParkPaymentMethods=" + this.carParkPaymentMethods + ", landmarks=" + this.landmarks
                    + ", landmarkQuery=" + this.landmarkQuery + ", listDistrict=" + this.listDistrict
                    + ", recentSearchingPlaces=" + this.recentSearchingPlaces + ", userProfile=" + this.userProfile
                    + ", verificationEmailSent=" + this.verificationEmailSent + ", verificationEmailSentShown="
                    + this.verificationEmailSentShown + ", userVehicles=" + this.userVehicles
                    + ", requestParkJetso=" + this.requestParkJetso + ", bookmarks=" + this.bookmarks
                    + ", monthlyBookingRecords=" + this.monthlyBookingRecords + ", changeLicensePlates="
                    + this.changeLicensePlates + ", outstandingPayments=" + this.outstandingPayments
                    + ", renewable=" + this.renewable + ", sortColumn=" + this.sortColumn + ", filterOption="
                    + this.filterOption + ", filterValue=" + this.filterValue + ", booking=" + this.booking
                    + ", paymentHistoryByType=" + this.paymentHistoryByType + ", weather=" + this.weather
                    + ", pickupLocations=" + this.pickupLocations + ", parkingRecordsAPIStatus="
                    + this.parkingRecordsAPIStatus + ", parkingRecordsList=" + this.parkingRecordsList
                    + ", addedVehicle=" + this.addedVehicle + ", vehicleAddBooking=" + this.vehicleAddBooking
                    + ", suggestedVehicles=" + this.suggestedVehicles + ", parkingStatusHomeListAPIState="
                    + this.parkingStatusHomeListAPIState + ", parkingStatusList=" + this.parkingStatusList
                    + ", parkingStatusListAPIState=" + this.parkingStatusListAPIState + ", parkingStatusPastList="
                    + this.parkingStatusPastList + ", parkingStatusPastListAPIState="
                    + this.parkingStatusPastListAPIState + ", activationList=" + this.activationList
                    + ", activation=" + this.activation + ", activationAPIState=" + this.activationAPIState
                    + ", activationDisabls=" + this.activationDisabls + ", precreateOrder=" + this.precreateOrder
                    + ", orderCart=" + this.orderCart + ", onlineOrder=" + this.onlineOrder + ", offlineOrder="
                    + this.offlineOrder + ", paymentReceipt=" + this.paymentReceipt + ", depositResult="
                    + this.depositResult + ", orderPaymentStatus=" + this.orderPaymentStatus + ", confirmPayment="
                    + this.confirmPayment + ", wallets=" + this.wallets + ", removeWallet=" + this.removeWallet
                    + ", inboxMessages=" + this.inboxMessages + ", announcement=" + this.announcement
                    + ", activationValidate=" + this.activationValidate + ", vehicle=" + this.vehicle
                    + ", parkingRefresh=" + this.parkingRefresh + ", parkingPay=" + this.parkingPay
                    + ", parkingReceipt=" + this.parkingReceipt + ", enableCPState=" + this.enableCPState
                    + ", iParkRewardsAPIState=" + this.iParkRewardsAPIState + ", couponFetchState="
                    + this.couponFetchState + ", coupons=" + this.coupons + ", activeCouponBadgeIDs="
                    + this.activeCouponBadgeIDs + ", couponRedeemState=" + this.couponRedeemState
                    + ", couponCampaignState=" + this.couponCampaignState + ", couponFilter=" + this.couponFilter
                    + ")";
        }

        public final APIState getChangeLicensePlates$app_release() {
            return this.changeLicensePlates;
        }

        /**
         * False on a fresh State.
         */
        public final boolean isVerificationEmailSentShown$app_release() {
            return this.verificationEmailSentShown;
        }

        public final Map getCodeToCarparks$app_release() {
            return this.codeToCarparks;
        }

        public final APIState getWallets$app_release() {
            return this.wallets;
        }

        public final APIState getConfirmPayment$app_release() {
            return this.confirmPayment;
        }

        public final APIState getWeather$app_release() {
            return this.weather;
        }

        public final APIState getCouponCampaignState$app_release() {
            return this.couponCampaignState;
        }

        /**
         * True when the bookmarks data holds a Bookmark of type PlaceType.Carpark whose target id
         * equals the carpark's id. The scan stops at the first match. A bookmark of another type
         * with the same id does not count. No data, or a null bookmarks field, gives false. Data
         * is cast to ArrayList and each element to Bookmark.
         */
        public final boolean hasCarparkBookmark(CarPark carpark) {
            Intrinsics.checkNotNullParameter(carpark, "carpark");
            // Read into a local before the null test, because bookmarks is one of the fields the
            // constructor lets be null.
            APIState bookmarksState = this.bookmarks;
            Object found = null;
            if (bookmarksState != null) {
                // Casting null succeeds, so an idle bookmarks state falls through to a false
                // result. Data of another type throws ClassCastException.
                Iterable bookmarkList = (ArrayList) bookmarksState.getData$app_release();
                if (bookmarkList != null) {
                    for (Object item : bookmarkList) {
                        // Each element is cast before its type is tested; an element of any other
                        // class throws ClassCastException.
                        Bookmark bookmark = (Bookmark) item;
                        // Enum constants compare by identity with ==, so only an exact
                        // PlaceType.Carpark passes. areEqual then lets a null target id match only
                        // a null carpark id.
                        if (bookmark.getType() == PlaceType.Carpark
                                && Intrinsics.areEqual(bookmark.getTargetId(), carpark.getCarparkId())) {
                            // Stores the element itself. It cannot be null here, because getType
                            // was just called on it.
                            found = item;
                            break;
                        }
                    }
                }
            }
            // found is non-null only when the loop broke on a match.
            return found != null;
        }

        public final Map getCouponFetchState$app_release() {
            return this.couponFetchState;
        }

        /**
         * Same scan as hasCarparkBookmark, but matches PlaceType.Landmark against
         * landmark.getId(). A carpark bookmark whose target id happens to equal the landmark's id
         * does not count.
         */
        public final boolean hasLandmarkBookmark(Landmark landmark) {
            Intrinsics.checkNotNullParameter(landmark, "landmark");
            APIState bookmarksState = this.bookmarks;
            Object found = null;
            if (bookmarksState != null) {
                // The same cast rules as hasCarparkBookmark: null data yields false, and data of
                // another type throws.
                Iterable bookmarkList = (ArrayList) bookmarksState.getData$app_release();
                if (bookmarkList != null) {
                    for (Object item : bookmarkList) {
                        Bookmark bookmark = (Bookmark) item;
                        // Only PlaceType.Landmark entries are compared, and areEqual makes a null
                        // target id match only a null landmark id.
                        if (bookmark.getType() == PlaceType.Landmark
                                && Intrinsics.areEqual(bookmark.getTargetId(), landmark.getId())) {
                            found = item;
                            break;
                        }
                    }
                }
            }
            return found != null;
        }

        public final Set getCouponFilter$app_release() {
            return this.couponFilter;
        }

        public final boolean isLogined$app_release() {
            return this.isLogined;
        }
    }

    /* *******************************************************
     * ACTION SEALED CLASS
     * ******************************************************* */

    public abstract static class Action {

        /**
         * Private, so construction goes through the marker overload below. Every action shown here
         * calls super with a null marker.
         */
        private Action() {
        }

        /**
         * The marker is never read.
         */
        public /* synthetic */ Action(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both id and type are required, and the null checks run before any field is set. Like
         * most actions here, this class does not override equals, so two instances are equal only
         * when they are the same object. The coupon actions with equals overrides and
         * UpdateActiveCouponBadgeIDs are the exceptions and compare by value.
         */
        public static final class AddBookmark extends Action {

            /**
             * AddBookmarkFailed, BookmarkAdded and BookmarkFailed also carry a required String id.
             */
            private final String id;
            private final PlaceType type;

            public AddBookmark(String id, PlaceType type) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(type, "type");
                this.id = id;
                this.type = type;
            }

            public final String getId$app_release() {
                return this.id;
            }

            public final PlaceType getType$app_release() {
                return this.type;
            }
        }

        /**
         * error may be null; id is required.
         */
        public static final class AddBookmarkFailed extends Action {

            private final LocalizedError error;
            private final String id;

            /**
             * Only id is checked; a null error is stored as given.
             */
            public AddBookmarkFailed(LocalizedError errorVar, String id) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(id, "id");
                this.error = errorVar;
                this.id = id;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final String getId$app_release() {
                return this.id;
            }
        }

        /**
         * No fields. Without an equals override, two instances are still unequal objects, so only
         * the class identifies it.
         */
        public static final class AnnouncementRequested extends Action {

            public AnnouncementRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both fields may be null. Nothing here requires exactly one of error and announcement to
         * be set.
         */
        public static final class AnnouncementLoaded extends Action {

            private final LocalizedError error;
            private final Announcement announcement;

            public AnnouncementLoaded(LocalizedError errorVar, Announcement announcement) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.announcement = announcement;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final Announcement getAnnouncement$app_release() {
                return this.announcement;
            }
        }

        /**
         * No fields; a handler can tell it apart only by its class.
         */
        public static final class AppConfigRequested extends Action {

            public AppConfigRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * error and appConfig are both unchecked and may both be null.
         */
        public static final class AppConfigLoaded extends Action {

            private final LocalizedError error;
            private final AppConfig appConfig;

            public AppConfigLoaded(LocalizedError errorVar, AppConfig appConfig) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.appConfig = appConfig;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final AppConfig getAppConfig$app_release() {
                return this.appConfig;
            }
        }

        public static final class BaysLoaded extends Action {

            private final LocalizedError error;
            private final BaysOutput bays;

            /**
             * Neither error nor bays is checked, so either or both may be null.
             */
            public BaysLoaded(LocalizedError errorVar, BaysOutput bays) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.bays = bays;
            }

            public final BaysOutput getBays$app_release() {
                return this.bays;
            }
        }

        /**
         * No fields; BaysLoaded is the type that carries bay values.
         */
        public static final class BaysRequested extends Action {

            public BaysRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * index must be non-null; it names one ScreenName, the key type of State.carparkQuery.
         */
        public static final class CarParkIndexRequested extends Action {

            private final ScreenName index;

            public CarParkIndexRequested(ScreenName index) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(index, "index");
                this.index = index;
            }

            public final ScreenName getIndex$app_release() {
                return this.index;
            }
        }

        /**
         * index and input are required. isPending, error and result are taken as given, and error
         * and result may be null.
         */
        public static final class CarParksQueried extends Action {

            /**
             * A single action can report progress, failure or success. isPending, error and result
             * are independent values, and input is carried alongside them.
             */
            private final ScreenName index;
            private final boolean isPending;
            private final LocalizedError error;
            private final CarParkResult result;
            private final CarParkQuery input;

            /**
             * The null check reports screenName as index, the field name.
             */
            public CarParksQueried(ScreenName screenName, boolean z, LocalizedError errorVar,
                                   CarParkResult carParkResult, CarParkQuery input) {
                Intrinsics.checkNotNullParameter(screenName, "index");
                Intrinsics.checkNotNullParameter(input, "input");
                super((DefaultConstructorMarker) null);
                this.index = screenName;
                this.isPending = z;
                this.error = errorVar;
                this.result = carParkResult;
                this.input = input;
            }

            public final boolean isPending$app_release() {
                return this.isPending;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ScreenName getIndex$app_release() {
                return this.index;
            }

            public final CarParkQuery getInput$app_release() {
                return this.input;
            }

            public final CarParkResult getResult$app_release() {
                return this.result;
            }
        }

        /**
         * No fields, so no language value travels with this action.
         */
        public static final class ChangeLanguageRequested extends Action {

            public ChangeLanguageRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields; it carries no mobile number.
         */
        public static final class ChangeMobileRequested extends Action {

            public ChangeMobileRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields; it carries no number to check.
         */
        public static final class CheckMobileAvailabilityRequested extends Action {

            public CheckMobileAvailabilityRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * error and announcement are both unchecked and may both be null.
         */
        public static final class CarParkAnnouncementLoaded extends Action {

            private final LocalizedError error;
            private final CarParkAnnouncementOutput announcement;

            public CarParkAnnouncementLoaded(LocalizedError errorVar, CarParkAnnouncementOutput announcement) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.announcement = announcement;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final CarParkAnnouncementOutput getAnnouncement$app_release() {
                return this.announcement;
            }
        }

        /**
         * No fields; nothing says which car parks to clear.
         */
        public static final class ClearCarParks extends Action {

            public ClearCarParks() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields and identity equality, like the other parameterless actions.
         */
        public static final class ClearConfirmPayment extends Action {

            public ClearConfirmPayment() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class ClearInboxMessages extends Action {

            public ClearInboxMessages() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Holds only an error, which is unchecked and may be null.
         */
        public static final class ConfirmPaymentFailed extends Action {

            private final LocalizedError error;

            public ConfirmPaymentFailed(LocalizedError errorVar) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }
        }

        /**
         * No fields; it does not say which of the order types it applies to.
         */
        public static final class ClearOrders extends Action {

            public ClearOrders() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and order may be null.
         */
        public static final class OfflineOrderCreated extends Action {

            /**
             * Its order is a CreateOfflineOrderResp, the type getCurrentPaymentId expects in
             * offlineOrder's data.
             */
            private final LocalizedError error;
            private final CreateOfflineOrderResp order;

            public OfflineOrderCreated(LocalizedError errorVar, CreateOfflineOrderResp order) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.order = order;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final CreateOfflineOrderResp getOrder$app_release() {
                return this.order;
            }
        }

        /**
         * Both error and order may be null.
         */
        public static final class OnlineOrderCreated extends Action {

            /**
             * Its order is a CreateOnlineOrderResp, the type getCurrentPaymentId expects in
             * onlineOrder's data.
             */
            private final LocalizedError error;
            private final CreateOnlineOrderResp order;

            public OnlineOrderCreated(LocalizedError errorVar, CreateOnlineOrderResp order) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.order = order;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final CreateOnlineOrderResp getOrder$app_release() {
                return this.order;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearDeposit extends Action {

            public ClearDeposit() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and deposit may be null.
         */
        public static final class DepositLoaded extends Action {

            private final LocalizedError error;
            /**
             * DepositResult is the value type. DepositError, declared below, carries only an
             * error.
             */
            private final DepositResult deposit;

            public DepositLoaded(LocalizedError errorVar, DepositResult deposit) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.deposit = deposit;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final DepositResult getDeposit$app_release() {
                return this.deposit;
            }
        }

        /**
         * No fields; it carries no booking to match.
         */
        public static final class ClearBooking extends Action {

            public ClearBooking() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * booking is required.
         */
        public static final class BookingSelected extends Action {

            /**
             * Holds an EvCarparkCreateBooking, not a BookingState.
             */
            private final EvCarparkCreateBooking booking;

            public BookingSelected(EvCarparkCreateBooking bookingVar) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(bookingVar, "booking");
                this.booking = bookingVar;
            }

            public final EvCarparkCreateBooking getBooking$app_release() {
                return this.booking;
            }
        }

        public static final class DepositError extends Action {

            /**
             * The only field is an unchecked error.
             */
            private final LocalizedError error;

            public DepositError(LocalizedError errorVar) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearOfflineOrder extends Action {

            public ClearOfflineOrder() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and order may be null.
         */
        public static final class OfflineOrderLoaded extends Action {

            /**
             * Same fields and null rules as OfflineOrderCreated; the two differ only by class.
             */
            private final LocalizedError error;
            private final CreateOfflineOrderResp order;

            public OfflineOrderLoaded(LocalizedError errorVar, CreateOfflineOrderResp order) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.order = order;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final CreateOfflineOrderResp getOrder$app_release() {
                return this.order;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearOnlineOrder extends Action {

            public ClearOnlineOrder() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and order may be null.
         */
        public static final class OnlineOrderLoaded extends Action {

            /**
             * Same fields and null rules as OnlineOrderCreated; the two differ only by class.
             */
            private final LocalizedError error;
            private final CreateOnlineOrderResp order;

            public OnlineOrderLoaded(LocalizedError errorVar, CreateOnlineOrderResp order) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.order = order;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final CreateOnlineOrderResp getOrder$app_release() {
                return this.order;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearCart extends Action {

            public ClearCart() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and cart may be null.
         */
        public static final class CartPrepared extends Action {

            private final LocalizedError error;
            /**
             * CreateOrderCartResp is the value type.
             */
            private final CreateOrderCartResp cart;

            public CartPrepared(LocalizedError errorVar, CreateOrderCartResp cart) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.cart = cart;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final CreateOrderCartResp getCart$app_release() {
                return this.cart;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearEvBays extends Action {

            public ClearEvBays() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and evBays may be null.
         */
        public static final class EvBaysLoaded extends Action {

            private final LocalizedError error;
            /**
             * EvBaysResult is the value type, separate from the BaysOutput carried by BaysLoaded.
             */
            private final EvBaysResult evBays;

            public EvBaysLoaded(LocalizedError errorVar, EvBaysResult evBays) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.evBays = evBays;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final EvBaysResult getEvBays$app_release() {
                return this.evBays;
            }
        }

        /**
         * Overrides equals and hashCode to compare by coupon, so two separately created actions
         * for equal coupons are equal.
         */
        public static final class DidComplainCoupon extends Action {

            /**
             * coupon is required, so hashCode and toString can use it with no null guard.
             */
            private final Coupon coupon;

            public DidComplainCoupon(Coupon coupon) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(coupon, "coupon");
                this.coupon = coupon;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DidComplainCoupon)) {
                    return false;
                }
                // Equality follows Coupon.equals through areEqual.
                return Intrinsics.areEqual(this.coupon, ((DidComplainCoupon) obj).coupon);
            }

            @Override
            public int hashCode() {
                // Equal actions hold equal coupons, so their hashes match, as the equals contract
                // requires.
                return this.coupon.hashCode();
            }

            @Override
            public String toString() {
                Coupon coupon = this.coupon;
                return "DidComplainCoupon(coupon=" + coupon + ")";
            }
        }

        /**
         * Same shape as DidComplainCoupon: a required coupon, with equals, hashCode and toString
         * all based on it. Because of the instanceof test, a DidFetchCoupon never equals a
         * DidComplainCoupon, even for the same coupon.
         */
        public static final class DidFetchCoupon extends Action {

            private final Coupon coupon;

            public DidFetchCoupon(Coupon coupon) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(coupon, "coupon");
                this.coupon = coupon;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DidFetchCoupon)) {
                    return false;
                }
                return Intrinsics.areEqual(this.coupon, ((DidFetchCoupon) obj).coupon);
            }

            @Override
            public int hashCode() {
                return this.coupon.hashCode();
            }

            @Override
            public String toString() {
                Coupon coupon = this.coupon;
                return "DidFetchCoupon(coupon=" + coupon + ")";
            }
        }

        /**
         * Both coupon and error are required, and equality and hashCode cover both, with coupon
         * folded first and multiplied by 31.
         */
        public static final class DidRejectComplainCoupon extends Action {

            private final Coupon coupon;
            private final MobileAPIError error;

            public DidRejectComplainCoupon(Coupon coupon, MobileAPIError mobileAPIError) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(coupon, "coupon");
                Intrinsics.checkNotNullParameter(mobileAPIError, "error");
                this.coupon = coupon;
                this.error = mobileAPIError;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DidRejectComplainCoupon)) {
                    return false;
                }
                DidRejectComplainCoupon didRejectComplainCoupon = (DidRejectComplainCoupon) obj;
                // The coupon is compared first, and the error only when the coupons match.
                if (!Intrinsics.areEqual(this.coupon, didRejectComplainCoupon.coupon)) {
                    return false;
                }
                return Intrinsics.areEqual(this.error, didRejectComplainCoupon.error);
            }

            @Override
            public int hashCode() {
                // Example: a coupon hash of 2 and an error hash of 5 give 2 × 31 + 5 = 67.
                return (this.coupon.hashCode() * 31) + this.error.hashCode();
            }

            @Override
            public String toString() {
                Coupon coupon = this.coupon;
                MobileAPIError mobileAPIError = this.error;
                return "DidRejectComplainCoupon(coupon=" + coupon + ", error=" + mobileAPIError + ")";
            }
        }

        /**
         * Carries the userCouponID string rather than a Coupon, the same key WillFetchCoupon uses.
         * Both the id and the error are required.
         */
        public static final class DidRejectFetchCoupon extends Action {

            private final String userCouponID;
            private final MobileAPIError error;

            public DidRejectFetchCoupon(String userCouponID, MobileAPIError mobileAPIError) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(userCouponID, "userCouponID");
                Intrinsics.checkNotNullParameter(mobileAPIError, "error");
                this.userCouponID = userCouponID;
                this.error = mobileAPIError;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DidRejectFetchCoupon)) {
                    return false;
                }
                DidRejectFetchCoupon didRejectFetchCoupon = (DidRejectFetchCoupon) obj;
                if (!Intrinsics.areEqual(this.userCouponID, didRejectFetchCoupon.userCouponID)) {
                    return false;
                }
                return Intrinsics.areEqual(this.error, didRejectFetchCoupon.error);
            }

            @Override
            public int hashCode() {
                // Both fields are required, so neither hashCode call needs a null guard.
                return (this.userCouponID.hashCode() * 31) + this.error.hashCode();
            }

            @Override
            public String toString() {
                String str = this.userCouponID;
                MobileAPIError mobileAPIError = this.error;
                return "DidRejectFetchCoupon(userCouponID=" + str + ", error=" + mobileAPIError + ")";
            }
        }

        /**
         * Neither value is checked; result may be null.
         */
        public static final class EvBookingCreated extends Action {

            private final LocalizedError error;
            private final EvBookingResult result;

            public EvBookingCreated(LocalizedError errorVar, EvBookingResult result) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.result = result;
            }

            public final EvBookingResult getResult$app_release() {
                return this.result;
            }
        }

        /**
         * index must be non-null; it is a ScreenName, the key type of State.evCarparkQuery.
         */
        public static final class EvCarParkIndexRequested extends Action {

            private final ScreenName index;

            public EvCarParkIndexRequested(ScreenName index) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(index, "index");
                this.index = index;
            }

            public final ScreenName getIndex$app_release() {
                return this.index;
            }
        }

        /**
         * index and input are required; error and result may be null.
         */
        public static final class EvCarParksQueried extends Action {

            /**
             * Mirrors CarParksQueried field for field, but as a separate class, so a handler
             * matching one type never receives the other.
             */
            private final ScreenName index;
            private final boolean isPending;
            private final LocalizedError error;
            private final CarParkResult result;
            private final CarParkQuery input;

            public EvCarParksQueried(ScreenName index, boolean z, LocalizedError error,
                                     CarParkResult carParkResult, CarParkQuery input) {
                Intrinsics.checkNotNullParameter(index, "index");
                Intrinsics.checkNotNullParameter(input, "input");
                super((DefaultConstructorMarker) null);
                this.index = index;
                this.isPending = z;
                this.error = error;
                this.result = carParkResult;
                this.input = input;
            }

            public final boolean isPending$app_release() {
                return this.isPending;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ScreenName getIndex$app_release() {
                return this.index;
            }

            public final CarParkResult getResult$app_release() {
                return this.result;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearEvCarParks extends Action {

            public ClearEvCarParks() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and weather may be null.
         */
        public static final class WeatherLoaded extends Action {

            private final LocalizedError error;
            /**
             * Weather is the value type; both values are stored as given.
             */
            private final Weather weather;

            public WeatherLoaded(LocalizedError errorVar, Weather weather) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.weather = weather;
            }

            public final Weather getWeather$app_release() {
                return this.weather;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearCarParksUpdated extends Action {

            public ClearCarParksUpdated() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The list is required; an empty list passes the check.
         */
        public static final class CarParksUpdated extends Action {

            private final List carparks;

            public CarParksUpdated(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "carparks");
                // Stored without copying, so the caller's list and this action's list are the same
                // object.
                this.carparks = list;
            }

            public final List getCarparks$app_release() {
                return this.carparks;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearCouponCampaigns extends Action {

            public ClearCouponCampaigns() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The list is required; an empty list passes the check.
         */
        public static final class CouponCampaignsLoaded extends Action {

            private final List couponCampaigns;

            public CouponCampaignsLoaded(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "couponCampaigns");
                // Stored as given, not copied.
                this.couponCampaigns = list;
            }

            public final List getCouponCampaigns$app_release() {
                return this.couponCampaigns;
            }
        }

        /**
         * Takes a MobileAPIError rather than a LocalizedError, and requires it.
         */
        public static final class CouponCampaignsFailed extends Action {

            private final MobileAPIError error;

            public CouponCampaignsFailed(MobileAPIError mobileAPIError) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(mobileAPIError, "error");
                this.error = mobileAPIError;
            }

            public final MobileAPIError getError$app_release() {
                return this.error;
            }
        }

        /**
         * The check reports the parameter as type, the field name, rather than status.
         */
        public static final class CouponsRequested extends Action {

            /**
             * CouponsFetched and CouponsFetchedFail carry a CouponStatus under the same field
             * name, type.
             */
            private final CouponStatus type;

            public CouponsRequested(CouponStatus status) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(status, "type");
                this.type = status;
            }

            public final CouponStatus getType$app_release() {
                return this.type;
            }
        }

        /**
         * Both fields are required; the check reports the list under the name paginatedCoupons.
         */
        public static final class CouponsFetched extends Action {

            private final CouponStatus type;
            /**
             * Paginated is taken raw, so its element type is not checked here.
             */
            private final Paginated paginatedCoupons;

            public CouponsFetched(CouponStatus type, Paginated paginationCoupons) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(type, "type");
                Intrinsics.checkNotNullParameter(paginationCoupons, "paginatedCoupons");
                this.type = type;
                this.paginatedCoupons = paginationCoupons;
            }

            public final Paginated getPaginatedCoupons$app_release() {
                return this.paginatedCoupons;
            }

            public final CouponStatus getType$app_release() {
                return this.type;
            }
        }

        /**
         * Unlike most failure actions here, error is required.
         */
        public static final class CouponsFetchedFail extends Action {

            private final CouponStatus type;
            private final LocalizedError error;

            public CouponsFetchedFail(CouponStatus type, LocalizedError errorVar) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(type, "type");
                Intrinsics.checkNotNullParameter(errorVar, "error");
                this.type = type;
                this.error = errorVar;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final CouponStatus getType$app_release() {
                return this.type;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearBookings extends Action {

            public ClearBookings() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The list is required; an empty list passes the check.
         */
        public static final class BookingListLoaded extends Action {

            private final List bookings;

            public BookingListLoaded(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "bookings");
                // Stored as given, not copied.
                this.bookings = list;
            }

            public final List getBookings$app_release() {
                return this.bookings;
            }
        }

        public static final class BookingListLoadFailed extends Action {

            /**
             * Unlike CouponsFetchedFail, this error is unchecked and may be null.
             */
            private final LocalizedError error;

            public BookingListLoadFailed(LocalizedError errorVar) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearLandmarks extends Action {

            public ClearLandmarks() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and landmarks may be null.
         */
        public static final class LandmarksLoaded extends Action {

            private final LocalizedError error;
            /**
             * Declared ArrayList rather than List, so a caller must pass that concrete type.
             */
            private final ArrayList landmarks;

            public LandmarksLoaded(LocalizedError errorValue, ArrayList arrayList) {
                super((DefaultConstructorMarker) null);
                this.error = errorValue;
                this.landmarks = arrayList;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ArrayList getLandmarks$app_release() {
                return this.landmarks;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearOrderStatus extends Action {

            public ClearOrderStatus() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and result may be null.
         */
        public static final class OrderStatusLoaded extends Action {

            private final LocalizedError error;
            /**
             * OrderStatusResult is the value type.
             */
            private final OrderStatusResult result;

            public OrderStatusLoaded(LocalizedError errorVar, OrderStatusResult orderStatusResult) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.result = orderStatusResult;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final OrderStatusResult getResult$app_release() {
                return this.result;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearDrivingTimes extends Action {

            public ClearDrivingTimes() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ClearCarParkInfo extends Action {

            public ClearCarParkInfo() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class CarParkInfoLoaded extends Action {

            /**
             * Unchecked, so carparkInfo may be null. The action has no error field.
             */
            private final CarParkInfo carparkInfo;

            public CarParkInfoLoaded(CarParkInfo carParkInfo) {
                super((DefaultConstructorMarker) null);
                this.carparkInfo = carParkInfo;
            }

            public final CarParkInfo getCarparkInfo$app_release() {
                return this.carparkInfo;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearCarParkIds extends Action {

            public ClearCarParkIds() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The id list is required; an empty list passes the check.
         */
        public static final class DrivingTimesRequested extends Action {

            private final List carParkIds;

            public DrivingTimesRequested(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "carParkIds");
                // Stored as given, not copied.
                this.carParkIds = list;
            }

            public final List getCarParkIds$app_release() {
                return this.carParkIds;
            }
        }

        /**
         * Both lists are required. Nothing here checks that they have the same length.
         */
        public static final class DrivingTimesLoaded extends Action {

            private final List carParkIds;
            private final List drivingTimes;

            public DrivingTimesLoaded(List list, List list2) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "carParkIds");
                Intrinsics.checkNotNullParameter(list2, "drivingTimes");
                // Both lists are stored as given, so later changes the caller makes to either list
                // show through the getters.
                this.carParkIds = list;
                this.drivingTimes = list2;
            }

            public final List getCarParkIds$app_release() {
                return this.carParkIds;
            }

            public final List getDrivingTimes$app_release() {
                return this.drivingTimes;
            }
        }

        /**
         * Carries only the ids and has no error field.
         */
        public static final class DrivingTimesFailed extends Action {

            private final List carParkIds;

            public DrivingTimesFailed(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "carParkIds");
                this.carParkIds = list;
            }

            public final List getCarParkIds$app_release() {
                return this.carParkIds;
            }
        }

        /**
         * No fields.
         */
        public static final class CarouselRequested extends Action {

            public CarouselRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * carousel is unchecked and may be null.
         */
        public static final class CarouselLoaded extends Action {

            private final List carousel;

            public CarouselLoaded(List list) {
                super((DefaultConstructorMarker) null);
                this.carousel = list;
            }

            public final List getCarousel$app_release() {
                return this.carousel;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearCarousel extends Action {

            public ClearCarousel() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class CarouselLoadingChanged extends Action {

            /**
             * A primitive, so there is no null case.
             */
            private final boolean isLoading;

            public CarouselLoadingChanged(boolean z) {
                super((DefaultConstructorMarker) null);
                this.isLoading = z;
            }
        }

        /**
         * paymentHistory is required even while pending or on error; pass an empty list then,
         * because null throws.
         */
        public static final class PaymentHistory extends Action {

            private final boolean isPending;
            private final LocalizedError error;
            private final List paymentHistory;

            /**
             * isPending, error and the list arrive together, as in CarParksQueried; only the list
             * is checked.
             */
            public PaymentHistory(boolean isPending, LocalizedError error, List paymentHistory) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");
                this.isPending = isPending;
                this.error = error;
                this.paymentHistory = paymentHistory;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final List getPaymentHistory$app_release() {
                return this.paymentHistory;
            }

            public final boolean isPending$app_release() {
                return this.isPending;
            }
        }

        public static final class ParkJetsoLoaded extends Action {

            private final LocalizedError error;
            /**
             * result is unchecked and may be null.
             */
            private final ParkJetso result;

            public ParkJetsoLoaded(LocalizedError errorVar, ParkJetso parkJetso) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.result = parkJetso;
            }

            public final ParkJetso getResult$app_release() {
                return this.result;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearParkJetso extends Action {

            public ClearParkJetso() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ClearVehicles extends Action {

            public ClearVehicles() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The list is required; an empty list passes the check.
         */
        public static final class VehiclesLoaded extends Action {

            private final List vehicles;

            public VehiclesLoaded(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "vehicles");
                // Stored as given, not copied.
                this.vehicles = list;
            }

            public final List getVehicles$app_release() {
                return this.vehicles;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearMonthlyBooking extends Action {

            public ClearMonthlyBooking() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and records are unchecked and may be null.
         */
        public static final class MonthlyBooking extends Action {

            private final LocalizedError error;
            /**
             * An ArrayList, like LandmarksLoaded's list.
             */
            private final ArrayList records;

            public MonthlyBooking(LocalizedError errorVar, ArrayList array) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.records = array;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ArrayList getRecords$app_release() {
                return this.records;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearVehicleProfile extends Action {

            public ClearVehicleProfile() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and vehicleProfile may be null.
         */
        public static final class VehicleProfileLoaded extends Action {

            private final LocalizedError error;
            /**
             * VehicleProfile is the value type.
             */
            private final VehicleProfile vehicleProfile;

            public VehicleProfileLoaded(LocalizedError errorVar, VehicleProfile vehicleProfile) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.vehicleProfile = vehicleProfile;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final VehicleProfile getVehicleProfile$app_release() {
                return this.vehicleProfile;
            }
        }

        /**
         * index must be non-null; it is a ScreenName2, the key type of State.landmarkQuery.
         */
        public static final class SearchIndexRequested extends Action {

            private final ScreenName2 index;

            public SearchIndexRequested(ScreenName2 index) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(index, "index");
                this.index = index;
            }

            public final ScreenName2 getIndex$app_release() {
                return this.index;
            }
        }

        /**
         * index is required; error and result may be null.
         */
        public static final class SearchResultLoaded extends Action {

            private final ScreenName2 index;
            private final boolean isPending;
            private final LocalizedError error;
            private final SearchResult result;

            /**
             * Like CarParksQueried it carries isPending, error and result together, but it has no
             * input field and is keyed by ScreenName2.
             */
            public SearchResultLoaded(ScreenName2 index, boolean z, LocalizedError error, SearchResult result) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(index, "index");
                this.index = index;
                this.isPending = z;
                this.error = error;
                this.result = result;
            }

            public final boolean isPending$app_release() {
                return this.isPending;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ScreenName2 getIndex$app_release() {
                return this.index;
            }

            public final SearchResult getResult$app_release() {
                return this.result;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearParkingStatusList extends Action {

            public ClearParkingStatusList() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and the list are unchecked and may be null.
         */
        public static final class ParkingStatusListLoaded extends Action {

            private final LocalizedError error;
            /**
             * ArrayList matches State.parkingStatusList's declared type.
             */
            private final ArrayList parkingStatus;

            public ParkingStatusListLoaded(LocalizedError errorVar, ArrayList list) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.parkingStatus = list;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ArrayList getParkingStatus$app_release() {
                return this.parkingStatus;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearParkingStatusHome extends Action {

            public ClearParkingStatusHome() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * record is unchecked and may be null.
         */
        public static final class ParkingStatusHomeLoaded extends Action {

            /**
             * Declared as List, while the list and past actions use ArrayList, and it has no error
             * field.
             */
            private final List record;

            public ParkingStatusHomeLoaded(List list) {
                super((DefaultConstructorMarker) null);
                this.record = list;
            }

            public final List getRecord$app_release() {
                return this.record;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearParkingStatusPast extends Action {

            public ClearParkingStatusPast() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and the list are unchecked and may be null.
         */
        public static final class ParkingStatusPastLoaded extends Action {

            private final LocalizedError error;
            /**
             * Same shape as ParkingStatusListLoaded; ArrayList matches
             * State.parkingStatusPastList's type.
             */
            private final ArrayList parkingStatus;

            public ParkingStatusPastLoaded(LocalizedError errorVar, ArrayList list) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.parkingStatus = list;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ArrayList getParkingStatus$app_release() {
                return this.parkingStatus;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearRecentPlaces extends Action {

            public ClearRecentPlaces() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and places are unchecked and may be null.
         */
        public static final class RecentPlacesLoaded extends Action {

            private final LocalizedError error;
            /**
             * An ArrayList, although State.recentSearchingPlaces is declared as List.
             */
            private final ArrayList places;

            public RecentPlacesLoaded(LocalizedError errorVal, ArrayList arrayList) {
                super((DefaultConstructorMarker) null);
                this.error = errorVal;
                this.places = arrayList;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final ArrayList getPlaces$app_release() {
                return this.places;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearRenewable extends Action {

            public ClearRenewable() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * renewable is required; an empty list passes the check.
         */
        public static final class RenewableLoaded extends Action {

            private final ArrayList renewable;

            public RenewableLoaded(ArrayList list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "renewable");
                // An ArrayList, the type countPendingItems casts renewable data to.
                this.renewable = list;
            }

            public final ArrayList getRenewable$app_release() {
                return this.renewable;
            }
        }

        /**
         * No fields, and a separate class from ClearRenewable, so handlers can treat the two
         * differently.
         */
        public static final class ResetRenewable extends Action {

            public ResetRenewable() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class RequestAuthToken extends Action {

            public RequestAuthToken() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class RequestAuthTokenFailed extends Action {

            /**
             * The only field is an unchecked error.
             */
            private final LocalizedError error;

            public RequestAuthTokenFailed(LocalizedError errorVar) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }
        }

        /**
         * user is unchecked and may be null.
         */
        public static final class LoginSucceeded extends Action {

            private final io.ralridex.ralridex.User user;

            public LoginSucceeded(io.ralridex.ralridex.User user) {
                super((DefaultConstructorMarker) null);
                this.user = user;
            }

            public final io.ralridex.ralridex.User getUser$app_release() {
                return this.user;
            }
        }

        /**
         * No fields.
         */
        public static final class ResetChangeLanguageState extends Action {

            public ResetChangeLanguageState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetChangeMobileState extends Action {

            public ResetChangeMobileState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both registrationMark and choice are required.
         */
        public static final class RegistrationChosen extends Action {

            private final String registrationMark;
            private final RegistrationChoice choice;

            public RegistrationChosen(String str, RegistrationChoice registrationChoice) {
                super((DefaultConstructorMarker) null);
                // Checks run in parameter order, so a call with both values null reports
                // registrationMark.
                Intrinsics.checkNotNullParameter(str, "registrationMark");
                Intrinsics.checkNotNullParameter(registrationChoice, "choice");
                this.registrationMark = str;
                this.choice = registrationChoice;
            }

            public final RegistrationChoice getChoice$app_release() {
                return this.choice;
            }

            public final String getRegistrationMark$app_release() {
                return this.registrationMark;
            }
        }

        /**
         * token is required here, although State.deviceToken itself accepts null.
         */
        public static final class TokenReceived extends Action {

            private final String token;

            public TokenReceived(String str) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(str, "token");
                this.token = str;
            }

            public final String getToken$app_release() {
                return this.token;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearOrderPaymentStatus extends Action {

            public ClearOrderPaymentStatus() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and status may be null.
         */
        public static final class OrderPaymentStatusLoaded extends Action {

            private final LocalizedError error;
            /**
             * OrderPaymentStatus is the value type.
             */
            private final OrderPaymentStatus status;

            public OrderPaymentStatusLoaded(LocalizedError errorVar, OrderPaymentStatus paymentStatus) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.status = paymentStatus;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final OrderPaymentStatus getStatus$app_release() {
                return this.status;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearParkingStatus extends Action {

            public ClearParkingStatus() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class ParkingStatusLoaded extends Action {

            /**
             * Unchecked; a single ParkingStatus rather than a list, with no error field.
             */
            private final ParkingStatus parkingStatus;

            public ParkingStatusLoaded(ParkingStatus parkingStatus) {
                super((DefaultConstructorMarker) null);
                this.parkingStatus = parkingStatus;
            }

            public final ParkingStatus getParkingStatus$app_release() {
                return this.parkingStatus;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearParkingRecords extends Action {

            public ClearParkingRecords() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and the list are unchecked and may be null.
         */
        public static final class ParkingRecord extends Action {

            private final LocalizedError error;
            private final List record;

            public ParkingRecord(LocalizedError errorVar, List list) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.record = list;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            /**
             * The getter is named getParkingRecordList$app_release, while the field is named
             * record.
             */
            public final List getParkingRecordList$app_release() {
                return this.record;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearPaymentReceipt extends Action {

            public ClearPaymentReceipt() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class PaymentReceiptFailed extends Action {

            /**
             * The only field is an unchecked error.
             */
            private final LocalizedError error;

            public PaymentReceiptFailed(LocalizedError errorVar) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }
        }

        /**
         * No fields.
         */
        public static final class ResetParkingRefreshState extends Action {

            public ResetParkingRefreshState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetParkingReceiptState extends Action {

            public ResetParkingReceiptState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * error is required.
         */
        public static final class ApiErrorReceived extends Action {

            private final MobileAPIError error;

            public ApiErrorReceived(MobileAPIError apiError) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(apiError, "error");
                this.error = apiError;
            }

            public final MobileAPIError getError$app_release() {
                return this.error;
            }
        }

        /**
         * id is required; bookmark may be null.
         */
        public static final class BookmarkAdded extends Action {

            private final String id;
            private final Bookmark bookmark;

            public BookmarkAdded(String id, Bookmark bookmark) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(id, "id");
                this.id = id;
                // bookmark is stored unchecked after id passes its check.
                this.bookmark = bookmark;
            }

            public final Bookmark getBookmark$app_release() {
                return this.bookmark;
            }

            public final String getId$app_release() {
                return this.id;
            }
        }

        /**
         * id is required; error and bookmark may be null.
         */
        public static final class BookmarkFailed extends Action {

            private final LocalizedError error;
            private final String id;
            private final Bookmark bookmark;

            public BookmarkFailed(LocalizedError error, String str, Bookmark bookmark) {
                super((DefaultConstructorMarker) null);
                // Only id is checked. The parameter order is error, id, bookmark, unlike
                // BookmarkAdded's id, bookmark.
                Intrinsics.checkNotNullParameter(str, "id");
                this.error = error;
                this.id = str;
                this.bookmark = bookmark;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final Bookmark getBookmark$app_release() {
                return this.bookmark;
            }

            public final String getId$app_release() {
                return this.id;
            }
        }

        /**
         * wallet is required.
         */
        public static final class WalletAdded extends Action {

            private final Wallet wallet;

            public WalletAdded(Wallet wallet) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(wallet, "wallet");
                this.wallet = wallet;
            }

            public final Wallet getWallet$app_release() {
                return this.wallet;
            }
        }

        /**
         * wallet is required.
         */
        public static final class WalletRemoved extends Action {

            /**
             * Same shape as WalletAdded; only the class differs.
             */
            private final Wallet wallet;

            public WalletRemoved(Wallet wallet) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(wallet, "wallet");
                this.wallet = wallet;
            }

            public final Wallet getWallet$app_release() {
                return this.wallet;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearImages extends Action {

            public ClearImages() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The array is stored and returned as given, so a change made to it through either
         * reference is seen through both.
         */
        public static final class ImagesLoaded extends Action {

            private final LocalizedError error;
            private final VehicleImage[] images;

            public ImagesLoaded(LocalizedError errorVar, VehicleImage[] imageArray) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.images = imageArray;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final VehicleImage[] getImages$app_release() {
                return this.images;
            }
        }

        /**
         * No fields.
         */
        public static final class ResetImages extends Action {

            public ResetImages() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class ImagesFailed extends Action {

            /**
             * The error is unchecked and may be null.
             */
            private final LocalizedError localizedError;

            public ImagesFailed(LocalizedError errorVar) {
                super((DefaultConstructorMarker) null);
                this.localizedError = errorVar;
            }
        }

        /**
         * No fields.
         */
        public static final class ResetCheckMobileAvailability extends Action {

            public ResetCheckMobileAvailability() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetRequestAuthTokenState extends Action {

            public ResetRequestAuthTokenState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetDepositResultState extends Action {

            public ResetDepositResultState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetPrecreateOrderState extends Action {

            public ResetPrecreateOrderState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetConfirmPaymentState extends Action {

            public ResetConfirmPaymentState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetChangeLicensePlateState extends Action {

            public ResetChangeLicensePlateState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetInboxMessagesState extends Action {

            public ResetInboxMessagesState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetNewAnnouncementState extends Action {

            public ResetNewAnnouncementState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The list is required; an empty list passes the check.
         */
        public static final class BannersLoaded extends Action {

            private final List banners;

            public BannersLoaded(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "banners");
                // Stored as given, not copied.
                this.banners = list;
            }

            public final List getBanners$app_release() {
                return this.banners;
            }
        }

        /**
         * The list is required; an empty list passes the check.
         */
        public static final class FilterOptionLoaded extends Action {

            /**
             * An ArrayList, matching State.filterOption's declared type.
             */
            private final ArrayList filterOption;

            public FilterOptionLoaded(ArrayList array) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(array, "filterOption");
                this.filterOption = array;
            }

            public final ArrayList getFilterOption$app_release() {
                return this.filterOption;
            }
        }

        /**
         * The set is required; an empty set passes the check.
         */
        public static final class SetCouponFilters extends Action {

            /**
             * A Set, matching State.couponFilter's declared type; it is stored as given.
             */
            private final Set filterTypes;

            public SetCouponFilters(Set set) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(set, "filterTypes");
                this.filterTypes = set;
            }

            public final Set getFilterTypes$app_release() {
                return this.filterTypes;
            }
        }

        /**
         * Compares by the id list, so actions built from equal lists are equal even when the lists
         * are different objects. An empty list is accepted; null is not.
         */
        public static final class UpdateActiveCouponBadgeIDs extends Action {

            private final List ids;

            public UpdateActiveCouponBadgeIDs(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "ids");
                this.ids = list;
            }

            public final List getIds$app_release() {
                return this.ids;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof UpdateActiveCouponBadgeIDs)) {
                    return false;
                }
                // List equality goes element by element in order, so the same ids in a different
                // order make a different action.
                return Intrinsics.areEqual(this.ids, ((UpdateActiveCouponBadgeIDs) obj).ids);
            }

            @Override
            public int hashCode() {
                // List hashCode depends on order too, which keeps it consistent with equals.
                return this.ids.hashCode();
            }

            @Override
            public String toString() {
                List list = this.ids;
                return "UpdateActiveCouponBadgeIDs(ids=" + list + ")";
            }
        }

        /**
         * Both district and listType are required.
         */
        public static final class DistrictSelected extends Action {

            /**
             * Carries a District and its ListFilterView.ListType, the same value and key types as
             * State.listDistrict.
             */
            private final District district;
            private final ListFilterView.ListType listType;

            public DistrictSelected(District district, ListFilterView.ListType listType) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(district, "district");
                Intrinsics.checkNotNullParameter(listType, "listType");
                this.district = district;
                this.listType = listType;
            }

            public final District getDistrict$app_release() {
                return this.district;
            }

            public final ListFilterView.ListType getListType$app_release() {
                return this.listType;
            }
        }

        /**
         * Both filterType and filterValue are required.
         */
        public static final class FilterSelected extends Action {

            /**
             * PaymentMethod2 is also the key type of State.paymentHistoryByType.
             */
            private final HistoryType filterType;
            private final PaymentMethod2 filterValue;

            public FilterSelected(HistoryType filterType, PaymentMethod2 filterValue) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(filterType, "filterType");
                Intrinsics.checkNotNullParameter(filterValue, "filterValue");
                this.filterType = filterType;
                this.filterValue = filterValue;
            }

            public final HistoryType getFilterType$app_release() {
                return this.filterType;
            }

            public final PaymentMethod2 getFilterValue$app_release() {
                return this.filterValue;
            }
        }

        /**
         * Both sortColumn and listType are required.
         */
        public static final class SortColumnSelected extends Action {

            /**
             * The same key and value types as State.sortColumn: a ListFilterView.ListType and a
             * SortOption.
             */
            private final SortOption sortColumn;
            private final ListFilterView.ListType listType;

            public SortColumnSelected(SortOption sortColumn, ListFilterView.ListType listType) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(sortColumn, "sortColumn");
                Intrinsics.checkNotNullParameter(listType, "listType");
                this.sortColumn = sortColumn;
                this.listType = listType;
            }

            public final ListFilterView.ListType getListType$app_release() {
                return this.listType;
            }

            public final SortOption getSortColumn$app_release() {
                return this.sortColumn;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearUserProfile extends Action {

            public ClearUserProfile() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and profile may be null.
         */
        public static final class UserProfileLoaded extends Action {

            private final LocalizedError error;
            /**
             * UserProfile is the type getUserId$app_release expects in State.userProfile's data.
             */
            private final UserProfile profile;

            public UserProfileLoaded(LocalizedError errorVar, UserProfile userProfile) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.profile = userProfile;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final UserProfile getProfile$app_release() {
                return this.profile;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearUserVehicles extends Action {

            public ClearUserVehicles() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * The list is required; an empty list passes the check.
         */
        public static final class UserVehiclesLoaded extends Action {

            private final List vehicles;

            public UserVehiclesLoaded(List list) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(list, "vehicles");
                // Declared List, while State.userVehicles is declared ArrayList.
                this.vehicles = list;
            }

            public final List getVehicles$app_release() {
                return this.vehicles;
            }
        }

        public static final class VehiclesFailed extends Action {

            private final LocalizedError error;

            public VehiclesFailed(LocalizedError localizedError) {
                super((DefaultConstructorMarker) null);
                // Unlike most failure actions, the error here is required.
                Intrinsics.checkNotNullParameter(localizedError, "error");
                this.error = localizedError;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearVehicle extends Action {

            public ClearVehicle() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and vehicle may be null.
         */
        public static final class VehicleLoaded extends Action {

            private final LocalizedError error;
            /**
             * Vehicle is the value type.
             */
            private final Vehicle vehicle;

            public VehicleLoaded(LocalizedError errorVar, Vehicle vehicle) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.vehicle = vehicle;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final Vehicle getVehicle$app_release() {
                return this.vehicle;
            }
        }

        /**
         * No fields.
         */
        public static final class ClearWallets extends Action {

            public ClearWallets() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetWalletState extends Action {

            public ResetWalletState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetVehicleState extends Action {

            public ResetVehicleState() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class WalletsRequested extends Action {

            public WalletsRequested() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Both error and wallets may be null.
         */
        public static final class WalletsLoaded extends Action {

            private final LocalizedError error;
            /**
             * WalletsOutput is the value type.
             */
            private final WalletsOutput wallets;

            public WalletsLoaded(LocalizedError errorVar, WalletsOutput walletsOutput) {
                super((DefaultConstructorMarker) null);
                this.error = errorVar;
                this.wallets = walletsOutput;
            }

            public final LocalizedError getError$app_release() {
                return this.error;
            }

            public final WalletsOutput getWallets$app_release() {
                return this.wallets;
            }
        }

        /**
         * Compares by coupon, like DidComplainCoupon.
         */
        public static final class WillComplainCoupon extends Action {

            private final Coupon coupon;

            public WillComplainCoupon(Coupon coupon) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(coupon, "coupon");
                this.coupon = coupon;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof WillComplainCoupon)) {
                    return false;
                }
                // Equality follows Coupon.equals through areEqual.
                return Intrinsics.areEqual(this.coupon, ((WillComplainCoupon) obj).coupon);
            }

            @Override
            public int hashCode() {
                return this.coupon.hashCode();
            }

            @Override
            public String toString() {
                return "WillComplainCoupon(coupon=" + this.coupon + ")";
            }
        }

        /**
         * Carries only the userCouponID and compares by it, so two requests for the same id are
         * equal.
         */
        public static final class WillFetchCoupon extends Action {

            private final String userCouponID;

            public WillFetchCoupon(String str) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(str, "userCouponID");
                this.userCouponID = str;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof WillFetchCoupon)) {
                    return false;
                }
                return Intrinsics.areEqual(this.userCouponID, ((WillFetchCoupon) obj).userCouponID);
            }

            @Override
            public int hashCode() {
                // userCouponID is required, so hashCode needs no null guard.
                return this.userCouponID.hashCode();
            }

            @Override
            public String toString() {
                return "WillFetchCoupon(userCouponID=" + this.userCouponID + ")";
            }
        }

        /**
         * No fields.
         */
        public static final class ResetTime extends Action {

            public ResetTime() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * No fields.
         */
        public static final class ResetPlaceType extends Action {

            public ResetPlaceType() {
                super((DefaultConstructorMarker) null);
            }
        }

        public static final class LoadingChanged extends Action {

            /**
             * A primitive flag, so there is no null case; isLoading$app_release returns it.
             */
            private final boolean isLoading;

            public LoadingChanged(boolean z) {
                super((DefaultConstructorMarker) null);
                this.isLoading = z;
            }

            public final boolean isLoading$app_release() {
                return this.isLoading;
            }
        }

        /**
         * carpark is unchecked and may be null.
         */
        public static final class CarParkSelected extends Action {

            private final CarPark carpark;

            public CarParkSelected(CarPark carpark) {
                super((DefaultConstructorMarker) null);
                this.carpark = carpark;
            }

            public final CarPark getCarpark$app_release() {
                return this.carpark;
            }
        }

        /**
         * id is unchecked and may be null.
         */
        public static final class CarParkIdSelected extends Action {

            private final String id;

            public CarParkIdSelected(String str) {
                super((DefaultConstructorMarker) null);
                this.id = str;
            }

            public final String getId$app_release() {
                return this.id;
            }
        }

        /**
         * announcement is unchecked and may be null.
         */
        public static final class CarParkAnnouncementSelected extends Action {

            /**
             * A CarparkAnnouncement, not the CarParkAnnouncementOutput carried by
             * CarParkAnnouncementLoaded.
             */
            private final CarparkAnnouncement announcement;

            public CarParkAnnouncementSelected(CarparkAnnouncement announcement) {
                super((DefaultConstructorMarker) null);
                this.announcement = announcement;
            }

            public final CarparkAnnouncement getAnnouncement$app_release() {
                return this.announcement;
            }
        }

        /**
         * startDate is required. Date is mutable and stored as given, so later changes to the
         * caller's Date show through this action.
         */
        public static final class StartDateSelected extends Action {

            private final Date startDate;

            public StartDateSelected(Date date) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(date, "startDate");
                this.startDate = date;
            }

            /**
             * Returns the same Date object, so changes a reader makes to it reach this action too.
             */
            public final Date getStartDate$app_release() {
                return this.startDate;
            }
        }

        /**
         * vehicle is unchecked and may be null.
         */
        public static final class VehicleSelected extends Action {

            private final Vehicle vehicle;

            public VehicleSelected(Vehicle vehicle) {
                super((DefaultConstructorMarker) null);
                this.vehicle = vehicle;
            }

            public final Vehicle getVehicle$app_release() {
                return this.vehicle;
            }
        }

        /**
         * text is unchecked and may be null.
         */
        public static final class TextChanged extends Action {

            private final String text;

            public TextChanged(String str) {
                super((DefaultConstructorMarker) null);
                this.text = str;
            }

            public final String getText$app_release() {
                return this.text;
            }
        }

        /**
         * pickupLocation is required.
         */
        public static final class PickupSelected extends Action {

            private final PickupLocation pickupLocation;

            public PickupSelected(PickupLocation pickupLocation) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(pickupLocation, "pickupLocation");
                this.pickupLocation = pickupLocation;
            }

            public final PickupLocation getPickupLocation$app_release() {
                return this.pickupLocation;
            }
        }

        /**
         * bookingFlow is required.
         */
        public static final class BookingFlowStarted extends Action {

            private final BookingFlow bookingFlow;

            public BookingFlowStarted(BookingFlow bookingFlow) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkNotNullParameter(bookingFlow, "bookingFlow");
                // The only action that carries a BookingFlow.
                this.bookingFlow = bookingFlow;
            }

            public final BookingFlow getBookingFlow$app_release() {
                return this.bookingFlow;
            }
        }
    }
}
