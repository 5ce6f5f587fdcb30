/*
 * Returns the typeface from one font resource, or Typeface.DEFAULT when the lookup returns null or
 * throws, so callers always get a usable Typeface.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontLoader {
    public static final Typeface loadTypeface(Context context) {
        return FontLoader.loadTypefaceOrDefault(context);
    }

    private static final Typeface loadTypefaceOrDefault(Context context) {
        Typeface typeface;
        try {
            typeface = ResourcesCompat.getFont(context, 2131296263);
            if(typeface == null) {
                typeface = Typeface.DEFAULT;
            }
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }

        return typeface;
    }
}
