package app.request

import app.booking.ScreenName
import app.booking.ScreenName2
import app.booking.SearchResult
import app.booking.WalletsOutput
import app.coupon.CouponStatus
import app.model.Coupon
import app.model.Paginated
import app.model.ProductCategory
import app.model.Bookmark
import app.model.CarPark
import app.model.Carpark
import app.model.CarparkAnnouncement
import app.model.CreateOfflineOrderResp
import app.model.CreateOnlineOrderResp
import app.model.Landmark
import app.model.UserProfile
import app.model.VehicleProfile
import com.pelmero.wilsonparking.error.LocalizedError

/**
 * The app-wide store of what the backend answered: each request's APIState (in progress, error,
 * data), the data itself (car parks, landmarks, bookmarks, vehicles, bookings, payments), and the
 * booking being put together. Actions are dispatched through PromotionStore; the reducer below is
 * the only thing that changes State.
 */
class AppStore2 {

    /** The state of one request. data is whatever the request brought; readers cast it. */
    data class APIState(
        val isInProgress: Boolean = false,
        val error: LocalizedError? = null,
        val data: Any? = null,
    ) {
        val value: Any? get() = data
        val isLoading: Boolean get() = isInProgress

        fun get(): Any? = data

        /** The data, or the error thrown. */
        fun getOrThrow(): Any? {
            error?.let { throw it }
            return data
        }

        /** Started: in progress, keeping what an earlier answer brought. */
        fun started() = copy(isInProgress = true, error = null)

        /** Finished with an error or with data (an error keeps no data). */
        fun finished(error: LocalizedError?, data: Any?) = APIState(false, error, if (error == null) data else null)
    }

    /** What the user has picked for a booking, step by step. */
    data class Booking(
        val flow: Any? = null,
        val carpark: Any? = null,
        val service: Any? = null,
        val vehicle: Any? = null,
        val startDate: Any? = null,
        val text: String? = null,
        val pickupLocation: Any? = null,
        val userPhone: String? = null,
        val registrationMark: String? = null,
        val registrationChoice: Any? = null,
        /** The discount code the booking is quoted with (BookingActionCreator.setDiscountCode). */
        val discountCode: String? = null,
        /** The flow's end date and start date choices, as BookingState.create gives them when the flow starts. */
        val endDate: Any? = null,
        val startDateChoices: List<Any?> = emptyList(),
    )

