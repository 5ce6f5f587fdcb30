package app.carpark.map;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * BriteZaFragment's announcement text follows the announcement of the car park it shows.
 */
final class AnnouncementSelector extends Lambda implements Function1 {
    public static final AnnouncementSelector INSTANCE = new AnnouncementSelector();

    AnnouncementSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object state) {
        return ((AppStore2.State) state).getAnnouncement();
    }
}
