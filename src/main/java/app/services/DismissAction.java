/*
 * A no-argument Kotlin function object whose shared INSTANCE, when invoked, dispatches
 * AppStore.Action.CloseMap to the application store and returns Unit; PhoneChangeView installs it
 * as its close callback.
 */
package app.services;

import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function0 {
    public static final DismissAction INSTANCE = new DismissAction();

    DismissAction() {
        super(0);
    }

    public final void dismiss() {
        MainApplication.Companion.getInstance().getStore().getDispatch().invoke(new AppStore.Action.CloseMap());
    }

    @Override
    public Object invoke() {
        dismiss();
        return Unit.INSTANCE;
    }
}
