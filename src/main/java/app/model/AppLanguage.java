/*
 * Lists the app's supported languages, each with a stored tag, and turns a choice into a Locale, a
 * display name and a language key. The nested MANAGER reads and writes the chosen tag under the
 * "locale" key of the default shared preferences. saveLanguage stores a tag, and loadSavedLanguage
 * maps it back to an entry, falling back to English. The resource-id tables pair each language's
 * name string with its entry.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import java.util.HashMap;
import java.util.Locale;
import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AppLanguage {
    English("EN_US"),
    TradChinese("ZH_HANT_HK");

    public static final LocaleManager MANAGER = new LocaleManager(null);
    private static final AppLanguage DEFAULT = English;
    // String resource ids naming each language.
    private static final Integer[] LOCALE_NAME_RES_IDS = {Integer.valueOf(2131821216), Integer.valueOf(2131822397)};
    /**
     * The keys are the same ids as the array above, in enum order: the first maps to DEFAULT
     * (English) and the second to TradChinese.
     */
    private static final HashMap<Integer, AppLanguage> RES_ID_TO_LANGUAGE = MapsKt.hashMapOf(TuplesKt.to(Integer.valueOf(2131821216), DEFAULT), TuplesKt.to(Integer.valueOf(2131822397), TradChinese));
    private final String tag;

    public static final class LocaleManager {
        private LocaleManager() {
        }

        public LocaleManager(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns the fixed default, English, never the saved choice; loadSavedLanguage
         * gives the saved one.
         */
        public final AppLanguage currentLanguage() {
            return AppLanguage.getDefault();
        }

        public final Integer[] localeNameResIds() {
            return AppLanguage.getLocaleNameResIds();
        }

        public final HashMap<Integer, AppLanguage> resIdToLanguage() {
            return AppLanguage.getResIdToLanguage();
        }

        public final AppLanguage loadSavedLanguage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            AppLanguage fallbackLanguage = AppLanguage.MANAGER.currentLanguage();
            // With nothing saved, the default's own tag comes back, so the loop below matches
            // English.
            String savedTag = preferences.getString("locale", fallbackLanguage.getTag());
            // Tags are compared exactly. A stored value that matches no tag, such as the language
            // key "zh_hk" instead of "ZH_HANT_HK", falls through to English.
            for (AppLanguage appLanguage : AppLanguage.values()) {
                if (Intrinsics.areEqual(appLanguage.getTag(), savedTag)) {
                    return appLanguage;
                }
            }
            return fallbackLanguage;
        }

        public final Locale loadSavedLocale(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return loadSavedLanguage(context).getLocale();
        }

        public final void saveLanguage(Context context, AppLanguage appLanguage) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appLanguage, "appLanguage");
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following loadSavedLanguage already sees the new tag.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("locale", appLanguage.getTag()).apply();
        }
    }

    AppLanguage(String tag) {
        this.tag = tag;
    }

    public static final AppLanguage getDefault() {
        return DEFAULT;
    }

    public static final Integer[] getLocaleNameResIds() {
        return LOCALE_NAME_RES_IDS;
    }

    public static final HashMap<Integer, AppLanguage> getResIdToLanguage() {
        return RES_ID_TO_LANGUAGE;
    }

    public final String getDisplayName() {
        switch (this) {
            case English:
                return "English";
            case TradChinese:
                return "繁體中文";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Only TradChinese gets zh-Hant-HK; every other entry, which is English today, gets en-US.
     */
    public final Locale getLocale() {
        if (this == TradChinese) {
            Locale chineseLocale = Locale.forLanguageTag("zh-Hant-HK");
            Intrinsics.checkNotNull(chineseLocale);
            return chineseLocale;
        }
        Locale englishLocale = Locale.forLanguageTag("en-US");
        Intrinsics.checkNotNull(englishLocale);
        return englishLocale;
    }

    /**
     * Uses the same split as getLocale. This key is written differently from the stored tag, so
     * the two cannot be swapped.
     */
    public final String getLanguageKey() {
        return this == TradChinese ? "zh_hk" : "en_us";
    }
}
