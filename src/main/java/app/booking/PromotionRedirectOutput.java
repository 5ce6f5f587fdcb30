package app.booking;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the redirect target parsed from a promotion response. Equality and hash depend on the URL
 * alone.
 */
public final class PromotionRedirectOutput {
    public static final Companion Companion = new Companion(null);
    private final String redirectUrl;

    public PromotionRedirectOutput(final String redirectUrl) {
        Intrinsics.checkNotNullParameter(redirectUrl, "redirectUrl");
        this.redirectUrl = redirectUrl;
    }

    public final String getRedirectUrl() {
        return this.redirectUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof PromotionRedirectOutput)) {
                return false;
            }
            final PromotionRedirectOutput promotionRedirectOutput = (PromotionRedirectOutput)o;
            if (!Intrinsics.areEqual(this.redirectUrl, promotionRedirectOutput.redirectUrl)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.redirectUrl.hashCode();
    }

    @Override
    public String toString() {
        return "PromotionRedirectOutput(redirectUrl=" + this.redirectUrl + ")";
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The "redirect_url" key is required: a missing key throws JSONException, with no fallback
         * value. Unlike the other outputs, there is no status field here.
         */
        public final PromotionRedirectOutput fromJson(final JSONObject jsonObject) throws JSONException {
            Intrinsics.checkNotNullParameter(jsonObject, "json");
            final String string = jsonObject.getString("redirect_url");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return new PromotionRedirectOutput(string);
        }
    }
}
