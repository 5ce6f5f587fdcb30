/*
 * Settings screen controller: createView builds a header, a menu list and a version label, and
 * lays a PhoneChangeView popup over them. Menu rows run Function0 actions made once in the
 * constructor; these push web pages or the language screen, open the map, or log out. onAttach
 * subscribes to the settings store so that the phone-verification state shows, hides and switches
 * the popup and the login state rebuilds the menu; onDetach clears those subscriptions. The popup
 * calls back through PhoneChangeDelegate: a new number is checked for availability and then
 * verified, and a submitted code is debounced and then sent to change the phone. The results are
 * handled by callback classes that read this class's static weak-reference accessors.
 */
package app.services;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.PhoneCodeInput;
import app.booking.PhoneInput;
import app.booking.PhoneInput2;
import app.carpark.map.WebPageFragment;
import app.core.PhoneNumberFormatter;
import app.core.WeakDelegateKt;
import app.core.WeakReferenceDelegate;
import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent;
import app.language.LanguageAware;
import app.model.AppLanguage;
import app.model.AuthState;
import app.model.PhoneVerificationState;
import app.model.UserProfile;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.parking.ui2.ResourceAdapter;
import app.request.PromotionStore;
import app.request.AppStore;
import app.request.AuthAction;
import app.request.AppStore2;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.KeyboardHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.ui.layout.DeviceTokenHelper;

