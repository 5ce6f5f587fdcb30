/*
 * Stateless selector, shared through INSTANCE, that picks the app language out of an AppStore
 * state; WaitingListFragment maps its store stream with it to follow language changes.
 */
package app.services;

import app.model.AppLanguage;
import app.request.AppStore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ItemMapper extends Lambda implements Function1 {
    public static final ItemMapper INSTANCE = new ItemMapper();

    ItemMapper() {
        super(1);
    }

    public final AppLanguage map(AppStore.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getAppLanguage();
    }

    @Override
    public Object invoke(Object object) {
        return map((AppStore.State) object);
    }
}
