/*
 * Callback for a tapped PaymentMethodView, passing the method it last bound.
 */
package app.payment.ui;

import app.model.PaymentMethodInfo;

public interface PaymentMethodListener {
  void onPaymentMethodSelected(PaymentMethodView paymentMethodView, PaymentMethodInfo paymentMethod);
}
