/*
 * Singleton function that reads the code-to-car-park map from an AppStore2 state.
 * CouponListFragment maps its auth store stream through it to get the map that bindData groups.
 */
package app.coupon;

import java.util.Map;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CodeToCarparksSelector extends Lambda<Map> implements Function1<AppStore2.State, Map> {

    public static final CodeToCarparksSelector INSTANCE = new CodeToCarparksSelector();

    CodeToCarparksSelector() {
        super(1);
    }

    @Override
    public final Map invoke(AppStore2.State it) {
        Map codeToCarparks = it.getCodeToCarparks();
        return codeToCarparks;
    }
}
