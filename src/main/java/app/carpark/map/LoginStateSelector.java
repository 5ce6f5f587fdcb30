/*
 * A stateless selector from the AppStore state to its login state, shared through one INSTANCE.
 */
package app.carpark.map;

import app.request.AppStore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The login state that BriteZaFragment resumes pending bookings on.
 */
final class LoginStateSelector extends Lambda implements Function1 {
    public static final LoginStateSelector INSTANCE = new LoginStateSelector();

    LoginStateSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object state) {
        // The cast throws ClassCastException for any other argument.
        return ((AppStore.State) state).getLoginState();
    }
}
