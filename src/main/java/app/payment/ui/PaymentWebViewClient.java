/*
 * Watches the URLs that a payment web page loads and turns them into calls on a
 * PopupEventListener. classifyUrl maps each URL to a step of the payment flow. Page start,
 * navigation and load errors each act on that result, and page start and finish also report a
 * loading flag through onPopupToggled. Each call first checks that a listener has been set through
 * setDelegate; with none, the client falls back to the default WebView behaviour or does nothing.
 */
package app.payment.ui;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

import app.ui.layout.WebViewCrashReporter;

import kotlin.text.StringsKt;
public final class PaymentWebViewClient extends WebViewClient {
    private static final Companion Companion = new Companion();
    public static final int $stable = 8;
    private PopupEventListener delegate;

    private static final class Companion {
        private Companion() {
        }
    }

    /**
     * These are the steps classifyUrl recognises; a URL that matches none of them yields null
     * rather than a constant.
     */
    public enum UrlResult {
        PAYMENT_PROCEED,
        CHECKOUT,
        CHECKOUT_3DS,
        CANCEL,
        ERROR
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // With no request, String.valueOf gives the text "null", which matches no pattern and so
        // gets the default handling.
        UrlResult classifyUrl = classifyUrl(String.valueOf(request != null ? request.getUrl() : null));
        if (classifyUrl == null) {
            super.onReceivedError(view, request, error);
            return;
        }
        // A failed 3DS page is replaced by a blank page instead of the WebView error page, and the
        // listener is not told.
        if (classifyUrl == UrlResult.CHECKOUT_3DS) {
            if (view != null) {
                view.loadUrl("about:blank");
            }
        } else if (classifyUrl == UrlResult.ERROR) {
            PopupEventListener popupEventListener = this.delegate;
            if (popupEventListener != null) {
                popupEventListener.onPopupShown(this);
            }
        } else if (classifyUrl == UrlResult.CANCEL) {
            PopupEventListener popupEventListener2 = this.delegate;
            if (popupEventListener2 != null) {
                popupEventListener2.onPopupCancelled(this);
            }
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        UrlResult classifyUrl = classifyUrl(String.valueOf(request != null ? request.getUrl() : null));
        // Only the proceed URL is intercepted here: the listener hears onPopupHidden, and
        // returning true stops the WebView from loading that URL.
        if (classifyUrl == UrlResult.PAYMENT_PROCEED) {
            PopupEventListener popupEventListener = this.delegate;
            if (popupEventListener != null) {
                popupEventListener.onPopupHidden(this);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * This string-based overload has the same logic as the request-based one, so both callback
     * paths the WebView may use give the same result.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlResult classifyUrl = classifyUrl(url);
        if (classifyUrl == UrlResult.PAYMENT_PROCEED) {
            PopupEventListener popupEventListener = this.delegate;
            if (popupEventListener != null) {
                popupEventListener.onPopupHidden(this);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        UrlResult classifyUrl = classifyUrl(failingUrl);
        if (classifyUrl == null) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            return;
        }
        if (classifyUrl == UrlResult.CHECKOUT_3DS) {
            if (view != null) {
                view.loadUrl("about:blank");
            }
        } else if (classifyUrl == UrlResult.ERROR) {
            PopupEventListener popupEventListener = this.delegate;
            if (popupEventListener != null) {
                popupEventListener.onPopupShown(this);
            }
        } else if (classifyUrl == UrlResult.CANCEL) {
            PopupEventListener popupEventListener2 = this.delegate;
            if (popupEventListener2 != null) {
                popupEventListener2.onPopupCancelled(this);
            }
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    // Maps a URL reached by the payment page to the payment step it stands for, or null.
    private final UrlResult classifyUrl(String url) {
        // Order matters: the thank-you path may appear anywhere in the URL and is tested first, so
        // a URL containing it is CHECKOUT even if it would match a later rule. Every check is
        // case-sensitive.
        if (url != null && StringsKt.contains(url, "/firstdata_thankyou", false)) {
            return UrlResult.CHECKOUT;
        }
        // The error and cancel URLs must match exactly; anything appended, such as a query, makes
        // them fall through to null.
        if (url != null && url.contentEquals("examplepay://error")) {
            return UrlResult.ERROR;
        }
        if (url != null && url.contentEquals("examplepay://cancel")) {
            return UrlResult.CANCEL;
        }
        // The 3DS and proceed checks are prefix matches, so extra paths or queries still match.
        // For example, the proceed URL followed by ?id=1 yields PAYMENT_PROCEED, while the cancel
        // URL followed by ?x=1 yields null.
        if (url != null && StringsKt.startsWith(url, "https://app.examplepay.example/3ds", false)) {
            return UrlResult.CHECKOUT_3DS;
        }
        return (url == null || !StringsKt.startsWith(url, "examplepay://contactless_payment_proceed", false)) ? null : UrlResult.PAYMENT_PROCEED;
    }

    /**
     * A new or null listener takes effect on the next callback; null turns off all notifications.
     */
    public final void setDelegate(PopupEventListener popupEventListener) {
        this.delegate = popupEventListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PopupEventListener popupEventListener = this.delegate;
        if (popupEventListener != null) {
            // false marks loading as finished; onPageStarted sends true.
            popupEventListener.onPopupToggled(this, false);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        PopupEventListener popupEventListener = this.delegate;
        if (popupEventListener != null) {
            popupEventListener.onPopupToggled(this, true);
        }
        // Classification runs after the loading flag is raised, so the listener gets the flag even
        // for URLs that end the flow.
        UrlResult classifyUrl = classifyUrl(url);
        if (classifyUrl != null) {
            switch (classifyUrl) {
                case CHECKOUT:
                    PopupEventListener popupEventListener2 = this.delegate;
                    if (popupEventListener2 != null) {
                        popupEventListener2.onPopupDismissed(this);
                        return;
                    }
                    return;
                // The 3DS URL is parsed only to pass on its query string, which getQuery returns
                // as null when the URL has none. A MalformedURLException is rethrown unchecked
                // through sneakyThrow.
                case CHECKOUT_3DS: {
                    URL url2;
                    try {
                        url2 = new URL(url);
                    } catch (MalformedURLException e) {
                        throw sneakyThrow(e);
                    }
                    PopupEventListener popupEventListener3 = this.delegate;
                    if (popupEventListener3 != null) {
                        String query = url2.getQuery();
                        popupEventListener3.onPopupButtonClicked(this, query);
                        return;
                    }
                    return;
                }
                case ERROR:
                    PopupEventListener popupEventListener4 = this.delegate;
                    if (popupEventListener4 != null) {
                        popupEventListener4.onPopupShown(this);
                        return;
                    }
                    return;
                case CANCEL:
                    PopupEventListener popupEventListener5 = this.delegate;
                    if (popupEventListener5 != null) {
                        popupEventListener5.onPopupCancelled(this);
                        return;
                    }
                    return;
                // PAYMENT_PROCEED needs nothing here; shouldOverrideUrlLoading handles it.
                default:
                    return;
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells the WebView that the app has dealt with the dead renderer, so the
        // app process is not killed. The listener is told through onPopupShown, the same call the
        // error URL triggers.
        WebViewCrashReporter.INSTANCE.handleRendererGone(view, detail, "PaymentWebViewClient");
        PopupEventListener popupEventListener = this.delegate;
        if (popupEventListener != null) {
            popupEventListener.onPopupShown(this);
        }
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T lets this throw any Throwable without a throws clause naming its
        // real type. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) throwable;
    }
}
