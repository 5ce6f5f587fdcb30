/*
 * Inflates the EV charging booking status layout into a parent and collects its eight status text
 * views. Unlike the other bindings here, the root is not the inflated layout but the parent passed
 * in. inflate adds the layout's views to parent and then binds parent itself, so getRoot returns
 * that parent. bind can also be given any view whose subtree holds these ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_ev_charging_booking_status_view: its views, looked up by id.
 */
public final class EvChargingBookingStatusViewBinding {
    private final android.view.View rootView;
    public final android.widget.TextView confirmedText;
    public final android.widget.TextView chargingText;
    public final android.widget.TextView chargedText;
    public final android.widget.TextView enteredText;
    public final android.widget.TextView parkedText;
    public final android.widget.TextView wrongBayText;
    public final android.widget.TextView leavingText;
    public final android.widget.TextView overtimeText;

    private EvChargingBookingStatusViewBinding(android.view.View rootView, android.widget.TextView confirmedText, android.widget.TextView chargingText, android.widget.TextView chargedText, android.widget.TextView enteredText, android.widget.TextView parkedText, android.widget.TextView wrongBayText, android.widget.TextView leavingText, android.widget.TextView overtimeText) {
        this.rootView = rootView;
        this.confirmedText = confirmedText;
        this.chargingText = chargingText;
        this.chargedText = chargedText;
        this.enteredText = enteredText;
        this.parkedText = parkedText;
        this.wrongBayText = wrongBayText;
        this.leavingText = leavingText;
        this.overtimeText = overtimeText;
    }

    public android.view.View getRoot() {
        return rootView;
    }

    public static EvChargingBookingStatusViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the inflated views to parent when parent is non-null.
        // Parent must not be null here, since bind calls findViewById on it next.
        inflater.inflate(R.layout.carparks_ev_charging_booking_status_view, parent);
        return bind(parent);
    }

    /**
     * Each lookup searches rootView and all its descendants. If parent also holds other views with
     * one of these ids, the match the traversal reaches first is taken. An absent id leaves its
     * field null.
     */
    public static EvChargingBookingStatusViewBinding bind(View rootView) {
        android.widget.TextView confirmedText = rootView.findViewById(R.id.confirmed_text);
        android.widget.TextView chargingText = rootView.findViewById(R.id.charging_text);
        android.widget.TextView chargedText = rootView.findViewById(R.id.charged_text);
        android.widget.TextView enteredText = rootView.findViewById(R.id.entered_text);
        android.widget.TextView parkedText = rootView.findViewById(R.id.parked_text);
        android.widget.TextView wrongBayText = rootView.findViewById(R.id.wrong_bay_text);
        android.widget.TextView leavingText = rootView.findViewById(R.id.leaving_text);
        android.widget.TextView overtimeText = rootView.findViewById(R.id.overtime_text);
        // The cast to View changes nothing, and there is no LinearLayout cast here, so a root of
        // any view type works.
        return new EvChargingBookingStatusViewBinding((android.view.View) rootView, confirmedText, chargingText, chargedText, enteredText, parkedText, wrongBayText, leavingText, overtimeText);
    }
}
