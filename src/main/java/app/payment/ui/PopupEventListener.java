/*
 * Callbacks that report a popup's button click, cancel, dismiss, hide, show and toggle events,
 * each passing the PaymentWebViewClient the event concerns.
 */
package app.payment.ui;

public interface PopupEventListener {
    void onPopupButtonClicked(PaymentWebViewClient client, String value);

    void onPopupCancelled(PaymentWebViewClient client);

    void onPopupDismissed(PaymentWebViewClient client);

    void onPopupHidden(PaymentWebViewClient client);

    void onPopupShown(PaymentWebViewClient client);

    void onPopupToggled(PaymentWebViewClient client, boolean shown);
}
