/*
 * Shows the current parking status and leads on to payment. onViewBound subscribes to the auth
 * store's parking status and, after each finished load that carries data, keeps that status and
 * binds it into ParkingStatusView. Pay pushes PaymentMethodsFragment for the loaded carpark, first
 * writing the loaded status into the store when the store's own status has no payment id; back and
 * confirm both pop this screen. While the view is bound, the window resizes for the soft keyboard.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import app.model.Carpark;
import app.model.ParkingStatus;

import app.payment.ui.PaymentMethodsFragment;

import app.request.PromotionStore;
import app.request.AppStore2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.parking.ui2.ParkingStatusView;

public final class ParkingPaymentFragment extends BaseController {
    private ParkingStatusView mContentView;
    private ParkingStatus mParkingStatus;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final View.OnClickListener payClickListener;
    private final View.OnClickListener backClickListener;
    private final Function stateMapper;
    private final Consumer stateConsumer;

    public ParkingPaymentFragment() {
        this.payClickListener = view -> payClickListener$lambda$1(this, view);
        this.backClickListener = view -> backClickListener$lambda$2(this, view);
        this.stateMapper = state -> stateMapper$lambda$3((AppStore2.State) state);
        this.stateConsumer = result -> stateConsumer$lambda$4(this, (AppStore2.APIState) result);
    }

    private static final void stateConsumer$lambda$4(ParkingPaymentFragment fragment, AppStore2.APIState result) {
        // In-progress results and finished ones with null data are skipped, so the last loaded
        // status stays on screen.
        if (!result.isInProgress()) {
            ParkingStatus status = (ParkingStatus) result.getData();
            if (status != null) {
                fragment.mParkingStatus = status;
                fragment.mContentView.bindWithCurrentLanguage(fragment.mParkingStatus);
            }
        }
    }

    private static final AppStore2.APIState stateMapper$lambda$3(AppStore2.State state) {
        return state.getParkingStatus();
    }

    private static final void backClickListener$lambda$2(ParkingPaymentFragment fragment, View view) {
        fragment.popController(true);
    }

    private static final void payClickListener$lambda$1(ParkingPaymentFragment fragment, View view) {
        MainApplication.Companion app = MainApplication.Companion;
        // Reads the store synchronously at click time rather than relying on the last value seen
        // by stateConsumer.
        ParkingStatus current = (ParkingStatus) ((AppStore2.State) app.requireContainer().getAuthStore().getState()).getParkingStatus().getData();
        CharSequence paymentId;
        if (current != null) {
            paymentId = current.getPayment() != null ? current.getPayment().getId() : null;
        } else {
            paymentId = null;
        }
        // Store the loaded status when the current one has no payment id yet.
        if ((paymentId == null || paymentId.length() == 0) && fragment.mParkingStatus != null) {
            PromotionStore container = app.requireContainer();
            container.dispatch(new AppStore2.Action.UpdateParkingStatus(fragment.mParkingStatus));
        }
        PaymentMethodsFragment.Companion companion = PaymentMethodsFragment.Companion;
        Carpark carPark = fragment.mParkingStatus != null ? fragment.mParkingStatus.getCarpark() : null;
        // The carpark id is null when no status has loaded or the loaded status has no carpark.
        fragment.pushController(PaymentMethodsFragment.Companion.newInstance(carPark != null ? carPark.getCarparkId() : null, true, null, null));
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        MainApplication.Companion app = MainApplication.Companion;
        // Whole store states are deduplicated before mapping; delivery is on the main thread
        // because stateConsumer writes to mContentView, which createView must already have
        // created.
        disposables.add(app.requireContainer().toObservable(app.requireContainer().getAuthStore())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map(stateMapper)
                .subscribe(stateConsumer));
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // 16 is SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks above the keyboard while
                // this view is shown.
                window.setSoftInputMode(16);
            }
        }
    }

    @Override
    protected View createView(Context context) {
        mContentView = new ParkingStatusView(context);
        mContentView.setOnPayClicnkListener(payClickListener);
        mContentView.setBackClickListener(backClickListener);
        // Confirm reuses the back listener, so it also pops this controller.
        mContentView.setOnConfirmClickListener(backClickListener);
        return mContentView;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // clear keeps the composite reusable for the next onViewBound.
        disposables.clear();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // 18 is ADJUST_RESIZE combined with STATE_HIDDEN, set when this view goes away.
                window.setSoftInputMode(18);
            }
        }
    }
}
