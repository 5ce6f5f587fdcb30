package app.payment.ui;

import a7.Unit;

import android.content.Context;
import android.view.View;

import app.model.Vehicle;
import app.request.CarParkChoice;

import F6.CompositeDisposable;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import p7.Function1;

import q7.Intrinsics;
import q7.Lambda;

/**
 * Screen that sets up a NoticeView from the contactless activation vehicle selected in the app
 * store. Its subscription is ended in onDestroyView.
 */
public final class PaymentSettingsFragment extends BaseController {

  private final CompositeDisposable disposables = new CompositeDisposable();
  private NoticeView presenter;

  private static final Vehicle mapToPaymentInfo$lambda$0(Function1 mapper, Object p0) {
    Intrinsics.f(mapper, "$tmp0");
    Intrinsics.f(p0, "p0");
    return (Vehicle) mapper.invoke(p0);
  }

  private static final void onViewBound$lambda$1(Function1 callback, Object value) {
    Intrinsics.f(callback, "$tmp0");
    callback.invoke(value);
  }

  public static final NoticeView access$getPresenter(PaymentSettingsFragment fragment) {
    return fragment.presenter;
  }

  @Override
  protected void onViewBound(View view) {
    Intrinsics.f(view, "view");
    super.onViewBound(view);
    CompositeDisposable disposables = this.disposables;
    B6.c_2 states = MainApplication.Companion.requireContainer().observeState(MainApplication.Companion.requireContainer().getAppStore());
    Function1 mapper = PaymentInfoMapper.INSTANCE;
    B6.c_2 vehicles = states.y(state -> mapToPaymentInfo$lambda$0(mapper, state)).H(E6.a_2.c());

    final class VehicleObserver extends Lambda implements Function1 {
      VehicleObserver() {
        super(1);
      }

      public final void onVehicle(Vehicle vehicle) {
        // A null vehicle, or a NoticeView not yet created, leaves the notice as it was.
        if (vehicle != null) {
          PaymentSettingsFragment fragment = PaymentSettingsFragment.this;
          NoticeView presenter = PaymentSettingsFragment.access$getPresenter(fragment);
          if (presenter != null) {
            // There is no distinct step on the stream, so setup runs again on every state emission
            // that carries a vehicle, even an unchanged one.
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
    disposables.d(vehicles.E(vehicle -> onViewBound$lambda$1(observer, vehicle)));
  }

  @Override
  protected View createView(Context context) {
    Intrinsics.f(context, "context");
    // presenter is kept so the observer can reach the view. Until this runs it is null and the
    // observer skips.
    return this.presenter = new NoticeView(context);
  }

  @Override
  protected void onDestroyView(View view) {
    Intrinsics.f(view, "view");
    super.onDestroyView(view);
    this.disposables.e();
  }
}