    data class State(
        val userId: String? = null,
        val deviceToken: String? = null,
        val lastEmailVerifyTime: Long = 0L,
        /** Set when the backend refused the session of the signed-in user; cleared by the next sign-in. */
        val isTokenExpired: Boolean = false,
        val profileState: APIState = APIState(),
        val changeLanguageState: APIState = APIState(),
        val uploadPhotoState: APIState = APIState(),
        val configState: APIState = APIState(),
        val weather: APIState = APIState(),
        val banners: APIState = APIState(),
        val pickupLocationsState: APIState = APIState(),
        val parkJetso: APIState = APIState(),
        val bookmarks: APIState = APIState(),
        /** Adds and removals in flight or done, by target id. */
        val bookmarkStates: Map<String, APIState> = emptyMap(),
        /**
         * Queries by screen (every screen present, idle at first): their data is the ids of the
         * landmarks found so far (landmark screens) or of carparkResults' car parks (ScreenName),
         * as the list screens read them.
         */
        val screenStates: Map<Any, APIState> = ScreenName2.values().associateWith { APIState() } + ScreenName.values().associateWith { APIState() },
        val landmarks: Map<String, Landmark> = emptyMap(),
        /** Car parks found so far, by id; EV car parks apart. */
        val carparks: Map<String, Carpark> = emptyMap(),
        val evCarparks: Map<String, Carpark> = emptyMap(),
        /** Car park queries by screen (every screen present, idle at first); data is the list the screen shows. */
        val carparkResults: Map<Any, APIState> = ScreenName.values().associateWith { APIState() },
        val evCarparkResults: Map<Any, APIState> = ScreenName.values().associateWith { APIState() },
        /** Available bays by car park id; EV bays (charger statuses) apart. */
        val bays: HashMap<String, Any?> = HashMap(),
        val evBays: HashMap<String, Any?> = HashMap(),
        /** The user's vehicles as the car list loads them (none before; the redeem screen lists them at once); their loading state is userVehicles'. */
        val vehicles: List<VehicleProfile>? = emptyList(),
        /** The loading state of the car list; its data, cars known only by id (Vehicle), stays unset. */
        val userVehicles: APIState = APIState(),
        val addedVehicle: APIState = APIState(),
        val vehicleAddBooking: APIState = APIState(),
        val suggestedVehicles: APIState = APIState(),
        val monthlyBookings: APIState = APIState(),
        val renewable: APIState = APIState(),
        val changeCars: APIState = APIState(),
        val changeCar: APIState = APIState(),
        val evBookings: APIState = APIState(),
        val createBookingState: APIState = APIState(),
        val paymentHistory: APIState = APIState(),
        val outstandingPaymentsState: APIState = APIState(),
        val outstandingPayments: List<Any?> = emptyList(),
        val quotationState: APIState = APIState(),
        val couponFilters: Set<Any?> = emptySet(),
        val orderStatusState: APIState = APIState(),
        val onlineOrderState: APIState = APIState(),
        val pendingOrderState: APIState = APIState(),
        val verifyResultState: APIState = APIState(),
        val parkingStatus: APIState = APIState(),
        val booking: Booking = Booking(),
        val filters: Map<Any?, Any?> = emptyMap(),
        val filterOptions: List<Any?> = emptyList(),
        val filterOptionSelection: Set<Any?> = emptySet(),
        /** The sort each list is in; the landmark list is nearest first until one is picked (its screen reads one). */
        val sortColumns: Map<Any?, Any?> = mapOf(app.parking.ui2.ListFilterView.ListType.EatPlay to app.model.SortOption.Distance),
        /** The district each list is narrowed to (every list present, all districts at first: District.empty()). */
        val listDistricts: Map<Any?, Any?> = app.parking.ui2.ListFilterView.ListType.values().associateWith { app.model.District.empty() },
        val flagState: Any? = null,
        val cropReset: Int = 0,
        val couponListReset: Int = 0,
        val couponCampaignsReset: Int = 0,
        /** The sign-in steps (AuthAction): token login, phone checks and changes, password change. */
        val loginRequest: APIState = APIState(),
        val checkPhoneState: APIState = APIState(),
        val verifyPhoneState: APIState = APIState(),
        val changePhoneState: APIState = APIState(),
        val changePasswordState: APIState = APIState(),
        /** Order requests answered through the session callbacks (Record*Callback). */
        val offlineOrderState: APIState = APIState(),
        val onlineOrderStatusState: APIState = APIState(),
        val cartState: APIState = APIState(),
        /** Payment answers carried by RequestAction.Response (OrderActions' session callbacks). */
        val depositState: APIState = APIState(),
        val walletsState: APIState = APIState(),
        val paymentStatusState: APIState = APIState(),
        /** The announcement opened by id (data: Announcement). */
        val announcementState: APIState = APIState(),
        /** Coupon lists by status (every status present, idle at first); data is the Paginated loaded so far. */
        val couponStates: Map<Any, APIState> = CouponStatus.values().associateWith { APIState() },
        /** Coupon details by user coupon id. */
        val couponDetailStates: Map<String, APIState> = emptyMap(),
        val applyCouponState: APIState = APIState(),
        /** Complaints in flight or done, by coupon id. */
        val complainCouponStates: Map<String?, APIState> = emptyMap(),
        val couponCampaignState: APIState = APIState(),
        val activeCouponBadgeIDs: List<Any?> = emptyList(),
        /** The payment methods the booked car park takes (EVChargeActions.getPaymentMethods): a list of CarparkPaymentMethod. */
        val carparkPaymentMethods: APIState = APIState(),
        /**
         * The contactless parking state that the other store (AuthReducer.State) holds
         * and the contactless screens read: the user's activation, their parking statuses, the
         * credit card registration and the rewards summary. The outstanding payments (order:outstanding)
         * fill the statuses and the activation; nothing loads the other two.
         */
        val activation: app.model.Activation? = null,
        @get:JvmName("parkingStatusList") val parkingStatusList: List<Any?> = emptyList(),
        val creditCardRegistration: APIState = APIState(),
        val summaryState: APIState = APIState(),
        /** Whether the reminder of outstanding payments was shown this session (ReminderShown; the profile tab shows it once). */
        val isReminderShown: Boolean = false,
        /** The announcement of the car park opened in detail (CarparkAction.fetchCarpark); data: CarparkAnnouncement, or null when it has none. */
        val carparkAnnouncement: APIState = APIState(),
        /** Driving times by car park id (CarparkAction.fetchDrivingTime); data: DrivingTime. */
        val drivingTimes: HashMap<String, Any?> = HashMap(),
    ) {
        /** The car park detail screen reads its car park's announcement under this name. */
        val announcement: APIState get() = carparkAnnouncement
        /** The coupon list's product categories picked in the coupon filter (SetCouponFilters). */
        val discountFilters: Set<ProductCategory> get() = couponFilters.filterIsInstance<ProductCategory>().toSet()

        /** The filter options picked for a list (SetSelectedFilterOptions), by name; null when none is picked. */
        fun getSelectedFilters(listType: Any?): List<String>? = filterOptionSelection.filterNotNull().map { it.toString() }.ifEmpty { null }
        /** Whether the signed-in user's email is verified (false while no profile is loaded). */
        val isEmailVerified: Boolean get() = userProfile?.isEmailVerified == true
        val userProfile: UserProfile? get() = profileState.data as? UserProfile
        val isLoggedIn: Boolean get() = userId != null
        /** The signed-in user's id, for screens shown only to a signed-in user; throws when nobody is signed in. */
        val userIdOrThrow: String get() = userId ?: throw IllegalStateException("no signed-in user")
        val appConfigState: APIState get() = configState
        val appConfig: APIState get() = configState
        val manifestState: APIState get() = configState
        val pickupLocations: APIState get() = pickupLocationsState
        /** The bookmark screens read their queries' states under these names. */
        val landmarkBookmarkStates: Map<Any, APIState> get() = screenStates
        val carparkBookmarkStates: Map<Any, APIState> get() = carparkResults +
            (ScreenName.MyBookmarkScreen to (carparkResults[ScreenName.MyBookmarkScreen] ?: APIState()).copy(data = bookmarks.data))
        val apiStates: Map<Any, APIState> get() = screenStates
        /** What the map screen's car park search holds. */
        val searchResult: APIState get() = carparkResults[ScreenName.MapScreen] ?: APIState()
        val bookingFlow: Any? get() = booking.flow
        val vehicle: Any? get() = booking.vehicle
        val service: Any? get() = booking.service
        val startDate: Any? get() = booking.startDate
        /** The online order of a change or a cart (its gateway page, which the page loads over the booking's). */
        val paymentOrderState: APIState get() = onlineOrderStatusState
        val paymentResultState: APIState get() = depositState
        val selectedCarParks: Map<Any?, Any?> get() = listDistricts
        val carparksById: Map<String, Carpark> get() = carparks
        val carParkMap: Map<String, Carpark> get() = carparks
        val carparkListResults: Map<Any, APIState> get() = carparkResults
        val vacancies: HashMap<String, Any?> get() = bays
        val carparkBays: HashMap<String, Any?> get() = bays
        val carparkAvailability: HashMap<String, Any?> get() = bays
        val evBayStatuses: HashMap<String, Any?> get() = evBays
        val evChargingStatusMap: HashMap<String, Any?> get() = evBays

        /** Bookmarks loaded so far (data of bookmarks), or none. */
        private fun bookmarkList(): List<Any?> = (bookmarks.data as? List<*>) ?: emptyList<Any?>()

        /** Whether a bookmark points at the given target id. */
        fun isBookmarked(targetId: String?): Boolean = targetId != null && bookmarkList().any { bookmarkTarget(it) == targetId }

        fun isBookmarked(carpark: CarPark?): Boolean = isBookmarked(carpark?.id)

        fun hasCarparkBookmark(carpark: CarPark?): Boolean = isBookmarked(carpark?.id)

        fun hasCarparkBookmark(carpark: Carpark?): Boolean = isBookmarked(carpark?.carparkId)

        fun hasLandmarkBookmark(landmark: Landmark?): Boolean = isBookmarked(landmark?.id)

        fun hasPendingBookingFlow(): Boolean = booking.flow != null

        val walletsOutput: WalletsOutput? get() = walletsState.data as? WalletsOutput

        /** The order being paid: the online order's payment id, else the offline order's. */
        val currentPaymentId: String?
            get() = (onlineOrderState.data as? CreateOnlineOrderResp)?.paymentId
                ?: (offlineOrderState.data as? CreateOfflineOrderResp)?.paymentId

        /** The car parks loaded so far (plain and EV), by car park code: what a coupon's car park codes name. */
        val codeToCarparks: Map<String, Carpark>
            get() = (carparks.values + evCarparks.values).filter { it.code != null }.associateBy { it.code }

        /**
         * The booking being put together as the booking screens read it: its flow, car park,
         * service, car, start date, phone, pickup location, delivery text and the quotation loaded
         * for it, with its discount code, end date and start date choices, and whether contactless
         * parking is to be activated with it (the booking screen's contactless row sets the flag).
         */
        val bookingState: app.booking.BookingState
            get() = app.booking.BookingState(
                booking.flow as? app.booking.BookingFlow, booking.carpark as? Carpark, booking.service as? CarPark,
                booking.vehicle as? VehicleProfile, booking.startDate as? java.util.Date, booking.endDate as? java.util.Date, booking.startDateChoices,
                booking.userPhone, booking.pickupLocation as? app.model.PickupLocation, booking.text, booking.discountCode,
                quotationState.data as? app.model.OrderQuotation, flagState == true,
            )

        /**
         * When the reminder of outstanding payments is due, as the profile tab reads it: 0 (due
         * now) while the last loaded outstanding payments are not empty, -1 when there are none.
         */
        val reminderTimestamp: Long get() = if (outstandingPayments.isEmpty()) -1L else 0L
    }

