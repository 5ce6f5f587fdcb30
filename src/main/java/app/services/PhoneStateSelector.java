package app.services;

import app.model.PhoneVerificationState;
import app.request.AppStore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the phone-change state out of the settings store state. SettingsFragment.onAttach uses it to drive what the popup
 * shows.
 */
final class PhoneStateSelector extends Lambda implements Function1 {
    public static final PhoneStateSelector INSTANCE = new PhoneStateSelector();

    PhoneStateSelector() {
        super(1);
    }

    public final PhoneVerificationState selectPhoneState(AppStore.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getUpdateMobileState();
    }

    @Override
    public Object invoke(Object o) {
        return selectPhoneState((AppStore.State) o);
    }
}
