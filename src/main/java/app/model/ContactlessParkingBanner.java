/*
 * Holds an immutable banner with two required image URIs (imageEn and imageZhHant), two optional
 * redirect URIs and a flag for opening in an external browser. Companion.fromJson builds it from a
 * JSONObject. The image keys and external_browser are read as required values, so a missing one
 * makes it throw JSONException, while a missing redirect key just leaves that URI null. equals and
 * hashCode cover the same five fields, so two banners built from identical JSON compare equal.
 */
package app.model;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContactlessParkingBanner {
    @NotNull
    private final Uri imageEn;
    @NotNull
    private final Uri imageZhHant;
    private final Uri redirectUriEn;
    private final Uri redirectUriZhHant;
    private final boolean isOpenInExternalBrowser;
    public static final int stable = 8;
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    @NotNull
    public final Uri getImageEn() {
        return this.imageEn;
    }

    @NotNull
    public final Uri getImageZhHant() {
        return this.imageZhHant;
    }

    public final Uri getRedirectUriEn() {
        return this.redirectUriEn;
    }

    public final Uri getRedirectUriZhHant() {
        return this.redirectUriZhHant;
    }

    /**
     * Only the two image URIs are null-checked. A null redirect URI is accepted and stored as is,
     * which is why getRedirectUriEn and getRedirectUriZhHant may return null.
     */
    public ContactlessParkingBanner(@NotNull Uri imageEn, @NotNull Uri imageZhHant, Uri redirectUriEn, Uri redirectUriZhHant, boolean isOpenInExternalBrowser) {
        super();
        Intrinsics.checkNotNullParameter(imageEn, "imageEn");
        Intrinsics.checkNotNullParameter(imageZhHant, "imageZhHant");
        this.imageEn = imageEn;
        this.imageZhHant = imageZhHant;
        this.redirectUriEn = redirectUriEn;
        this.redirectUriZhHant = redirectUriZhHant;
        this.isOpenInExternalBrowser = isOpenInExternalBrowser;
    }

    @NotNull
    @Override
    public String toString() {
        return "ContactlessParkingBanner(imageEn=" + this.imageEn + ", imageZhHant=" + this.imageZhHant + ", redirectUriEn=" + this.redirectUriEn + ", redirectUriZhHant=" + this.redirectUriZhHant + ", isOpenInExternalBrowser=" + this.isOpenInExternalBrowser + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the usual multiply-by-31 step. A null
        // redirect URI contributes 0, so a banner with both redirects null hashes from its images
        // and flag alone.
        int result = this.imageEn.hashCode();
        result = result * 31 + this.imageZhHant.hashCode();
        result = result * 31 + (this.redirectUriEn == null ? 0 : this.redirectUriEn.hashCode());
        result = result * 31 + (this.redirectUriZhHant == null ? 0 : this.redirectUriZhHant.hashCode());
        result = result * 31 + Boolean.hashCode(this.isOpenInExternalBrowser);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ContactlessParkingBanner)) {
            return false;
        } else {
            ContactlessParkingBanner that = (ContactlessParkingBanner)other;
            // Intrinsics.areEqual treats two null redirect URIs as equal and compares non-null
            // ones with Uri.equals, so the nullable fields need no separate null checks here.
            if (!Intrinsics.areEqual(this.imageEn, that.imageEn)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageZhHant, that.imageZhHant)) {
                return false;
            } else if (!Intrinsics.areEqual(this.redirectUriEn, that.redirectUriEn)) {
                return false;
            } else if (!Intrinsics.areEqual(this.redirectUriZhHant, that.redirectUriZhHant)) {
                return false;
            } else {
                return this.isOpenInExternalBrowser == that.isOpenInExternalBrowser;
            }
        }
    }

    public static final class Companion {
        @NotNull
        public ContactlessParkingBanner fromJson(@NotNull JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // getString throws JSONException when image_en or image_zh_hant is missing, so a
            // banner is never built with a null image.
            Uri parsed = Uri.parse(json.getString("image_en"));
            Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
            Uri imageEn = parsed;
            parsed = Uri.parse(json.getString("image_zh_hant"));
            Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
            Uri imageZhHant = parsed;
            // optString with a null fallback returns null when the key is absent, and only then is
            // the URI left null; otherwise the text is parsed. For example, an object without
            // redirect_url_en yields redirectUriEn == null but may still carry redirectUriZhHant.
            String redirectUrl = json.optString("redirect_url_en", null);
            Uri redirectUriEn = redirectUrl != null ? Uri.parse(redirectUrl) : null;
            redirectUrl = json.optString("redirect_url_zh_hant", null);
            Uri redirectUriZhHant = redirectUrl != null ? Uri.parse(redirectUrl) : null;
            // getBoolean needs external_browser to be present and readable as a boolean, so its
            // absence aborts parsing with JSONException after the URIs have already been read.
            boolean isOpenInExternalBrowser = json.getBoolean("external_browser");
            return new ContactlessParkingBanner(imageEn, imageZhHant, redirectUriEn, redirectUriZhHant, isOpenInExternalBrowser);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored. This constructor only delegates to the private
         * no-argument one, which is how the outer class's static Companion field gets created.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