    sealed class Action {
        // Session
        class SetLogin(val userId: String?) : Action()
        class SetDeviceToken(val token: String?) : Action()
        class Logout : Action()
        class Reset(val flow: Any? = null) : Action()
        class ExpireSession : Action()
        class ResetState : Action()

        // Profile
        class FetchProfileStarted : Action()
        class ProfileResult(val error: LocalizedError?, val profile: Any?) : Action()
        class ProfileUpdateSucceeded : Action()
        class ChangeLanguageStarted : Action()
        class ChangeLanguageFailed(val error: LocalizedError?) : Action()
        class UploadPhotoStarted : Action()
        class ResendEmailVerified : Action()

        // App data
        class ManifestRequested : Action()
        class ManifestResult(val error: LocalizedError?, val config: Any?) : Action()
        class LoadWeather : Action()
        class WeatherResult(val error: LocalizedError?, val weather: Any?) : Action()
        class BannersLoaded(val banners: List<*>) : Action()
        class FetchBannersFailed : Action()
        class PickupLocationsRequested : Action()
        class PickupLocationsResult(val error: LocalizedError?, val locations: List<*>?) : Action()
        class ParkJetsoRequested : Action()
        class ParkJetsoResult(val error: LocalizedError?, val list: List<*>?) : Action()

        // Bookmarks
        class ListBookmarksStarted : Action()
        class ListBookmarksFinished(val error: LocalizedError?, val bookmarks: List<*>?) : Action()
        class AddBookmarkStarted(val id: String, val type: Any?) : Action()
        class AddBookmarkFinished(val error: LocalizedError?, val id: String) : Action()
        class RemoveBookmarkStarted(val id: String, val bookmark: Any?) : Action()
        class RemoveBookmarkFinished(val error: LocalizedError?, val id: String, val bookmark: Any?) : Action()

        // Landmarks
        class LandmarkQueryStarted(val screen: Any) : Action()
        class LandmarkQueryFinished(val screen: Any, val append: Boolean, val error: LocalizedError?, val result: Any?) : Action()

        // Car parks
        class CarparkQueryStarted(val screen: Any, val ev: Boolean) : Action()
        class CarparkQueryFinished(val screen: Any, val ev: Boolean, val append: Boolean, val error: LocalizedError?, val carparks: List<Carpark>?) : Action()
        class ResetCarparkQuery(val screen: Any?) : Action()
        class BaysLoaded(val bays: Map<String, Any?>) : Action()
        class EvBaysLoaded(val bays: Map<String, Any?>) : Action()

        // Vehicles
        class CarListRequested : Action()
        class CarListLoaded(val cars: List<*>) : Action()
        class AddVehicleRequested : Action()
        class AddVehicleSucceeded(val cars: Any?) : Action()
        class AddVehicleFailed(val error: LocalizedError?) : Action()
        class StartAddVehicle : Action()
        class AddVehicleResult(val error: LocalizedError?, val vehicle: Any?) : Action()
        class AddVehicleWithResultRequested : Action()
        class AddVehicleWithResultDone(val error: LocalizedError?, val vehicle: Any?) : Action()
        class StartSuggestVehicles : Action()
        class SuggestVehiclesResult(val error: LocalizedError?, val vehicles: List<*>?) : Action()

        // Customer service
        class ListMonthlyBookingsRequest : Action()
        class MonthlyBookingsResult(val error: LocalizedError?, val bookings: Any?) : Action()
        class ListRenewableRequest : Action()
        class RenewableResult(val list: Any?) : Action()
        class RenewableFailure : Action()
        class ListChangeCarsRequest : Action()
        class ListChangeCarsResult(val changes: Any?) : Action()
        class ChangeCarRequest : Action()
        class ChangeCarResult(val error: LocalizedError?, val response: Any?) : Action()

