/*
 * Kotlin function singleton that takes a whole AppStore2 state and returns its credit card
 * registration APIState; the registration screen maps the auth store stream through it.
 */
package app.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

final class StateMapper extends Lambda implements Function1 {
    public static final StateMapper INSTANCE = new StateMapper();

    StateMapper() {
        super(1);
    }

    public final AppStore2.APIState extractAuthResult(AppStore2.State state) {
        return state.getCreditCardRegistration();
    }

    @Override
    public Object invoke(Object state) {
        return extractAuthResult((AppStore2.State) state);
    }
}
