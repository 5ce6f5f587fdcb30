/*
 * Pulls the wallets API state out of an AppStore2 state. PaymentFragment maps the auth store with
 * it to build the wallet stream it pairs with the selected vehicle for PaymentMethodView.
 */
package app.login;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PaymentFragment$PaymentStateExtractor extends Lambda implements Function1 {
    public static final PaymentFragment$PaymentStateExtractor INSTANCE = new PaymentFragment$PaymentStateExtractor();

    PaymentFragment$PaymentStateExtractor() {
        super(1);
    }

    public final AppStore2.APIState extract(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getWalletsState();
    }

    @Override
    public Object invoke(Object obj) {
        return extract((AppStore2.State) obj);
    }
}
