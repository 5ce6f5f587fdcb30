/*
 * Status view with two labels that inflates its layout into itself and sets both label texts from
 * resource ids; setDisabled shows exactly one of the labels.
 */
package com.pelmero.wilsonparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import databinding.ContactlessStatusBinding;

public final class ContactlessParkingVehicleStatusView extends FrameLayout {
    private ContactlessStatusBinding binding;

    public ContactlessParkingVehicleStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactlessParkingVehicleStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ContactlessStatusBinding binding = ContactlessStatusBinding.inflate(LayoutInflater.from(this.getContext()), this);
        this.binding = binding;
        this.binding.enabledLabel.setText(2131820925);
        this.binding.disabledLabel.setText(2131820926);
    }

    /**
     * Passing true hides the enabled label (8, GONE) and shows the disabled one (0, VISIBLE), and
     * false does the reverse, so the two labels are never visible together.
     */
    public final void setDisabled(boolean disabled) {
        View label = this.binding.enabledLabel;
        int shown = 0;
        int visibility;
        if (disabled) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        label.setVisibility(visibility);
        label = this.binding.disabledLabel;
        if (!disabled) {
            shown = 8;
        }

        label.setVisibility(shown);
    }
}
