package app.services;

import app.model.PhoneVerificationState;
import app.request.AppStore;

import p7.l_2;

import q7.t_2;
import q7.u_2;

/**
 * Picks the phone-change state out of the settings store state. e1 uses it to drive what the popup
 * shows.
 */
final class PhoneStateSelector extends u_2 implements l_2 {
    public static final PhoneStateSelector INSTANCE = new PhoneStateSelector();

    PhoneStateSelector() {
        super(1);
    }

    public final PhoneVerificationState selectPhoneState(AppStore.State it) {
        t_2.f(it, "it");
        return it.getUpdateMobileState();
    }

    @Override
    public Object invoke(Object o) {
        return selectPhoneState((AppStore.State) o);
    }
}
