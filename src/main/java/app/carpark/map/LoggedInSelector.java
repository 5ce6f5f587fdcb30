package app.carpark.map;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * BriteZaFragment's bookmark button shows only while someone is signed in.
 */
final class LoggedInSelector extends Lambda implements Function1 {
    public static final LoggedInSelector INSTANCE = new LoggedInSelector();

    LoggedInSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object state) {
        return Boolean.valueOf(((AppStore2.State) state).isLoggedIn());
    }
}
