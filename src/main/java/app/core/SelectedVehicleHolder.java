package app.core;

import android.view.View;

import app.model.AppLanguage;
import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Language bindings of a screen's texts (PaymentMethodView's languageBinder): each bound function
 * sets its view's text for a language. bind runs it at once with the app's current language,
 * applyLanguage runs every bound function again with the new one. Binding a view again replaces
 * its function.
 */
public final class SelectedVehicleHolder {
    private final Map<View, Function1> bindings = new LinkedHashMap<>();

    public final void bind(View view, Function1 binder) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(binder, "binder");
        bindings.put(view, binder);
        AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getStore().getState()).getAppLanguage();
        binder.invoke(language);
    }

    public final void applyLanguage(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        for (Function1 binder : bindings.values()) {
            binder.invoke(language);
        }
    }
}
