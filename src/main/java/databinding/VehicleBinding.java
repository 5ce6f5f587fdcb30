/*
 * Inflates the parking vehicle layout and exposes its registration mark text and a status
 * indicator image. Both inflate overloads end in bind, which looks up the two ids under the root
 * and builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_parking_vehicle: its views, looked up by id.
 */
public final class VehicleBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView registrationMarkText;
    public final android.widget.ImageView statusIndicator;

    private VehicleBinding(android.widget.LinearLayout rootView, android.widget.TextView registrationMarkText, android.widget.ImageView statusIndicator) {
        this.rootView = rootView;
        this.registrationMarkText = registrationMarkText;
        this.statusIndicator = statusIndicator;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static VehicleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VehicleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view as the vehicle layout's root. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.carparks_parking_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VehicleBinding bind(View rootView) {
        android.widget.TextView registrationMarkText = rootView.findViewById(R.id.registration_mark_text);
        android.widget.ImageView statusIndicator = rootView.findViewById(R.id.status_indicator);
        // A missing id gives a null field, and a root that is not a LinearLayout makes this cast
        // throw.
        return new VehicleBinding((android.widget.LinearLayout) rootView, registrationMarkText, statusIndicator);
    }
}