import kotlin.collections.CollectionsKt;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.ui.base.BaseController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class SettingsFragment extends BaseController implements LanguageAware, PhoneChangeView.PhoneChangeDelegate {
    // Property references for the weak delegates read by the accessors below
    static final KProperty[] delegatedProperties = {Reflection.property0(new PropertyReference0Impl(SettingsFragment.class, "wActivity", "<v#0>", 0)),
            Reflection.property0(new PropertyReference0Impl(SettingsFragment.class, "wPopup", "<v#1>", 0)), Reflection.property0(new PropertyReference0Impl(SettingsFragment.class, "wActivity", "<v#2>", 0)),
            Reflection.property0(new PropertyReference0Impl(SettingsFragment.class, "wPopup", "<v#3>", 0)), Reflection.property0(new PropertyReference0Impl(SettingsFragment.class, "wActivity", "<v#4>", 0))};
    public static final int itemSpacing;
    /**
     * Receives verification codes from onCodeSubmitted. onAttach passes each code, after the 500 ms
     * window given to debounce, to mobileUpdateHandler.
     */
    private final io.reactivex.subjects.PublishSubject phoneNumberSubject;
    /**
     * Action of the first menu row, present in both menu variants; it pushes LanguageFragment.
     */
    private final kotlin.jvm.functions.Function0 loginMenuAction;
    /**
     * Holds the three subscriptions made in onAttach, so they share one lifetime with the attached view.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Shared LogInAction; initRecyclerView adds its row only when the login state is LoggedIn, as
     * the second item.
     */
    private final kotlin.jvm.functions.Function0 logInAction;
    /**
     * Opens a web page built from two localized strings; it backs the second shared row.
     */
    private final kotlin.jvm.functions.Function0 alertAction;
    /**
     * Set by initActionBar during createView; onLanguageChanged and createView throw if they read
     * it before then.
     */
    private HeaderBar headerBar;
    /**
     * The list that sits in the layout. After createView, showMenu keeps this instance and only
     * swaps its adapter.
     */
    private RecyclerView recyclerView;
    private TextView versionNumberView;
    /**
     * Latest adapter built by initRecyclerView; showMenu moves it onto the list already on screen.
     */
    private ResourceAdapter adapter;
    /**
     * Web-page action for the third shared row, using a static asset URL.
     */
    private final kotlin.jvm.functions.Function0 changePasswordAction;
    /**
     * Web-page action for the fourth shared row, using a static asset URL.
     */
    private final kotlin.jvm.functions.Function0 deleteAccountAction;
    /**
     * Web-page action for the fifth shared row; its strings follow the language stored in the
     * settings store.
     */
    private final kotlin.jvm.functions.Function0 logoutAction;
    /**
     * Backs the last row of the LoggedIn menu; it runs AuthAction.logout.
     */
    private final kotlin.jvm.functions.Function0 deleteProfileAction;
    /**
     * Created in createView and read by handleBack, updateMobile and the phone-state handler, each
     * of which throws while it is still unset.
     */
    private PhoneChangeView updateMobilePopup;
    /**
     * Attached to the header's left icon; pops this controller from its router.
     */
    private final View.OnClickListener onBackClickListener;
    /**
     * Subscribed to the debounced phoneNumberSubject in onAttach; it forwards each code to
     * onCodeEntered.
     */
    private final io.reactivex.functions.Consumer mobileUpdateHandler;

    /**
     * Builds the subject and every menu action up front, so the same action objects are reused
     * each time initRecyclerView rebuilds the menu rows.
     */
    public SettingsFragment() {
        io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create(...)");
        phoneNumberSubject = subject;
        final class LoginMenuAction extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                SettingsFragment.this.pushController(new LanguageFragment());
            }

            LoginMenuAction() {
                super(0);
            }
        }
        loginMenuAction = new LoginMenuAction();
        logInAction = LogInAction.INSTANCE;
        final class AlertAction extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                BaseController controller = SettingsFragment.this;
                // One localized string is passed as the page argument and another as the title,
                // without the static asset URL that the next two actions build.
                controller.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.Factory, controller.getLocalizedString(2131822242), SettingsFragment.this.getLocalizedString(2131822241), false, 4, null));
            }

            AlertAction() {
                super(0);
            }
        }
        alertAction = new AlertAction();
        final class ChangePasswordAction extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                // The page address is the static asset URL, under the current Ralridex container,
                // for a localized path; the title is another localized string.
                String url = DeviceTokenHelper.INSTANCE.getStaticAssetUrl(SettingsFragment.getRalridexContainer(SettingsFragment.this), SettingsFragment.this.getLocalizedString(2131822252));
                String title = SettingsFragment.this.getLocalizedString(2131822251);
                SettingsFragment.this.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.Factory, url, title, false, 4, null));
            }

            ChangePasswordAction() {
                super(0);
            }
        }
        changePasswordAction = new ChangePasswordAction();
        final class DeleteAccountAction extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                // The same pattern as the change-password row, with its own path and title
                // strings.
                String url = DeviceTokenHelper.INSTANCE.getStaticAssetUrl(SettingsFragment.getRalridexContainer(SettingsFragment.this), SettingsFragment.this.getLocalizedString(2131822250));
                String title = SettingsFragment.this.getLocalizedString(2131822249);
                SettingsFragment.this.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.Factory, url, title, false, 4, null));
            }

            DeleteAccountAction() {
                super(0);
            }
        }
        deleteAccountAction = new DeleteAccountAction();
        final class LogoutAction extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                // The strings are read for the language stored in the settings store rather than
                // through getLocalizedString, so either may be null.
                AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
                ResourceHelper resources = ResourceHelper.INSTANCE;
                String path = resources.getStringFor(language, 2131822246);
                String url;
                // With no path there is no URL. The page opens only when both the URL and the
                // title exist; otherwise the tap does nothing.
                if (path != null) {
                    SettingsFragment fragment = SettingsFragment.this;
                    url = DeviceTokenHelper.INSTANCE.getStaticAssetUrl(SettingsFragment.getRalridexContainer(fragment), path);
                } else {
                    url = null;
                }
                String title = resources.getStringFor(language, 2131822245);
                if (url != null && title != null) {
                    SettingsFragment.this.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.Factory, url, title, false, 4, null));
                }
            }

            LogoutAction() {
                super(0);
            }
        }
        logoutAction = new LogoutAction();
        final class DeleteProfileAction extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                // CarParksNavigator then selects the car parks tab and pops this screen, whether
                // or not the logout reported an error.
                AuthAction.INSTANCE.logout(MainApplication.Companion.requireContainer(), SettingsFragment.getRalridexContainer(SettingsFragment.this), new CarParksNavigator(SettingsFragment.this));
            }

            DeleteProfileAction() {
                super(0);
            }
        }
        deleteProfileAction = new DeleteProfileAction();
        SettingsFragment fragment = this;
        // The back icon's listener, kept as a field so initActionBar can attach it.
        onBackClickListener = view -> onBackClicked(fragment, view);
        // The target of the debounced code stream; the Object value from Rx is cast to String
        // here.
        mobileUpdateHandler = code -> onCodeEntered(this, (String) code);
    }

    /**
     * Sends the entered verification code for the phone number held as pending in the settings
     * store. With no pending PhoneInput it returns without making any request. The request pairs
     * that stored phone with the code, and LogoutCallback handles the result using references to
     * the activity and popup taken at the start.
     */
    private static final void updateMobile(SettingsFragment fragment, String verificationCode) throws JSONException {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final WeakReferenceDelegate activityRef = WeakDelegateKt.weak(fragment.getActivity());
        PhoneChangeView popup = fragment.updateMobilePopup;
        if (popup == null) {
            // Throws when createView has not yet made the popup, before any request is built.
            Intrinsics.throwUninitializedPropertyAccessException("updateMobilePopup");
            popup = null;
        }
        final WeakReferenceDelegate popupRef = WeakDelegateKt.weak(popup);
        MainApplication.Companion companion = MainApplication.Companion;
        // The phone comes from the store's pending input, not from the popup, so it is the number
        // that earlier passed onPhoneChanged or onVerifyRequested.
        PhoneInput oldInput = ((AppStore.State) companion.requireContainer().getSettingsStore().getState()).getUpdateMobilePhoneInput();
        if (oldInput == null) {
            return;
        }
        String phone = oldInput.getPhone();
        Intrinsics.checkNotNull(verificationCode);
        PhoneCodeInput input = new PhoneCodeInput(phone, verificationCode);
        // The weak references go into the callback, which checks the activity before touching
        // anything.
        AuthAction.INSTANCE.changePhone(companion.requireContainer(), fragment.getRalridexContainer(), input, new LogoutCallback(fragment, activityRef, popupRef));
    }

    /**
     * Entry point for mobileUpdateHandler. Because debounce delivers on RxJava's computation
     * scheduler by default, this runs off the main thread.
     */
    public static void onCodeEntered(SettingsFragment fragment, String code) throws JSONException {
        updateMobile(fragment, code);
    }

    /**
     * Adapts the Rx subscriber lambda to the Kotlin Function1 handler; the value is passed through
     * without a cast.
     */
    private static final void consumeLoginState(Function1 consumer, Object value) {
        Intrinsics.checkNotNullParameter(consumer, "$tmp0");
        consumer.invoke(value);
    }

    private static final void consumePhoneState(Function1 consumer, Object value) {
        Intrinsics.checkNotNullParameter(consumer, "$tmp0");
        consumer.invoke(value);
    }

    private static final void onBackClicked(SettingsFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getRouter().popController(this$0);
    }

    /**
     * Map step of the login stream: it runs the selector and casts the result; a null state object
     * fails the check before the selector runs.
     */
    private static final AuthState mapLoginState(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (AuthState) mapper.invoke(value);
    }

    /**
     * Map step of the phone stream, the same as mapLoginState but for PhoneVerificationState.
     */
    private static final PhoneVerificationState mapPhoneState(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (PhoneVerificationState) mapper.invoke(value);
    }

    /**
     * Static bridge that lets the local action classes and the callbacks reach this controller's
     * Ralridex container.
     */
    public static final io.ralridex.ralridex.RalridexContainer getRalridexContainer(SettingsFragment $this) {
        return $this.getRalridexContainer();
    }

    /**
     * Lets PhoneStateHandler read the popup field; it returns null until createView has run.
     */
    public static final PhoneChangeView getUpdateMobilePopup(SettingsFragment $this) {
        return $this.updateMobilePopup;
    }

    /**
     * Public readers for the references held by the callback classes. Each forwards to a private
     * reader, and callers treat a null result as a reason to stop.
     */
    public static final Activity getChangePhoneActivity(WeakReferenceDelegate ref) {
        return changePhoneActivity(ref);
    }

    public static final PhoneChangeView getChangePhonePopup(WeakReferenceDelegate ref) {
        return changePhonePopup(ref);
    }

    public static final Activity getVerifyActivity(WeakReferenceDelegate ref) {
        return verifyActivity(ref);
    }

    public static final PhoneChangeView getNewPhonePopup(WeakReferenceDelegate ref) {
        return newPhonePopup(ref);
    }

    public static final Activity getNewPhoneActivity(WeakReferenceDelegate ref) {
        return newPhoneActivity(ref);
    }

    /**
     * Rebuilds the menu for the current login state. initRecyclerView always makes a new
     * RecyclerView and adapter. When a list already exists, only the new adapter is moved onto it
     * and the field is pointed back at it, because that older view is the one attached to the
     * layout. Before createView, shown is null and the new list is kept.
     */
    public static final void showMenu(SettingsFragment $this, Context context) {
        RecyclerView shown = $this.recyclerView;
        $this.initRecyclerView(context);
        if (shown != null) {
            shown.setAdapter($this.adapter);
            $this.recyclerView = shown;
        }
    }

    /**
     * Each private reader passes a fixed entry of delegatedProperties: index 0 here, then 1 to 4
     * in the four readers below.
     */
    private static final Activity changePhoneActivity(WeakReferenceDelegate ref) {
        return (Activity) ref.getValue(null, delegatedProperties[0]);
    }

    private static final PhoneChangeView changePhonePopup(WeakReferenceDelegate ref) {
        return (PhoneChangeView) ref.getValue(null, delegatedProperties[1]);
    }

    private static final Activity verifyActivity(WeakReferenceDelegate ref) {
        return (Activity) ref.getValue(null, delegatedProperties[2]);
    }

    private static final PhoneChangeView newPhonePopup(WeakReferenceDelegate ref) {
        return (PhoneChangeView) ref.getValue(null, delegatedProperties[3]);
    }

    private static final Activity newPhoneActivity(WeakReferenceDelegate ref) {
        return (Activity) ref.getValue(null, delegatedProperties[4]);
    }

    /**
     * Adds an icon on the left of a new header bar, wired to onBackClickListener, with 9 dp
     * converted to pixels. The title is not set here; onLanguageChanged sets it.
     */
    private final void initActionBar(Context context) {
        HeaderBar actionBar = new HeaderBar(context);
        actionBar.addLeftView(new IconTextView(context), this.onBackClickListener, ResourceHelper.INSTANCE.dpToPxInt(9));
        this.headerBar = actionBar;
    }

    /**
     * Builds the menu rows from the constructor's actions and the login state in the settings
     * store. Each call replaces both the recyclerView and adapter fields with new objects, and
     * showMenu relies on this.
     */
    private final void initRecyclerView(Context context) {
        ResourceAdapter.ResourceItemView.Resource resource = new ResourceAdapter.ResourceItemView.Resource(2131231297, getLocalizedString(2131822243), this.loginMenuAction, 0, false, false, null);
        ResourceAdapter.ResourceItemView.Resource resource2 = new ResourceAdapter.ResourceItemView.Resource(2131231296, getLocalizedString(2131822241), this.alertAction, 0, false, true, null);
        ResourceAdapter.ResourceItemView.Resource resource3 = new ResourceAdapter.ResourceItemView.Resource(2131231302, getLocalizedString(2131822251), this.changePasswordAction, 0, false, true, null);
        ResourceAdapter.ResourceItemView.Resource resource4 = new ResourceAdapter.ResourceItemView.Resource(2131231301, getLocalizedString(2131822249), this.deleteAccountAction, 0, false, true, null);
        ResourceAdapter.ResourceItemView.Resource resource5 = new ResourceAdapter.ResourceItemView.Resource(2131231298, getLocalizedString(2131822245), this.logoutAction, 0, false, true, null);

        // Only AuthState.LoggedIn gives the seven-row list, with the LogInAction row second and
        // the deleteProfileAction row last. Every other state, including null, gives the five
        // shared rows.
        List items = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getLoginState() == AuthState.LoggedIn
                ? CollectionsKt.listOf(new ResourceAdapter.ResourceItemView.Resource[]{resource,
                new ResourceAdapter.ResourceItemView.Resource(2131231303, getLocalizedString(2131822255), this.logInAction, 0, false, true, null), resource2, resource3, resource4, resource5,
                new ResourceAdapter.ResourceItemView.Resource(2131231299, getLocalizedString(2131822248), this.deleteProfileAction, 0, false, true, null)})
                : CollectionsKt.listOf(new ResourceAdapter.ResourceItemView.Resource[]{resource, resource2, resource3, resource4, resource5});
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ResourceAdapter adapter = new ResourceAdapter(items, false);
        // The rows are indented by 17 dp converted to pixels, the same amount createView uses as
        // the list's top margin.
        adapter.setPaddingToLeft(ResourceHelper.INSTANCE.dpToPxInt(17));
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // The list is laid out once inside the root LinearLayout and does not scroll nested within
        // a parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(2);
        this.recyclerView = recyclerView;
    }

    static {
        itemSpacing = 8;
    }

    /**
     * Makes a label from the installed package's version name and code; for example, versionName
     * 3.1 and versionCode 42 give "v3.1 (42)". A failed package lookup escapes through createView.
     */
    private final void initVersionNumber(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            TextView mVersionTextView = new TextView(context);
            mVersionTextView.setText("v" + versionName + " (" + versionCode + ")");
            mVersionTextView.setTextAlignment(4);
            // Wrap-content size in both directions; createView replaces these params when it adds
            // the label.
            mVersionTextView.setLayoutParams(new RecyclerView.LayoutParams(-2, -2));
            this.versionNumberView = mVersionTextView;
        } catch (Throwable thrown) {
            // Passes the checked exception on unchanged
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCodeSubmitted(PhoneChangeView popup, String code) {
        Intrinsics.checkNotNullParameter(popup, "popup");
        Intrinsics.checkNotNullParameter(code, "code");
        this.phoneNumberSubject.onNext(code);
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        HeaderBar headerBar = this.headerBar;
        if (headerBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionbar");
            headerBar = null;
        }
        headerBar.setTitle(2131822253);
    }

    @Override
    public void onPhoneCancelled(PhoneChangeView popup) {
        Intrinsics.checkNotNullParameter(popup, "popup");
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.OpenMap());
    }

    @Override
    public void onPhoneChanged(PhoneChangeView popup, String mobile) {
        Intrinsics.checkNotNullParameter(popup, "popup");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        // The asynchronous handlers read these through the static accessors and stop when the
        // activity reads as null.
        final WeakReferenceDelegate popupRef = WeakDelegateKt.weak(popup);
        final WeakReferenceDelegate activityRef = WeakDelegateKt.weak(getActivity());
        PhoneNumberFormatter.Companion companion = PhoneNumberFormatter.Companion;
        PhoneNumber phoneNumber = PhoneNumberFormatter.parse$default(companion.getInstance(), mobile, "HK", false, 4, null);
        if (phoneNumber == null) {
            ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, getActivity(), getActivity(), 2131822346, null, 8, null);
            return;
        }
        String e164 = companion.getInstance().formatE164(phoneNumber);
        MainApplication.Companion app = MainApplication.Companion;
        UserProfile profile = (UserProfile) ((AppStore2.State) app.requireContainer().getAuthStore().getState()).getProfileState().getValue();
        // With no profile loaded the comparison is against null, so any parsed number passes this
        // check.
        if (Intrinsics.areEqual(e164, profile != null ? profile.getPhoneNumber() : null)) {
            ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, getActivity(), getActivity(), 2131822347, null, 8, null);
            return;
        }

        AppLanguage language = ((AppStore.State) app.requireContainer().getSettingsStore().getState()).getAppLanguage();
        // The verification request carries the language stored in the settings store; the
        // availability check below uses only the number.
        final PhoneInput phoneInput = new PhoneInput(e164, language);
        PhoneChangeView currentPopup = newPhonePopup(popupRef);
        if (currentPopup != null) {
            // Progress is cleared again by PhoneChangeHandler on error or by PhoneUpdateCallback
            // after verification.
            currentPopup.setInProgress(true);
        }
        final class PhoneChangeHandler extends Lambda implements Function1 {
            PhoneChangeHandler() {
                super(1);
            }

            public final void onChecked(LocalizedError error) {
                // If the activity is gone, nothing more happens and the popup keeps its progress
                // state.
                Activity activity = SettingsFragment.getNewPhoneActivity(activityRef);
                if (activity == null) {
                    return;
                }
                if (error != null) {
                    PhoneChangeView changeView = SettingsFragment.getNewPhonePopup(popupRef);
                    if (changeView != null) {
                        changeView.setInProgress(false);
                    }
                    ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity, error, null, 8, null);
                    return;
                }
                AuthAction authAction = AuthAction.INSTANCE;
                PromotionStore container = MainApplication.Companion.requireContainer();
                io.ralridex.ralridex.RalridexContainer ralridex = SettingsFragment.getRalridexContainer(SettingsFragment.this);
                PhoneInput input = phoneInput;
                // The same PhoneInput goes to verifyPhone and into PhoneUpdateCallback, which
                // dispatches it in SubmitUpdatePhone when verification succeeds.
                authAction.verifyPhone(container, ralridex, input, new PhoneUpdateCallback(input, popupRef, activityRef));
            }

            @Override
            public Object invoke(Object o) {
                onChecked((LocalizedError) o);
                return Unit.INSTANCE;
            }
        }
        // Availability is checked with a PhoneInput2 holding only the E.164 string.
        AuthAction.INSTANCE.checkPhoneAvailability(app.requireContainer(), getRalridexContainer(), new PhoneInput2(e164), new PhoneChangeHandler());
    }

    @Override
    public void onPhoneConfirmed(PhoneChangeView popup) {
        Intrinsics.checkNotNullParameter(popup, "popup");
        KeyboardHelper.INSTANCE.hideKeyboard(getActivity());
    }

    @Override
    public void onResendRequested() {
        final class LogoutHandler extends Lambda implements Function1 {
            LogoutHandler() {
                super(1);
            }

            public final void onLoggedOut(io.ralridex.ralridex.Error error) {
                MainApplication.Companion companion = MainApplication.Companion;
                companion.requireContainer().getSettingsStore().getDispatch().invoke(new AppStore.Action.Logout());
                companion.requireContainer().dispatch(new AppStore2.Action.Logout());
                SettingsFragment.this.getRouter().popController(SettingsFragment.this);
            }

            @Override
            public Object invoke(Object o) {
                onLoggedOut((io.ralridex.ralridex.Error) o);
                return Unit.INSTANCE;
            }
        }
        AuthAction.INSTANCE.logout(MainApplication.Companion.requireContainer(), getRalridexContainer(), new LogoutHandler());
    }

    @Override
    public void onVerifyRequested(PhoneChangeView popup) {
        Intrinsics.checkNotNullParameter(popup, "popup");
        WeakReferenceDelegate activityRef = WeakDelegateKt.weak(getActivity());
        MainApplication.Companion companion = MainApplication.Companion;
        PhoneInput phoneInput = ((AppStore.State) companion.requireContainer().getSettingsStore().getState()).getUpdateMobilePhoneInput();
        if (phoneInput == null) {
            return;
        }
        PhoneNumberFormatter.Companion formatter = PhoneNumberFormatter.Companion;
        PhoneNumber phoneNumber = PhoneNumberFormatter.parse$default(formatter.getInstance(), phoneInput.getPhone(), "HK", false, 4, null);
        if (phoneNumber == null) {
            return;
        }
        String phoneE164 = formatter.getInstance().formatE164(phoneNumber);
        AppLanguage language = ((AppStore.State) companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
        PhoneInput input = new PhoneInput(phoneE164, language);
        AuthAction.INSTANCE.verifyPhone(companion.requireContainer(), getRalridexContainer(), input, new ProfileUpdateCallback(input, activityRef));
    }

    @Override
    public boolean handleBack() {
        PhoneChangeView it = this.updateMobilePopup;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("updateMobilePopup");
            it = null;
        }
        return it.handleBack() || super.handleBack();
    }

    @Override
    protected void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        this.disposables.clear();
    }

    @Override
    protected void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        MainApplication.Companion companion = MainApplication.Companion;
        // Identical whole states are dropped first; the map and the second distinctUntilChanged
        // then pass on only real changes of the phone state.
        io.reactivex.Observable observable = companion.requireContainer().toObservable(companion.requireContainer().getSettingsStore()).distinctUntilChanged();
        Function1 selectPhoneState = PhoneStateSelector.INSTANCE;
        io.reactivex.Observable phoneStates = observable.map(value -> mapPhoneState(selectPhoneState, value)).distinctUntilChanged();
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        final class PhoneStateHandler extends Lambda implements Function1 {
            PhoneStateHandler() {
                super(1);
            }

            public final void onStateChanged(PhoneVerificationState state) {
                // A null phone state leaves the popup as it is.
                if (state == null) {
                    return;
                }
                PhoneChangeView popup = null;
                // Idle hides the popup, and the three other listed states show it in the matching
                // mode; any other value changes nothing.
                switch (state) {
                    case Idle: {
                        PhoneChangeView current = SettingsFragment.getUpdateMobilePopup(SettingsFragment.this);
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateMobilePopup");
                        } else {
                            popup = current;
                        }
                        popup.animateVisibility(false);
                        return;
                    }
                    case EnteringPhoneNumber: {
                        PhoneChangeView current = SettingsFragment.getUpdateMobilePopup(SettingsFragment.this);
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateMobilePopup");
                        } else {
                            popup = current;
                        }
                        popup.animateVisibility(true);
                        popup.showPhoneInput();
                        return;
                    }
                    case VerifyingPhoneNumber: {
                        PhoneChangeView current = SettingsFragment.getUpdateMobilePopup(SettingsFragment.this);
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateMobilePopup");
                        } else {
                            popup = current;
                        }
                        popup.animateVisibility(true);
                        // VerifyingPhoneNumber needs a pending PhoneInput in the settings store;
                        // checkNotNull throws if it is missing.
                        PhoneInput phoneInput = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getUpdateMobilePhoneInput();
                        Intrinsics.checkNotNull(phoneInput);
                        popup.showVerification(phoneInput);
                        return;
                    }
                    case Done: {
                        PhoneChangeView current = SettingsFragment.getUpdateMobilePopup(SettingsFragment.this);
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateMobilePopup");
                        } else {
                            popup = current;
                        }
                        popup.animateVisibility(true);
                        popup.showInputState();
                        return;
                    }
                    default:
                        return;
                }
            }

            @Override
            public Object invoke(Object o) {
                onStateChanged((PhoneVerificationState) o);
                return Unit.INSTANCE;
            }
        }
        Function1 phoneStateHandler = new PhoneStateHandler();
        disposables.add(phoneStates.subscribe(value -> consumePhoneState(phoneStateHandler, value)));
        io.reactivex.disposables.CompositeDisposable loginDisposables = this.disposables;
        io.reactivex.Observable settingsStates = companion.requireContainer().toObservable(companion.requireContainer().getSettingsStore());
        Function1 selectLoginState = LoginStateSelector.INSTANCE;
        // Menu rebuilding builds views, so values are moved to the Android main thread, and
        // distinctUntilChanged means the menu is rebuilt only when the login-state value changes.
        io.reactivex.Observable loginStates = settingsStates.map(value -> mapLoginState(selectLoginState, value)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final class LoginStateHandler extends Lambda implements Function1 {
            LoginStateHandler() {
                super(1);
            }

            public final void onLoginStateChanged(AuthState state) {
                SettingsFragment fragment = SettingsFragment.this;
                Activity activity = fragment.getActivity();
                // Without an activity there is no context to build rows with, so the change is
                // skipped.
                if (activity == null) {
                    return;
                }
                SettingsFragment.showMenu(fragment, activity);
            }

            @Override
            public Object invoke(Object o) {
                onLoginStateChanged((AuthState) o);
                return Unit.INSTANCE;
            }
        }
        Function1 loginStateHandler = new LoginStateHandler();
        loginDisposables.add(loginStates.subscribe(value -> consumeLoginState(loginStateHandler, value)));
        // debounce passes a code only after 500 ms with no newer one. For example, codes submitted
        // at 0 ms and at 300 ms produce a single update, carrying the second code, at about 800
        // ms.
        this.disposables.add(this.phoneNumberSubject.debounce(500L, TimeUnit.MILLISECONDS).subscribe(this.mobileUpdateHandler));
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(1);
        root.setBackgroundColor(-1);
        this.initActionBar(context);
        this.initRecyclerView(context);
        this.initVersionNumber(context);
        // The popup gets this controller both in its constructor and as its delegate, so its
        // callbacks reach the PhoneChangeDelegate methods here.
        PhoneChangeView popup = new PhoneChangeView(context, this);
        popup.setDelegate(this);
        this.updateMobilePopup = popup;
        HeaderBar header = this.headerBar;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionbar");
            header = null;
        }
        // Full width, with the header's height taken from a dimension resource.
        root.addView(header, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.getDimensionPixels(2131165266)).build());
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            recycler = null;
        }
        root.addView(recycler, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(17), 0, 0).build());
        TextView versionNumberView = this.versionNumberView;
        if (versionNumberView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVersionNumberView");
            versionNumberView = null;
        }
        root.addView(versionNumberView, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(17), 0, 0).build());
        // Each createView logs one screen-view event, with the parameter added by
        // ScreenViewLogger.
        Analytics.INSTANCE.logEvent(AnalyticsEvent.SCREEN_VIEW, ScreenViewLogger.INSTANCE);
        ViewGroup container = new FrameLayout(context);
        container.addView(root, LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
        PhoneChangeView mobileUpdate = this.updateMobilePopup;
        if (mobileUpdate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("updateMobilePopup");
            mobileUpdate = null;
        }
        // Added after the root at full size, so the popup is drawn on top of the whole settings
        // layout.
        container.addView(mobileUpdate, LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
        return container;
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. The unchecked cast to T
     * lets the compiler accept it, and the RuntimeException return type lets callers write throw.
     * It never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
