/*
 * Computes AppStore's next State from the current one and an Action. The store calls the singleton
 * INSTANCE through Function2.invoke, which casts both arguments and hands them to reduce. reduce
 * first rewrites ClearSearch into SetTokenExpired(true), then walks one if/else chain of
 * instanceof tests: the first matching branch returns a fresh State from State.copy$default, and
 * an action that no branch takes returns the very same State object. Logout builds a new State
 * with every mask bit set and copies only the app language into it. Collections are not edited in
 * place: toggled and with copy the set or map before changing it, so a State a listener still
 * holds keeps its values. Beyond the returned State, the one side effect is the static tabRequests
 * subject, which receives each SelectTab before that branch builds its state.
 */
package app.request;

import app.model.Vehicle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.AuthState;
import app.model.PhoneVerificationState;
import app.ui.layout.NullableValue;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The reducer of AppStore (AppStore.getReducer): takes the current State and an Action and
 * returns the next State. Each handled action sets the State field that its name and fields
 * name, through State.copy$default, where a set mask bit keeps the current value; the cleared
 * bits are the fields the action sets. Four actions without fields move the login state, as their
 * callers use them: ConfirmBooking to SigningUp (sign-in asked for), CloseCoupon to LoggedIn
 * (sign-in done), Retry to Idle (signed out) and CancelBooking to Cancelled (sign-in given up).
 * Actions whose effect on State is not plain from their name and fields (OpenUrl,
 * Back, Stop, Start, SubmitRegistrationMark, SelectCarType, CloseCarParkMap, RefreshAll, SelectItemId, MessageSelected, ClearAll, ShowMessages, SetManifestLoaded)
 * return the state unchanged: they are requests that other code carries out.
 */
public final class AppStore$Reducer implements kotlin.jvm.functions.Function2 {
    /**
     * Holds no fields of its own, so this one instance can be shared; the private constructor
     * below keeps it the only one.
     */
    public static final AppStore$Reducer INSTANCE = new AppStore$Reducer();
    /** Each tab SelectTab asks for, the tab already selected included (the state can't tell that one apart). */
    public static final io.reactivex.subjects.PublishSubject<app.model.ServiceType2> tabRequests = io.reactivex.subjects.PublishSubject.create();

    /**
     * Private, so INSTANCE is the only instance of this class.
     */
    private AppStore$Reducer() {
    }

