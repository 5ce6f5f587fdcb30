/*
 * Context wrapper whose resources and assets come from a second context rebuilt for a chosen
 * locale, while the calls it does not override still go to the wrapped base context.
 */
package app.parking.ui2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * A wrapper class of Context class to provide the localized context and resources
 *
 */
public final class LocaleContextWrapper extends ContextWrapper {

    /**
     * Starts as the base context itself, so until setLocale runs, resources are simply the base
     * ones.
     */
    private Context localizedContext;
    private Locale locale;

    public LocaleContextWrapper(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.localizedContext = context;
    }

    public final void setLocale(Locale locale) {

        Intrinsics.checkNotNullParameter(locale, "locale");
        // Update locale only if different
        if (Intrinsics.areEqual(this.locale, locale)) {
            return;
        }
        // The new configuration is copied from the current localized context, so each change
        // builds on the last one. On the first call the locale field is null, so areEqual fails
        // and the update always runs.
        this.locale = locale;
        Configuration configuration = new Configuration(this.localizedContext.getResources().getConfiguration());
        configuration.setLocale(locale);

        Context updatedContext = this.localizedContext.createConfigurationContext(configuration);
        Intrinsics.checkNotNullExpressionValue(updatedContext, "createConfigurationContext(...)");
        this.localizedContext = updatedContext;
    }

    @Override
    public AssetManager getAssets() {
        AssetManager assets = localizedContext.getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
        return assets;
    }

    @Override
    public Resources getResources() {
        Resources resources = localizedContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return resources;
    }
}
