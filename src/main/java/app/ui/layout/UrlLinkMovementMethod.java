package app.ui.layout;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Link movement that passes the URL of a released URLSpan to openLink, in place of the default
 * link handling.
 */
public final class UrlLinkMovementMethod extends LinkMovementMethod {
    private final Function1 openLink;

    public UrlLinkMovementMethod(Function1 openLink) {
        Intrinsics.checkNotNullParameter(openLink, "openLink");
        this.openLink = openLink;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Intrinsics.checkNotNullParameter(event, "event");
        // Action value 1 is ACTION_UP, so openLink is called once when a touch on a link is
        // released.
        if (event.getAction() == 1) {
            int x = (int) event.getX();
            Layout layout = widget.getLayout();
            // Touch coordinates are shifted by padding and scroll to give a position in the
            // layout's own coordinates.
            int lineForVertical = layout.getLineForVertical((((int) event.getY()) - widget.getTotalPaddingTop()) + widget.getScrollY());
            int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, (x - widget.getTotalPaddingLeft()) + widget.getScrollX());
            Object[] spans = buffer.getSpans(offsetForHorizontal, offsetForHorizontal, URLSpan.class);
            Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");
            // When several spans overlap, only the first one at the offset is used.
            URLSpan span = (URLSpan) ArraysKt.firstOrNull(spans);
            if (span != null) {
                String url = span.getURL();
                if (url != null) {
                    openLink.invoke(url);
                    return true;
                }
            }
        }
        // Other events reach the superclass, as does a release that found no link.
        return super.onTouchEvent(widget, buffer, event);
    }
}
