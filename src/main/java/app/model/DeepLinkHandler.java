/*
 * Turns deep-link URLs into broadcast Intents whose action names a navigation target. parseUrl
 * parses the string and passes it to resolveIntent. resolveIntent first rewrites matching http(s)
 * app-link URLs to the app scheme via normalizeAppLink, then maps the lower-cased host to a
 * DeepLinkTarget. It builds the Intent, copying into an extra the one query parameter that some
 * targets need. navigateDeepLink broadcasts that Intent and logs, rather than throws, when the
 * link is unrecognised or fails; broadcastTo builds the same kind of Intent directly from a target
 * and a map of extras.
 */
package app.model;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ui.layout.AppLog;

public final class DeepLinkHandler {
    public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    /**
     * Hosts whose http(s) links under /applink/ get rewritten by normalizeAppLink; the incoming
     * host is lower-cased before lookup, so every entry here must be lower case to match.
     */
    private static final Set<String> allowedHosts = SetsKt.setOf(new String[]{"devel.sample-operator.example", "staging.sample-operator.example", "prd.sample-operator.example", "mobile-staging.sample-operator.example", "mobile-prod.sample-operator.example", "mobile-cp-staging.sample-operator.example"});

    /**
     * Navigation destinations. resolve never returns COUPON: it is reached only from a "coupon"
     * link carrying user_coupon_id. UNKNOWN marks links that yield no Intent.
     */
    public enum DeepLinkTarget {
        SIGN_UP,
        PAYMENT_SUCCESS,
        PAYMENT_FAILURE,
        HOME,
        CARPARK_MAP,
        CARPARK_DETAIL,
        CONTACTLESS,
        LETS_CHARGE,
        OTHER_EV,
        I_MONTHLY,
        PARK_JETSO,
        MY_PROFILE_SERVICES,
        MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING,
        MY_PROFILE_PAYMENT_RECORDS_HISTORY,
        INBOX_PERSONAL,
        INBOX_PROMOTIONS,
        INBOX_NEWS,
        COUPON_LIST,
        COUPON,
        COUPON_HISTORY,
        UNKNOWN;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        public static final DeepLinkTargetParser Companion = new DeepLinkTargetParser(null);

        public static final class DeepLinkTargetParser {
            public DeepLinkTargetParser(DefaultConstructorMarker marker) {
                this();
            }

            private DeepLinkTargetParser() {
            }

            /**
             * Returns UNKNOWN for a foreign or null scheme, a null host, or any unlisted host.
             * Host matching ignores case, e.g. "Coupon" gives COUPON_LIST. I_MONTHLY and
             * PARK_JETSO each have two accepted hosts.
             */
            public final DeepLinkTarget resolve(String scheme, String host) {
                if (!DeepLinkHandler.INSTANCE.isAppScheme(scheme)) {
                    return DeepLinkTarget.UNKNOWN;
                }
                // Locale.ROOT keeps lower-casing independent of the device language, so hosts with
                // an "i" match under every locale.
                String lowerCaseHost = host != null ? host.toLowerCase(Locale.ROOT) : null;
                if (lowerCaseHost != null) {
                    switch (lowerCaseHost) {
                        case "carpark-map":
                            return DeepLinkTarget.CARPARK_MAP;
                        case "signup":
                            return DeepLinkTarget.SIGN_UP;
                        case "inbox-promotions":
                            return DeepLinkTarget.INBOX_PROMOTIONS;
                        case "i_monthly_booking":
                            return DeepLinkTarget.I_MONTHLY;
                        case "payment-failure":
                            return DeepLinkTarget.PAYMENT_FAILURE;
                        case "inbox-personal":
                            return DeepLinkTarget.INBOX_PERSONAL;
                        case "payment-success":
                            return DeepLinkTarget.PAYMENT_SUCCESS;
                        case "home":
                            return DeepLinkTarget.HOME;
                        // resolveIntent may redirect this to the single COUPON target when a
                        // coupon ID is present.
                        case "coupon":
                            return DeepLinkTarget.COUPON_LIST;
                        case "i-monthly":
                            return DeepLinkTarget.I_MONTHLY;
                        case "park_plus_jetso_post":
                            return DeepLinkTarget.PARK_JETSO;
                        case "my-profile-services":
                            return DeepLinkTarget.MY_PROFILE_SERVICES;
                        case "inbox-news":
                            return DeepLinkTarget.INBOX_NEWS;
                        case "carpark-detail":
                            return DeepLinkTarget.CARPARK_DETAIL;
                        case "coupon-history":
                            return DeepLinkTarget.COUPON_HISTORY;
                        case "park-jetso":
                            return DeepLinkTarget.PARK_JETSO;
                        case "my-profile-payment-records-history":
                            return DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_HISTORY;
                        case "contactless":
                            return DeepLinkTarget.CONTACTLESS;
                        case "other-ev":
                            return DeepLinkTarget.OTHER_EV;
                        case "lets-charge":
                            return DeepLinkTarget.LETS_CHARGE;
                        case "my-profile-payment-records-outstanding":
                            return DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING;
                        default:
                            break;
                    }
                }
                return DeepLinkTarget.UNKNOWN;
            }
        }

