/*
 * Pulls the wallets API state out of an AppStore2 state. PaymentFragment uses it for the stream
 * that drives its progress HUD, its loading flag and its error alerts.
 */
package app.login;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PaymentFragment$PaymentStateMapper extends Lambda implements Function1 {
    public static final PaymentFragment$PaymentStateMapper INSTANCE = new PaymentFragment$PaymentStateMapper();

    PaymentFragment$PaymentStateMapper() {
        super(1);
    }

    public final AppStore2.APIState extract(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getWalletsState();
    }

    @Override
    public Object invoke(Object i) {
        return extract((AppStore2.State) i);
    }
}
