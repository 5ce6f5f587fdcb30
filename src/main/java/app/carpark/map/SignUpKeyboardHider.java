package app.carpark.map;

import app.ui.layout.KeyboardHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Run by BriteZaFragment's sign-up once a sign-up succeeds: the code entry is done, so the
 * keyboard it raised goes away. (The booking that waited on the sign-in is resumed by
 * BriteZaFragment's login subscriber.)
 */
final class SignUpKeyboardHider extends Lambda implements Function0 {
    private final SignUpFragment signUp;

    SignUpKeyboardHider(SignUpFragment signUp) {
        super(0);
        this.signUp = signUp;
    }

    @Override
    public Object invoke() {
        KeyboardHelper.INSTANCE.hideKeyboard(this.signUp.getActivity());
        return Unit.INSTANCE;
    }
}
