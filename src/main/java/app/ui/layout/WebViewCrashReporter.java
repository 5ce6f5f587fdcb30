/*
 * Handles a WebView whose renderer process has gone. It logs the event, sends a Sentry warning
 * tagged with the source, the crash flag and the renderer priority, then removes the view from its
 * parent and destroys it.
 */
package app.ui.layout;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import io.sentry.IScope;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewCrashReporter {
    public static final WebViewCrashReporter INSTANCE = new WebViewCrashReporter();

    private WebViewCrashReporter() {
    }

    /**
     * The tags and level go on the scope that Sentry.withScope passes in, so they apply only to
     * this one captured message.
     */
    private static final void reportToSentry$lambda$0(String sourceTag, boolean didCrash, int priorityAtExit, IScope scope) {
        Intrinsics.checkNotNullParameter(sourceTag, "$sourceTag");
        Intrinsics.checkNotNullParameter(scope, "scope");
        scope.setTag("webview_source", sourceTag);
        scope.setTag("webview_did_crash", String.valueOf(didCrash));
        scope.setTag("webview_priority_at_exit", String.valueOf(priorityAtExit));
        scope.setLevel(SentryLevel.WARNING);
        Sentry.captureMessage("WebView renderer process gone");
    }

    public final void handleRendererGone(WebView view, RenderProcessGoneDetail detail, final String sourceTag) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(sourceTag, "sourceTag");
        final boolean didCrash = detail.didCrash();
        final int rendererPriorityAtExit = detail.rendererPriorityAtExit();
        AppLog.INSTANCE.logError("WP_WEBVIEW_SAFETY", sourceTag + " WebView renderer gone (didCrash=" + didCrash + ", priorityAtExit=" + rendererPriorityAtExit + ")");
        Sentry.withScope(scope -> reportToSentry$lambda$0(sourceTag, didCrash, rendererPriorityAtExit, scope));
        // The view is detached from its parent before being destroyed, so it leaves the view tree.
        // If the parent is not a ViewGroup, it is left as it is.
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        view.destroy();
    }
}
