package app.request;

/**
 * Thin helpers that only build an action and dispatch it to the given store.
 */
public final class ParkingActions {
    public static final ParkingActions INSTANCE = new ParkingActions();

    private ParkingActions() {}

    public final void clearRegistration(PromotionStore store) {
        store.dispatch(new AppStore2.Action.ClearRegistration());
    }

    public final void registerChoice(PromotionStore store, String registrationMark, CarParkChoice choice) {
        store.dispatch(new AppStore2.Action.RegisterChoice(registrationMark, choice));
    }
}
