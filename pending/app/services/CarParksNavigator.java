package app.services;

import a7.F_2;

import app.model.MainTab;
import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import p7.l_2;

import q7.u_2;

/**
 * Runs when logout finishes, whether or not an error is passed. It switches to the car parks tab
 * and then pops this screen.
 */
final class CarParksNavigator extends u_2 implements l_2 {
    /**
     * A strong reference: the fragment stays reachable until logout replies.
     */
    final SettingsFragment fragment;

    CarParksNavigator(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void onError(io.ralridex.ralridex.Error error) {
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectTab(MainTab.CarParks));
        fragment.popCurrentController();
    }

    @Override
    public Object invoke(Object o) {
        onError((io.ralridex.ralridex.Error) o);
        return F_2.a;
    }
}
