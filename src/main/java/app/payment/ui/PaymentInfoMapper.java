/*
 * A stateless singleton function that takes an AppStore.State and returns its selected contactless
 * activation vehicle, which may be null. PaymentSettingsFragment maps the app store stream through
 * it.
 */
package app.payment.ui;

import app.request.AppStore;

import app.model.Vehicle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
final class PaymentInfoMapper extends Lambda implements Function1 {

  public static final PaymentInfoMapper INSTANCE = new PaymentInfoMapper();

  PaymentInfoMapper() {
    super(1);
  }

  public final Vehicle toPaymentInfo(AppStore.State it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.getSelectedContactlessActivationVehicle();
  }

  @Override
  public Object invoke(Object state) {
    return toPaymentInfo((AppStore.State) state);
  }
}
