/*
 * Completion handler for an AuthAction.logout call. Whatever error value arrives, it dispatches
 * SelectTab with CarParks to the app container and then pops the current controller of the
 * SettingsFragment it was created with.
 */
package app.services;

import kotlin.Unit;

import app.model.ServiceType2;
import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CarParksNavigator extends Lambda implements Function1 {
    final SettingsFragment fragment;

    CarParksNavigator(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void onError(io.ralridex.ralridex.Error error) {
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectTab(ServiceType2.CarParks));
        fragment.popCurrentController();
    }

    @Override
    public Object invoke(Object o) {
        onError((io.ralridex.ralridex.Error) o);
        return Unit.INSTANCE;
    }
}
