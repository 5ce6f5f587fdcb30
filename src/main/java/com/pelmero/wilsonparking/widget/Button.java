/*
 * Custom button built as a FrameLayout that stacks a centered label, an optional icon created on
 * first use, and an optional progress bar supplied by the caller. Label styling passes straight
 * through to the inner TextView, while the enabled and activated states also drive alpha and the
 * icon. The static helpers ending in Defaults fill in default icon size and margins from a bit
 * mask before calling showIconAt or showIconWithPadding. setLoading only acts once
 * attachProgressBar has been called.
 */
package com.pelmero.wilsonparking.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;

public class Button extends FrameLayout {
    /**
     * Holds the last value applied by setEnabled, starting at true, so alpha changes only when the
     * value actually flips.
     */
    private boolean enabled;
    private final TextView labelView;
    private ImageView iconView;
    /**
     * Remembered so that an icon created later still gets the scale type set before it existed; it
     * defaults to FIT_CENTER.
     */
    private ScaleType scaleType;
    private ProgressBar progressBar;

    public Button(@NonNull Context context) {
        this(context, null,0);
    }

    public Button(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Button(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleType = ScaleType.FIT_CENTER;
        enabled = true;

        this.labelView = new TextView(context);
        this.labelView.setAllCaps(true);
        this.labelView.setBackground(null);
        this.labelView.setGravity(Gravity.CENTER);

        // Added through super.addView with wrap-content size and center gravity, so the label
        // stays centered whatever the button's size.
        super.addView(this.labelView, LayoutBuilders.INSTANCE.frameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).gravity(Gravity.CENTER).build());
    }

    public final void setText(int resId) {
        this.labelView.setText(resId);
    }

    public final void setText(String text) {
        this.labelView.setText(text);
    }

    @Override
    public void setActivated(boolean activated) {
        // The activated state is copied onto the icon when one exists; showIconAt and
        // showIconWithPadding copy it again when they create an icon.
        super.setActivated(activated);
        if (this.iconView != null) {
            this.iconView.setActivated(activated);
        }
    }

    public final void setAllCaps(boolean allCapsOn) {
        this.labelView.setAllCaps(allCapsOn);
    }

