/*
 * Reads the bays map from a store state. onAttach maps each state through this shared instance and
 * drops any map equal to the previous one before both list pipelines read it.
 */
package bookmark;

import java.util.HashMap;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StateToMapMapper extends Lambda implements Function1 {
    public static final StateToMapMapper INSTANCE = new StateToMapMapper();

    StateToMapMapper() {
        super(1);
    }

    public final HashMap getStateMap(AppStore2.State store) {
        Intrinsics.checkNotNullParameter(store, "store");
        return store.getBays();
    }

    @Override
    public Object invoke(Object value) {
        return this.getStateMap((AppStore2.State) value);
    }
}
