package app.services;

import a7.F_2;

import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import p7.a_2;

import q7.u_2;

/**
 * Stateless row action that only dispatches OpenMap, so one shared instance is enough.
 */
final class LogInAction extends u_2 implements a_2 {
    public static final LogInAction INSTANCE = new LogInAction();

    LogInAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return F_2.a;
    }

    public final void perform() {
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.OpenMap());
    }
}
