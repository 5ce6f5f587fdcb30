package app.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.functions.Function2;

/**
 * A popup row (title over the picked date, with an arrow) whose panel is a date picker: a tap on
 * the row slides the picker up, each pick shows the date in the row, in the row's date format,
 * and goes to onSelect with the row and the picked day. The picker keeps to the row's min and max
 * dates.
 */
public final class DatePickerRow extends AnimatedPopupLayout {
    private Calendar date = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;
    private String dateFormat = "yyyy-MM-dd";
    private Function2 onSelect;
    private DatePicker picker;

    public DatePickerRow(Context context) {
        super(context, null, 0);
        showDate();
    }

    /** Called with this row and the picked day (a Calendar) on every pick. */
    public final void setOnSelect(Function2 onSelect) {
        this.onSelect = onSelect;
    }

    public final Calendar getDate() {
        return this.date;
    }

    public final void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        showDate();
    }

    public final void setMinDate(Calendar minDate) {
        this.minDate = minDate == null ? null : (Calendar) minDate.clone();
    }

    public final void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate == null ? null : (Calendar) maxDate.clone();
    }

    /** A SimpleDateFormat pattern for the date shown in the row. */
    public final void setDateFormat(String pattern) {
        this.dateFormat = pattern;
        showDate();
    }

    /** The date's text style: size in sp, font and Typeface style. */
    public final void setValueStyle(int fontSize, Typeface font, int style) {
        setTextStyle(fontSize, font, style);
    }

    /** Space in dp above and below the date. */
    public final void setValueSpacing(int top, int bottom) {
        setTextMargins(top, bottom);
    }

    /** Space in dp above and below the title line. */
    public final void setTitleSpacing(int top, int bottom) {
        View titleRow = getChildAt(0);
        if (titleRow != null && titleRow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleRow.getLayoutParams();
            params.topMargin = dpToPx(top);
            params.bottomMargin = dpToPx(bottom);
            titleRow.setLayoutParams(params);
        }
    }

    private void showDate() {
        setText(new SimpleDateFormat(this.dateFormat, Locale.getDefault()).format(this.date.getTime()));
    }

    @Override
    public View createPanel() {
        FrameLayout panel = new FrameLayout(getContext());
        panel.setBackgroundColor(0xFFFFFFFF);
        DatePicker datePicker = new DatePicker(getContext());
        panel.addView(datePicker, new FrameLayout.LayoutParams(-1, -2));
        this.picker = datePicker;
        return panel;
    }

    /** Puts the picker on the row's date and limits before each show. */
    @Override
    public void prepareContent() {
        DatePicker datePicker = this.picker;
        if (datePicker == null) {
            return;
        }
        if (this.minDate != null) {
            datePicker.setMinDate(this.minDate.getTimeInMillis());
        }
        if (this.maxDate != null) {
            datePicker.setMaxDate(this.maxDate.getTimeInMillis());
        }
        datePicker.init(this.date.get(Calendar.YEAR), this.date.get(Calendar.MONTH), this.date.get(Calendar.DAY_OF_MONTH),
                (view, year, month, dayOfMonth) -> onPicked(year, month, dayOfMonth));
    }

    private void onPicked(int year, int month, int dayOfMonth) {
        Calendar picked = (Calendar) this.date.clone();
        picked.set(year, month, dayOfMonth);
        this.date = picked;
        showDate();
        Function2 callback = this.onSelect;
        if (callback != null) {
            callback.invoke(this, picked.clone());
        }
    }
}
