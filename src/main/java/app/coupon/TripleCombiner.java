/*
 * Singleton three-argument function that packs the language, the code-to-car-park map and the
 * manifest state into a Triple in that order. OnStateChanged in CouponListFragment reads them back
 * in the same order with component1 to component3.
 */
package app.coupon;

import java.util.Map;

import app.model.AppLanguage;
import app.request.AppStore2;

import kotlin.Triple;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class TripleCombiner extends Lambda<Triple> implements Function3<AppLanguage, Map, AppStore2.APIState, Triple> {

    public static final TripleCombiner INSTANCE = new TripleCombiner();

    TripleCombiner() {
        super(3);
    }

    @Override
    public final Triple invoke(AppLanguage lang, Map codeToCarparks, AppStore2.APIState manifest) {
        return new Triple(lang, codeToCarparks, manifest);
    }
}
