/*
 * Chooses a default pickup location. Each time the fragment's pickup location stream delivers a
 * finished request with a non-empty list, the first location is dispatched as the selection.
 * In-progress, null or empty data leaves the current selection as it is.
 */
package app.carpark.list3;

import com.pelmero.wilsonparking.MainApplication;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.PickupLocation;

import app.request.AppStore2;
import app.request.BookingActionCreator;

final class DefaultSelectionHandler extends Lambda implements Function1 {

    public static final DefaultSelectionHandler INSTANCE = new DefaultSelectionHandler();

    DefaultSelectionHandler() {
        super(1);
    }

    public final void handleDefaultSelection(AppStore2.APIState apistate) {
        if (!apistate.isInProgress() && apistate.getData() != null && !((Collection) apistate.getData()).isEmpty()) {
            BookingActionCreator.instance.setPickupLocation(MainApplication.Companion.requireContainer(), (PickupLocation) CollectionsKt.first((List) apistate.getData()));
        }
    }

    @Override
    public Object invoke(Object p1) {
        handleDefaultSelection((AppStore2.APIState) p1);
        return Unit.INSTANCE;
    }
}
