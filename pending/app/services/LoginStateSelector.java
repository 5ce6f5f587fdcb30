package app.services;

import app.model.AuthState;
import app.request.AppStore;

import p7.l_2;

import q7.t_2;
import q7.u_2;

/**
 * Picks the login state out of the settings store state. e1 uses it to decide when to rebuild the
 * menu.
 */
final class LoginStateSelector extends u_2 implements l_2 {
    public static final LoginStateSelector INSTANCE = new LoginStateSelector();

    LoginStateSelector() {
        super(1);
    }

    public final AuthState selectLoginState(AppStore.State it) {
        t_2.f(it, "it");
        return it.getLoginState();
    }

    @Override
    public Object invoke(Object o) {
        return selectLoginState((AppStore.State) o);
    }
}
