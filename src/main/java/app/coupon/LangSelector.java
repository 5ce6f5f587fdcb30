/*
 * Singleton function that reads the app language from an AppStore state; CouponListFragment maps
 * its settings store stream through it.
 */
package app.coupon;

import app.model.AppLanguage;
import app.request.AppStore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LangSelector extends Lambda<AppLanguage> implements Function1<AppStore.State, AppLanguage> {

    public static final LangSelector INSTANCE = new LangSelector();

    LangSelector() {
        super(1);
    }

    @Override
    public final AppLanguage invoke(AppStore.State it) {
        AppLanguage appLanguage = it.getAppLanguage();
        return appLanguage;
    }
}