        // EV bookings
        class ListBookingsRequested : Action()
        class ListBookingsSucceeded(val bookings: Any?) : Action()
        class ListBookingsFailed(val error: LocalizedError?) : Action()
        class CreateBookingRequested : Action()
        class CreateBookingSucceeded(val booking: Any?) : Action()
        class CreateBookingFailed(val error: LocalizedError?) : Action()

        // Payments
        class PaymentHistoryLoading(val refreshing: Boolean) : Action()
        class PaymentHistoryLoaded(val refreshing: Boolean, val error: LocalizedError?, val histories: List<*>) : Action()
        class PaymentStatusAction(val error: LocalizedError?, val status: Any?) : Action()
        class OrderLoadAction : Action()
        class OutstandingPaymentsAction(val error: LocalizedError?, val payments: List<*>?) : Action()
        class QuotationResultAction(val error: LocalizedError?, val quotation: Any?) : Action()
        class OrderRefreshAction : Action()
        class SetCouponFilters(val filters: Collection<*>) : Action()
        class ResetPaymentResult : Action()
        class ClearOnlineOrder : Action()
        class ClearPaymentOrder : Action()
        class ClearPendingOrder : Action()
        class UpdateParkingStatus(val status: Any?) : Action()

        // Booking being put together
        class SetBookingFlow(val flow: Any?) : Action()
        class SetCar(val car: Any?) : Action()
        class SetCarPark(val carpark: Any?) : Action()
        class SetService(val service: Any?) : Action()
        class ClearSelectedService : Action()
        class SetStartDate(val date: Any?) : Action()
        class SetText(val text: String?) : Action()
        class SetPickupLocation(val location: Any?) : Action()
        class ClearPickupLocation : Action()
        class SetUserPhone(val phone: String?) : Action()
        class RegisterChoice(val registrationMark: String?, val choice: Any?) : Action()
        class ClearRegistration : Action()
        class SetDiscountCode(val code: String?) : Action()

        // Lists and filters
        class SetFilter(val type: Any?, val value: Any?) : Action()
        class SetFilterOptions(val options: List<*>) : Action()
        class SetSelectedFilterOptions(val options: Collection<*>) : Action()
        class SetSortColumn(val sortColumn: Any?, val listType: Any?) : Action()
        class SetDistrictFilter(val district: Any?, val listType: Any?) : Action()
        class SetFlagState(val flagState: Any?) : Action()

        // Screens' resets
        class StopAction : Action()
        class ResetVerifyAction : Action()
        class ResetCropAction : Action()
        class ResetCouponList : Action()
        class ResetCouponCampaigns : Action()

        // Sign-in steps (AuthAction)
        class TokenLoginRequest : Action()
        class LoginResult(val error: LocalizedError?) : Action()
        class CheckPhoneRequest : Action()
        class CheckPhoneResult(val error: LocalizedError?) : Action()
        class VerifyPhoneRequest : Action()
        class VerifyPhoneResult(val error: LocalizedError?) : Action()
        class ChangePhoneRequest : Action()
        class ChangePhoneResult(val error: LocalizedError?, val output: Any?) : Action()
        class ChangePasswordRequest : Action()
        class ChangePasswordResult : Action()

        // Order answers (Record*Callback)
        class OfflineOrderAction(val error: LocalizedError?, val order: Any?) : Action()
        class OnlineOrderAction(val error: LocalizedError?, val order: Any?) : Action()
        class OnlineOrderStatusAction(val error: LocalizedError?, val order: Any?) : Action()
        class CartOrderAction(val error: LocalizedError?, val cart: Any?) : Action()
        // Orders (OrderRequester, OrderActions)
        /** A saved wallet's removal is over (done or failed): the store holds it no more. */
        class WalletRemoved(val wallet: Any?) : Action()
        /** The outcome of creating the order's cart or pre-creating the order. */
        class OrderRequestFinished(val error: LocalizedError?) : Action()
        /** The receipt read from the uploaded image, or the error. */
        class ReceiptVerified(val error: LocalizedError?, val receipt: Any?) : Action()

        // Inbox (AnnouncementInboxActions)
        class AnnouncementRequested(val id: String?) : Action()
        class AnnouncementLoaded(val error: LocalizedError?, val announcement: Any?) : Action()

        // Coupons (CouponAction and its callbacks)
        class WillFetchCoupons(val status: Any) : Action()
        class DidFetchMoreCoupons(val status: Any, val page: Paginated<*>) : Action()
        class DidRejectFetchMoreCoupons(val status: Any, val error: LocalizedError?) : Action()
        class WillFetchCoupon(val userCouponID: String) : Action()
        class DidFetchCoupon(val coupon: Coupon) : Action()
        class DidRejectFetchCoupon(val userCouponID: String, val error: LocalizedError?) : Action()
        class WillApplyCoupon : Action()
        class DidApplyCoupon : Action()
        class DidRejectApplyCoupon(val error: LocalizedError?) : Action()
        class WillComplainCoupon(val coupon: Coupon) : Action()
        class DidComplainCoupon(val coupon: Coupon) : Action()
        class DidRejectComplainCoupon(val coupon: Coupon, val error: LocalizedError?) : Action()
        class WillFetchCouponCampaigns : Action()
        class DidFetchCouponCampaigns(val campaigns: List<*>) : Action()
        class DidRejectFetchCouponCampaigns(val error: LocalizedError?) : Action()
        class UpdateActiveCouponBadgeIDs(val ids: List<*>) : Action()

        // Car park payment methods (EVChargeActions)
        class CarparkPaymentMethodsRequested : Action()
        class CarparkPaymentMethodsResult(val error: LocalizedError?, val methods: List<*>?) : Action()

        // Profile tab
        class ReminderShown : Action()
        /** One car park loaded by id (CarparkAction.fetchCarpark): the car park, or the error. */
        class CarparkRequested(val carparkId: String) : Action()
        class CarparkLoaded(val carparkId: String, val error: LocalizedError?, val carpark: Carpark?) : Action()
        /** The driving time to a car park (CarparkAction.fetchDrivingTime): the time, or the error. */
        class DrivingTimeLoaded(val carparkId: String, val error: LocalizedError?, val drivingTime: Any?) : Action()
    }

