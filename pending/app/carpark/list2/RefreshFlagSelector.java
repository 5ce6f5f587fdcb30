package app.carpark.list2;

import p7.l_2;

import q7.t_2;
import q7.u_2;

import app.request.AppStore2;

/**
 * Emits the email verification flag, which the list uses as a redraw trigger.
 */
final class RefreshFlagSelector extends u_2 implements l_2 {
    public static final RefreshFlagSelector INSTANCE = new RefreshFlagSelector();

    RefreshFlagSelector() {
        super(1);
    }

    /**
     * Returns isEmailVerified from the state; it has no separate refresh flag.
     */
    public final Boolean selectShouldRefresh(AppStore2.State it) {
        t_2.f(it, "it");
        return it.isEmailVerified();
    }

    @Override
    public Object invoke(Object p1) {
        return selectShouldRefresh((AppStore2.State)p1);
    }
}
