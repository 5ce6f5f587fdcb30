/*
 * Lets the user choose how to pay for the vehicle selected for contactless activation. A
 * PaymentMethodView shows that vehicle with the wallets from the auth store, and Next either
 * continues with the chosen wallet or handles the new-method choice. Constructing the fragment
 * already dispatches a parking fetch. createView builds the view and progress HUD, and onViewBound
 * feeds the combined vehicle and wallet streams into the view and sends wallet API state to the
 * HUD and alerts. Picking a wallet sends the vehicle to the app store and pushes
 * CreditCardRegisterFragment.
 */
package app.login;

import android.content.Context;
import android.view.View;

import app.model.Vehicle;
import app.model.Wallet;
import app.request.AppStore2;
import app.request.AppStore;
import app.request.OrderActions;
import app.request.ParkingActions;
import app.parking.ui2.PaymentMethodView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentFragment extends BaseController {
    private PaymentMethodView contentView;
    /**
     * Set to true while the wallet state reports loading, and to false once it stops.
     */
    private boolean loading;
    private KProgressHUD progressHud;
    /**
     * A root instance has no back arrow and leaves the back press to its host.
     */
    private final boolean isRoot;
    private final io.reactivex.functions.Consumer stateConsumer;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Does nothing unless the view has both a vehicle and a selected method. NewMethodSelected
     * goes to onFinishRequested, a WalletMethod goes to submitPayment with its wallet, and any
     * other method is ignored.
     */
    private final Function1 onNextClick = new Function1() {
        public void handleNextClick(PaymentMethodView view) {
            Intrinsics.checkNotNullParameter(view, "view");
            Vehicle vehicle = view.getVehicle();
            if (vehicle != null) {
                PaymentMethodView.PaymentMethod selectMethod = view.getSelectPaymentMethod();
                if (selectMethod != null) {
                    if (Intrinsics.areEqual(selectMethod, PaymentMethodView.NewMethodSelected.INSTANCE)) {
                        PaymentFragment.onFinishRequested(PaymentFragment.this);
                        return;
                    }
                    if (selectMethod instanceof PaymentMethodView.WalletMethod) {
                        PaymentFragment.submitPayment(PaymentFragment.this, vehicle, ((PaymentMethodView.WalletMethod) selectMethod).getWallet());
                    }
                }
            }
        }

        @Override
        public Object invoke(Object p0) {
            handleNextClick((PaymentMethodView) p0);
            return Unit.INSTANCE;
        }
    };

    private final Function1 onBackClick = new Function1() {
        public void handleBackClick(PaymentMethodView it) {
            Intrinsics.checkNotNullParameter(it, "it");
            PaymentFragment.this.popController(true);
        }

        @Override
        public Object invoke(Object p0) {
            handleBackClick((PaymentMethodView) p0);
            return Unit.INSTANCE;
        }
    };

    public PaymentFragment() {
        this(false, 1, null);
    }

    /**
     * The parking fetch is dispatched as soon as the fragment is constructed, before any view
     * exists.
     */
    public PaymentFragment(boolean isRoot) {
        this.isRoot = isRoot;
        this.stateConsumer = apState -> handlePaymentState(this, (AppStore2.APIState) apState);
        MainApplication.Companion companion = MainApplication.Companion;
        ParkingActions.INSTANCE.fetch(companion.getStore());
    }

    /**
     * Returning false hands a root instance's back press to the caller. Otherwise this controller
     * pops itself and reports the press as handled.
     */
    @Override
    public boolean handleBack() {
        if (this.isRoot) {
            return false;
        }
        popController(true);
        return true;
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        MainApplication.Companion companion = MainApplication.Companion;

        // pSubject feeds the wallet-state subscription at the end of this method.
        final io.reactivex.Observable pSubject = companion.getStore().toObservable(companion.getStore().getAuthStore())
                .distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final Function1 vehicleMapper = PaymentFragment$SelectedVehicleMapper.INSTANCE;
        // This stream fails with a NullPointerException from PaymentFragment$SelectedVehicleMapper
        // when no contactless vehicle is selected.
        final io.reactivex.Observable vSubject = companion.getStore().toObservable(companion.getStore().getAppStore())
                .distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(o -> (Vehicle) vehicleMapper.invoke(o));
        final Function1 stateExtractor = PaymentFragment$PaymentStateExtractor.INSTANCE;
        final io.reactivex.Observable psubject = companion.getStore().toObservable(companion.getStore().getAuthStore())
                .distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(o -> (AppStore2.APIState) stateExtractor.invoke(o));

        // combineLatest waits until both the vehicle and the wallet state have emitted once. After
        // that it updates the view with the newest pair each time either one changes.
        this.disposables.add(io.reactivex.Observable.combineLatest(vSubject, psubject, new io.reactivex.functions.BiFunction() {
            public Unit combine(Object t1, Object t2) {
                Intrinsics.checkNotNull(t1, "t1");
                Intrinsics.checkNotNull(t2, "t2");
                AppStore2.APIState paymentState = (AppStore2.APIState) t2;
                Vehicle vehicle = (Vehicle) t1;
                PaymentMethodView view = PaymentFragment.getContentView(PaymentFragment.this);
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContentView");
                    view = null;
                }
                view.updateVehicleAndWallets(vehicle, paymentState);
                return Unit.INSTANCE;
            }

            @Override
            public Object apply(Object t1, Object t2) {
                return combine(t1, t2);
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe());

        OrderActions.INSTANCE.load(companion.getStore(), getRalridexContainer());

        final Function1 stateMapper = PaymentFragment$PaymentStateMapper.INSTANCE;
        // Maps to the wallets state and drops repeats, so the HUD and alerts react only when that
        // state changes by equals.
        this.disposables.add(pSubject
                .map(o -> (AppStore2.APIState) stateMapper.invoke(o))
                .distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this.stateConsumer)
        );
    }

    /**
     * A loading state shows the HUD unless it is already showing. Any other state shows the
     * localized error if there is one, clears loading and hides the HUD. Before createView there
     * is no HUD, so only the flag and any alert change.
     */
    private static void handlePaymentState(PaymentFragment fragment, AppStore2.APIState state) {
        if (state.isLoading()) {
            fragment.loading = true;
            if (fragment.progressHud != null) {
                KProgressHUD progressHud = fragment.progressHud;
                if (progressHud == null || !progressHud.isShowing()) {
                    progressHud = fragment.progressHud;
                    if (progressHud != null) {
                        progressHud.show();
                    }
                }
            }
        } else {
            LocalizedError error = state.getError();
            if (error != null) {
                fragment.showAlert(error.localize(fragment.getActivity()), null);
            }
            fragment.loading = false;
            KProgressHUD progressHud2 = fragment.progressHud;
            if (progressHud2 != null) {
                progressHud2.dismiss();
            }
        }
    }

    /**
     * A SelectContactlessVehicle action carrying the vehicle is dispatched to the store before
     * CreditCardRegisterFragment is pushed with the vehicle and wallet.
     */
    private final void startPayment(Vehicle vehicle, Wallet wallet) {
        MainApplication.Companion.getStore().dispatch(new AppStore.Action.SelectContactlessVehicle(vehicle));

        CreditCardRegisterFragment fragment = new CreditCardRegisterFragment();
        fragment.pushData(vehicle, wallet);
        pushController(fragment);
    }

    private final void dismissFlow() {
    }

    /**
     * The progress HUD is created here, so handlePaymentState has no HUD to show or hide until
     * this has run. The back handler is set only for non-root instances, matching handleBack.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.progressHud = KProgressHUD.create(context);
        PaymentMethodView view = new PaymentMethodView(context);
        view.setOnNextClick((Function1) this.onNextClick);
        if (!this.isRoot) {
            view.setOnBackClick((Function1) this.onBackClick);
        }
        this.contentView = view;
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.disposables.clear();
    }

    /**
     * Static bridges that the listeners and stream callbacks above use to reach private members.
     */
    public static PaymentMethodView getContentView(PaymentFragment fragment) {
        return fragment.contentView;
    }

    public static void submitPayment(PaymentFragment fragment, Vehicle vehicle, Wallet wallet) {
        fragment.startPayment(vehicle, wallet);
    }

    public static void onFinishRequested(PaymentFragment fragment) {
        fragment.dismissFlow();
    }

    /**
     * Constructor for the default argument: when bit 1 of the mask is set, isRoot is false
     * whatever z holds, as with PaymentFragment(), which passes mask 1.
     */
    public PaymentFragment(boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z);
    }
}
