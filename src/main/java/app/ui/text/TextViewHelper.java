package app.ui.text;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Small TextView helpers shared by the inbox cards (their underlined secondary action).
 */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    /** Turns the underline of the view's text on or off, keeping its other paint flags. */
    public static void setUnderline(TextView textView, boolean underline) {
        int flags = textView.getPaintFlags();
        textView.setPaintFlags(underline ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
