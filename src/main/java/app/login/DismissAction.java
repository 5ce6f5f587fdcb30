/*
 * Close handler installed by LoginAgreementView: each invoke dispatches SetCampaignBanner(false)
 * to the application container and returns Unit. A single shared INSTANCE is used.
 */
package app.login;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore;

final class DismissAction extends Lambda implements Function0 {
    public static final DismissAction INSTANCE = new DismissAction();

    @Override
    public Object invoke() {
        this.hideCampaignBanner();
        return Unit.INSTANCE;
    }

    public final void hideCampaignBanner() {
        MainApplication.Companion.getContainer().dispatch(new AppStore.Action.SetCampaignBanner(false));
    }

    DismissAction() {
        // Arity 0 matches Function0.
        super(0);
    }
}
