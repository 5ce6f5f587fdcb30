/*
 * Resolves theme attributes through Material's MaterialAttributes and blends colors with
 * ColorUtils. Some lookups fall back to a given value, while others use resolveOrThrow.
 * withScaledAlpha multiplies a color's alpha before layering that color over a base color, and
 * blendViewColors does the same with two values read from a view's theme.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeAttrs {
  public static int resolveAttrData(Context context, int attr, int fallback) {
    TypedValue typedValue = MaterialAttributes.resolve(context, attr);
    // Returns data, the resolved attribute value, or the fallback when MaterialAttributes.resolve
    // gives null.
    return typedValue != null ? typedValue.data : fallback;
  }

  public static int resolveAttrDataFromName(Context context, int color, String replacement) {
    return MaterialAttributes.resolveOrThrow(context, color, replacement);
  }

  public static int resolveViewAttrData(View view, int attr) {
    return MaterialAttributes.resolveOrThrow(view, attr);
  }

  public static int resolveViewAttrDataOrDefault(View view, int attr, int fallback) {
    return resolveAttrData(view.getContext(), attr, fallback);
  }

  // Layers the second color over the first one.
  public static int withAlpha(int alpha, int color) {
    return ColorUtils.compositeColors(color, alpha);
  }

  public static int withScaledAlpha(int alpha, int color, float multiplier) {
    // Scales the color's own alpha and rounds the result: alpha 128 with multiplier 0.5 gives 64.
    int scaledAlpha = Math.round(Color.alpha(color) * multiplier);
    // The first argument is the base color the scaled color is layered over.
    return withAlpha(alpha, ColorUtils.setAlphaComponent(color, scaledAlpha));
  }

  public static int blendViewColors(View view, int colorAttr, int alphaAttr, float multiplier) {
    int color = resolveViewAttrData(view, colorAttr);
    int alpha = resolveViewAttrData(view, alphaAttr);
    // The value resolved from alphaAttr is the one whose alpha is scaled and layered on top; the
    // colorAttr value is the base beneath it.
    return withScaledAlpha(color, alpha, multiplier);
  }
}
