/*
 * Inflates or wraps the district tab layout and hands back typed references to its views. Both
 * inflate overloads end in bind, which looks up every view by id under the given root and passes
 * them to the private constructor, so an instance exists only after a bind. The references are
 * final and fixed at bind time; nothing here refreshes them if the view tree changes later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_district_tab: its views, looked up by id.
 */
public final class DistrictTabBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView hintText;
    public final android.widget.LinearLayout districtTab;
    public final android.widget.TextView districtNameText;
    public final android.widget.Button addBookingButton;

    private DistrictTabBinding(android.widget.LinearLayout rootView, android.widget.TextView titleText, android.widget.TextView hintText, android.widget.LinearLayout districtTab, android.widget.TextView districtNameText, android.widget.Button addBookingButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.hintText = hintText;
        this.districtTab = districtTab;
        this.districtNameText = districtNameText;
        this.addBookingButton = addBookingButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static DistrictTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DistrictTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, even when attaching is wanted, so parent only
        // supplies layout parameters. A true attachToParent then adds root by hand and needs a
        // non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.carparks_district_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DistrictTabBinding bind(View rootView) {
        android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
        android.widget.TextView hintText = rootView.findViewById(R.id.hint_text);
        android.widget.LinearLayout districtTab = rootView.findViewById(R.id.district_tab);
        android.widget.TextView districtNameText = rootView.findViewById(R.id.district_name_text);
        android.widget.Button addBookingButton = rootView.findViewById(R.id.add_booking_button);
        // The cast throws ClassCastException if the root view is not a LinearLayout.
        return new DistrictTabBinding((android.widget.LinearLayout) rootView, titleText, hintText, districtTab, districtNameText, addBookingButton);
    }
}
