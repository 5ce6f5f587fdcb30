package com.pelmero.wilsonparking.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.AddVehicleRequest;

import com.pelmero.wilsonparking.R;

/**
 * The "add a vehicle" cell of My Vehicles: a licence plate field, a vehicle model row that opens
 * the model picker, and an add button that is enabled only while the draft is complete.
 */
public final class MyVehicleAddItem extends LinearLayout {
    private final EditText plateInput;
    private final TextView modelRow;
    private final Button submitButton;

    public MyVehicleAddItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        plateInput = new EditText(context);
        plateInput.setHint(R.string.new_license_plate);
        plateInput.setMaxLines(1);
        modelRow = new TextView(context);
        modelRow.setText(R.string.vehicleModel);
        modelRow.setPadding(0, padding / 2, 0, padding / 2);
        submitButton = new Button(context);
        submitButton.setText(R.string.next);
        submitButton.setEnabled(false);
        addView(plateInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(modelRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(submitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSubmitListener(View.OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }

    /** Taps on the vehicle model row. */
    public void setActionListener(View.OnClickListener listener) {
        modelRow.setOnClickListener(listener);
    }

    public void addTextWatcher(TextWatcher watcher) {
        plateInput.addTextChangedListener(watcher);
    }

    public void setInputFilters(InputFilter[] filters) {
        plateInput.setFilters(filters);
    }

    /**
     * Shows the draft: its plate (the field is left alone while it already holds that text, so the
     * cursor stays where the user types), whether a model is chosen, and whether it may be added.
     */
    public void bind(AddVehicleRequest request) {
        String mark = request.getRegistrationMark();
        String shown = mark == null ? "" : mark;
        if (!shown.equals(plateInput.getText().toString())) {
            plateInput.setText(shown);
            plateInput.setSelection(shown.length());
        }
        modelRow.setActivated(request.getCarTypeGroupId() != null);
        submitButton.setEnabled(request.isValid());
    }

    public EditText getPlateInput() {
        return plateInput;
    }
}
