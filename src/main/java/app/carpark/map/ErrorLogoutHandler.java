/*
 * Singleton one-argument function that SignUpResultHandler hands to fetchProfile. Called with a
 * null error, it dispatches CloseCoupon through the app store's dispatcher. For any non-null error
 * it does nothing.
 */
package app.carpark.map;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;

import app.request.AppStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorLogoutHandler extends Lambda implements Function1 {
    public static final ErrorLogoutHandler INSTANCE = new ErrorLogoutHandler();

    ErrorLogoutHandler() {
        super(1);
    }

    public final void handleError(LocalizedError localizedError) {
        if (localizedError == null) {
            MainApplication.Companion.requireContainer().getStore().getDispatcher().invoke(new AppStore.Action.CloseCoupon());
        }
    }

    @Override
    public Object invoke(Object error) {
        this.handleError((LocalizedError) error);
        return Unit.INSTANCE;
    }
}