    public final void setCaps(boolean allCapsOn) {
        this.labelView.setAllCaps(allCapsOn);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.enabled != enabled) {
            this.enabled = enabled;
            // A disabled button is drawn at half opacity, and the check above skips the alpha
            // write when the state has not changed.
            this.setAlpha(enabled ? 1.0F : 0.5F);
        }
    }

    public final void setIcon(int resId) {
        // Mask 14 sets bits 2, 4 and 8, so width and height become -1 (the value of MATCH_PARENT)
        // and padding becomes 0; the zeros passed for them are ignored.
        showIconAtDefaults(this, resId, 0, 0, 0, 14, null);
    }

    // Uses the default for every argument whose bit is set in mask.
    public static void showIconWithPaddingDefaults(Button button, int iconRes, int w, int h, int left, int top, int right, int bottom, int mask, Object marker) {
        // A non-null marker is rejected. Bits 2 and 4 default w and h to -1, bits 8, 16, 32 and 64
        // default left, top, right and bottom to 0, and iconRes has no default; for example, mask
        // 24 keeps w and h and zeroes left and top.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setIcon");
        }
        button.showIconWithPadding(iconRes, (mask & 2) != 0 ? -1 : w, (mask & 4) != 0 ? -1 : h,
                (mask & 8) != 0 ? 0 : left, (mask & 16) != 0 ? 0 : top,
                (mask & 32) != 0 ? 0 : right, (mask & 64) != 0 ? 0 : bottom);
    }

    // Uses the default for every argument whose bit is set in mask.
    public static void showIconAtDefaults(Button button, int iconRes, int w, int h, int padding, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setIcon");
        }
        // Uses the same bit scheme with a single padding: for example, mask 8 keeps the given w
        // and h and forces padding to 0.
        button.showIconAt(iconRes, (mask & 2) != 0 ? -1 : w, (mask & 4) != 0 ? -1 : h, (mask & 8) != 0 ? 0 : padding);
    }

    /**
     * Does nothing until attachProgressBar has stored a bar. While loading, the label becomes
     * INVISIBLE (4), which keeps its space so the button does not resize, and the bar becomes
     * VISIBLE (0) in indeterminate mode; when not loading, both are reversed.
     */
    public final void setLoading(boolean isLoading) {
        if (this.progressBar != null) {
            this.labelView.setVisibility(isLoading ? 4 : 0);
            ProgressBar  bar = this.progressBar;
            if (bar != null) {
                bar.setIndeterminate(isLoading);
            }
            bar = this.progressBar;
            if (bar != null) {
                int visibility;
                if (isLoading) {
                    visibility = 0;
                } else {
                    visibility = 4;
                }
                bar.setVisibility(visibility);
            }
        }
    } public final void setIconOpacity(int alpha) {
        // Does nothing until an icon exists; the alpha is not stored for an icon created later.
        if (this.iconView == null) return;
        this.iconView.setImageAlpha(alpha);
    }
    public final void setLabelPadding(int left, int top, int right, int bottom) {
        this.labelView.setPadding(left, top, right, bottom);
    }



    public final void setScaleType(@NonNull ScaleType scaleType) {
        this.scaleType = scaleType;
        if (this.iconView == null) return;
        this.iconView.setScaleType(scaleType);
    }

    /**
     * The first call creates the icon, vertically centered with equal margins on all sides; later
     * calls reuse it and only replace its layout params. Every call then sets the image and copies
     * the button's activated state.
     */
    public final void showIconAt(int iconRes, int w, int h, int padding) {
        if (this.iconView == null) {
            this.iconView = new ImageView(this.getContext());
            this.iconView.setScaleType(this.scaleType);
            this.addView(this.iconView, LayoutBuilders.INSTANCE.frameParamsWithGravity(w, h, Gravity.CENTER_VERTICAL).margins(padding, padding, padding, padding).build());
        } else {
            if (this.iconView == null) return;
            this.iconView.setLayoutParams(LayoutBuilders.INSTANCE.frameParamsWithGravity(w, h, Gravity.CENTER_VERTICAL).margins(padding, padding, padding, padding).build());
        }
        if (this.iconView != null) this.iconView.setImageResource(iconRes);
        if (this.iconView == null) return;
        this.iconView.setActivated(super.isActivated());
    }

    /**
     * Works like showIconAt but takes a separate margin for each side.
     */
    public final void showIconWithPadding(int iconRes, int w, int h, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        if (this.iconView == null) {
            this.iconView = new ImageView(this.getContext());
            this.iconView.setScaleType(this.scaleType);

            this.addView(this.iconView, LayoutBuilders.INSTANCE.frameParamsWithGravity(w, h, Gravity.CENTER_VERTICAL).margins(paddingStart, paddingTop, paddingEnd, paddingBottom).build());
        } else {
            if (this.iconView == null) return;
            this.iconView.setLayoutParams(LayoutBuilders.INSTANCE.frameParamsWithGravity(w, h, Gravity.CENTER_VERTICAL).margins(paddingStart, paddingTop, paddingEnd, paddingBottom).build());
        }

        if (this.iconView != null) this.iconView.setImageResource(iconRes);
        if (this.iconView == null) return;
        this.iconView.setActivated(super.isActivated());
    }


    public final void setTextSize(float textSize) {
        this.labelView.setTextSize(textSize);
    }

    /**
     * The bar starts INVISIBLE (4) and is centered (gravity 17 is Gravity.CENTER) with the same
     * margin on every side; setLoading toggles it later.
     */
    public final void attachProgressBar(@NonNull ProgressBar progressBar, int w, int h, int margin) {
        this.progressBar = progressBar;
        this.progressBar.setVisibility(4);
        this.addView(this.progressBar, LayoutBuilders.INSTANCE.frameParams(w, h).margins(margin, margin, margin, margin).gravity(17).build());
        PressFeedback.INSTANCE.attachPressFeedback(this);
    }

    public final void setTextColor(int color) {
        this.labelView.setTextColor(color);
    }

    public final void setTextColor(@NonNull ColorStateList color) {
        this.labelView.setTextColor(color);
    }

    public final void setTypeface(Typeface typeface) {
        // Passes Typeface.NORMAL as the style, so no bold or italic is synthesized on top of the
        // given typeface.
        this.labelView.setTypeface(typeface, Typeface.NORMAL);
    }



}
