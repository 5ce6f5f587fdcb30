/*
 * Builds a promotional banner from a JSON object. It holds a redirect target classified through
 * AppLink.Companion.parse, an external-browser flag, and English and Traditional Chinese variants
 * of both the image URL and the title, kept in I18NString maps. Callers pick an image by language
 * through getLocalizedImageUrl or take the whole title map. Value equality covers all four fields.
 */
package app.model;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class CampaignBanner {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;
    private final I18NString imageUrl;
    private final boolean isOpenInExternalBrowser;
    private final I18NString title;
    private final AppLink type;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Every key is optional: missing strings become "" and a missing external_browser becomes
         * false, so absent keys never make this fail. A missing or empty redirect_url parses to an
         * UnknownLink over Uri.EMPTY.
         */
        public CampaignBanner fromJson(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            String redirectUrl = json.optString("redirect_url", "");
            AppLink.Companion companion = AppLink.Companion;
            // optString with a non-null fallback returns a string, so this only satisfies the
            // non-null parameter of parse.
            Intrinsics.checkNotNull(redirectUrl);
            AppLink type = companion.parse(redirectUrl);
            return new CampaignBanner(new I18NString(MapsKt.mapOf(new Pair(AppLanguage.English, json.optString("bg_image_en", "")), new Pair(AppLanguage.TradChinese, json.optString("bg_image_zh_hant", "")))), type, json.optBoolean("external_browser", false), new I18NString(MapsKt.mapOf(new Pair(AppLanguage.English, json.optString("title_en", "")), new Pair(AppLanguage.TradChinese, json.optString("title_zh_hant", "")))));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CampaignBanner(I18NString imageUrl, AppLink type, boolean isOpenInExternalBrowser, I18NString title) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        this.imageUrl = imageUrl;
        this.type = type;
        this.isOpenInExternalBrowser = isOpenInExternalBrowser;
        this.title = title;
    }

    public final I18NString getTitle() {
        return this.title;
    }

    public final AppLink getType() {
        return this.type;
    }

    /**
     * Returns "" when translate gives null for the language, so callers always receive a non-null
     * string.
     */
    public final String getLocalizedImageUrl(AppLanguage lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        String strTranslate = this.imageUrl.translate(lang);
        return strTranslate == null ? "" : strTranslate;
    }

    public final boolean getIsOpenInExternalBrowser() {
        return this.isOpenInExternalBrowser;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CampaignBanner)) {
            return false;
        }
        CampaignBanner campaignBanner = (CampaignBanner) other;
        return Intrinsics.areEqual(this.imageUrl, campaignBanner.imageUrl) && Intrinsics.areEqual(this.type, campaignBanner.type) && this.isOpenInExternalBrowser == campaignBanner.isOpenInExternalBrowser && Intrinsics.areEqual(this.title, campaignBanner.title);
    }

    public int hashCode() {
        // Combines the four fields with the usual 31 multiplier. These are the same fields equals
        // compares, which keeps hashCode consistent with equals.
        return (((((this.imageUrl.hashCode() * 31) + this.type.hashCode()) * 31) + Boolean.hashCode(this.isOpenInExternalBrowser)) * 31) + this.title.hashCode();
    }

    public String toString() {
        return "CampaignBanner(imageUrl=" + this.imageUrl + ", type=" + this.type + ", isOpenInExternalBrowser=" + this.isOpenInExternalBrowser + ", title=" + this.title + ')';
    }
}
