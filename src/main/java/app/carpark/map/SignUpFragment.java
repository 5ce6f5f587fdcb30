/*
 * Controller whose whole view is a VerificationPopup driving phone sign-up from the shared app
 * store. createView builds the popup and its delegate: requesting a code calls verifyPhone with
 * the stored login phone, cancelling dispatches ConfirmBooking, and each entered code goes into
 * codeSubject. onViewBound subscribes to the store's login AuthState to show, reset or hide the
 * popup, and to codeSubject throttled to one code per 500 ms, which feeds SignUpHandler.
 * SignUpHandler calls authenticateWithToken and leaves the outcome to SignUpResultHandler.
 * createView must run before onViewBound and handleBack, whose popup reads throw otherwise.
 */
package app.carpark.map;

import app.core.WeakDelegateKt;
import app.core.WeakReferenceDelegate;
import app.booking.AuthTokenInput;
import app.booking.PhoneInput;
import app.model.AuthState;
import app.phoneform.PopupDelegate;
import app.phoneform.VerificationPopup;
import app.request.AppStore;
import app.request.AuthAction;
import app.ui.layout.KeyboardHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import io.ralridex.ralridex.RalridexContainer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class SignUpFragment extends BaseController {
    /**
     * Set in createView; every reader throws an uninitialized-property exception while it is still
     * null.
     */
    private VerificationPopup signUpPopup;
    /**
     * Optional callback run by SignUpResultHandler when authentication reports true; null means
     * nothing extra happens.
     */
    private Function0 pendingAction;
    private final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Entered codes pass through here so onViewBound can throttle them before authentication.
     */
    private final io.reactivex.subjects.PublishSubject codeSubject;
    /**
     * Created once per fragment; every code that passes the throttle reaches its invoke.
     */
    private final Function1 handleCodeChanged;
    /**
     * Created in createView, shown over the bound view in onViewBound and dismissed in
     * onDestroyView.
     */
    private KeyboardHelper.KeyboardHeightPopup keyboardPopup;

    public SignUpFragment() {
        // A PublishSubject only delivers to current subscribers, so codes emitted while no view is
        // bound are dropped.
        io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create(...)");
        this.codeSubject = subject;
        this.handleCodeChanged = new SignUpHandler();
    }

    /**
     * Static bridge used by SignUpResultHandler and the popup delegate to reach
     * getRalridexContainer().
     */
    public static final RalridexContainer access$getRalridexContainer(SignUpFragment fragment) {
        return fragment.getRalridexContainer();
    }

    public final Function0 getPendingAction() {
        return this.pendingAction;
    }

    public final void setPendingAction(Function0 function0) {
        this.pendingAction = function0;
    }

    @Override
    public boolean handleBack() {
        VerificationPopup verificationPopup = this.signUpPopup;
        if (verificationPopup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignUpPopup");
            verificationPopup = null;
        }
        // A showing popup consumes back without super being called; otherwise the result of
        // super.handleBack decides.
        boolean z = true;
        if (!verificationPopup.isShowingPopup() && !super.handleBack()) {
            z = false;
        }
        return z;
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        KeyboardHelper.KeyboardHeightPopup keyboardHeightPopup = this.keyboardPopup;
        if (keyboardHeightPopup != null) {
            keyboardHeightPopup.showAtParent(view);
        }
        MainApplication.Companion companion = MainApplication.Companion;
        Function1 statusMapper = StatusMapper.INSTANCE;
        // Each store emission is reduced to its login AuthState by StatusMapper, and
        // distinctUntilChanged passes only changes, e.g. SigningUp, SigningUp, Cancelled arrives
        // as SigningUp, Cancelled.
        io.reactivex.Observable observableMap = companion.requireContainer().toObservable(companion.requireContainer().getStore()).map(o -> statusMapper.invoke(o));
        io.reactivex.Observable distinctUntilChanged = observableMap.distinctUntilChanged();
        // The handler touches views, so delivery moves to the Android main thread.
        io.reactivex.Observable observeOn = distinctUntilChanged.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final class StateHandler extends Lambda implements Function1 {
            StateHandler() {
                super(1);
            }

            public final void handleState(AuthState authState) {
                VerificationPopup cancelledPopup;
                VerificationPopup signingUpPopup;
                // A null state and any AuthState not handled below are ignored.
                if (authState != null) {
                    switch (authState) {
                        case VerifyingPhoneNumber:
                            VerificationPopup verifyingPopup = SignUpFragment.this.signUpPopup;
                            if (verifyingPopup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mSignUpPopup");
                                verifyingPopup = null;
                            }
                            verifyingPopup.animateVisibility(true);
                            // checkNotNull throws if the store holds no login phone input while in
                            // VerifyingPhoneNumber.
                            PhoneInput loginPhoneInput = MainApplication.Companion.requireContainer().getStore().getState().getLoginPhoneInput();
                            Intrinsics.checkNotNull(loginPhoneInput);
                            verifyingPopup.setPhoneInput(loginPhoneInput);
                            return;
                        case SigningUp:
                            VerificationPopup currentPopup = SignUpFragment.this.signUpPopup;
                            if (currentPopup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mSignUpPopup");
                                signingUpPopup = null;
                            } else {
                                signingUpPopup = currentPopup;
                            }
                            signingUpPopup.animateVisibility(true);
                            // Signing up: the phone form, also on the way back from the code card
                            // (onCancel).
                            signingUpPopup.showPhoneForm();
                            return;
                        case Cancelled:
                            VerificationPopup shownPopup = SignUpFragment.this.signUpPopup;
                            if (shownPopup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mSignUpPopup");
                                cancelledPopup = null;
                            } else {
                                cancelledPopup = shownPopup;
                            }
                            // Cancelled only hides the popup; its form is left as it was.
                            cancelledPopup.animateVisibility(false);
                            return;
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                handleState((AuthState) o);
                return Unit.INSTANCE;
            }
        }
        Function1 stateHandler = new StateHandler();
        // Both subscriptions go into subscriptions, on which onDestroyView calls clear().
        this.subscriptions.add(observeOn.subscribe(o -> stateHandler.invoke(o)));
        Function1 codeHandler = this.handleCodeChanged;
        // throttleFirst passes a code and drops the rest for the next 500 ms; codes at 0, 200 and
        // 600 ms send only the ones at 0 and 600.
        this.subscriptions.add(this.codeSubject.throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> codeHandler.invoke(o)));
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Created here but shown only once onViewBound has a view to anchor it to.
        this.keyboardPopup = new KeyboardHelper.KeyboardHeightPopup(context);
        VerificationPopup verificationPopup = new VerificationPopup(context, this);
        this.signUpPopup = verificationPopup;
        verificationPopup.setDelegate(new PopupDelegate() {
            @Override
            public void onRequestCode(VerificationPopup verificationPopup) {
                Intrinsics.checkNotNullParameter(verificationPopup, "popup");
                MainApplication.Companion companion = MainApplication.Companion;
                PhoneInput loginPhoneInput = companion.requireContainer().getStore().getState().getLoginPhoneInput();
                // With no stored login phone the code request is skipped.
                if (loginPhoneInput != null) {
                    // The activity reaches VerifyPhoneHandler only through a weak delegate.
                    WeakReferenceDelegate weak = WeakDelegateKt.weak(SignUpFragment.this.getActivity());
                    AuthAction.INSTANCE.verifyPhone(companion.requireContainer(), SignUpFragment.access$getRalridexContainer(SignUpFragment.this), loginPhoneInput, new VerifyPhoneHandler(weak));
                }
            }

            @Override
            public void onCancel(VerificationPopup verificationPopup) {
                Intrinsics.checkNotNullParameter(verificationPopup, "popup");
                // Only dispatches ConfirmBooking; the popup is not touched here.
                MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.ConfirmBooking());
            }

            @Override
            public void onHideKeyboard(VerificationPopup verificationPopup) {
                Intrinsics.checkNotNullParameter(verificationPopup, "popup");
                KeyboardHelper.INSTANCE.hideKeyboard(SignUpFragment.this.getActivity());
            }

            @Override
            public void onCodeEntered(VerificationPopup verificationPopup, String str) {
                Intrinsics.checkNotNullParameter(verificationPopup, "popup");
                Intrinsics.checkNotNullParameter(str, "code");
                // Codes are not sent directly; they go through the throttle set up in onViewBound.
                SignUpFragment.this.codeSubject.onNext(str);
            }
        });
        return verificationPopup;
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        KeyboardHelper.KeyboardHeightPopup keyboardHeightPopup = this.keyboardPopup;
        if (keyboardHeightPopup != null) {
            keyboardHeightPopup.dismissPopup();
        }
        // clear() disposes the current subscriptions but keeps the container usable, so a later
        // onViewBound can add new ones.
        this.subscriptions.clear();
    }

    // Signs up with the entered verification code; popup and activity are only held weakly
    final class SignUpHandler extends Lambda implements Function1 {
        /**
         * Property descriptors passed to the weak delegates' getValue: index 0 for the popup, 1
         * for the activity.
         */
        static final KProperty[] delegatedProperties = {
                Reflection.property0(new PropertyReference0Impl(SignUpFragment.class, "popup", "<v#0>", 0)),
                Reflection.property0(new PropertyReference0Impl(SignUpFragment.class, "wActivity", "<v#1>", 0))};

        SignUpHandler() {
            super(1);
        }

        /**
         * Static so SignUpResultHandler can read the weak popup and activity without an instance
         * of this class.
         */
        static VerificationPopup popupOf(WeakReferenceDelegate weak) {
            return (VerificationPopup) weak.getValue(null, delegatedProperties[0]);
        }

        static Activity activityOf(WeakReferenceDelegate weak) {
            return (Activity) weak.getValue(null, delegatedProperties[1]);
        }

        public final void handleCodeChanged(String str) {
            Intrinsics.checkNotNullParameter(str, "code");
            VerificationPopup verificationPopup = SignUpFragment.this.signUpPopup;
            if (verificationPopup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSignUpPopup");
                verificationPopup = null;
            }
            // Only weak delegates to the popup and activity go into the result callback, which
            // checks what it reads from them for null.
            WeakReferenceDelegate weak = WeakDelegateKt.weak(verificationPopup);
            WeakReferenceDelegate weak2 = WeakDelegateKt.weak(SignUpFragment.this.getActivity());
            MainApplication.Companion companion = MainApplication.Companion;
            PhoneInput loginPhoneInput = companion.requireContainer().getStore().getState().getLoginPhoneInput();
            // With no stored login phone the entered code is discarded.
            if (loginPhoneInput != null) {
                // Token input combines the stored phone, the entered code, the app language key, a
                // fixed true flag and the quick sign-up value from store state.
                AuthTokenInput authTokenInput = new AuthTokenInput(loginPhoneInput.getPhone(), str, companion.requireContainer().getStore().getState().getAppLanguage().getLanguageKey(), true, companion.requireContainer().getStore().getState().getQuickSignUp());
                AuthAction.INSTANCE.authenticateWithToken(companion.requireContainer(), SignUpFragment.this.getRalridexContainer(), authTokenInput, new SignUpResultHandler(SignUpFragment.this, weak2, weak));
            }
        }

        @Override
        public Object invoke(Object o) {
            handleCodeChanged((String) o);
            return Unit.INSTANCE;
        }
    }
}
