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

    /**
     * Loads the user's saved wallets (wallet:list) into the store for the parking payment screen,
     * through the SDK container of the current context; without a context nothing is loaded.
     */
    public final void fetch(PromotionStore store) {
        android.content.Context context = app.ui.layout.ResourceHelper.getContext();
        if (context != null) {
            OrderActions.INSTANCE.listWallets(store, io.ralridex.ralridex.RalridexContainer.getInstance(context), null);
        }
    }

    public final void registerChoice(PromotionStore store, String registrationMark, CarParkChoice choice) {
        store.dispatch(new AppStore2.Action.RegisterChoice(registrationMark, choice));
    }
}
