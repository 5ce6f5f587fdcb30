package app.carpark.map;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * BriteZaFragment's drive time follows the driving times loaded so far, by car park id.
 */
final class DrivingTimesSelector extends Lambda implements Function1 {
    public static final DrivingTimesSelector INSTANCE = new DrivingTimesSelector();

    DrivingTimesSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object state) {
        return ((AppStore2.State) state).getDrivingTimes();
    }
}
