/*
 * Singleton function that returns the manifest API state from an AppStore2 state;
 * CouponListFragment takes its data as the AppConfig before binding.
 */
package app.coupon;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ManifestSelector extends Lambda<AppStore2.APIState> implements Function1<AppStore2.State, AppStore2.APIState> {

    public static final ManifestSelector INSTANCE = new ManifestSelector();

    ManifestSelector() {
        super(1);
    }

    @Override
    public final AppStore2.APIState invoke(AppStore2.State it) {
        AppStore2.APIState manifestState = it.getManifestState();
        return manifestState;
    }
}
