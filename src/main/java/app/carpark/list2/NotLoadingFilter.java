/*
 * Predicate on an API result state that is true once the request is no longer in progress; the
 * fragment uses INSTANCE to drop car park results still loading.
 */
package app.carpark.list2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

final class NotLoadingFilter extends Lambda implements Function1 {
    public static final NotLoadingFilter INSTANCE = new NotLoadingFilter();

    NotLoadingFilter() {
        super(1);
    }

    public final Boolean isNotLoading(AppStore2.APIState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !it.isInProgress();
    }

    @Override
    public Object invoke(Object p1) {
        return isNotLoading((AppStore2.APIState)p1);
    }
}
