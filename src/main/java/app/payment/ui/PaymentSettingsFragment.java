/*
 * Shows a NoticeView and keeps it up to date with the vehicle selected for contactless activation
 * in the app store. createView creates the NoticeView. onViewBound subscribes to the store and
 * maps each state through PaymentInfoMapper. For every non-null vehicle it calls setup with the
 * registration mark, AllChoice and a PaymentPromptCallback that pops this screen on confirm.
 * onDestroyView clears the subscription.
 */
package app.payment.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import kotlin.Unit;
import android.content.Context;
import android.view.View;

import app.model.Vehicle;
import app.request.CarParkChoice;

import io.reactivex.disposables.CompositeDisposable;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
public final class PaymentSettingsFragment extends BaseController {

  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Assigned in createView. VehicleObserver reads it through access$getPresenter and skips setup
   * while it is null.
   */
  private NoticeView presenter;

  /**
   * Adapts the Kotlin mapper to RxJava's map; a null state fails the parameter check.
   */
  private static final Vehicle mapToPaymentInfo$lambda$0(Function1 mapper, Object p0) {
    Intrinsics.checkNotNullParameter(mapper, "$tmp0");
    Intrinsics.checkNotNullParameter(p0, "p0");
    return (Vehicle) mapper.invoke(p0);
  }

  private static final void onViewBound$lambda$1(Function1 callback, Object value) {
    Intrinsics.checkNotNullParameter(callback, "$tmp0");
    callback.invoke(value);
  }

  public static final NoticeView access$getPresenter(PaymentSettingsFragment fragment) {
    return fragment.presenter;
  }

  @Override
  protected void onViewBound(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewBound(view);
    CompositeDisposable disposables = this.disposables;
    Observable states = MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAppStore());
    Function1 mapper = PaymentInfoMapper.INSTANCE;
    // The mapped stream is subscribed on the Android main thread.
    Observable vehicles = states.map(state -> mapToPaymentInfo$lambda$0(mapper, state)).subscribeOn(AndroidSchedulers.mainThread());

    final class VehicleObserver extends Lambda implements Function1 {
      VehicleObserver() {
        super(1);
      }

      /**
       * A null vehicle is skipped, so the notice keeps its last setup. Each non-null vehicle
       * repeats setup with a new PaymentPromptCallback.
       */
      public final void onVehicle(Vehicle vehicle) {
        if (vehicle != null) {
          PaymentSettingsFragment fragment = PaymentSettingsFragment.this;
          NoticeView presenter = PaymentSettingsFragment.access$getPresenter(fragment);
          if (presenter != null) {
            presenter.setup(vehicle.getRegistrationMark(), CarParkChoice.AllChoice.INSTANCE, new PaymentPromptCallback(fragment));
          }
        }
      }

      @Override
      public Object invoke(Object value) {
        this.onVehicle((Vehicle) value);
        return Unit.INSTANCE;
      }
    }

    Function1 observer = new VehicleObserver();
    disposables.add(vehicles.subscribe(vehicle -> onViewBound$lambda$1(observer, vehicle)));
  }

  @Override
  protected View createView(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return this.presenter = new NoticeView(context);
  }

  /**
   * Clears the store subscription, so the NoticeView gets no more setup calls.
   */
  @Override
  protected void onDestroyView(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onDestroyView(view);
    this.disposables.clear();
  }
}
