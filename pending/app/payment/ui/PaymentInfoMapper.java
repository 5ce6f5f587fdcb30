package app.payment.ui;

import app.request.AppStore;

import app.model.Vehicle;

import p7.Function1;

import q7.Intrinsics;
import q7.Lambda;

/**
 * Holds no state, so one shared INSTANCE serves every subscription.
 */
final class PaymentInfoMapper extends Lambda implements Function1 {

  public static final PaymentInfoMapper INSTANCE = new PaymentInfoMapper();

  PaymentInfoMapper() {
    super(1);
  }

  public final Vehicle toPaymentInfo(AppStore.State it) {
    Intrinsics.f(it, "it");
    return it.getSelectedContactlessActivationVehicle();
  }

  @Override
  public Object invoke(Object state) {
    return toPaymentInfo((AppStore.State) state);
  }
}
