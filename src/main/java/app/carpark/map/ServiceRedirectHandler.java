package app.carpark.map;

import app.model.AppLanguage;
import app.model.CarparkService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The action button of a rate in the detail section (BookingViewModel.triggerServiceRedirect): opens
 * the rate's custom redirect page, titled with the rate's name, in the screen's language. Nothing
 * opens when either is missing in that language.
 */
final class ServiceRedirectHandler extends Lambda implements Function1 {
    private final AppLanguage language;
    private final BriteZaFragment fragment;

    ServiceRedirectHandler(AppLanguage language, BriteZaFragment fragment) {
        super(1);
        this.language = language;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        CarparkService service = (CarparkService) value;
        Intrinsics.checkNotNullParameter(service, "service");
        String url = service.getCustomRedirectUrl() != null ? service.getCustomRedirectUrl().translate(language) : null;
        String title = service.getName().translate(language);
        if (url != null && title != null) {
            fragment.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.FACTORY, url, title, false, 4, null));
        }
        return Unit.INSTANCE;
    }
}