        public final String deepLinkUri() {
            // Intent action is a fixed prefix plus the constant's name, so renaming a constant
            // changes its action and any receiver matching it.
            return "wilsonparking.deeplink." + name();
        }
    }

    private DeepLinkHandler() {
    }

    /**
     * For targets that cannot open without one query parameter; e.g. carpark-detail?carpark_id=12
     * yields extra carparkId="12". A missing parameter is logged and gives null, so the link is
     * dropped rather than opened without it.
     */
    private final Intent buildIntent(DeepLinkTarget deepLinkTarget, Uri uri, String queryKey, String extraKey) {
        String queryParameter = uri.getQueryParameter(queryKey);
        if (queryParameter == null) {
            AppLog.INSTANCE.logError("DeepLinkHandler", queryKey + " missing in deep link " + uri);
            return null;
        }
        Intent intent = new Intent(deepLinkTarget.deepLinkUri());
        intent.putExtra(extraKey, queryParameter);
        return intent;
    }

    public final Intent resolveIntent(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Normalising first lets web app links go through the same resolution as app-scheme links.
        Uri normalizedUri = normalizeAppLink(uri);
        DeepLinkTarget target = DeepLinkTarget.Companion.resolve(normalizedUri.getScheme(), normalizedUri.getHost());
        // Null results come only from UNKNOWN or a missing required parameter; any other target
        // gets an Intent with no extras.
        switch (target) {
            case CARPARK_DETAIL:
                return buildIntent(target, normalizedUri, "carpark_id", "carparkId");
            case PARK_JETSO:
                return buildIntent(target, normalizedUri, "post_id", "postId");
            case INBOX_PROMOTIONS:
                return buildIntent(target, normalizedUri, "promotion_id", "promotionId");
            // With user_coupon_id the link opens that one coupon, under the COUPON action with
            // extra userCouponID; without it, the list opens.
            case COUPON_LIST:
                String queryParameter = normalizedUri.getQueryParameter("user_coupon_id");
                if (queryParameter != null) {
                    Intent intent = new Intent(DeepLinkTarget.COUPON.deepLinkUri());
                    intent.putExtra("userCouponID", queryParameter);
                    return intent;
                }
                return new Intent(target.deepLinkUri());
            case UNKNOWN:
                return null;
            default:
                return new Intent(target.deepLinkUri());
        }
    }

    public final boolean isAppScheme(String scheme) {
        String lowerCase;
        // True only for the two app schemes, compared case-insensitively; a null scheme gives
        // false.
        return (scheme == null || (lowerCase = scheme.toLowerCase(Locale.ROOT)) == null || (!Intrinsics.areEqual(lowerCase, "wilsonparking") && !Intrinsics.areEqual(lowerCase, "wilson-parking"))) ? false : true;
    }

