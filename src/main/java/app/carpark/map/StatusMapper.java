/*
 * Singleton function reducing AppStore state to its login AuthState; SignUpFragment maps each
 * store emission through it so that distinctUntilChanged compares login states only.
 */
package app.carpark.map;

import app.request.AppStore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.model.AuthState;

final class StatusMapper extends Lambda implements Function1 {
    public static final StatusMapper INSTANCE = new StatusMapper();

    StatusMapper() {
        super(1);
    }

    public final AuthState getStatus(AppStore.State state) {
        Intrinsics.checkNotNullParameter(state, "it");
        return state.getLoginState();
    }

    @Override
    public Object invoke(Object state) {
        return this.getStatus((AppStore.State) state);
    }
}
