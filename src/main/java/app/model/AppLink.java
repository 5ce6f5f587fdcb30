/*
 * Classifies a URL string into one of seven link kinds, each a nested subclass of AppLink.
 * Companion.parse first rejects empty input, then parses the URI and normalizes it through
 * DeepLinkHandler. It picks a kind by the lowercased scheme and, for the two app schemes, by the
 * lowercased host. Kinds that carry an id keep the caller's raw string plus an id taken from the
 * path or query, while the other kinds keep a Uri, which getUri exposes. Any exception during
 * parsing yields an UnknownLink over Uri.EMPTY instead of propagating.
 */
package app.model;

import android.net.Uri;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.List;
import java.util.Locale;

public abstract class AppLink {
    public static final Companion Companion = new Companion(null);

    /**
     * Built for the "carpark" host from the first path segment and for the "carpark-detail" host
     * from a query value or the last segment. The id is null when neither source gives a value.
     */
    public static final class CarParkLink extends AppLink {
        private final String id;
        private final String rawUrl;

        /**
         * rawUrl is the exact string given to parse, not the normalized form. str becomes the id
         * and may be null.
         */
        public CarParkLink(String rawUrl, String str) {
            Intrinsics.checkNotNullParameter(rawUrl, "rawUrl");
            this.rawUrl = rawUrl;
            this.id = str;
        }

        public final String getId() {
            return this.id;
        }

