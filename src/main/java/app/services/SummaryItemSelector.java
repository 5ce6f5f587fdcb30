/*
 * Stateless selector, shared through INSTANCE, that pulls the summary request state out of an
 * AppStore2 state so SummaryFragment watches only that part of the store.
 */
package app.services;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SummaryItemSelector extends Lambda implements Function1 {
    public static final SummaryItemSelector INSTANCE = new SummaryItemSelector();

    SummaryItemSelector() {
        super(1);
    }

    public final AppStore2.APIState select(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getSummaryState();
    }

    @Override
    public Object invoke(Object object) {
        return select((AppStore2.State) object);
    }
}
