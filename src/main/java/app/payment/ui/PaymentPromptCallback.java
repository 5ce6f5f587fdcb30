/*
 * Confirm handler for the settings screen's NoticeView. It dispatches SelectMyPageTab with NONE
 * and then CONTACTLESS, so CONTACTLESS is the last selection, then pops the settings screen.
 */
package app.payment.ui;

import app.request.AppStore;
import app.services.ProfileMenuItem;

import com.pelmero.wilsonparking.MainApplication;

public final class PaymentPromptCallback implements NoticeView.OnConfirmListener {
  @Override
  public void onConfirm() {
    MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectMyPageTab(ProfileMenuItem.NONE));
    MainApplication.Companion.requireContainer()
        .dispatch(new AppStore.Action.SelectMyPageTab(ProfileMenuItem.CONTACTLESS));

    this.fragment.popCurrentController();
  }

  /**
   * The screen to pop on confirm.
   */
  final PaymentSettingsFragment fragment;

  PaymentPromptCallback(PaymentSettingsFragment fragment) {
    this.fragment = fragment;
  }
}