        public String toString() {
            return "CarpPark(id=" + this.id + ", url=" + this.rawUrl + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppLink parse(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            // The literal text "null" is handled like an empty string, so a stringified null value
            // never reaches Uri.parse.
            if (url.length() == 0 || Intrinsics.areEqual(url, "null")) {
                Uri EMPTY = Uri.EMPTY;
                Intrinsics.checkNotNullExpressionValue(EMPTY, "EMPTY");
                return new UnknownLink(EMPTY);
            }
            try {
                Uri uri = Uri.parse(url);
                if (uri == null) {
                    Uri EMPTY2 = Uri.EMPTY;
                    Intrinsics.checkNotNullExpressionValue(EMPTY2, "EMPTY");
                    return new UnknownLink(EMPTY2);
                }
                // Scheme and host are read from the normalized Uri. WebLink and UnknownLink below
                // still wrap the original uri; only DeepLink keeps the normalized one.
                Uri normalizedUri = DeepLinkHandler.INSTANCE.normalizeAppLink(uri);
                String scheme = normalizedUri.getScheme();
                String lowerScheme;
                if (scheme != null) {
                    // Locale.ROOT makes the lowercasing independent of the device locale, so
                    // matching against the lowercase case labels behaves the same everywhere.
                    lowerScheme = scheme.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
                } else {
                    lowerScheme = null;
                }
                String host = normalizedUri.getHost();
                String lowerHost;
                if (host != null) {
                    lowerHost = host.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerHost, "toLowerCase(...)");
                } else {
                    lowerHost = null;
                }
                // This check must come before the switch because a Java switch on a null String
                // throws NullPointerException. A URI without a scheme counts as unknown.
                if (lowerScheme == null) {
                    return new UnknownLink(uri);
                }
                switch (lowerScheme) {
                    case "http":
                    case "https":
                        return new WebLink(uri);
                    // Both spellings of the app scheme fall through to the host dispatch below.
                    // Any other scheme, such as "mailto", returns an unknown link.
                    case "wilson-parking":
                    case "wilsonparking":
                        break;
                    default:
                        return new UnknownLink(uri);
                }
                // An app-scheme URI without a host still becomes a DeepLink rather than an unknown
                // link. It is the same null guard as for the scheme, since the next switch is on a
                // String.
                if (lowerHost == null) {
                    return new DeepLink(normalizedUri);
                }
                switch (lowerHost) {
                    case "landmark": {
                        // Only the first path segment is used, and it is null when the path is
                        // empty; for example, "/7/extra" gives id "7". The id-bearing kinds
                        // receive the raw url string, not normalizedUri.
                        List<String> pathSegments = normalizedUri.getPathSegments();
                        Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
                        return new LandmarkLink(url, (String) CollectionsKt.firstOrNull(pathSegments));
                    }
                    case "park_plus_jetso_post": {
                        List<String> pathSegments = normalizedUri.getPathSegments();
                        Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
                        return new ParkJetsoLink(url, (String) CollectionsKt.firstOrNull(pathSegments));
                    }
                    case "i_monthly_booking":
                    case "i-monthly": {
                        List<String> pathSegments = normalizedUri.getPathSegments();
                        Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
                        return new IMonthlyLink(url, (String) CollectionsKt.firstOrNull(pathSegments));
                    }
                    case "carpark": {
                        List<String> pathSegments = normalizedUri.getPathSegments();
                        Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
                        return new CarParkLink(url, (String) CollectionsKt.firstOrNull(pathSegments));
                    }
                    case "carpark-detail": {
                        // Uses the carpark_id query parameter, else the last path segment.
                        String id = null;
                        String queryParameter = normalizedUri.getQueryParameter("carpark_id");
                        if (queryParameter == null) {
                            String path = normalizedUri.getPath();
                            if (path != null) {
                                queryParameter = normalizedUri.getLastPathSegment();
                                if (queryParameter != null && queryParameter.length() > 0) {
                                    id = queryParameter;
                                }
                            }
                        } else {
                            id = queryParameter;
                        }
                        return new CarParkLink(url, id);
                    }
                    // These named hosts share the default branch, so listing them changes nothing
                    // at runtime. Any unlisted host also yields a DeepLink over the normalized
                    // Uri.
                    case "payment-success":
                    case "other-ev":
                    case "park-jetso":
                    case "signup":
                    case "payment-failure":
                    case "my-profile-payment-records-history":
                    case "home":
                    case "inbox-promotions":
                    case "lets-charge":
                    case "my-profile-services":
                    case "inbox-personal":
                    case "my-profile-payment-records-outstanding":
                    case "inbox-news":
                    case "carpark-map":
                    default:
                        return new DeepLink(normalizedUri);
                }
            } catch (Exception unused) {
                Uri EMPTY4 = Uri.EMPTY;
                Intrinsics.checkNotNullExpressionValue(EMPTY4, "EMPTY");
                return new UnknownLink(EMPTY4);
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Link in an app scheme whose host has no dedicated kind, holding the normalized Uri.
     */
    public static final class DeepLink extends AppLink {
        private final Uri uri;

        public DeepLink(Uri url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.uri = url;
        }

        public final Uri getUrl() {
            return this.uri;
        }

        public String toString() {
            return "DeepLink(url=" + this.uri + ')';
        }
    }

    /**
     * Produced for the "i_monthly_booking" and "i-monthly" hosts, with the first path segment as
     * its id.
     */
    public static final class IMonthlyLink extends AppLink {
        private final String id;
        private final String rawUrl;

        public IMonthlyLink(String rawUrl, String id) {
            Intrinsics.checkNotNullParameter(rawUrl, "rawUrl");
            this.rawUrl = rawUrl;
            this.id = id;
        }

        public String toString() {
            return "IMonthly(id=" + this.id + ", url=" + this.rawUrl + ')';
        }
    }

    public static final class LandmarkLink extends AppLink {
        private final String id;
        private final String rawUrl;

        public LandmarkLink(String rawUrl, String str) {
            Intrinsics.checkNotNullParameter(rawUrl, "rawUrl");
            this.rawUrl = rawUrl;
            this.id = str;
        }

        public final String getId() {
            return this.id;
        }

        public String toString() {
            return "Landmark(id=" + this.id + ", url=" + this.rawUrl + ')';
        }
    }

    public static final class ParkJetsoLink extends AppLink {
        private final String id;
        private final String rawUrl;

        public ParkJetsoLink(String rawUrl, String id) {
            Intrinsics.checkNotNullParameter(rawUrl, "rawUrl");
            this.rawUrl = rawUrl;
            this.id = id;
        }

        public final String getId() {
            return this.id;
        }

        public String toString() {
            return "ParkJetso(id=" + this.id + ", url=" + this.rawUrl + ')';
        }
    }

    /**
     * Fallback kind for input that is empty, fails to parse, has no scheme, or uses neither a web
     * nor an app scheme.
     */
    public static final class UnknownLink extends AppLink {
        private final Uri uri;

        public UnknownLink(Uri url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.uri = url;
        }

        public final Uri getUrl() {
            return this.uri;
        }

        public String toString() {
            return "Unknown(url=" + this.uri + ')';
        }
    }

    /**
     * Produced for the http and https schemes, wrapping the Uri as parsed before normalization.
     */
    public static final class WebLink extends AppLink {
        private final Uri uri;

        public WebLink(Uri url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.uri = url;
        }

        public final Uri getUrl() {
            return this.uri;
        }

        public String toString() {
            return "Web(url=" + this.uri + ')';
        }
    }

    /**
     * The constructor is private, so instances come from the nested subclasses. The marker
     * overload below delegates to it.
     */
    private AppLink() {
    }

    /**
     * Only the three Uri-holding kinds answer here. CarParkLink, IMonthlyLink, LandmarkLink and
     * ParkJetsoLink fall through and return null, so callers must handle null.
     */
    public final Uri getUri() {
        if (this instanceof DeepLink) {
            return ((DeepLink) this).getUrl();
        }
        if (this instanceof WebLink) {
            return ((WebLink) this).getUrl();
        }
        if (this instanceof UnknownLink) {
            return ((UnknownLink) this).getUrl();
        }
        return null;
    }

    public AppLink(DefaultConstructorMarker marker) {
        this();
    }
}