    companion object factory {
        /** A new store around a fresh State, run by reduce. */
        fun getReducer(): ReducerStore<State> = ReducerStore({ state: Any?, action: Any? -> reduce(state as State, action) }, State())

        fun bookmarkTarget(bookmark: Any?): String? = (bookmark as? Bookmark)?.targetId

        fun reduce(state: State, action: Any?): State = when (action) {
            // The account's data goes; the car parks' live bays stay (the next poll is up to 30 s away).
            is Action.SetLogin -> if (action.userId == state.userId) state else State(
                userId = action.userId, deviceToken = state.deviceToken, configState = state.configState,
                weather = state.weather, banners = state.banners, pickupLocationsState = state.pickupLocationsState,
                bays = state.bays, evBays = state.evBays,
            )
            is Action.SetDeviceToken -> state.copy(deviceToken = action.token)
            is Action.Logout -> State(
                deviceToken = state.deviceToken, configState = state.configState, weather = state.weather,
                banners = state.banners, pickupLocationsState = state.pickupLocationsState,
            )
            is Action.Reset -> state.copy(booking = Booking(flow = action.flow))
            is Action.ExpireSession -> state.copy(isTokenExpired = true)
            // Back to the first state, still signed in as the same user on the same device.
            is Action.ResetState -> State(userId = state.userId, deviceToken = state.deviceToken)

            is Action.FetchProfileStarted -> state.copy(profileState = state.profileState.started())
            is Action.ProfileResult -> state.copy(
                profileState = if (action.error != null) state.profileState.copy(isInProgress = false, error = action.error)
                else APIState(false, null, action.profile),
            )
            is Action.ProfileUpdateSucceeded -> state.copy(
                changeLanguageState = APIState(), uploadPhotoState = APIState(),
            )
            is Action.ChangeLanguageStarted -> state.copy(changeLanguageState = state.changeLanguageState.started())
            is Action.ChangeLanguageFailed -> state.copy(changeLanguageState = state.changeLanguageState.finished(action.error, null))
            is Action.UploadPhotoStarted -> state.copy(uploadPhotoState = state.uploadPhotoState.started())
            is Action.ResendEmailVerified -> state.copy(lastEmailVerifyTime = System.currentTimeMillis())

            is Action.ManifestRequested -> state.copy(configState = state.configState.started())
            // A failed reload keeps the manifest that was loaded before.
            is Action.ManifestResult -> state.copy(
                configState = if (action.error != null) state.configState.copy(isInProgress = false, error = action.error)
                else APIState(false, null, action.config),
            )
            is Action.LoadWeather -> state.copy(weather = state.weather.started())
            is Action.WeatherResult -> state.copy(weather = state.weather.finished(action.error, action.weather))
            is Action.BannersLoaded -> state.copy(banners = APIState(false, null, action.banners))
            is Action.FetchBannersFailed -> state.copy(banners = APIState(false, null, emptyList<Any>()))
            is Action.PickupLocationsRequested -> state.copy(pickupLocationsState = state.pickupLocationsState.started())
            is Action.PickupLocationsResult -> state.copy(pickupLocationsState = state.pickupLocationsState.finished(action.error, action.locations))
            is Action.ParkJetsoRequested -> state.copy(parkJetso = state.parkJetso.started())
            is Action.ParkJetsoResult -> state.copy(parkJetso = state.parkJetso.finished(action.error, action.list))

            is Action.ListBookmarksStarted -> state.copy(bookmarks = state.bookmarks.started())
            is Action.ListBookmarksFinished -> state.copy(
                bookmarks = if (action.error != null) state.bookmarks.copy(isInProgress = false, error = action.error)
                else APIState(false, null, action.bookmarks),
            )
            // The add keeps its place type until it is done; a successful add joins the bookmarks
            // (under its target id: the action brings no bookmark id, which nothing reads).
            is Action.AddBookmarkStarted -> state.copy(bookmarkStates = state.bookmarkStates + (action.id to APIState(true, null, action.type)))
            is Action.AddBookmarkFinished -> {
                val type = state.bookmarkStates[action.id]?.data as? app.model.PlaceType
                state.copy(
                    bookmarkStates = state.bookmarkStates + (action.id to APIState(false, action.error)),
                    bookmarks = if (action.error != null || type == null || state.isBookmarked(action.id)) state.bookmarks
                    else state.bookmarks.copy(data = (state.bookmarks.data as? List<*>).orEmpty() + Bookmark(action.id, type, action.id)),
                )
            }
            is Action.RemoveBookmarkStarted -> state.copy(bookmarkStates = state.bookmarkStates + (action.id to APIState(true)))
            is Action.RemoveBookmarkFinished -> if (action.error != null) {
                state.copy(bookmarkStates = state.bookmarkStates + (action.id to APIState(false, action.error)))
            } else {
                val left = (state.bookmarks.data as? List<*>)?.filter { it != action.bookmark && bookmarkTarget(it) != action.id }
                state.copy(
                    bookmarkStates = state.bookmarkStates - action.id,
                    bookmarks = if (left == null) state.bookmarks else state.bookmarks.copy(data = left),
                )
            }

            is Action.LandmarkQueryStarted -> state.copy(
                screenStates = state.screenStates + (action.screen to (state.screenStates[action.screen] ?: APIState()).started()),
            )
            is Action.LandmarkQueryFinished -> {
                val before = state.screenStates[action.screen] ?: APIState()
                if (action.error != null) {
                    state.copy(screenStates = state.screenStates + (action.screen to before.copy(isInProgress = false, error = action.error)))
                } else {
                    val found = landmarksOf(action.result)
                    // A next page adds to what the screen holds; a new query replaces it. The
                    // screens read the landmarks' ids there (the landmarks by id in landmarks).
                    val ids = found.map { it.id }
                    val list = if (action.append) ((before.data as? List<*>) ?: emptyList<Any?>()) + ids else ids
                    state.copy(
                        screenStates = state.screenStates + (action.screen to APIState(false, null, list)),
                        landmarks = state.landmarks + found.associateBy { it.id },
                    )
                }
            }

            is Action.CarparkQueryStarted -> if (action.ev) {
                state.copy(evCarparkResults = state.evCarparkResults + (action.screen to (state.evCarparkResults[action.screen] ?: APIState()).started()))
            } else {
                state.copy(carparkResults = state.carparkResults + (action.screen to (state.carparkResults[action.screen] ?: APIState()).started()))
            }.let { it.copy(screenStates = it.screenStates + (action.screen to (it.screenStates[action.screen] ?: APIState()).started())) }
            is Action.CarparkQueryFinished -> {
                val results = if (action.ev) state.evCarparkResults else state.carparkResults
                val before = results[action.screen] ?: APIState()
                val after = if (action.error != null) {
                    before.copy(isInProgress = false, error = action.error)
                } else {
                    // A next page adds to what the screen shows; a new query replaces it.
                    val found = action.carparks ?: emptyList()
                    APIState(false, null, if (action.append) ((before.data as? List<*>) ?: emptyList<Any?>()) + found else found)
                }
                val known = (action.carparks ?: emptyList()).associateBy { it.carparkId }
                val ids = after.copy(data = (after.data as? List<*>)?.map { (it as Carpark).carparkId })
                // EV car parks are known by id among all car parks too (the EV lists look them up there).
                val withCarparks = state.copy(carparks = state.carparks + known, screenStates = state.screenStates + (action.screen to ids))
                if (action.ev) withCarparks.copy(evCarparkResults = results + (action.screen to after), evCarparks = state.evCarparks + known)
                else withCarparks.copy(carparkResults = results + (action.screen to after))
            }
            is Action.ResetCarparkQuery -> if (action.screen == null) {
                state.copy(carparkResults = State().carparkResults, evCarparkResults = State().evCarparkResults, screenStates = state.screenStates + State().carparkResults)
            } else {
                state.copy(
                    carparkResults = state.carparkResults + (action.screen to APIState()),
                    evCarparkResults = state.evCarparkResults + (action.screen to APIState()),
                    screenStates = state.screenStates + (action.screen to APIState()),
                )
            }
            is Action.BaysLoaded -> state.copy(bays = HashMap(state.bays).apply { putAll(action.bays) })
            is Action.EvBaysLoaded -> state.copy(evBays = HashMap(state.evBays).apply { putAll(action.bays) })

            is Action.CarListRequested -> state.copy(userVehicles = state.userVehicles.started())
            is Action.CarListLoaded -> state.copy(vehicles = action.cars.filterIsInstance<VehicleProfile>(), userVehicles = state.userVehicles.copy(isInProgress = false))
            is Action.AddVehicleRequested -> state.copy(userVehicles = state.userVehicles.started())
            is Action.AddVehicleSucceeded -> state.copy(vehicles = (action.cars as? List<*>)?.filterIsInstance<VehicleProfile>(), userVehicles = state.userVehicles.copy(isInProgress = false))
            is Action.AddVehicleFailed -> state.copy(userVehicles = state.userVehicles.copy(isInProgress = false, error = action.error))
            is Action.StartAddVehicle -> state.copy(addedVehicle = state.addedVehicle.started())
            is Action.AddVehicleResult -> state.copy(addedVehicle = state.addedVehicle.finished(action.error, action.vehicle))
            is Action.AddVehicleWithResultRequested -> state.copy(vehicleAddBooking = state.vehicleAddBooking.started())
            is Action.AddVehicleWithResultDone -> state.copy(vehicleAddBooking = state.vehicleAddBooking.finished(action.error, action.vehicle))
            is Action.StartSuggestVehicles -> state.copy(suggestedVehicles = state.suggestedVehicles.started())
            is Action.SuggestVehiclesResult -> state.copy(suggestedVehicles = state.suggestedVehicles.finished(action.error, action.vehicles))

            is Action.ListMonthlyBookingsRequest -> state.copy(monthlyBookings = state.monthlyBookings.started())
            is Action.MonthlyBookingsResult -> state.copy(monthlyBookings = state.monthlyBookings.finished(action.error, action.bookings))
            is Action.ListRenewableRequest -> state.copy(renewable = state.renewable.started())
            is Action.RenewableResult -> state.copy(renewable = APIState(false, null, action.list))
            is Action.RenewableFailure -> state.copy(renewable = APIState())
            is Action.ListChangeCarsRequest -> state.copy(changeCars = state.changeCars.started())
            is Action.ListChangeCarsResult -> state.copy(changeCars = APIState(false, null, action.changes))
            is Action.ChangeCarRequest -> state.copy(changeCar = state.changeCar.started())
            // The change's order to pay is the online order status the payment methods screen proceeds with.
            is Action.ChangeCarResult -> state.copy(changeCar = state.changeCar.finished(action.error, action.response),
                onlineOrderStatusState = if (action.response != null) APIState(false, null, action.response) else state.onlineOrderStatusState)

            is Action.ListBookingsRequested -> state.copy(evBookings = state.evBookings.started())
            is Action.ListBookingsSucceeded -> state.copy(evBookings = APIState(false, null, action.bookings))
            is Action.ListBookingsFailed -> state.copy(evBookings = state.evBookings.copy(isInProgress = false, error = action.error))
            is Action.CreateBookingRequested -> state.copy(createBookingState = state.createBookingState.started())
            is Action.CreateBookingSucceeded -> state.copy(createBookingState = APIState(false, null, action.booking))
            is Action.CreateBookingFailed -> state.copy(createBookingState = APIState(false, action.error))

            is Action.PaymentHistoryLoading -> state.copy(
                paymentHistory = if (action.refreshing) APIState(true) else state.paymentHistory.started(),
            )
            is Action.PaymentHistoryLoaded -> {
                val before = if (action.refreshing) emptyList<Any?>() else (state.paymentHistory.data as? List<*>) ?: emptyList<Any?>()
                state.copy(paymentHistory = APIState(false, action.error, before + action.histories))
            }
            // The order's status is its bill (OrderWorkflow.fetchPaymentStatus): the checkout reads it as the offline order.
            is Action.PaymentStatusAction -> state.copy(orderStatusState = APIState(false, action.error, action.status), offlineOrderState = APIState(false, action.error, action.status))
            is Action.OrderLoadAction -> state.copy(outstandingPaymentsState = state.outstandingPaymentsState.started())
            // A failed reload keeps the payments known before.
            is Action.OutstandingPaymentsAction -> if (action.error != null) {
                state.copy(outstandingPaymentsState = state.outstandingPaymentsState.copy(isInProgress = false, error = action.error))
            } else {
                val payments = action.payments?.toList() ?: emptyList()
                // The contactless parkings owed come with their statuses, whose cars carry their activations.
                val statuses = payments.mapNotNull { (it as? app.model.FullPaymentHistory)?.cpStatus }
                state.copy(outstandingPaymentsState = APIState(false, null, payments), outstandingPayments = payments, parkingStatusList = statuses,
                    activation = statuses.firstNotNullOfOrNull { it.vehicle?.activations?.firstOrNull() as? app.model.Activation } ?: state.activation)
            }
            is Action.QuotationResultAction -> state.copy(quotationState = APIState(false, action.error, action.quotation))
            is Action.OrderRefreshAction -> state.copy(orderStatusState = state.orderStatusState.started())
            is Action.SetCouponFilters -> state.copy(couponFilters = action.filters.toSet())
            is Action.ResetPaymentResult -> state.copy(orderStatusState = APIState(), pendingOrderState = APIState())
            is Action.ClearOnlineOrder -> state.copy(onlineOrderState = APIState())
            // The online order's status and its payment go too, so a payment methods screen shown again does not relaunch the order or its page.
            is Action.ClearPaymentOrder -> state.copy(onlineOrderState = APIState(), orderStatusState = APIState(), onlineOrderStatusState = APIState(), paymentStatusState = APIState())
            is Action.ClearPendingOrder -> state.copy(pendingOrderState = APIState())
            is Action.UpdateParkingStatus -> state.copy(parkingStatus = APIState(false, null, action.status))

            is Action.SetBookingFlow -> {
                // The flow's dates as BookingState.create sets them at its start (the booking screen offers the choices).
                val creator: app.booking.BookingState.Companion = app.booking.BookingState.Companion
                val dates = (action.flow as? app.booking.BookingFlow)?.let { creator.create(it) }
                state.copy(booking = Booking(flow = action.flow, carpark = (action.flow as? app.booking.BookingFlow)?.carpark, service = (action.flow as? app.booking.BookingFlow)?.service, userPhone = state.booking.userPhone,
                    startDate = dates?.startDate, endDate = dates?.endDate, startDateChoices = dates?.availableStartDateChoices ?: emptyList()))
            }
            is Action.SetCar -> state.copy(booking = state.booking.copy(vehicle = action.car))
            is Action.SetCarPark -> state.copy(booking = state.booking.copy(carpark = action.carpark, service = null))
            is Action.SetService -> state.copy(booking = state.booking.copy(service = action.service))
            is Action.ClearSelectedService -> state.copy(booking = state.booking.copy(service = null))
            is Action.SetStartDate -> state.copy(booking = state.booking.copy(startDate = action.date))
            is Action.SetText -> state.copy(booking = state.booking.copy(text = action.text))
            is Action.SetPickupLocation -> state.copy(booking = state.booking.copy(pickupLocation = action.location))
            is Action.ClearPickupLocation -> state.copy(booking = state.booking.copy(pickupLocation = null))
            is Action.SetUserPhone -> state.copy(booking = state.booking.copy(userPhone = action.phone))
            is Action.RegisterChoice -> state.copy(
                booking = state.booking.copy(registrationMark = action.registrationMark, registrationChoice = action.choice),
            )
            is Action.ClearRegistration -> state.copy(booking = state.booking.copy(registrationMark = null, registrationChoice = null))
            // A new code's quotation is still to come: the one of the code before goes.
            is Action.SetDiscountCode -> state.copy(booking = state.booking.copy(discountCode = action.code),
                quotationState = if (action.code == null || action.code == state.booking.discountCode) state.quotationState else APIState())

            is Action.SetFilter -> state.copy(filters = state.filters + (action.type to action.value))
            is Action.SetFilterOptions -> state.copy(filterOptions = action.options.toList())
            is Action.SetSelectedFilterOptions -> state.copy(filterOptionSelection = action.options.toSet())
            is Action.SetSortColumn -> state.copy(sortColumns = state.sortColumns + (action.listType to action.sortColumn))
            is Action.SetDistrictFilter -> state.copy(listDistricts = state.listDistricts + (action.listType to action.district))
            is Action.SetFlagState -> state.copy(flagState = action.flagState)

            is Action.StopAction, is Action.ResetVerifyAction -> state.copy(verifyResultState = APIState())
            is Action.ResetCropAction -> state.copy(cropReset = state.cropReset + 1)
            is Action.ResetCouponList -> state.copy(couponListReset = state.couponListReset + 1)
            is Action.ResetCouponCampaigns -> state.copy(couponCampaignsReset = state.couponCampaignsReset + 1)

            is Action.TokenLoginRequest -> state.copy(loginRequest = state.loginRequest.started())
            is Action.LoginResult -> state.copy(loginRequest = state.loginRequest.finished(action.error, null))
            is Action.CheckPhoneRequest -> state.copy(checkPhoneState = state.checkPhoneState.started())
            is Action.CheckPhoneResult -> state.copy(checkPhoneState = state.checkPhoneState.finished(action.error, null))
            is Action.VerifyPhoneRequest -> state.copy(verifyPhoneState = state.verifyPhoneState.started())
            is Action.VerifyPhoneResult -> state.copy(verifyPhoneState = state.verifyPhoneState.finished(action.error, null))
            is Action.ChangePhoneRequest -> state.copy(changePhoneState = state.changePhoneState.started())
            is Action.ChangePhoneResult -> state.copy(changePhoneState = state.changePhoneState.finished(action.error, action.output))
            // The password change's error goes to its caller only; the store just marks it finished.
            is Action.ChangePasswordRequest -> state.copy(changePasswordState = state.changePasswordState.started())
            is Action.ChangePasswordResult -> state.copy(changePasswordState = APIState())

            is Action.OfflineOrderAction -> state.copy(offlineOrderState = APIState(false, action.error, action.order))
            is Action.OnlineOrderAction -> state.copy(onlineOrderState = APIState(false, action.error, action.order))
            is Action.OnlineOrderStatusAction -> state.copy(onlineOrderStatusState = APIState(false, action.error, action.order))
            is Action.CartOrderAction -> state.copy(cartState = APIState(false, action.error, action.cart))

            is RequestAction.Response.OrderStatusVoidAction -> state.copy(depositState = APIState(false, action.error, action.output))
            is RequestAction.Response.GetInfoFinishAction -> state.copy(walletsState = APIState(false, action.error, action.output))
            // The order's status is also the pending order's, which the gateway's page (PaymentFragment) reads.
            is RequestAction.Response.GetUserFinishAction -> state.copy(orderStatusState = APIState(false, action.error, action.output), pendingOrderState = APIState(false, action.error, action.output))
            is RequestAction.Response.PayloadFinishAction -> state.copy(paymentStatusState = APIState(false, action.error, action.output))
            is Action.WalletRemoved -> (state.walletsState.data as? WalletsOutput)?.let { output ->
                state.copy(walletsState = state.walletsState.copy(data = WalletsOutput(app.booking.ApiStatus.OK, output.wallets.filter { it != action.wallet })))
            } ?: state
            is Action.OrderRequestFinished -> state.copy(pendingOrderState = APIState(false, action.error, state.pendingOrderState.data))
            is Action.ReceiptVerified -> state.copy(verifyResultState = state.verifyResultState.finished(action.error, action.receipt))
            is Action.AnnouncementRequested -> state.copy(announcementState = APIState(true))
            is Action.AnnouncementLoaded -> state.copy(announcementState = state.announcementState.finished(action.error, action.announcement))

            is Action.WillFetchCoupons -> state.copy(
                couponStates = state.couponStates + (action.status to (state.couponStates[action.status] ?: APIState()).started()),
            )
            is Action.DidFetchMoreCoupons -> {
                // Page 1 replaces the list; a later page adds its items to those loaded before.
                val before = state.couponStates[action.status]?.data as? Paginated<*>
                val page = action.page
                val merged = if (before == null || page.page <= 1) page else Paginated<Any?>(
                    31, before.items + page.items, page.page, page.pageSize, page.totalPages, page.totalItems, null,
                )
                state.copy(couponStates = state.couponStates + (action.status to APIState(false, null, merged)))
            }
            is Action.DidRejectFetchMoreCoupons -> state.copy(
                couponStates = state.couponStates + (action.status to (state.couponStates[action.status] ?: APIState()).copy(isInProgress = false, error = action.error)),
            )
            is Action.WillFetchCoupon -> state.copy(couponDetailStates = state.couponDetailStates + (action.userCouponID to APIState(true)))
            is Action.DidFetchCoupon -> state.copy(couponDetailStates = state.couponDetailStates + (action.coupon.id to APIState(false, null, action.coupon)))
            is Action.DidRejectFetchCoupon -> state.copy(couponDetailStates = state.couponDetailStates + (action.userCouponID to APIState(false, action.error)))
            is Action.WillApplyCoupon -> state.copy(applyCouponState = state.applyCouponState.started())
            is Action.DidApplyCoupon -> state.copy(applyCouponState = APIState())
            is Action.DidRejectApplyCoupon -> state.copy(applyCouponState = APIState(false, action.error))
            is Action.WillComplainCoupon -> state.copy(complainCouponStates = state.complainCouponStates + (action.coupon.id to APIState(true)))
            is Action.DidComplainCoupon -> state.copy(complainCouponStates = state.complainCouponStates + (action.coupon.id to APIState(false, null, action.coupon)))
            is Action.DidRejectComplainCoupon -> state.copy(complainCouponStates = state.complainCouponStates + (action.coupon.id to APIState(false, action.error)))
            is Action.WillFetchCouponCampaigns -> state.copy(couponCampaignState = state.couponCampaignState.started())
            is Action.DidFetchCouponCampaigns -> state.copy(couponCampaignState = APIState(false, null, action.campaigns))
            is Action.DidRejectFetchCouponCampaigns -> state.copy(couponCampaignState = state.couponCampaignState.copy(isInProgress = false, error = action.error))
            is Action.UpdateActiveCouponBadgeIDs -> state.copy(activeCouponBadgeIDs = action.ids.toList())
            is Action.CarparkPaymentMethodsRequested -> state.copy(carparkPaymentMethods = state.carparkPaymentMethods.started())
            is Action.CarparkPaymentMethodsResult -> state.copy(carparkPaymentMethods = state.carparkPaymentMethods.finished(action.error, action.methods))
            is Action.ReminderShown -> state.copy(isReminderShown = true)
            is Action.CarparkRequested -> state.copy(carparkAnnouncement = state.carparkAnnouncement.started())
            is Action.CarparkLoaded -> {
                // The car park's own announcement text becomes the detail screen's announcement.
                val carpark = action.carpark
                val announcement = carpark?.announcement?.let { CarparkAnnouncement(null, carpark.carparkId, null, null, it) }
                val loaded = state.copy(carparkAnnouncement = state.carparkAnnouncement.finished(action.error, announcement))
                when {
                    carpark == null -> loaded
                    state.evCarparks.containsKey(carpark.carparkId) -> loaded.copy(evCarparks = state.evCarparks + (carpark.carparkId to carpark),
                        carparks = state.carparks + (carpark.carparkId to carpark))
                    else -> loaded.copy(carparks = state.carparks + (carpark.carparkId to carpark))
                }
            }
            is Action.DrivingTimeLoaded -> state.copy(drivingTimes = HashMap(state.drivingTimes).apply { put(action.carparkId, APIState().finished(action.error, action.drivingTime)) })
            else -> state
        }

        private fun landmarksOf(result: Any?): List<Landmark> = (result as? SearchResult)?.landmarks ?: emptyList()
    }
}
