package com.pelmero.wilsonparking.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One vehicle row of My Vehicles: its licence plate and, when known, its model name.
 */
public final class MyVehicleItem extends LinearLayout {
    private final TextView registrationView;
    private final TextView modelView;

    public MyVehicleItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        registrationView = new TextView(context);
        registrationView.setTextSize(16f);
        modelView = new TextView(context);
        addView(registrationView);
        addView(modelView);
    }

    /** A null model name hides the model line. */
    public void bind(String registrationNo, String modelName) {
        registrationView.setText(registrationNo);
        modelView.setText(modelName);
        modelView.setVisibility(modelName == null ? GONE : VISIBLE);
    }
}
