package app.popup;

import android.graphics.Typeface;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Text size and typeface of a TextView set in one call. The size is in sp, as TextView.setTextSize
 * takes it by default; style is a Typeface style, normal (0) when left out.
 */
public final class TextStyles {
    private TextStyles() {
    }

    public static final void setStyle(TextView view, int size, Typeface typeface, int style) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTextSize((float) size);
        view.setTypeface(typeface, style);
    }

    // Bit 4 of the mask means style was left at its default.
    public static void setStyle$default(TextView view, int size, Typeface typeface, int style, int mask, Object marker) {
        if ((mask & 4) != 0) {
            style = 0;
        }
        setStyle(view, size, typeface, style);
    }

    /**
     * The other names the callers give setStyle$default (payment cards and the outstanding
     * payment summary).
     */
    public static void applyTextStyle(TextView view, int size, Typeface typeface, int style, int mask, Object marker) {
        setStyle$default(view, size, typeface, style, mask, marker);
    }

    public static void applyDefaults(TextView view, int size, Typeface typeface, int style, int mask, Object marker) {
        setStyle$default(view, size, typeface, style, mask, marker);
    }
}
