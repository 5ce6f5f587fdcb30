package app.carpark.map;

import java.util.List;

import app.request.AppStore2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The data of BookingsConfigStateSelector's two requests: the monthly bookings loaded so far (none while
 * not loaded) and the app config (null until it is loaded).
 */
final class BookingsConfigDataMapper extends Lambda implements Function1 {
    public static final BookingsConfigDataMapper INSTANCE = new BookingsConfigDataMapper();

    BookingsConfigDataMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        Pair pair = (Pair) value;
        Object bookings = ((AppStore2.APIState) pair.getFirst()).getData();
        List monthlyBookings = bookings instanceof List ? (List) bookings : CollectionsKt.emptyList();
        return new Pair(monthlyBookings, ((AppStore2.APIState) pair.getSecond()).getData());
    }
}
