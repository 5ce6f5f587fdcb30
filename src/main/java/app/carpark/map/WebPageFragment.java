/*
 * Shows a web page inside a controller, with a header bar (back button, title and an optional
 * overflow button) above a WebView that has a progress bar laid over it. Arguments arrive in a
 * Bundle built by Factory.newInstance and are read once in the constructor. createView builds the
 * WebView and layout and stores the WebView in mWebView; onAttach, onDetach and onDestroy then use
 * that field without null checks, so createView must run first. Link clicks go through a
 * WebViewClient that hands mailto, tel and the app's deep-link schemes to other handlers. The
 * overflow menu can reopen the starting url in an outside browser.
 */
package app.carpark.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import kotlin.Unit;

import app.model.DeepLinkHandler;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.ui.layout.AppLog;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.ui.layout.WebViewCrashReporter;

import kotlin.collections.CollectionsKt;

import com.pelmero.wilsonparking.ui.base.BaseController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public final class WebPageFragment extends BaseController {
    /**
     * Starting address. The external-browser item opens this value, not the page the user has
     * navigated to since.
     */
    private final String url;
    private final String title;
    /**
     * Controls both whether the header gets an overflow button and whether the popup gets its
     * single item.
     */
    private final boolean enableOpenExternalBrowser;
    /**
     * Serves as the popup item id and as the sole element buildMenuItems can produce; the click
     * listener matches on it.
     */
    private static final int MENU_ITEM_OPEN_EXTERNAL_BROWSER = 2131362516;
    /**
     * Assigned in createView; the lifecycle callbacks dereference it directly.
     */
    private WebView mWebView;
    /**
     * Assigned in createView after the WebView is configured; onProgressChanged reads it.
     */
    private ProgressBar mLoadingView;
    public static final Factory Factory = new Factory();

    /** The factory under the name the Kotlin callers use (Kotlin reads WebPageFragment.Factory as the class). */
    public static final Factory FACTORY = Factory;
    public static final int $stable = 8;

    public WebPageFragment(Bundle args) {
        super(args);
        // Missing keys fall back to an empty url, an empty title (which makes createView show an
        // image instead of text) and an enabled browser item.
        this.url = args.getString("url", "");
        this.title = args.getString("title", "");
        this.enableOpenExternalBrowser = args.getBoolean("enableOpenExternalBrowser", true);
    }

    /**
     * The whole "tel:" URI is passed as the intent data. Returns false only when getActivity() is null,
     * which lets the WebView handle the URL itself.
     */
    private final boolean startDialer(String number) {
        Activity activity;
        Unit unit;
        if ((activity = getActivity()) != null) {
            Intent intent = new Intent("android.intent.action.DIAL");
            // Uri.parse keeps the scheme, so a link such as tel:123 reaches the dial intent with
            // that number prefilled.
            intent.setData(Uri.parse(number));
            activity.startActivity(intent);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }

        // Unit is non-null exactly when the intent was started, so true means the WebView skips
        // loading the tel URL.
        return unit != null;
    }

    /**
     * The full mailto URI, including any query, is passed as the intent data. Returns false only
     * when getActivity() is null.
     */
    private final boolean sendMail(String mailto) {
        Activity activity;
        Unit unit;
        if ((activity = getActivity()) != null) {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse(mailto));
            activity.startActivity(intent);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }

        // As in startDialer, true when an activity started the intent and false when there was no
        // activity.
        return unit != null;
    }

    /**
     * The WebView's context is preferred, with getActivity() as the fallback. Returns false when neither is
     * available, so the WebView loads the URL.
     */
    private final boolean openInternalLink(WebView view, String url) {
        Context ctx;
        // Covers both a null view and a view whose context is null before falling back to the
        // activity.
        if (view == null || (ctx = view.getContext()) == null) {
            ctx = getActivity();
            if (ctx == null) {
                return false;
            }
        }

        // Returning true below tells the WebView not to load the deep-link URL itself.
        DeepLinkHandler.INSTANCE.navigateDeepLink(ctx, url);
        return true;
    }

    /**
     * A failure to parse or start the activity, such as no app handling the URL, is logged instead
     * of thrown. Nothing happens when getActivity() is null.
     */
    private final void openExternalBrowser(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            AppLog.INSTANCE.logError("WP_WEB_VIEW", "Failed to open external browser: " + e.getMessage());
        }
    }

    private final boolean hasMenuItems() {
        // True exactly when enableOpenExternalBrowser is set, because that flag is the list's sole
        // source of items.
        return !buildMenuItems().isEmpty();
    }

    private final List buildMenuItems() {
        List items = CollectionsKt.emptyList();
        if (this.enableOpenExternalBrowser) {
            items = CollectionsKt.plus(items, MENU_ITEM_OPEN_EXTERNAL_BROWSER);
        }

        return items;
    }

    private final void showOverflowMenu(View anchor) {
        Activity activity = getActivity();
        PopupMenu menu = new PopupMenu(activity, anchor);
        if (this.enableOpenExternalBrowser) {
            String itemTitle;
            resolveTitle: {
                Context context = this.getActivity();
                if (context != null) {
                    String string = context.getString(2131822395);
                    if (string != null) {
                        itemTitle = string;
                        break resolveTitle;
                    }
                }

                itemTitle = "";
            }

            menu.getMenu().add(0, MENU_ITEM_OPEN_EXTERNAL_BROWSER, 0, itemTitle);
            // The menu starts empty, so index 0 is the item just added.
            MenuItem firstItem = menu.getMenu().getItem(0);
            firstItem.setIcon(2131231173);
            menu.getMenu().getItem(0).setShowAsAction(2);
        }

        // Forces the popup helper to show the item icons.
        try {
            // Scans the runtime class's declared fields for one named mPopup and calls
            // setForceShowIcon(true) on its value; if no such field exists the loop ends with no
            // effect, and any reflective failure is printed while the menu still shows.
            Field[] fields = menu.getClass().getDeclaredFields();

            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object popup = field.get(menu);
                    Class<?> popupClass = Class.forName(popup.getClass().getName());
                    Method method = popupClass.getMethod("setForceShowIcon", Boolean.TYPE);
                    method.invoke(popup, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener() {
            public final boolean onMenuItemClick(MenuItem item) {
                // The browser item opens the starting url field, not the WebView's current page.
                if (item.getItemId() == WebPageFragment.MENU_ITEM_OPEN_EXTERNAL_BROWSER) {
                    WebPageFragment.this.openExternalBrowser(WebPageFragment.this.url);
                    return true;
                } else {
                    return false;
                }
            }
        };
        menu.setOnMenuItemClickListener(listener);
        menu.show();
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        WebView webView = this.mWebView;
        // Runs on every attach, so coming back to this controller reloads the starting url and
        // discards in-page navigation.
        webView.loadUrl(this.url);
    }

    @Override
    protected View createView(final Context context) {
        WebView webView = new WebView(context);
        // Pages that rely on scripts and localStorage need both settings enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request has no URL to inspect, so the default handling decides.
                if (request == null) {
                    return super.shouldOverrideUrlLoading(view, (WebResourceRequest) null);
                }

                Uri uri = request.getUrl();
                // Lowercasing with Locale.ROOT makes matching case-insensitive: TEL:123 becomes
                // tel and reaches startDialer. A URL with no scheme leaves lowerScheme null and
                // skips the switch.
                String scheme = uri.getScheme();
                String lowerScheme = null;
                if (scheme != null) {
                    lowerScheme = scheme.toLowerCase(Locale.ROOT);
                }

                if (lowerScheme != null) {
                    // Each handled scheme returns its helper's result: true stops the WebView from
                    // loading, false (no activity or context) lets it load the URL.
                    switch (lowerScheme) {
                        case "wilson-parking":
                            return WebPageFragment.this.openInternalLink(view, uri.toString());
                        case "mailto":
                            return WebPageFragment.this.sendMail(uri.toString());
                        case "tel":
                            return WebPageFragment.this.startDialer(uri.toString());
                        case "wilsonparking":
                            return WebPageFragment.this.openInternalLink(view, uri.toString());
                        default:
                            break;
                    }
                }

                // Unmatched schemes such as https fall to the default, which lets the WebView load
                // them in place.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This String overload repeats the scheme table of the request version; the two
                // switches must be changed together.
                if (url == null) {
                    return super.shouldOverrideUrlLoading(view, (String) null);
                }

                String scheme = Uri.parse(url).getScheme();
                String lowerScheme = null;
                if (scheme != null) {
                    lowerScheme = scheme.toLowerCase(Locale.ROOT);
                }

                if (lowerScheme != null) {
                    switch (lowerScheme) {
                        case "wilson-parking":
                            return WebPageFragment.this.openInternalLink(view, url);
                        case "mailto":
                            return WebPageFragment.this.sendMail(url);
                        case "tel":
                            return WebPageFragment.this.startDialer(url);
                        case "wilsonparking":
                            return WebPageFragment.this.openInternalLink(view, url);
                        default:
                            break;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            private void onSslDialogConfirmed(WebPageFragment fragment, DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming leaves the failed page by popping this controller off the router.
                fragment.getRouter().popCurrentController();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A failing page is logged and then answered with a non-cancelable dialog. Its
                // only button dismisses the dialog and calls getRouter().takeUntil(). The handler is cancelled,
                // so the page is not loaded.
                super.onReceivedSslError(view, handler, error);
                AppLog log = AppLog.INSTANCE;
                // With a null error the log line shows null for the URL and No message for the
                // detail.
                String failingUrl = error != null ? error.getUrl() : null;
                String message;
                if (error == null || (message = error.toString()) == null) {
                    message = "No message";
                }

                log.logError("WP_WEB_VIEW", "SSL error occurred when loading '" + failingUrl + "', error: " + message);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(WebPageFragment.this.getActivity(), 2131886088))
                        .setCancelable(false).setTitle(2131821343).setMessage(2131821342);
                WebPageFragment fragment = WebPageFragment.this;
                builder.setPositiveButton(2131821341, (dialog, which) -> onSslDialogConfirmed(fragment, dialog, which)).create().show();
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true keeps the app process alive after the renderer dies; the dead
                // WebView is abandoned by popping this controller.
                WebViewCrashReporter.INSTANCE.handleRendererGone(view, detail, "WP_WEB_VIEW");
                WebPageFragment.this.getRouter().popCurrentController();
                return true;
            }
        };
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ProgressBar loadingView = WebPageFragment.this.mLoadingView;
                loadingView.setProgress(newProgress);
                loadingView = WebPageFragment.this.mLoadingView;
                // The bar shows only mid-load: progress 45 shows it, while 0 and 100 hide it.
                boolean visible = newProgress != 0 && newProgress != 100;
                loadingView.setVisibility(visible ? 0 : 8);
            }
        });
        // The page loads here on creation, and onAttach loads this.url again each time it runs.
        webView.loadUrl(this.url);
        this.mWebView = webView;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        HeaderBar headerBar = new HeaderBar(context);
        IconTextView leftIconView = new IconTextView(context);
        leftIconView.setTextSize(17.0F);
        // The left icon closes this page through popController.
        headerBar.addLeftView(leftIconView, new View.OnClickListener() {
            public final void onClick(View it) {
                WebPageFragment.this.popController();
            }
        }, ResourceHelper.INSTANCE.dpToPxInt(9));
        // An empty title, including the constructor's default, swaps the text title for an image.
        if (this.title.length() == 0) {
            ImageView titleImage = new ImageView(context);
            titleImage.setImageResource(2131231323);
            headerBar.setTitleView(titleImage);
        } else {
            headerBar.setTitle(this.title);
        }

        // With the browser item disabled there is nothing to show, so no overflow button is added.
        if (this.hasMenuItems()) {
            ImageView menuIcon = new ImageView(context);
            menuIcon.setImageResource(2131231172);
            // Mask 12 leaves the last two arguments at their defaults.
            HeaderBar.addRightViewDefaults(headerBar, menuIcon, new View.OnClickListener() {
                public final void onClick(View it) {
                    WebPageFragment.this.showOverflowMenu(it);
                }
            }, 0, 0, 12, null);
        }

        // The header gets a fixed height from a dimension resource; the content container below
        // takes the rest.
        layout.addView(headerBar, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.getDimensionPixels(2131165266)).build());
        FrameLayout container = new FrameLayout(context);
        WebView contentView = this.mWebView;

        container.addView(contentView, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());
        ProgressBar progressBar = new ProgressBar(context, (android.util.AttributeSet) null, 16842872);
        this.mLoadingView = progressBar;
        progressBar.setIndeterminate(false);
        // Added after the WebView, so the progress bar draws on top of the page's upper edge.
        container.addView(progressBar, LayoutBuilders.INSTANCE.frameParams(-1, -2).build());
        // Zero height with weight 1 makes the container fill all the height left under the header.
        layout.addView(container, LayoutBuilders.INSTANCE.linearParams(-1, 0).weight(1).build());
        return layout;
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        WebView webView = this.mWebView;
        // Halts any load still running when the view leaves the screen; onAttach starts it again.
        webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebView webView = this.mWebView;
        // Clearing the chrome client first stops further progress callbacks from reaching
        // mLoadingView before the WebView is destroyed.
        webView.setWebChromeClient((WebChromeClient) null);
        webView = this.mWebView;
        webView.destroy();
    }

    /**
     * Holds the builder that packs arguments into the Bundle the constructor reads; the private
     * constructor leaves the outer static field as its sole instance.
     */
    public static final class Factory {
        private Factory() {
        }

        public static WebPageFragment newInstance$default(Factory factory, String url, String title, boolean enableOpenExternalBrowser, int param, Object object) {
            // Each set bit in param replaces an argument with its default: param 6 (bits 2 and 4)
            // yields an empty title and an enabled browser item, while param 2 resets just the
            // title.
            if ((param & 2) != 0) {
                title = "";
            }

            if ((param & 4) != 0) {
                enableOpenExternalBrowser = true;
            }

            return factory.newInstance(url, title, enableOpenExternalBrowser);
        }

        /**
         * The Bundle keys written here must match those the constructor reads, or the
         * constructor's defaults apply instead.
         */
        public static final WebPageFragment newInstance(String url, String title, boolean enableOpenExternalBrowser) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putBoolean("enableOpenExternalBrowser", enableOpenExternalBrowser);
            return new WebPageFragment(bundle);
        }
    }

    /** A page for the url with no title and the external-browser button on (Kotlin callers). */
    public static WebPageFragment newInstance(String url) {
        // Mask 6 makes newInstance$default discard the null title and false flag passed here and
        // use an empty title and true.
        return Factory.newInstance$default(Factory, url, null, false, 6, null);
    }
}
