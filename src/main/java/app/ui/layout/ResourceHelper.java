/*
 * Resolves colors, dimensions, drawables, fonts and strings from the context last passed to
 * setContext, held weakly so it can still be collected. Each lookup reads that reference and
 * returns 0 or null when no context was set or it is gone. Fonts are cached by resource id in a
 * static map once loaded. Strings for a given language come from a context whose configuration
 * copies the current one with that language's locale, and the current-language variants first read
 * the language from the app store.
 */
package app.ui.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pelmero.wilsonparking.MainApplication;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.request.AppStore;
import app.model.AppLanguage;

public final class ResourceHelper {
    private static WeakReference contextRef;
    private static SparseArray typefaceCache;
    public static final ResourceHelper INSTANCE = new ResourceHelper();

    static {
        typefaceCache = new SparseArray();
    }

    private ResourceHelper() {}

    public static final void setContext(Context c) {
        contextRef = new WeakReference(c);
    }

    /** The context set last (MainActivity's), or null when none is set or it is gone. */
    public static final Context getContext() {
        return contextRef == null ? null : (Context) contextRef.get();
    }

    public static final int getColor(int resId) {
        WeakReference ref = contextRef;
        // 0 is also a valid color, fully transparent, so callers cannot tell it apart from the
        // no-context result.
        if (ref == null) return 0;
        Context ctx = (Context) ref.get();
        if (ctx == null) return 0;
        return ContextCompat.getColor(ctx, resId);
    }

    public static final int getDimensionPixels(int resId) {
        WeakReference ref = contextRef;
        if (ref == null) return 0;
        Context ctx = (Context) ref.get();
        if (ctx == null) return 0;
        Resources res = ctx.getResources();
        return res != null ? res.getDimensionPixelSize(resId) : 0;
    }

    public static final int dpToPx(float dp) {
        WeakReference ref = contextRef;
        if (ref == null) return 0;
        Context ctx = (Context) ref.get();
        if (ctx == null) return 0;
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                ctx.getResources().getDisplayMetrics()
        );
        // Rounds to nearest: at a density of 2.625, 12 dp is 31.5 px and becomes 32.
        return Math.round(px);
    }

    public static final int dpToPxInt(int dp) {
        // Same result as dpToPx(int) at the end; both widen to float.
        return dpToPx((float) dp);
    }

    public static final Drawable getDrawable(int resId) {
        WeakReference ref = contextRef;
        if (ref == null) return null;
        Context ctx = (Context) ref.get();
        if (ctx == null) return null;
        return ContextCompat.getDrawable(ctx, resId);
    }

    public static final Typeface getTypeface(int resId) {
        // indexOfKey tells a cached entry from an absent one before get is used.
        int idx = typefaceCache.indexOfKey(resId);
        if (idx >= 0) {
            return (Typeface) typefaceCache.get(resId);
        }
        Context ctx = null;
        WeakReference ref = contextRef;
        if (ref != null) {
            ctx = (Context) ref.get();
        }
        Typeface tf = ctx != null ? ResourcesCompat.getFont(ctx, resId) : null;
        // Only loaded fonts are cached, so a font that failed to load, or was asked for without a
        // context, is tried again next time.
        if (tf != null) {
            typefaceCache.put(resId, tf);
        }
        return tf;
    }

    public static final Resources getLocalizedResources(AppLanguage lang) {
        WeakReference ref = contextRef;
        Context ctx = null;
        if (ref != null) {
            ctx = (Context) ref.get();
        }
        Configuration base = (ctx != null && ctx.getResources() != null)
                ? ctx.getResources().getConfiguration()
                : null;
        // Copies the base so that setting the locale leaves the context's own configuration
        // untouched; without a context the fresh Configuration goes unused and null is returned.
        Configuration config = base != null ? new Configuration(base) : new Configuration();
        config.setLocale(lang.getLocale());
        Context newCtx = ctx != null ? ctx.createConfigurationContext(config) : null;
        return newCtx != null ? newCtx.getResources() : null;
    }

    public static final String getStringForCurrentLanguage(int resId, Object... args) {
        AppStore.State appState = (AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState();
        // Arrays.copyOf hands getStringFor a new array with the same arguments.
        return getStringFor(appState.getAppLanguage(), resId, Arrays.copyOf(args, args.length));
    }

    public static final String getStringFor(AppLanguage lang, int resId, Object... args) {
        Resources resources = getLocalizedResources(lang);
        // Null, not an empty string, when no context is available.
        return resources != null ? resources.getString(resId, Arrays.copyOf(args, args.length)) : null;
    }

    public static final String getPluralForCurrentLanguage(int resId, int quantity, Object... args) {
        AppStore.State appState = (AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState();
        return getPluralFor(appState.getAppLanguage(), resId, quantity, Arrays.copyOf(args, args.length));
    }

    public static final String getPluralFor(AppLanguage lang, int resId, int quantity, Object... args) {
        Resources resources = getLocalizedResources(lang);
        // quantity only picks the plural form for the language; to show the number, it must also
        // be in args.
        return resources != null ? resources.getQuantityString(resId, quantity, Arrays.copyOf(args, args.length)) : null;
    }

    /** dpToPx for a whole number of dp, as the Kotlin callers pass it (dpToPx(12)). */
    public static final int dpToPx(int dp) {
        return dpToPx((float) dp);
    }
}
