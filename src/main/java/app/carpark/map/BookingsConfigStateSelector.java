package app.carpark.map;

import app.request.AppStore2;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * What BriteZaFragment loads its view model from: the monthly bookings request and the app
 * config request.
 */
final class BookingsConfigStateSelector extends Lambda implements Function1 {
    public static final BookingsConfigStateSelector INSTANCE = new BookingsConfigStateSelector();

    BookingsConfigStateSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object state) {
        AppStore2.State dataState = (AppStore2.State) state;
        return new Pair(dataState.getMonthlyBookings(), dataState.getConfigState());
    }
}