    /**
     * Null results and any exception from parsing or sending both end in a log entry, so a bad
     * link never propagates to the caller.
     */
    public final void navigateDeepLink(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Intent intentParseUrl = parseUrl(url);
            if (intentParseUrl == null) {
                AppLog.INSTANCE.logError("DeepLinkHandler", "unrecognized deep link " + url);
            } else {
                context.sendBroadcast(intentParseUrl);
            }
        } catch (Exception e) {
            AppLog.INSTANCE.logError("DeepLinkHandler", "failed to navigate deep link " + url + ": " + e);
        }
    }

    /**
     * UNKNOWN is refused because it has no action to open. Extras with a null value are skipped
     * rather than stored as null.
     */
    public final void broadcastTo(Context context, DeepLinkTarget deepLinkTarget, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deepLinkTarget, "target");
        Intrinsics.checkNotNullParameter(map, "extras");
        if (deepLinkTarget == DeepLinkTarget.UNKNOWN) {
            AppLog.INSTANCE.logError("DeepLinkHandler", "refusing to navigate to unknown deep link target");
            return;
        }
        Intent intent = new Intent(deepLinkTarget.deepLinkUri());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value != null) {
                intent.putExtra(key, value);
            }
        }
        context.sendBroadcast(intent);
    }

    // Turns http(s) links of the form <known host>/applink/<target>/... into the app's own scheme.
    public final Uri normalizeAppLink(Uri uri) {
        String lowerCaseHost;
        String query;
        Intrinsics.checkNotNullParameter(uri, "uri");
        String scheme = uri.getScheme();
        // Every check below that fails returns the URI unchanged, leaving resolve to judge it by
        // its own scheme.
        if (scheme == null) {
            return uri;
        }
        Locale locale = Locale.ROOT;
        String lowerCase = scheme.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (!(Intrinsics.areEqual(lowerCase, "http") || Intrinsics.areEqual(lowerCase, "https"))) {
            return uri;
        }
        Set set = allowedHosts;
        String host = uri.getHost();
        if (host != null) {
            lowerCaseHost = host.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCaseHost, "toLowerCase(...)");
        } else {
            lowerCaseHost = null;
        }
        if (!CollectionsKt.contains(set, lowerCaseHost)) {
            return uri;
        }
        String path = uri.getPath();
        // The "/applink/" prefix is matched case-sensitively, unlike the scheme and host.
        if (path == null || !StringsKt.startsWith(path, "/applink/", false)) {
            return uri;
        }
        String appLinkPath = StringsKt.removePrefix(path, "/applink/");
        // The segment up to the next slash becomes the host; with no further slash the whole
        // remainder is used.
        String linkHost = StringsKt.substringBefore(appLinkPath, "/", appLinkPath);
        // "/applink/" alone, or "/applink//x", gives an empty host, so such a link stays as it is.
        if (linkHost.length() == 0) {
            return uri;
        }
        // The rest of the path, starting with its slash, is kept as the path.
        String linkPath = appLinkPath.substring(linkHost.length());
        Intrinsics.checkNotNullExpressionValue(linkPath, "substring(...)");
        // Encoded query and fragment are reused so percent-escapes reach the re-parse unchanged.
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null || (query = "?".concat(encodedQuery)) == null) {
            query = "";
        }
        String encodedFragment = uri.getEncodedFragment();
        Uri appUri = Uri.parse("wilsonparking://" + linkHost + linkPath + query + (encodedFragment != null ? "#".concat(encodedFragment) : ""));
        Intrinsics.checkNotNullExpressionValue(appUri, "parse(...)");
        return appUri;
    }

    /**
     * Any exception while parsing or resolving yields null, the same result as an unrecognised
     * link.
     */
    public final Intent parseUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Uri uri = Uri.parse(url);
            Intrinsics.checkNotNull(uri);
            return resolveIntent(uri);
        } catch (Exception e) {
            return null;
        }
    }
}
