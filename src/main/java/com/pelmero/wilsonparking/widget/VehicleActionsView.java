package com.pelmero.wilsonparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import databinding.VehicleActionsBinding;

/**
 * The two action buttons under a vehicle card (top and bottom); the list that shows the card sets
 * their click listeners.
 */
public final class VehicleActionsView extends FrameLayout {
    private final VehicleActionsBinding binding;

    public VehicleActionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VehicleActionsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = VehicleActionsBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
    }

    @NonNull
    public final VehicleActionsBinding getBinding() {
        return this.binding;
    }
}
