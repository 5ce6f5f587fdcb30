/*
 * Inflates the parking record layout and exposes text views for carpark name and registration
 * mark, a payment details container, and amount, paid-at and payment status text views. Both
 * inflate overloads lead into bind, which looks up the six ids under the root and passes them to
 * the private constructor. The references stay fixed for the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_parking_record: its views, looked up by id.
 */
public final class ParkingRecordBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView carparkNameText;
    public final android.widget.TextView registrationMarkText;
    /**
     * This field is typed LinearLayout, so the view with id payment_details_view must be one, or
     * the assignment in bind fails with ClassCastException.
     */
    public final android.widget.LinearLayout paymentDetailsView;
    public final android.widget.TextView amountText;
    public final android.widget.TextView paidAtText;
    public final android.widget.TextView paymentStatusText;

    private ParkingRecordBinding(android.widget.LinearLayout rootView, android.widget.TextView carparkNameText, android.widget.TextView registrationMarkText, android.widget.LinearLayout paymentDetailsView, android.widget.TextView amountText, android.widget.TextView paidAtText, android.widget.TextView paymentStatusText) {
        this.rootView = rootView;
        this.carparkNameText = carparkNameText;
        this.registrationMarkText = registrationMarkText;
        this.paymentDetailsView = paymentDetailsView;
        this.amountText = amountText;
        this.paidAtText = paidAtText;
        this.paymentStatusText = paymentStatusText;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ParkingRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ParkingRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the returned root is the record view, not parent.
        // Parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.carparks_parking_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ParkingRecordBinding bind(View rootView) {
        android.widget.TextView carparkNameText = rootView.findViewById(R.id.carpark_name_text);
        android.widget.TextView registrationMarkText = rootView.findViewById(R.id.registration_mark_text);
        android.widget.LinearLayout paymentDetailsView = rootView.findViewById(R.id.payment_details_view);
        android.widget.TextView amountText = rootView.findViewById(R.id.amount_text);
        android.widget.TextView paidAtText = rootView.findViewById(R.id.paid_at_text);
        android.widget.TextView paymentStatusText = rootView.findViewById(R.id.payment_status_text);
        // The argument order follows the constructor's parameters. All five text views share a
        // type, so swapping two of them would compile without error.
        return new ParkingRecordBinding((android.widget.LinearLayout) rootView, carparkNameText, registrationMarkText, paymentDetailsView, amountText, paidAtText, paymentStatusText);
    }
}
