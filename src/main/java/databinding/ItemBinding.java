/*
 * Wraps the parking item layout, whose one bound view is its title text. inflate creates the view
 * detached and adds it to the parent on request, then bind resolves title_text under it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_parking_item: its views, looked up by id.
 */
public final class ItemBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView titleText;

    private ItemBinding(android.widget.LinearLayout rootView, android.widget.TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Since the inflater is not asked to attach, a true attachToParent with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.carparks_parking_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBinding bind(View rootView) {
        android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
        // The root must be a LinearLayout or this cast throws.
        return new ItemBinding((android.widget.LinearLayout) rootView, titleText);
    }
}
