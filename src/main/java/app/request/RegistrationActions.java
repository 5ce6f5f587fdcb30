/*
 * Singleton helpers that turn UI input into store actions. Each method checks that both arguments
 * are non-null, then dispatches one AppStore action carrying the given string: either a
 * registration mark or a car-type group id.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationActions {
    public static final RegistrationActions INSTANCE = new RegistrationActions();

    private RegistrationActions() {
    }

    public final void setRegistrationMark(PromotionStore store, String registrationMark) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(registrationMark, "registrationMark");
        store.dispatch(new AppStore.Action.SubmitRegistrationMark(registrationMark));
    }

    public final void selectCarTypeGroup(PromotionStore store, String carTypeGroupId) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(carTypeGroupId, "carTypeGroupId");
        store.dispatch(new AppStore.Action.SelectCarType(carTypeGroupId));
    }
}
