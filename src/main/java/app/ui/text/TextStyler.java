package app.ui.text;

import android.graphics.Paint;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Text styles shared by the ticket views (BookingTicketViewHolder's "need help" button): a text
 * shown as a link is underlined.
 */
public final class TextStyler {
    private TextStyler() {
    }

    /** Underlines the view's text, or takes the underline away again. */
    public static void applyStyle(TextView view, boolean underlined) {
        Intrinsics.checkNotNullParameter(view, "view");
        int flags = view.getPaintFlags();
        view.setPaintFlags(underlined ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
