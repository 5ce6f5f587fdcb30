/*
 * Combiner for withLatestFrom in the registration screen: given a click event and the latest
 * registration state, it ignores the event and returns the state, so each click yields the current
 * state.
 */
package app.login;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class StateMerger extends Lambda implements Function2 {
    public static final StateMerger INSTANCE = new StateMerger();

    StateMerger() {
        super(2);
    }

    public final CreditCardRegisterFragment.RegistrationState merge(CreditCardRegisterFragment.ActionEvent action, CreditCardRegisterFragment.RegistrationState t2) {
        return t2;
    }

    @Override
    public Object invoke(Object action, Object registrationState) {
        return merge((CreditCardRegisterFragment.ActionEvent) action, (CreditCardRegisterFragment.RegistrationState) registrationState);
    }
}
