/*
 * Builds a card-style input panel with three parts: a labelled text field for a registration mark,
 * a tappable summary row for the car type group, and an action button that starts disabled. The
 * owner attaches text watchers, input filters and click listeners, then calls bindData with the
 * current request. bindData brings the field text, the summary value and the button's enabled
 * state in line with that request.
 */
package app.carpark.list3;

import app.parking.ui2.LabeledEditText;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmero.wilsonparking.widget.Button;

import app.model.AddVehicleRequest;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

import app.carpark.map.IdGenerator;

public final class BookingInputView extends LinearLayout {
    private final LabeledEditText inputField;
    private final BookingSummaryView2 summaryView;
    private final Button actionButton;

    public BookingInputView(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        this.inputField = new LabeledEditText(context, 2131820936, 2131820937, false, 8, null);
        this.inputField.getLabel().setAllCaps(true);
        // Generated ids let the RelativeLayout rules below refer to this field and the summary
        // with below().
        this.inputField.setId(IdGenerator.nextId());

        BookingSummaryView2 summary = new BookingSummaryView2(context);
        summary.setId(IdGenerator.nextId());
        this.summaryView = summary;

        GradientDrawable buttonBackground = new GradientDrawable();
        ResourceHelper helper = ResourceHelper.INSTANCE;

        buttonBackground.setCornerRadius((float) helper.dpToPxInt(5));
        buttonBackground.setColor(helper.getColor(2131100352));
        Button button = new Button(context);
        String text = button.getResources().getString(2131822359);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        button.setText(text);
        button.setBackground(buttonBackground);
        button.setTypeface(helper.getTypeface(2131296265));
        button.setTextSize(18.0F);
        button.setLabelPadding(helper.dpToPxInt(14), helper.dpToPxInt(6), helper.dpToPxInt(14), helper.dpToPxInt(6));
        button.setAllCaps(false);
        button.setTextColor(-1);
        // Stays disabled until bindData receives a request whose isValid() is true.
        button.setEnabled(false);
        this.actionButton = button;
        this.setBackgroundColor(helper.getColor(2131099894));

        // White rounded card holding the input, the summary and the action button
        RelativeLayout card = new RelativeLayout(context);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setCornerRadius((float) helper.dpToPxInt(5));
        cardBackground.setColor(-1);
        card.setBackground(cardBackground);
        card.setPadding(helper.dpToPxInt(15), helper.dpToPxInt(15), helper.dpToPxInt(15), helper.dpToPxInt(15));
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        card.addView(this.inputField, layouts.relativeParams(-1, -2).margins(0, 0, 0, helper.dpToPxInt(19)).build());
        // The summary sits under the input field with a 27dp gap before the button.
        card.addView(this.summaryView, layouts.relativeParams(-1, -2).below(this.inputField.getId()).margins(0, 0, 0, helper.dpToPxInt(27)).build());
        // The button is a fixed 100dp wide, placed at the end edge below the summary.
        card.addView(this.actionButton, layouts.relativeParams(helper.dpToPxInt(100), -2).alignParentEnd().below(this.summaryView.getId()).build());
        this.addView(card, layouts.linearParams(-1, -2).margins(helper.dpToPxInt(8), helper.dpToPxInt(4), helper.dpToPxInt(8), helper.dpToPxInt(4)).build());
    }

    /**
     * A null request clears the field, shows the summary placeholder and disables the button.
     */
    public final void bindData(AddVehicleRequest request) {
        String registrationMark = null;
        if (request != null) {
            registrationMark = request.getRegistrationMark();
        }
        // The field is rewritten only when its text differs from the request's mark, so text that
        // already matches, such as what the user just typed, is left alone. areEqual accepts
        // nulls. With a null mark and a field showing "ABC", the values differ and the field is
        // set to "".
        if (!Intrinsics.areEqual(registrationMark, this.inputField.getText())) {
            LabeledEditText field = this.inputField;
            String text;
            if (request == null || (text = request.getRegistrationMark()) == null) {
                text = "";
            }
            field.setText(text);
        }
        String carTypeGroupId = null;
        if (request != null) {
            carTypeGroupId = request.getCarTypeGroupId();
        }
        // A null group id makes the summary show its placeholder text.
        this.summaryView.showValue(carTypeGroupId);
        boolean enabled;
        if (request != null) {
            enabled = request.isValid();
        } else {
            enabled = false;
        }
        this.actionButton.setEnabled(enabled);
    }

    public final void setSummaryClickListener(View.OnClickListener listener) {
        this.summaryView.setClickListener(listener);
    }

    public final void addTextWatcher(TextWatcher watcher) {
        this.inputField.getEditText().addTextChangedListener(watcher);
    }

    /**
     * Applies the filters to the inner EditText, replacing any filters it already had.
     */
    public final void setFilters(InputFilter[] filters) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        this.inputField.getEditText().setFilters(filters);
    }

    public final void setActionClickListener(View.OnClickListener listener) {
        this.actionButton.setOnClickListener(listener);
    }
}