    /**
     * The Function2 entry point, through which the store runs the reducer as a (state, action) ->
     * state function.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast without a check. Anything other than an AppStore.State and an
        // AppStore.Action throws ClassCastException here, before reduce runs.
        return reduce((AppStore.State) obj, (AppStore.Action) obj2);
    }

    /**
     * Each branch calls State.copy$default with the current state, one argument per field, then
     * two masks. The first int covers arguments 0 to 31, the second those from 32 on, one bit
     * each. 134217727 is 2^27−1, so every bit of the second mask is set and all later fields are
     * kept. Example: the four login branches pass −33, every bit except bit 5, so argument 5 takes
     * the AuthState given and the rest stay. SubmitLoginPhone's −97 also clears bit 6, setting the
     * phone input beside it.
     */
    public final AppStore.State reduce(AppStore.State state, AppStore.Action action) {
        // Throws NullPointerException naming the state parameter if the store passes null, before
        // any branch looks at it.
        Intrinsics.checkNotNullParameter(state, "state");
        // The same check for the action. Without it, a null action would fail every instanceof
        // test and come back as the unchanged state.
        Intrinsics.checkNotNullParameter(action, "action");
        // Every request callback dispatches ClearSearch where the server refuses the session.
        if (action instanceof AppStore.Action.ClearSearch) {
            // Reassigning the local action before the chain lets the SetTokenExpired branch below
            // handle it, so tokenExpired (argument 42) becomes true. If the remap came after the
            // chain, no branch would name ClearSearch and it would change nothing.
            action = new AppStore.Action.SetTokenExpired(true);
        }
        // The tests run in this order and the first match returns. RefreshAll's branch further
        // down also requires the phone-change state to be VerifyingPhoneNumber; otherwise no later
        // branch names it.
        if (action instanceof AppStore.Action.SubmitUpdatePhone) {
            // Mask2 134217679 is 134217727 − 48, which clears bits 4 and 5. Argument 36 therefore
            // becomes PhoneVerificationState.VerifyingPhoneNumber and argument 37 the entered
            // phone, and every other field is kept.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, PhoneVerificationState.VerifyingPhoneNumber, ((AppStore.Action.SubmitUpdatePhone) action).getPhoneInput(), null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217679, null);
        } else if (action instanceof AppStore.Action.EnterRegistrationMark) {
            // Mask2 67108863 is 2^26−1, which clears only bit 26, so only the last argument (58),
            // the registration mark, is replaced.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, ((AppStore.Action.EnterRegistrationMark) action).getRegistrationMark(), -1, 67108863, null);
        } else if (action instanceof AppStore.Action.SelectVehicle) {
            // The vehicle chosen for contactless activation (PaymentMethodsFragment), which its
            // payment screen reads as the selected contactless activation vehicle.
            Vehicle vehicle = ((AppStore.Action.SelectVehicle) action).getVehicle();
            // Mask2 134213630 is 134217727 − 4097, which clears bits 0 and 12, so arguments 32 and
            // 44 both take the vehicle. Mask1 −1 keeps the first 32 fields.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, vehicle, null, null, null, null, null, null, false, null, false, false, null, vehicle, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134213630, null);
        } else if (action instanceof AppStore.Action.SelectCarTypeGroup) {
            // Mask2 100663295 is 134217727 − 2^25, so only argument 57, the car type group id,
            // changes.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, ((AppStore.Action.SelectCarTypeGroup) action).getCarTypeGroupId(), null, -1, 100663295, null);
        } else if (action instanceof AppStore.Action.SubmitVehicleProfile) {
            // Here mask1 does the work: −16777217 is every bit except bit 24, so argument 24 takes
            // the vehicle profile and mask2 keeps the rest.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, ((AppStore.Action.SubmitVehicleProfile) action).getAddVehicleProfile(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -16777217, 134217727, null);
        } else if (action instanceof AppStore.Action.SubmitLoginPhone) {
            // The code was sent to the phone the sign-up form took: the code step follows.
            return AppStore.State.copy$default(state, false, false, false, false, null, AuthState.VerifyingPhoneNumber, ((AppStore.Action.SubmitLoginPhone) action).getPhoneInput(), false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -97, 134217727, null);
        } else if (action instanceof AppStore.Action.ConfirmBooking) {
            // Sign-in asked for (BriteZaFragment, HomeFragment), or the code card cancelled back:
            // the sign-up form (SignUpFragment shows its phone step).
            return AppStore.State.copy$default(state, false, false, false, false, null, AuthState.SigningUp, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -33, 134217727, null);
        } else if (action instanceof AppStore.Action.CloseCoupon) {
            // Signed in with a complete profile: after the profile fetch of a known user
            // (ErrorLogoutHandler) or a new user's profile saved (ProfileEditFragment).
            return AppStore.State.copy$default(state, false, false, false, false, null, AuthState.LoggedIn, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -33, 134217727, null);
        } else if (action instanceof AppStore.Action.Retry) {
            // Signed out (MainActivity: the session is gone, or signOut): back to idle.
            return AppStore.State.copy$default(state, false, false, false, false, null, AuthState.Idle, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -33, 134217727, null);
        } else if (action instanceof AppStore.Action.CancelBooking) {
            // Sign-in given up after logging out (a new profile discarded, ProfileEditFragment;
            // MainActivity.signOut after Retry).
            return AppStore.State.copy$default(state, false, false, false, false, null, AuthState.Cancelled, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -33, 134217727, null);
        } else if (action instanceof AppStore.Action.SubmitLicensePlateChange) {
            // Mask2 134217719 clears only bit 3 (134217727 − 8), so argument 35 holds the licence
            // plate change request.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SubmitLicensePlateChange) action).getChangeLicensePlateRequest(), null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217719, null);
        } else if (action instanceof AppStore.Action.OpenPhone) {
            // Mask2 134184959 is 134217727 − 32768, bit 15. Argument 47 takes the action's
            // getParkJetsoId value and nothing else moves.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, ((AppStore.Action.OpenPhone) action).getParkJetsoId(), false, null, null, null, false, null, null, null, null, null, null, -1, 134184959, null);
        } else if (action instanceof AppStore.Action.SelectEvChargingTab) {
            // Bit 21 of mask2 is cleared (134217727 − 2097152), so argument 53 takes the EV
            // charging tab index.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, ((AppStore.Action.SelectEvChargingTab) action).getTabIndex(), null, null, null, null, null, -1, 132120575, null);
        } else if (action instanceof AppStore.Action.OpenMap) {
            // Settings' change-phone row and the code card's cancel or back: the phone popup's number form.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, PhoneVerificationState.EnteringPhoneNumber, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217711, null);
        } else if (action instanceof AppStore.Action.CloseMap) {
            // The phone popup's cancel (DismissAction): the popup closes.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, PhoneVerificationState.Idle, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217711, null);
        } else if (action instanceof AppStore.Action.RefreshAll && state.getUpdateMobileState() == PhoneVerificationState.VerifyingPhoneNumber) {
            // The new phone number confirmed (Settings' LogoutCallback): the popup shows it done.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, PhoneVerificationState.Done, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217711, null);
        } else if (action instanceof AppStore.Action.SelectTab) {
            // Emitted before the copy for every SelectTab, the tab already selected included. A
            // subscriber hears a repeat tap that the State, holding the same value, cannot show. A
            // PublishSubject gives each subscriber only the items sent after it subscribed.
            tabRequests.onNext(((AppStore.Action.SelectTab) action).getTabIndex());
            // Mask1 −17 clears only bit 4, so argument 4 becomes the selected tab.
            return AppStore.State.copy$default(state, false, false, false, false, ((AppStore.Action.SelectTab) action).getTabIndex(), null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -17, 134217727, null);
        } else if (action instanceof AppStore.Action.SetQuickSignUp) {
            // Mask2 134217599 is 134217727 − 128, bit 7, so only argument 39, the quick sign-up
            // flag, is set.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SetQuickSignUp) action).isQuickSignUp(), null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217599, null);
        } else if (action instanceof AppStore.Action.SelectServiceSegment) {
            // Bit 13 of mask2 is cleared (difference 8192), so argument 45 takes the service
            // segment index.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, ((AppStore.Action.SelectServiceSegment) action).getSegmentIndex(), null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134209535, null);
        } else if (action instanceof AppStore.Action.SelectPaymentHistorySegment) {
            // Bit 14 of mask2 is cleared (difference 16384), so argument 46 takes the payment
            // history segment index.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, ((AppStore.Action.SelectPaymentHistorySegment) action).getSegmentIndex(), null, false, null, null, null, false, null, null, null, null, null, null, -1, 134201343, null);
        } else if (action instanceof AppStore.Action.SelectContactlessSegment) {
            // Bit 11 of mask2 is cleared (difference 2048), so argument 43 takes the contactless
            // segment index.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, ((AppStore.Action.SelectContactlessSegment) action).getSegmentIndex(), null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134215679, null);
        } else if (action instanceof AppStore.Action.SelectMyPageTab) {
            // Mask2 134217723 clears bit 2, so argument 34 takes the my-page screen.
            // SelectProfileMenuItem below writes the same argument, so whichever of the two comes
            // last decides it.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SelectMyPageTab) action).getMyPageScreen(), null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217723, null);
        } else if (action instanceof AppStore.Action.SelectProfileMenuItem) {
            // Writes the same field as SelectMyPageTab (argument 34, mask2 bit 2), here from the
            // menu item's index.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SelectProfileMenuItem) action).getIndex(), null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217723, null);
        } else if (action instanceof AppStore.Action.SelectParkingStatus) {
            // Bit 6 of mask2 is cleared (difference 64), so argument 38 takes the parking status
            // id.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SelectParkingStatus) action).getParkingStatusId(), false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217663, null);
        } else if (action instanceof AppStore.Action.SelectContactlessVehicle) {
            // Bit 12 of mask2 is cleared (difference 4096), so argument 44 takes the contactless
            // vehicle. SelectVehicle writes this field too, together with argument 32, while this
            // branch leaves argument 32 as it was.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, ((AppStore.Action.SelectContactlessVehicle) action).getVehicle(), null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134213631, null);
        } else if (action instanceof AppStore.Action.SubmitUserProfile) {
            // Mask1 −32769 is every bit except bit 15, so argument 15 takes the submitted user
            // profile.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, ((AppStore.Action.SubmitUserProfile) action).getUserProfile(), null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -32769, 134217727, null);
        } else if (action instanceof AppStore.Action.SetVehicleFilter) {
            // Bit 8 of mask2 is cleared (difference 256), so argument 40 takes the vehicle filter.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, ((AppStore.Action.SetVehicleFilter) action).getVehicleFilter(), false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217471, null);
        } else if (action instanceof AppStore.Action.SetRefreshContactless) {
            // Bit 9 of mask2 is cleared (difference 512), so argument 41 takes the
            // refresh-contactless flag.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, ((AppStore.Action.SetRefreshContactless) action).isRefreshContactless(), false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217215, null);
        } else if (action instanceof AppStore.Action.SetProfileImageUri) {
            // Mask1 −65537 clears bit 16. Argument 16 gets a new NullableValue around the URI, so
            // after this action the field holds a holder object even when the URI is null, whereas
            // the fresh State built in the Logout branch has null there.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, new NullableValue(((AppStore.Action.SetProfileImageUri) action).getImageUri()), null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -65537, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectCarPark) {
            // The car park detail screen (BriteZaFragment) reads it as briteZaCarPark.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, ((AppStore.Action.SelectCarPark) action).getCarPark(), null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, ((AppStore.Action.SelectCarPark) action).getCarPark(), null, null, false, null, null, null, null, null, null, -4097, 134086655, null);
        } else if (action instanceof AppStore.Action.ToggleFilterOption) {
            // toggled copies the current selection and flips the one option, and argument 11
            // (mask1 −2049, bit 11) gets the new set. Toggling the same option twice in a row
            // gives back the earlier contents.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, toggled(state.getFilterOptionSelection(), ((AppStore.Action.ToggleFilterOption) action).getFilterOptionSelection()), null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -2049, 134217727, null);
        } else if (action instanceof AppStore.Action.ApplyFilters) {
            // Mask1 −1025 clears bit 10, so argument 10 takes the filter options list exactly as
            // the action carries it.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, ((AppStore.Action.ApplyFilters) action).getFilterOptions(), null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1025, 134217727, null);
        } else if (action instanceof AppStore.Action.ClearFilters) {
            // Mask1 −3073 clears bits 10 and 11 (1024 + 2048). The applied options become an empty
            // list and the selection becomes a new empty HashSet, so both filter fields reset in
            // one step.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, CollectionsKt.emptyList(), new HashSet(), null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -3073, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectSearchLocation) {
            // with copies the screen-to-location map and puts the location under the screen key,
            // and mask1 −1073741825 clears bit 30, so argument 30 holds the new map. A selection
            // for one screen leaves the other screens' entries in place.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, with(state.getSearchLocations(), ((AppStore.Action.SelectSearchLocation) action).getScreen(), ((AppStore.Action.SelectSearchLocation) action).getLocation()), null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1073741825, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectSearchLatLng) {
            // The same pattern for coordinates, in argument 31. Mask1 2147483647 is every bit
            // except the sign bit 31, and bit 31 is the one cleared here.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, with(state.getSearchLatLngs(), ((AppStore.Action.SelectSearchLatLng) action).getScreen(), ((AppStore.Action.SelectSearchLatLng) action).getLatLng()), null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, 2147483647, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectAllowedCarTypeGroup) {
            // Bit 1 of mask2 is cleared (difference 2), so argument 33 takes the allowed car type
            // group.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SelectAllowedCarTypeGroup) action).getAllowedCarTypeGroup(), null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217725, null);
        } else if (action instanceof AppStore.Action.SetShowContactlessTutorial) {
            // Bit 16 of mask2 is cleared (difference 65536), so argument 48 takes the
            // show-tutorial flag.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, ((AppStore.Action.SetShowContactlessTutorial) action).isShowContactlessTutorial(), null, null, null, false, null, null, null, null, null, null, -1, 134152191, null);
        } else if (action instanceof AppStore.Action.SelectInboxTab) {
            // Mask1 −262145 clears bit 18, so argument 18 takes the inbox tab.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SelectInboxTab) action).getInboxTab(), 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -262145, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectAppLanguage) {
            // Mask1 −131073 clears bit 17, so argument 17 takes the app language. The Logout
            // branch uses the same mask to carry this field over into its fresh State.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, ((AppStore.Action.SelectAppLanguage) action).getAppLanguage(), null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -131073, 134217727, null);
        } else if (action instanceof AppStore.Action.SetShowHome) {
            // Mask1 −3 clears only bit 1, so argument 1 takes the show-home flag.
            return AppStore.State.copy$default(state, false, ((AppStore.Action.SetShowHome) action).isShowHome(), false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -3, 134217727, null);
        } else if (action instanceof AppStore.Action.SetCampaignBanner) {
            // Mask1 −9 clears bit 3, so argument 3 takes the campaign banner flag.
            return AppStore.State.copy$default(state, false, false, false, ((AppStore.Action.SetCampaignBanner) action).isShowCampaignBanner(), null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -9, 134217727, null);
        } else if (action instanceof AppStore.Action.SetInboxUnreadCount) {
            // Argument 19 is the only field whose placeholder is 0 rather than null or false, and
            // mask1 −524289 clears bit 19 so the count replaces it. AnnouncementInboxActions
            // dispatches this only for counts of 0 or more.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SetInboxUnreadCount) action).getCount(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -524289, 134217727, null);
        } else if (action instanceof AppStore.Action.SetInboxPromotion) {
            // Mask1 −4194305 clears bit 22, so argument 22 takes the promotion id. SelectPromotion
            // below sets the same field in the same way.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, ((AppStore.Action.SetInboxPromotion) action).getPromotionId(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -4194305, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectPromotion) {
            // The same effect as SetInboxPromotion: argument 22 takes the promotion id.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, ((AppStore.Action.SelectPromotion) action).getPromotionId(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -4194305, 134217727, null);
        } else if (action instanceof AppStore.Action.SetPendingWaitingList) {
            // Bit 20 of mask2 is cleared (difference 1048576), so argument 52 takes the pending
            // waiting list flag. SetServiceSheet's enabled value writes the same field.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, ((AppStore.Action.SetPendingWaitingList) action).isPendingWaitingList(), null, null, null, null, null, null, -1, 133169151, null);
        } else if (action instanceof AppStore.Action.ShowNewsMessages) {
            // Mask1 −8388609 clears bit 23, so argument 23 takes the whole news list.
            // AnnouncementInboxActions builds that list as the shown list plus the new page, or
            // the page alone on refresh, so this branch only replaces.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, ((AppStore.Action.ShowNewsMessages) action).getMessages(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -8388609, 134217727, null);
        } else if (action instanceof AppStore.Action.ShowPromotionMessages) {
            // Mask1 −2097153 clears bit 21, so argument 21, the promotions list, is replaced
            // whole.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, ((AppStore.Action.ShowPromotionMessages) action).getMessages(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -2097153, 134217727, null);
        } else if (action instanceof AppStore.Action.ShowPromotions) {
            // Writes the same argument 21 as ShowPromotionMessages, with the same mask.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, ((AppStore.Action.ShowPromotions) action).getMessages(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -2097153, 134217727, null);
        } else if (action instanceof AppStore.Action.ShowInboxMessages) {
            // Mask1 −1048577 clears bit 20, so argument 20 is replaced whole. ShowPersonalMessages
            // below writes the same field.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, ((AppStore.Action.ShowInboxMessages) action).getMessages(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1048577, 134217727, null);
        } else if (action instanceof AppStore.Action.ShowPersonalMessages) {
            // AnnouncementInboxActions dispatches this for a fetched page, already appended to the
            // shown list unless refreshing, and for markRead's copy with one message marked read.
            // Either way the array given becomes argument 20.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, ((AppStore.Action.ShowPersonalMessages) action).getMessages(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1048577, 134217727, null);
        } else if (action instanceof AppStore.Action.SetPaymentCreator) {
            // Mask1 −33554433 clears bit 25, so argument 25 takes the payment creator.
            // AppActions.resetOrderState passes null here.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, ((AppStore.Action.SetPaymentCreator) action).getPaymentCreator(), null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -33554433, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectPaymentMethod) {
            // Mask1 −134217729 clears bit 27, so argument 27 holds the chosen wallet or method,
            // which AppActions reads as paymentChoice. A null, as sent by AppActions' resets and
            // clearOrderSelection, clears the choice.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, ((AppStore.Action.SelectPaymentMethod) action).getPaymentMethod(), null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -134217729, 134217727, null);
        } else if (action instanceof AppStore.Action.SetProceedingPaymentId) {
            // Mask1 −268435457 clears bit 28, so argument 28 takes the payment id. A null, from
            // AppActions' resets and exitPayment, clears it.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, ((AppStore.Action.SetProceedingPaymentId) action).getPaymentId(), null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -268435457, 134217727, null);
        } else if (action instanceof AppStore.Action.SelectCarParkId) {
            // The receipt photo taken or picked at checkout (its callers name the action so).
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, ((AppStore.Action.SelectCarParkId) action).getCarParkId(), null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -536870913, 134217727, null);
        } else if (action instanceof AppStore.Action.SetTokenExpired) {
            // Mask2 134216703 is 134217727 − 1024, bit 10, so argument 42 takes the flag. This
            // branch handles a direct SetTokenExpired, the remapped ClearSearch, and
            // AppAction.PaymentAction.SessionExpiredAction, which builds SetTokenExpired(true).
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, ((AppStore.Action.SetTokenExpired) action).isTokenExpired(), null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134216703, null);
        } else if (action instanceof AppStore.Action.SetLoginDialogVisible) {
            // The sign-in asked for by a booking on the EV map: shown while a booking waits on it.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, ((AppStore.Action.SetLoginDialogVisible) action).isVisible(), null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -257, 134217727, null);
        } else if (action instanceof AppStore.Action.ResetLoginForm) {
            // The phone entered in the sign-in form is dropped.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -65, 134217727, null);
        } else if (action instanceof AppStore.Action.SetBookingFlow) {
            // A booking asked for while signed out waits, with its car park, service and
            // monthly bookings, until the sign-in is done.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, ((AppStore.Action.SetBookingFlow) action).isActive(), null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, ((AppStore.Action.SetBookingFlow) action).getCarPark(), ((AppStore.Action.SetBookingFlow) action).getService(), ((AppStore.Action.SetBookingFlow) action).getMonthlyBookings(), false, null, null, null, null, null, null, -257, 133300223, null);
        } else if (action instanceof AppStore.Action.SetServiceSheet) {
            // A service (waiting list) asked for while signed out waits until the sign-in is done.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, ((AppStore.Action.SetServiceSheet) action).getService(), null, ((AppStore.Action.SetServiceSheet) action).isEnabled(), null, null, null, null, null, null, -1, 132907007, null);
        } else if (action instanceof AppStore.Action.SetPendingEvChargingBookingCarParkId) {
            // Mask1 −513 clears bit 9, so argument 9 takes the action's car park id and every
            // other field is kept.
            return AppStore.State.copy$default(state, false, false, false, false, null, null, null, false, false, ((AppStore.Action.SetPendingEvChargingBookingCarParkId) action).getCarParkId(), null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -513, 134217727, null);
        } else if (action instanceof AppStore.Action.Logout) {
            // Back to the state AppStore.createInitialState builds; the app language is a
            // setting of the device, not of the account, so it stays.
            return AppStore.State.copy$default(new AppStore.State(false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -1, 134217727, null), false, false, false, false, null, null, null, false, false, null, null, null, null, null, null, null, null, state.getAppLanguage(), null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, false, null, null, null, null, null, false, null, null, null, false, null, null, null, null, null, null, -131073, 134217727, null);
        }
        // OpenUrl, Back, Stop, Start, SubmitRegistrationMark, SelectCarType, CloseCarParkMap, RefreshAll, SelectItemId, MessageSelected, ClearAll, ShowMessages, SetManifestLoaded: unchanged.
        return state;
    }

    /**
     * A new set with option added, or removed if it was there; the state's own set is not touched.
     */
    private static HashSet toggled(HashSet hashSet, Object option) {
        // Copying first leaves the State's own set untouched, so the previous State still holds
        // the old selection.
        HashSet result = new HashSet(hashSet);
        // remove returns true when the option was present, which means it is switched off; the
        // option is added only when remove returns false. Example: {A, B} toggled with B gives
        // {A}, and {A} toggled with B gives {A, B}.
        if (!result.remove(option)) {
            result.add(option);
        }
        // The result is a HashSet, so it keeps no order. An empty set toggled with X gives {X}.
        return result;
    }

    /**
     * A new map with key set to value, keeping the order of the state's map, which is not touched.
     */
    private static Map with(Map map, Object key, Object value) {
        // The LinkedHashMap copy keeps the given map's iteration order, so the State's map itself
        // is never changed.
        LinkedHashMap result = new LinkedHashMap(map);
        // An existing key keeps its place and only its value changes; a new key goes last.
        // Example: {K1=A} with (K2, B) gives {K1=A, K2=B}, and that result with (K1, C) gives
        // {K1=C, K2=B}.
        result.put(key, value);
        // The caller stores this copy in the new State, and the old State keeps the old map.
        return result;
    }
}
