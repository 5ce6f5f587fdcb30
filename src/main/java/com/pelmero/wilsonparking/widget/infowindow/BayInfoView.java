/*
 * Shows a bay count beside a label, using views from an inflated binding layout. setBayInfo picks
 * the count text, and applyVariant or setLabelTextSize adjust the text sizes and the count column
 * width.
 */
package com.pelmero.wilsonparking.widget.infowindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.BayInfoViewBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.ResourceHelper;

public final class BayInfoView extends LinearLayout {
    public static final Companion Companion = new Companion();
    public static final int SPACING = 8;
    private final BayInfoViewBinding binding;

    public BayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // Attaches the inflated layout to this view itself, so the binding's views become its
        // children.
        BayInfoViewBinding inflated = BayInfoViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        applyAttributes(context, attrs, 0);
    }

    private final void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
    }

    /**
     * A non-empty countText is shown exactly as given. Otherwise the count decides: null gives
     * "-", 7 gives "7", 10 gives "10", and 11 or more gives "10+". labelText must not be null.
     */
    public final void setBayInfo(Integer count, String countText, String labelText) {
        Intrinsics.checkNotNullParameter(labelText, "labelText");
        TextView textView = this.binding.countView;
        // Without a display text, show the count capped at "10+"
        if (countText == null || countText.length() == 0) {
            countText = count == null ? "-" : count.intValue() > 10 ? "10+" : count.toString();
        }
        textView.setText(countText);
        this.binding.labelView.setText(labelText);
    }

    /**
     * Takes the size first and the unit second, which is the reverse of TextView.setTextSize(unit,
     * size).
     */
    public final void setLabelTextSize(float size, int unit) {
        this.binding.labelView.setTextSize(unit, size);
    }

    /**
     * Unit 1 is dp. Both variants use a 16dp count. LARGE uses a 9dp label and a 48dp count
     * column, and SMALL uses an 8dp label and a 38dp count column.
     */
    public final void applyVariant(Companion.Size variant) {
        Intrinsics.checkNotNullParameter(variant, "variant");
        switch (variant) {
            case LARGE:
                this.binding.countView.setTextSize(1, 16.0f);
                this.binding.labelView.setTextSize(1, 9.0f);
                this.binding.countContainer.getLayoutParams().width = ResourceHelper.INSTANCE.dpToPxInt(48);
                return;
            case SMALL:
                this.binding.countView.setTextSize(1, 16.0f);
                this.binding.labelView.setTextSize(1, 8.0f);
                this.binding.countContainer.getLayoutParams().width = ResourceHelper.INSTANCE.dpToPxInt(38);
                return;
            default:
                return;
        }
    }

    public static final class Companion {

        public enum Size {
            LARGE,
            SMALL
        }

        private Companion() {
        }
    }
}
