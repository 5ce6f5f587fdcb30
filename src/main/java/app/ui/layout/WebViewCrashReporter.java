package app.ui.layout;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import io.sentry.a0_2;
import io.sentry.g3_2;
import io.sentry.h2_2;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewCrashReporter {
    public static final WebViewCrashReporter INSTANCE = new WebViewCrashReporter();

    private WebViewCrashReporter() {
    }

    /**
     * sourceTag, didCrash and priorityAtExit are captured from handleRendererGone. The two
     * non-string values go through String.valueOf before use, and the level passed is WARNING.
     */
    private static final void reportToSentry$lambda$0(String sourceTag, boolean didCrash, int priorityAtExit, a0_2 scope) {
        Intrinsics.checkNotNullParameter(sourceTag, "$sourceTag");
        Intrinsics.checkNotNullParameter(scope, "scope");
        scope.a("webview_source", sourceTag);
        scope.a("webview_did_crash", String.valueOf(didCrash));
        scope.a("webview_priority_at_exit", String.valueOf(priorityAtExit));
        scope.o(g3_2.WARNING);
        h2_2.j("WebView renderer process gone");
    }

    /**
     * Once its renderer process is gone, this WebView cannot draw again. After logging and
     * reporting, it is removed from a ViewGroup parent, if it has one, and then destroyed.
     */
    public final void handleRendererGone(WebView view, RenderProcessGoneDetail detail, final String sourceTag) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(sourceTag, "sourceTag");
        final boolean didCrash = detail.didCrash();
        final int rendererPriorityAtExit = detail.rendererPriorityAtExit();
        AppLog.INSTANCE.logError("WP_WEBVIEW_SAFETY", sourceTag + " WebView renderer gone (didCrash=" + didCrash + ", priorityAtExit=" + rendererPriorityAtExit + ")");
        h2_2.O(scope -> reportToSentry$lambda$0(sourceTag, didCrash, rendererPriorityAtExit, scope));
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        view.destroy();
    }
}
