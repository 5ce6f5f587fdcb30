package app.services;

import app.model.AuthState;
import app.request.AppStore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the login state out of the settings store state. SettingsFragment.onAttach uses it to decide when to rebuild the
 * menu.
 */
final class LoginStateSelector extends Lambda implements Function1 {
    public static final LoginStateSelector INSTANCE = new LoginStateSelector();

    LoginStateSelector() {
        super(1);
    }

    public final AuthState selectLoginState(AppStore.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getLoginState();
    }

    @Override
    public Object invoke(Object o) {
        return selectLoginState((AppStore.State) o);
    }
}
