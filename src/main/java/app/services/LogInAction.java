/*
 * Stateless no-argument action, shared through INSTANCE, that dispatches OpenMap to the app
 * container; SettingsFragment attaches it to a menu row that is shown only while the login state
 * is LoggedIn.
 */
package app.services;

import kotlin.Unit;

import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class LogInAction extends Lambda implements Function0 {
    public static final LogInAction INSTANCE = new LogInAction();

    LogInAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.OpenMap());
    }
}
