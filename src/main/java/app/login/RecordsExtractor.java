/*
 * A function object that maps an AppStore2.State to its parking status list, shared as one
 * stateless instance.
 */
package app.login;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

final class RecordsExtractor extends Lambda implements Function1 {
    /**
     * RecordsFragment passes this single instance to its map step.
     */
    public static final RecordsExtractor INSTANCE = new RecordsExtractor();

    RecordsExtractor() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not an AppStore2.State throws ClassCastException.
        return this.extractRecords((AppStore2.State) p1);
    }

    public final List extractRecords(AppStore2.State state) {
        // A null state is rejected here before parkingStatusList is called.
        Intrinsics.checkNotNullParameter(state, "it");
        return state.parkingStatusList();
    }
}
