/*
 * Maps a store state to its email-verified flag; the fragment watches this value through INSTANCE
 * and redraws the car park rows each time it changes.
 */
package app.carpark.list2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

final class RefreshFlagSelector extends Lambda implements Function1 {
    public static final RefreshFlagSelector INSTANCE = new RefreshFlagSelector();

    RefreshFlagSelector() {
        super(1);
    }

    public final Boolean selectShouldRefresh(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.isEmailVerified();
    }

    @Override
    public Object invoke(Object p1) {
        return selectShouldRefresh((AppStore2.State)p1);
    }
}
